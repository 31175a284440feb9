/*
 * Assigns the fragment's tab strip and pager fields from the inflated view by ID, and clears them
 * again on unbind; a missing view or one of the wrong type makes the lookup throw.
 */
package com.sensorsdata.analytics.android.app.module.login.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginViewBothFragment_ViewBinding implements Unbinder {
  private LoginViewBothFragment target;

  @UiThread
  public LoginViewBothFragment_ViewBinding(LoginViewBothFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'magicIndicator'", MagicIndicator.class);
    target.loginViewPager = Utils.findRequiredViewAsType(source, R.id.account_type_view_pager, "field 'loginViewPager'", ViewPager.class);
  }

  /**
   * Works once: target is nulled first, so a second call throws IllegalStateException instead of
   * clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginViewBothFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.loginViewPager = null;
  }
}
