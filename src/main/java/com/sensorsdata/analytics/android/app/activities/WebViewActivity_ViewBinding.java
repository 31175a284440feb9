/*
 * Binds WebViewActivity's webContainer field to the LinearLayout with id web_container and clears
 * it again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. findRequiredViewAsType fails when the view is missing
 * or has another type.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind hit the null check above and throw
    // instead of clearing twice.
    this.target = null;

    target.webContainer = null;
  }
}
