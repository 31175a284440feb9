/*
 * Binds the preset fragment. The grid is looked up and stored. The custom-time control has no
 * field and is kept only so its debounced click can be forwarded to onClick and later detached.
 * unbind clears the grid field and the listener, and throws IllegalStateException if called a
 * second time.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class TimeSelectFragment_ViewBinding implements Unbinder {
  private TimeSelectFragment target;

  private View radCustomTimeView;

  @UiThread
  public TimeSelectFragment_ViewBinding(final TimeSelectFragment target, View source) {
    this.target = target;

    View view;
    target.timeGridView = Utils.findRequiredViewAsType(source, R.id.time_limit_grid, "field 'timeGridView'", GridView.class);
    // The view is not stored on the fragment, so only this binding holds it for removing the
    // listener.
    view = Utils.findRequiredView(source, R.id.rad_custom_time, "method 'onClick'");
    this.radCustomTimeView = view;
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
    TimeSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeGridView = null;

    this.radCustomTimeView.setOnClickListener(null);
    this.radCustomTimeView = null;
  }
}
