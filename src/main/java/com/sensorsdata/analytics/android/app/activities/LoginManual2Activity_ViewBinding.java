/*
 * Binds LoginManual2Activity's back view and keeps it so that unbind can remove the debounced
 * listener that forwards taps to the activity's onClick.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class LoginManual2Activity_ViewBinding implements Unbinder {
  private LoginManual2Activity target;

  private View viewMenuBack;

  @UiThread
  public LoginManual2Activity_ViewBinding(LoginManual2Activity target) {
    // Looks the view up under the window's decor view, so the content layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginManual2Activity_ViewBinding(final LoginManual2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming "method 'onClick'" if the layout has no menuBack
    // view.
    view = Utils.findRequiredView(source, R.id.menuBack, "method 'onClick'");
    viewMenuBack = view;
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
    LoginManual2Activity target = this.target;
    // Throws on a second unbind because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewMenuBack.setOnClickListener(null);
    viewMenuBack = null;
  }
}
