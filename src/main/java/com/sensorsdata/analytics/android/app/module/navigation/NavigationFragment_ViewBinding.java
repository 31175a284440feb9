/*
 * Fills NavigationFragment's view fields from the inflated layout and sends clicks on the search
 * box, clear button, cancel text and empty area to its onClick. Each clickable view is kept in a
 * field so that unbind can detach its listener. unbind clears the target first, which makes a
 * second call fail, and then nulls every field and listener.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NavigationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so its value shows whether the bindings are still live.
   */
  private NavigationFragment target;

  private View searchContentView;

  private View clearSearchContentView;

  private View searchCancelView;

  /**
   * The empty area has no fragment field, and only its click is bound.
   */
  private View emptyView;

  @UiThread
  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the id is absent or the view has
    // another type.
    target.nav_content_layout = Utils.findRequiredViewAsType(source, R.id.nav_content_layout, "field 'nav_content_layout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_main_look, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.dashboard_type, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.nav_viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // Each clickable view is looked up once, cast to the field type, remembered and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.search_content, "field 'mSearchContent' and method 'onClick'");
    target.mSearchContent = Utils.castView(view, R.id.search_content, "field 'mSearchContent'", AppCompatEditText.class);
    searchContentView = view;
    // DebouncingOnClickListener ignores a click that arrives before handling of the previous click
    // is re-enabled, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_search_content, "field 'mClearSearchContent' and method 'onClick'");
    target.mClearSearchContent = Utils.castView(view, R.id.clear_search_content, "field 'mClearSearchContent'", AppCompatImageView.class);
    clearSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.layout_nav_viewpager, "field 'mViewPagerContainer'", LinearLayoutCompat.class);
    target.mSearchImage = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'mSearchImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onClick'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", AppCompatTextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only for its click, since no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.emptyView, "method 'onClick'");
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFragment target = this.target;
    // A second unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nav_content_layout = null;
    target.mRefreshLayout = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.mSearchContent = null;
    target.mClearSearchContent = null;
    target.mViewPagerContainer = null;
    target.mSearchImage = null;
    target.searchCancel = null;

    // Listeners are removed so that the views no longer reach the target through them.
    searchContentView.setOnClickListener(null);
    searchContentView = null;
    clearSearchContentView.setOnClickListener(null);
    clearSearchContentView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
