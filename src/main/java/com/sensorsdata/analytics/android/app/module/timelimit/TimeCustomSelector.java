/*
 * A compound view that inflates its own layout into itself and shows one piece of text, the chosen
 * day, through setTime. The custom time fragment reads and sets its selected state.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.app.R;

public class TimeCustomSelector extends LinearLayout {

    private AppCompatTextView timeCustomSelectorTime;

    public TimeCustomSelector(Context context) {
        this(context, null);
    }

    public TimeCustomSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCustomSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated layout to this view and returns this, so
        // findViewById searches the selector's own children.
        View view = inflate(context, R.layout.layout_time_custom_selecter, this);
        timeCustomSelectorTime = view.findViewById(R.id.time_custom_selector_time);
    }

    public void setTime(String time) {
        // Skips the update when the layout has no such text view, since findViewById then returns
        // null.
        if (timeCustomSelectorTime != null) {
            timeCustomSelectorTime.setText(time);
        }
    }
}
