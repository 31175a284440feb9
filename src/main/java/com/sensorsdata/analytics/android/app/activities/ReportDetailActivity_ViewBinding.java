/*
 * Binds ReportDetailActivity's web view host layout from a view hierarchy and clears it in unbind.
 * The one-argument constructor searches the activity's decor view. The view is required, so a
 * missing or mistyped id fails at bind time. A second unbind throws IllegalStateException.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class ReportDetailActivity_ViewBinding implements Unbinder {
    private ReportDetailActivity target;

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
        this.target = target;

        // Butter Knife's error names the field with the quoted text if report_detail_view is
        // missing or not a LinearLayout.
        target.reportDetailView = Utils.findRequiredViewAsType(source, R.id.report_detail_view, "field 'reportDetailView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportDetailActivity target = this.target;
        // target is cleared before the field, so repeat calls fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportDetailView = null;
    }
}
