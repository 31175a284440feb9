/*
 * Binds AboutAppActivity's two text views and its logo click handler to views found under a root
 * view, and undoes this on unbind. The one-argument constructor uses the window's decor view as
 * that root. The findRequired lookups throw if an id is missing or has the wrong type.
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

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  /**
   * Kept so that unbind can detach the click listener from the logo.
   */
  private View logoView;

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAboutTips = Utils.findRequiredViewAsType(source, R.id.aboutTips, "field 'mTvAboutTips'", AppCompatTextView.class);
    target.mTvAboutApp = Utils.findRequiredViewAsType(source, R.id.aboutApp, "field 'mTvAboutApp'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.logo, "method 'onClick'");
    logoView = view;
    // Clicks go through ButterKnife's debouncing wrapper before they reach the activity's onClick.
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
    AboutAppActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAboutTips = null;
    target.mTvAboutApp = null;

    logoView.setOnClickListener(null);
    logoView = null;
  }
}
