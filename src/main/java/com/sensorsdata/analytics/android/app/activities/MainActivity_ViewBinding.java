/*
 * Binds MainActivity's ViewPager2 and bottom navigation bar from a view hierarchy and clears both
 * again in unbind. The one-argument constructor searches the activity's decor view. Both views are
 * required, so binding fails at once if either id is missing or has the wrong type. A second
 * unbind throws IllegalStateException because target is nulled on the first call.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sensorsdata.analytics.android.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The quoted field names appear only in Butter Knife's error when a view is missing or
        // mistyped.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewPager, "field 'mViewPager'", ViewPager2.class);
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against double unbinding; target is nulled before the fields so a repeat call
        // fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mBottomNavigationView = null;
    }
}
