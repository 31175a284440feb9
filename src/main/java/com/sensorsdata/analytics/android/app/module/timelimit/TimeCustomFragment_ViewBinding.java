/*
 * Binds the custom time fragment's views and clicks. The constructor finds each required view in
 * the inflated layout, casts it and stores it in the fragment's field. It also sends clicks on the
 * start selector, end selector and confirm button to the fragment's onClick. It keeps the
 * clickable views so that unbind can detach their listeners and clear both its own references and
 * the fragment's fields. unbind works once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qqtheme.framework.wheelview.widget.DateTimeWheelLayout;

import com.sensorsdata.analytics.android.app.R;

public class TimeCustomFragment_ViewBinding implements Unbinder {
  private TimeCustomFragment target;

  private View customStartView;
  private View customEndView;
  private View customTimeYesView;

  @UiThread
  public TimeCustomFragment_ViewBinding(final TimeCustomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.time_custom_start, "field 'customStart' and method 'onClick'");
    target.customStart = Utils.castView(view, R.id.time_custom_start, "field 'customStart'", TimeCustomSelector.class);
    this.customStartView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_custom_end, "field 'customEnd' and method 'onClick'");
    target.customEnd = Utils.castView(view, R.id.time_custom_end, "field 'customEnd'", TimeCustomSelector.class);
    this.customEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views take no clicks, so each is looked up and cast in a single step.
    target.customDateWheel = Utils.findRequiredViewAsType(source, R.id.custom_date_wheel, "field 'customDateWheel'", DateTimeWheelLayout.class);
    target.customDateDayOfWeek = Utils.findRequiredViewAsType(source, R.id.custom_date_day_of_week, "field 'customDateDayOfWeek'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.custom_time_yes, "field 'customTimeYes' and method 'onClick'");
    target.customTimeYes = Utils.castView(view, R.id.custom_time_yes, "field 'customTimeYes'", AppCompatButton.class);
    this.customTimeYesView = view;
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
    TimeCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customStart = null;
    target.customEnd = null;
    target.customDateWheel = null;
    target.customDateDayOfWeek = null;
    target.customTimeYes = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment after unbinding.
    this.customStartView.setOnClickListener(null);
    this.customStartView = null;
    this.customEndView.setOnClickListener(null);
    this.customEndView = null;
    this.customTimeYesView.setOnClickListener(null);
    this.customTimeYesView = null;
  }
}
