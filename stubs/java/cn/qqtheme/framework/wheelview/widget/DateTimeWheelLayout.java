package cn.qqtheme.framework.wheelview.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.wheelview.entity.DateEntity;

import java.util.Calendar;

/**
 * Stand-in for the date wheel library, which no registry here serves: year, month and day wheels
 * (android.widget.DatePicker in spinner mode), each followed by its label. A date the user picks
 * goes to the date-selected listener, with month 1 to 12.
 */
public class DateTimeWheelLayout extends LinearLayout {
    private static final String[] WHEEL_IDS = {"year", "month", "day"};

    private final DatePicker mDatePicker;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final TextView[] mLabels = new TextView[3];
    private OnDateSelectedListener mListener;
    private final DatePicker.OnDateChangedListener mChangeListener = (view, year, month, day) -> {
        if (mListener != null) {
            mListener.onDateSelected(year, month + 1, day);
        }
    };
    private int mDividerHeight;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    public DateTimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mDatePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        addView(mDatePicker, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setDefaultValue(DateEntity.today());
        for (int i = 0; i < WHEEL_IDS.length; i++) {
            mLabels[i] = new TextView(context);
            // The wheels are the platform DatePicker's own spinners, found by system id. Where an
            // id is missing, the label is still made but never shown, unlike the library's own
            // wheels, which always show their labels.
            mWheels[i] = mDatePicker.findViewById(Resources.getSystem().getIdentifier(WHEEL_IDS[i], "id", "android"));
            if (mWheels[i] != null) {
                ViewGroup row = (ViewGroup) mWheels[i].getParent();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                row.addView(mLabels[i], row.indexOfChild(mWheels[i]) + 1, params);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mDividerHeight = mWheels[i].getSelectionDividerHeight();
                }
            }
        }
    }

    /**
     * The stand-in has year, month and day wheels and no time wheels: the one mode the app asks
     * for (dateMode 0, timeMode -1).
     */
    public void setMode(int dateMode, int timeMode) {
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        mDatePicker.setMinDate(millis(start, 0, 0, 0));
        mDatePicker.setMaxDate(millis(end, 23, 59, 59));
        setDefaultValue(defaultValue);
    }

    /**
     * Shows the date without telling the listener.
     */
    public void setDefaultValue(DateEntity value) {
        mDatePicker.init(value.getYear(), value.getMonth() - 1, value.getDay(), mChangeListener);
    }

    /**
     * Shows or hides the lines around the selected row of each wheel.
     */
    public void setIndicator(boolean show) {
        // Below Android 10, NumberPicker has no divider height setter, so this does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker wheel : mWheels) {
                if (wheel != null) {
                    wheel.setSelectionDividerHeight(show ? mDividerHeight : 0);
                }
            }
        }
    }

    public void setLabelSizeSp(float size) {
        for (TextView label : mLabels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setDateLabel(String year, String month, String day) {
        mLabels[0].setText(year);
        mLabels[1].setText(month);
        mLabels[2].setText(day);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    private static long millis(DateEntity date, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay(), hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
