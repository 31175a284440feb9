/*
 * Binds LoginActivity's views: it stores the morning text view into the activity's mTvMorning
 * field and sends clicks on the QR-code and manual login views to the activity's onClick. The
 * binding keeps both clicked views so that unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewQrcodeLogin;

  private View viewLoginManual;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mTvMorning = Utils.findRequiredViewAsType(source, R.id.morning, "field 'mTvMorning'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qrcodeLogin, "method 'onClick'");
    viewQrcodeLogin = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginManual, "method 'onClick'");
    viewLoginManual = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMorning = null;

    viewQrcodeLogin.setOnClickListener(null);
    viewQrcodeLogin = null;
    viewLoginManual.setOnClickListener(null);
    viewLoginManual = null;
  }
}
