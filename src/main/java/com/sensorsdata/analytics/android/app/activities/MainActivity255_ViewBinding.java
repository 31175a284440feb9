/*
 * Binds MainActivity255's web view container from a view hierarchy and releases it again through
 * Butter Knife's Unbinder contract. The one-argument constructor uses the activity window's decor
 * view as the source. unbind clears the stored target first, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class MainActivity255_ViewBinding implements Unbinder {
    private MainActivity255 target;

    @UiThread
    public MainActivity255_ViewBinding(MainActivity255 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity255_ViewBinding(MainActivity255 target, View source) {
        this.target = target;

        // Butter Knife throws here if the id is absent or the view is not a FrameLayout; the
        // quoted text names the field in that error.
        target.mVWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webViewContainer255, "field 'mVWebViewContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity255 target = this.target;
        // Nulling target before clearing fields makes unbind a one-shot operation.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVWebViewContainer = null;
    }
}
