/*
 * Binds TabReportFragment's list, refresh layout, empty view, error text and toolbar title from
 * the inflated layout, and sends title clicks to its onClick. unbind reverses this once, nulling
 * the fields and removing the title's listener.
 */
package com.sensorsdata.analytics.android.app.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.app.R;

public class TabReportFragment_ViewBinding implements Unbinder {
  private TabReportFragment target;

  /**
   * Kept so unbind can detach the title's listener after the fragment's own field has been nulled.
   */
  private View viewToolbarTitle;

  @UiThread
  public TabReportFragment_ViewBinding(final TabReportFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type throws an IllegalStateException naming the quoted
    // field, so the fragment never sees these fields null after binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mVgEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mVgEmptyView'", ViewGroup.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onClick'");
    target.mToolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'", AppCompatTextView.class);
    viewToolbarTitle = view;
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
    TabReportFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mVgEmptyView = null;
    target.errorMessage = null;
    target.mToolbarTitle = null;

    // Dropping the listener releases the fragment that it captures.
    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
  }
}
