/*
 * Lets the user pick a custom start and end day on one shared date wheel, then posts the pair as a
 * TimeEvent. The start and end selectors act like two tabs. Whichever one is selected receives
 * wheel changes through updateDate, and tapping a selector moves the wheel back to that field's
 * stored day. timeStart and timeEnd hold the form that LocalDate.parse reads and the event
 * carries, while the selectors show a separate display form. On confirm the two days are put in
 * order, the event goes to the default EventBus, and the host's onSelected is called.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.wheelview.entity.DateEntity;
import cn.qqtheme.framework.wheelview.widget.DateTimeWheelLayout;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.utils.DateUtils;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

/**
 * 自定义时间选择器
 */
public class TimeCustomFragment extends BaseFragment {

    @BindView(R.id.time_custom_start)
    TimeCustomSelector customStart;
    @BindView(R.id.time_custom_end)
    TimeCustomSelector customEnd;
    @BindView(R.id.custom_date_wheel)
    DateTimeWheelLayout customDateWheel;
    @BindView(R.id.custom_date_day_of_week)
    AppCompatTextView customDateDayOfWeek;
    @BindView(R.id.custom_time_yes)
    AppCompatButton customTimeYes;

    /**
     * Both fields start as DateUtils.startToday, so confirming without touching the wheel posts
     * that value for both ends. LocalDate.parse reads these strings later, so whatever startToday
     * and formate return must stay in a form it accepts.
     */
    private String timeStart = DateUtils.startToday();
    private String timeEnd = DateUtils.startToday();

    /**
     * Used when the framework restores the page: initView then takes limitTime from the parent
     * dialog, which the confirm click calls.
     */
    public TimeCustomFragment(){}

    public TimeCustomFragment(LimitTimeInterface limitTime) {
        this.limitTime = limitTime;
    }

    private LimitTimeInterface limitTime;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_time;
    }

    @Override
    protected void initData() {
        // Because start is selected first, wheel changes go to timeStart until the user taps the
        // end selector.
        customStart.setSelected(true);
    }

    @Override
    protected void initView(View view) {
        // A fragment built with the no-argument constructor has no listener, so the parent
        // fragment is cast to LimitTimeInterface. That cast needs the parent to implement it.
        if (limitTime == null) {
            limitTime = (LimitTimeInterface) getParentFragment();
        }
        customStart.setTime(DateUtils.formate3(LocalDate.now()));
        customEnd.setTime(DateUtils.formate3(LocalDate.now()));
        customDateDayOfWeek.setText(String.format(getString(R.string.custom_date_day_of_week), DateUtils.getDisplayWeek(LocalDate.now(), requireContext())));
        customDateWheel.setMode(0, -1);
        // Passes 1 Jan 1970 and today to setRange, and today again as the last argument, which
        // matches the today values shown in both selectors.
        customDateWheel.setRange(new DateEntity(1970, 1, 1), DateEntity.today(), DateEntity.today());
        customDateWheel.setIndicator(false);
        // English uses 14sp text and every other language uses 18sp, applied to both the wheel
        // labels and the weekday line.
        if (LocalManageUtil.getCurrentLanguage().equals("en-us")) {
            customDateWheel.setLabelSizeSp(14);
            customDateDayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            customDateWheel.setLabelSizeSp(18);
            customDateDayOfWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        customDateWheel.setDateLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day));
        // Apart from the swap on confirm, this listener is the only path that changes the stored
        // days.
        customDateWheel.setOnDateSelectedListener((year, month, day) -> updateDate(year, month, day));
    }

    /**
     * Builds a LocalDate from the wheel's year, month and day and refreshes the weekday line. It
     * then writes the day into whichever selector is selected, storing the formate form for the
     * event and showing the formate3 form. If neither selector is selected, only the weekday line
     * changes.
     */
    private void updateDate(int year, int month, int day) {
        LocalDate time = new LocalDate(year, month, day);
        String displayWeek = DateUtils.getDisplayWeek(time, requireContext());
        customDateDayOfWeek.setText(String.format(getString(R.string.custom_date_day_of_week), displayWeek));
        if (customStart.isSelected()) {
            timeStart = DateUtils.formate(time);
            customStart.setTime(DateUtils.formate3(time));
        } else if (customEnd.isSelected()) {
            timeEnd = DateUtils.formate(time);
            customEnd.setTime(DateUtils.formate3(time));
        }
    }

    private void changeCustomDateWheel(LocalDate time) {
        // Each view is checked for null because unbinding sets these fields to null.
        if (customDateWheel != null) {
            customDateWheel.setDefaultValue(new DateEntity(time.getYear(), time.getMonthOfYear(), time.getDayOfMonth()));
        }
        if (customDateDayOfWeek != null) {
            String displayWeek = DateUtils.getDisplayWeek(time, requireContext());
            customDateDayOfWeek.setText(String.format(getString(R.string.custom_date_day_of_week), displayWeek));
        }
    }

    /**
     * Swaps the two stored strings when the start day falls after the end day. For example, if
     * start was set to a later day than end, the event carries the earlier day as start and the
     * later day as end. Equal days are left unchanged.
     */
    private void changeStartAndEnd() {
        LocalDate start = LocalDate.parse(timeStart);
        LocalDate end = LocalDate.parse(timeEnd);
        if (start.isAfter(end)) {
            String temp = timeStart;
            timeStart = timeEnd;
            timeEnd = temp;
        }
    }

    @OnClick({R.id.time_custom_start, R.id.time_custom_end, R.id.custom_time_yes})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_custom_start:
                customStart.setSelected(true);
                customEnd.setSelected(false);
                // Moving the wheel to the stored start day keeps the wheel and the selector in
                // step before further wheel changes are written to start.
                changeCustomDateWheel(LocalDate.parse(timeStart));
                break;
            case R.id.time_custom_end:
                customEnd.setSelected(true);
                customStart.setSelected(false);
                changeCustomDateWheel(LocalDate.parse(timeEnd));
                break;
            case R.id.custom_time_yes:
                // The ordering has to run before the event is built, because the event copies
                // timeStart and timeEnd. timeEnum is left null here, unlike in events built by
                // TimeEnum.getTimeEvent.
                changeStartAndEnd();
                TimeEvent event = new TimeEvent();
                event.setStartTime(timeStart);
                event.setEndTime(timeEnd);
                event.setContent(getString(R.string.custom_time));
                EventBus.getDefault().post(event);
                // The host is told only after the event has been posted.
                limitTime.onSelected();
                break;
        }
    }
}
