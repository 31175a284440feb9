/*
 * Fills each annotated view field of LoginViewTypeDefault from the inflated view by ID and routes
 * taps on the login and QR buttons to its onClick. unbind undoes both: it nulls every field and
 * detaches the two click listeners, so the views no longer call into the fragment.
 */
package com.sensorsdata.analytics.android.app.module.login.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class LoginViewTypeDefault_ViewBinding implements Unbinder {
  private LoginViewTypeDefault target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View btnLoginView;

  private View loginQrCodeView;

  @UiThread
  public LoginViewTypeDefault_ViewBinding(final LoginViewTypeDefault target, View source) {
    this.target = target;

    target.projectNameContainer = Utils.findRequiredViewAsType(source, R.id.projectNameContainer, "field 'projectNameContainer'", LinearLayout.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mEtUsername'", AppCompatEditText.class);
    target.mTvUsernameError = Utils.findRequiredViewAsType(source, R.id.usernameError, "field 'mTvUsernameError'", AppCompatTextView.class);
    target.mUsernameBottomLine = Utils.findRequiredView(source, R.id.usernameBottomLine, "field 'mUsernameBottomLine'");
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mTvPasswordError = Utils.findRequiredViewAsType(source, R.id.passwordError, "field 'mTvPasswordError'", AppCompatTextView.class);
    target.mPasswordBottomLine = Utils.findRequiredView(source, R.id.passwordBottomLine, "field 'mPasswordBottomLine'");
    View view;
    // The login button is looked up as a plain View, kept as btnLoginView, and then cast to
    // ViewGroup for the field; a wrong type makes the cast throw.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", ViewGroup.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one has been
    // processed, which keeps a quick double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProjectSpinner = Utils.findRequiredViewAsType(source, R.id.projectSpinner, "field 'mProjectSpinner'", AppCompatSpinner.class);
    // The QR view has no field, only the click handler, so just the listener and the saved
    // reference are set.
    view = Utils.findRequiredView(source, R.id.loginQrCode, "method 'onClick'");
    loginQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a second unbind throws IllegalStateException.
    LoginViewTypeDefault target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNameContainer = null;
    target.mEtUsername = null;
    target.mTvUsernameError = null;
    target.mUsernameBottomLine = null;
    target.mEtPassword = null;
    target.mTvPasswordError = null;
    target.mPasswordBottomLine = null;
    target.mBtnLogin = null;
    target.mProjectSpinner = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    loginQrCodeView.setOnClickListener(null);
    loginQrCodeView = null;
  }
}
