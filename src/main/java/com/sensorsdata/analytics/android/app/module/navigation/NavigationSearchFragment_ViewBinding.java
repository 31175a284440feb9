/*
 * Connects NavigationSearchFragment's annotated view fields to the inflated layout and later
 * clears them. The constructor looks up each id in the source view and casts it to the field's
 * type. Butter Knife's findRequiredViewAsType throws when a required view is missing, and the
 * quoted field description appears in that error. unbind is meant to run once on the UI thread,
 * after which the fragment holds no references to these views.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.view.CustomExpandableListView;

public class NavigationSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run.
   */
  private NavigationSearchFragment target;

  @UiThread
  public NavigationSearchFragment_ViewBinding(NavigationSearchFragment target, View source) {
    this.target = target;

    target.mSearchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.search_history_container, "field 'mSearchHistoryContainer'", LinearLayoutCompat.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.nav_search_history, "field 'historyList'", CustomExpandableListView.class);
    target.mSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'mSearchResultContainer'", LinearLayoutCompat.class);
    target.mMyResultList = Utils.findRequiredViewAsType(source, R.id.my_dashborad_list, "field 'mMyResultList'", ExpandableListView.class);
    target.mMyResultHead = Utils.findRequiredViewAsType(source, R.id.my_dashborad_head, "field 'mMyResultHead'", AppCompatTextView.class);
    target.mPublicResultList = Utils.findRequiredViewAsType(source, R.id.public_dashborad_list, "field 'mPublicResultList'", ExpandableListView.class);
    target.mPublicResultHead = Utils.findRequiredViewAsType(source, R.id.public_dashborad_head, "field 'mPublicResultHead'", AppCompatTextView.class);
    target.mPresetResultList = Utils.findRequiredViewAsType(source, R.id.preset_dashboard_list, "field 'mPresetResultList'", ExpandableListView.class);
    target.mGenLinearLayout = Utils.findRequiredViewAsType(source, R.id.general_nav, "field 'mGenLinearLayout'", LinearLayoutCompat.class);
    target.mGenTreeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_gen_tree, "field 'mGenTreeLinearLayout'", LinearLayoutCompat.class);
    target.gen_nav_arrow = Utils.findRequiredViewAsType(source, R.id.gen_nav_arrow, "field 'gen_nav_arrow'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationSearchFragment target = this.target;
    // A second unbind call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above detect repeat calls.
    this.target = null;

    target.mSearchHistoryContainer = null;
    target.historyList = null;
    target.mSearchResultContainer = null;
    target.mMyResultList = null;
    target.mMyResultHead = null;
    target.mPublicResultList = null;
    target.mPublicResultHead = null;
    target.mPresetResultList = null;
    target.mGenLinearLayout = null;
    target.mGenTreeLinearLayout = null;
    target.gen_nav_arrow = null;
  }
}
