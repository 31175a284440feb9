/*
 * Wires the views of the overview tab's layout into a TabOverviewFragment and sends their clicks
 * back to it. The constructor finds each view by id in the given source view, casts it to the type
 * the fragment's field expects, and assigns it directly to that field. Six views also get a click
 * listener that forwards to the fragment's single onClick(View). Those six clickable views are
 * also kept in this object's own fields so that unbind can remove their listeners later. unbind
 * clears every injected field and listener, and a second call to it fails.
 */
package com.sensorsdata.analytics.android.app.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class TabOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private TabOverviewFragment target;

  /**
   * Each clickable view is held here as well as in the fragment's field, because unbind must still
   * reach it to detach the listener after the fragment's references are nulled.
   */
  private View viewFreshContainer;

  private View viewFocusContainer;

  private View viewLimitTime;

  private View viewTimeLimitCancel;

  private View viewReloadData;

  private View viewDashboardNameContainer;

  @UiThread
  public TabOverviewFragment_ViewBinding(final TabOverviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from the layout or the view has another type. A layout change therefore fails here
    // at bind time rather than later as a null field.
    target.mTvDashboardName = Utils.findRequiredViewAsType(source, R.id.dashboardName, "field 'mTvDashboardName'", AppCompatTextView.class);
    target.mExpandNavigationImage = Utils.findRequiredViewAsType(source, R.id.expandNavigationImage, "field 'mExpandNavigationImage'", AppCompatImageView.class);
    // Clickable views are found first as a plain View so the same reference can be cast into the
    // field and also given a listener; the quoted text names both uses in any error message.
    view = Utils.findRequiredView(source, R.id.freshContainer, "field 'mVgFreshContainer' and method 'onClick'");
    target.mVgFreshContainer = Utils.castView(view, R.id.freshContainer, "field 'mVgFreshContainer'", ViewGroup.class);
    viewFreshContainer = view;
    // Every listener forwards to target.onClick, so the fragment tells the sources apart by
    // v.getId(). The debouncing wrapper filters rapid repeated clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.focusContainer, "field 'mVgFocusContainer' and method 'onClick'");
    target.mVgFocusContainer = Utils.castView(view, R.id.focusContainer, "field 'mVgFocusContainer'", ViewGroup.class);
    viewFocusContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvFocusIcon = Utils.findRequiredViewAsType(source, R.id.focusIcon, "field 'mIvFocusIcon'", AppCompatImageView.class);
    target.mTvFocusText = Utils.findRequiredViewAsType(source, R.id.focusText, "field 'mTvFocusText'", AppCompatTextView.class);
    target.mIvErrorIcon = Utils.findRequiredViewAsType(source, R.id.errorIcon, "field 'mIvErrorIcon'", AppCompatImageView.class);
    target.mTvErrorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'mTvErrorMessage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.reloadData, "field 'mTvReloadData' and method 'onClick'");
    target.mTvReloadData = Utils.castView(view, R.id.reloadData, "field 'mTvReloadData'", AppCompatTextView.class);
    viewReloadData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVgErrorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'mVgErrorContainer'", ViewGroup.class);
    target.mVWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webViewContainer, "field 'mVWebViewContainer'", FrameLayout.class);
    target.mTimeLimitContent = Utils.findRequiredViewAsType(source, R.id.time_limit_content, "field 'mTimeLimitContent'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.limit_time_container, "field 'mLimitTime' and method 'onClick'");
    target.mLimitTime = Utils.castView(view, R.id.limit_time_container, "field 'mLimitTime'", LinearLayoutCompat.class);
    viewLimitTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_limit_cancel, "field 'timeLimitCancel' and method 'onClick'");
    target.timeLimitCancel = Utils.castView(view, R.id.time_limit_cancel, "field 'timeLimitCancel'", AppCompatImageView.class);
    viewTimeLimitCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeFrameLayout = Utils.findRequiredViewAsType(source, R.id.time_frameLayout, "field 'timeFrameLayout'", FrameLayout.class);
    // This container is bound only for its click, so the fragment has no field for it and it is
    // reachable only through viewDashboardNameContainer.
    view = Utils.findRequiredView(source, R.id.dashboardNameContainer, "method 'onClick'");
    viewDashboardNameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabOverviewFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind throw instead of
    // touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDashboardName = null;
    target.mExpandNavigationImage = null;
    target.mVgFreshContainer = null;
    target.mVgFocusContainer = null;
    target.mIvFocusIcon = null;
    target.mTvFocusText = null;
    target.mIvErrorIcon = null;
    target.mTvErrorMessage = null;
    target.mTvReloadData = null;
    target.mVgErrorContainer = null;
    target.mVWebViewContainer = null;
    target.mTimeLimitContent = null;
    target.mLimitTime = null;
    target.timeLimitCancel = null;
    target.timeFrameLayout = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures target and would otherwise keep the fragment reachable from the view
    // hierarchy.
    viewFreshContainer.setOnClickListener(null);
    viewFreshContainer = null;
    viewFocusContainer.setOnClickListener(null);
    viewFocusContainer = null;
    viewReloadData.setOnClickListener(null);
    viewReloadData = null;
    viewLimitTime.setOnClickListener(null);
    viewLimitTime = null;
    viewTimeLimitCancel.setOnClickListener(null);
    viewTimeLimitCancel = null;
    viewDashboardNameContainer.setOnClickListener(null);
    viewDashboardNameContainer = null;
  }
}
