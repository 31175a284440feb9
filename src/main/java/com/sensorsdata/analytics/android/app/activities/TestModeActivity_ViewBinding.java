/*
 * Looks up the four text views of TestModeActivity by id and assigns them to its fields, and
 * clears them again on unbind. findRequiredViewAsType throws if an id is absent or its view is not
 * an AppCompatTextView. The one-argument constructor uses the window's decor view as the search
 * root.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class TestModeActivity_ViewBinding implements Unbinder {
  private TestModeActivity target;

  @UiThread
  public TestModeActivity_ViewBinding(TestModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestModeActivity_ViewBinding(TestModeActivity target, View source) {
    this.target = target;

    target.mTvServerUrl = Utils.findRequiredViewAsType(source, R.id.serverUrl, "field 'mTvServerUrl'", AppCompatTextView.class);
    target.mTvDashboardUrl = Utils.findRequiredViewAsType(source, R.id.dashboardUrl, "field 'mTvDashboardUrl'", AppCompatTextView.class);
    target.mTvReportDetailUrl = Utils.findRequiredViewAsType(source, R.id.reportDetailUrl, "field 'mTvReportDetailUrl'", AppCompatTextView.class);
    target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.deviceId, "field 'mTvDeviceId'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestModeActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity holds no stale view references after unbinding.
    target.mTvServerUrl = null;
    target.mTvDashboardUrl = null;
    target.mTvReportDetailUrl = null;
    target.mTvDeviceId = null;
  }
}
