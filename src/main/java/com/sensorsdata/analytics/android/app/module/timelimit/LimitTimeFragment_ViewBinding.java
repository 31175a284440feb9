/*
 * Binds LimitTimeFragment's views and click handler from a root view. The constructor fills
 * viewPager and mBack and routes clicks on the back button to the fragment's onClick; it keeps
 * that view in backView so unbind can detach the listener. unbind clears both fields and the
 * listener, and a second call throws.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.view.ViewPagerSlide;

/**
 * <p> butter knife </p>
 */

public class LimitTimeFragment_ViewBinding implements Unbinder {
    private LimitTimeFragment target;

    @UiThread
    public LimitTimeFragment_ViewBinding(final LimitTimeFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a ViewPagerSlide.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.time_vp, "field 'viewPager'", ViewPagerSlide.class);
        View view;
        // One lookup serves both the mBack field and the click binding, and its description names
        // both for the error message.
        view = Utils.findRequiredView(source, R.id.custom_time_back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.custom_time_back, "field 'mBack'", AppCompatTextView.class);
        this.backView = view;
        // The debouncing listener ignores clicks that come in quick succession, so one tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LimitTimeFragment target = this.target;
        // Nulling target marks the binding as spent, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mBack = null;

        // Removing the listener stops the back view from keeping a reference to the fragment.
        backView.setOnClickListener(null);
        backView = null;
    }

    private View backView;
}
