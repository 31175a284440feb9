/*
 * Injects PersonalCenterFragment's annotated view fields from the inflated layout, and routes taps
 * on eight views to the fragment's onClick; unbind undoes both. The constructor must run with the
 * fragment's root view before the fragment reads its fields. Each required lookup throws if the id
 * is missing or the view has the wrong type. The views given listeners are kept in fields so that
 * unbind can detach them. A second unbind throws IllegalStateException.
 */
package com.sensorsdata.analytics.android.app.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.view.ISwitch;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private PersonalCenterFragment target;

  /**
   * View references like this one are kept only so unbind can remove their click listeners.
   */
  private View sdkListView;

  private View cancelPrivacyView;

  private View aboutContainerView;

  private View btnLogoutView;

  private View privacyContainerView;

  private View multiLanguageView;

  private View scanQrCodeView;

  private View cancelPushView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'mTvAppVersion'", AppCompatTextView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mTvUsername'", AppCompatTextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'mTvProjectName'", AppCompatTextView.class);
    target.mSwitchJPushStopped = Utils.findRequiredViewAsType(source, R.id.jpushStopped, "field 'mSwitchJPushStopped'", ISwitch.class);
    target.mProjectNameContainer = Utils.findRequiredViewAsType(source, R.id.projectNameContainer, "field 'mProjectNameContainer'", FrameLayout.class);
    // sdk_list serves both as a field and as a click source, so the view is found once and then
    // cast to FrameLayout. The description string appears in the error if either step fails.
    view = Utils.findRequiredView(source, R.id.sdk_list, "field 'mThirdSDKList' and method 'onClick'");
    target.mThirdSDKList = Utils.castView(view, R.id.sdk_list, "field 'mThirdSDKList'", FrameLayout.class);
    sdkListView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // then forwards each accepted click to the fragment's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_privacy, "field 'mRevocationPrivacy' and method 'onClick'");
    target.mRevocationPrivacy = Utils.castView(view, R.id.cancel_privacy, "field 'mRevocationPrivacy'", FrameLayout.class);
    cancelPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the ones after it are bound for clicks only, with no fragment field. Their ids
    // must match the cases in onClick's switch.
    view = Utils.findRequiredView(source, R.id.aboutContainer, "method 'onClick'");
    aboutContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onClick'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyContainer, "method 'onClick'");
    privacyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiLanguage, "method 'onClick'");
    multiLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_code, "method 'onClick'");
    scanQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_push, "method 'onClick'");
    cancelPushView = view;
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
    PersonalCenterFragment target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind fail fast
    // instead of touching freed state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields sees null, so view access must stop
    // before unbind.
    target.mTvAppVersion = null;
    target.mTvUsername = null;
    target.mTvProjectName = null;
    target.mSwitchJPushStopped = null;
    target.mProjectNameContainer = null;
    target.mThirdSDKList = null;
    target.mRevocationPrivacy = null;

    // Detaching each listener drops the listener's reference to the fragment held by a view that
    // may outlive it.
    sdkListView.setOnClickListener(null);
    sdkListView = null;
    cancelPrivacyView.setOnClickListener(null);
    cancelPrivacyView = null;
    aboutContainerView.setOnClickListener(null);
    aboutContainerView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    privacyContainerView.setOnClickListener(null);
    privacyContainerView = null;
    multiLanguageView.setOnClickListener(null);
    multiLanguageView = null;
    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    cancelPushView.setOnClickListener(null);
    cancelPushView = null;
  }
}
