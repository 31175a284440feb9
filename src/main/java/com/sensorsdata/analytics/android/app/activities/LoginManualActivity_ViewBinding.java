/*
 * Binds LoginManualActivity's views: it stores the URL field, underline, Next container and Next
 * label in the activity's fields, and puts debounced click listeners on the Next, back and QR
 * views that call the activity's onClick. The three clicked views are kept so that unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class LoginManualActivity_ViewBinding implements Unbinder {
  private LoginManualActivity target;

  private View viewBtnNext;

  private View viewMenuBack;

  private View viewLoginQrCode;

  @UiThread
  public LoginManualActivity_ViewBinding(LoginManualActivity target) {
    // Resolves views under the decor view, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginManualActivity_ViewBinding(final LoginManualActivity target, View source) {
    this.target = target;

    target.mEtServerUrl = Utils.findRequiredViewAsType(source, R.id.serverUrl, "field 'mEtServerUrl'", AppCompatEditText.class);
    // mBottomLine is stored as a plain View, so no type check is made.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    View view;
    // The Next view is both a field and a click target: it is looked up once, then castView checks
    // that it is a ViewGroup before it is stored.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNextContainer' and method 'onClick'");
    target.mBtnNextContainer = Utils.castView(view, R.id.btnNext, "field 'mBtnNextContainer'", ViewGroup.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnNextTextView = Utils.findRequiredViewAsType(source, R.id.btnNextTextView, "field 'mBtnNextTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.menuBack, "method 'onClick'");
    viewMenuBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginQrCode, "method 'onClick'");
    viewLoginQrCode = view;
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
    LoginManualActivity target = this.target;
    // Throws if called again, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtServerUrl = null;
    target.mBottomLine = null;
    target.mBtnNextContainer = null;
    target.mBtnNextTextView = null;

    // Removing the listeners drops their references to the activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewMenuBack.setOnClickListener(null);
    viewMenuBack = null;
    viewLoginQrCode.setOnClickListener(null);
    viewLoginQrCode = null;
  }
}
