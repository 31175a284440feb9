/*
 * Links a CoordinatorLayout's app bars to a refresh layout. When the given view is a
 * CoordinatorLayout, nested scrolling on the refresh layout is turned off, and each direct
 * AppBarLayout child gets an offset listener that sends expanded and collapsed state to the
 * supplied listener. Any Throwable raised inside is caught and printed, so nothing reaches the
 * caller.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

public class DesignUtil {

    public static void checkCoordinatorLayout(final View coordinatorLayout, RefreshKernel refreshLayout, final com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener listener) {
        try {
            if (coordinatorLayout instanceof CoordinatorLayout) {
                // This is turned off before the children are scanned, and it stays off even when
                // no AppBarLayout child is found.
                refreshLayout.getRefreshLayout().setEnableNestedScroll(false);
                // Only direct children are scanned, from last to first, so an AppBarLayout nested
                // deeper is not found; each app bar found gets its own listener.
                for (int i = ((ViewGroup) coordinatorLayout).getChildCount() - 1; i >= 0; i--) {
                    View appBarLayout = ((ViewGroup) coordinatorLayout).getChildAt(i);
                    if (appBarLayout instanceof AppBarLayout) {
                        ((AppBarLayout) appBarLayout).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            // Example: with a total scroll range of 200, offset 0 gives (true,
                            // false), offset -200 gives (false, true) and offset -50 gives (false,
                            // false).
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // Reports whether the app bar is fully expanded and whether it is fully collapsed
                                listener.onCoordinatorUpdate(verticalOffset >= 0, verticalOffset + appBarLayout.getTotalScrollRange() <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
