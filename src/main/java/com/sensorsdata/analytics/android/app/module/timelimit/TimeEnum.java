/*
 * Lists the eleven preset time ranges, each tied to a string resource for its title, and turns a
 * chosen constant into a TimeEvent. getTimeEvent asks DateUtils for the start and end strings of
 * that range and fills the content with the constant's localized title. The preset grid posts the
 * returned event, so every field set here is what listeners receive.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.content.Context;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.utils.DateUtils;

public enum TimeEnum {
    TODAY(R.string.today),
    YESTERDAY(R.string.yesterday),
    THIS_WEEK(R.string.this_week),
    LAST_WEEK(R.string.last_week),
    THIS_MONTH(R.string.this_month),
    LAST_MONTH(R.string.last_month),
    THIS_QUARTER(R.string.this_quarter),
    LAST_QUARTER(R.string.last_quarter),
    LAST_SEVEN_DAYS(R.string.last_seven_days),
    LAST_FOURTEEN_DAYS(R.string.last_fourteen_days),
    LAST_THIRTY_DAY(R.string.last_thirty_days);

    /**
     * String resource id of the title shown for this range, also used as the event's content.
     */
    private int resTitle;

    TimeEnum(int resTitle) {
        this.resTitle = resTitle;
    }

    public int getResTitle() {
        return resTitle;
    }

    /**
     * The context is used only to resolve the title string. TODAY and the three "this" ranges
     * (week, month, quarter) end at DateUtils.endToday, while YESTERDAY and the "last" ranges take
     * both ends from their own DateUtils methods.
     */
    public static TimeEvent getTimeEvent(TimeEnum timeEnum, Context context) {
        TimeEvent event = new TimeEvent();
        event.setTimeEnum(timeEnum);
        // Every constant has a case, so startTime, endTime and content are always set, and a null
        // timeEnum makes the switch throw NullPointerException. A constant added without a case
        // would return an event with only timeEnum set.
        switch (timeEnum) {
            case TODAY:
                event.setStartTime(DateUtils.startToday());
                event.setEndTime(DateUtils.endToday());
                event.setContent(context.getString(TODAY.getResTitle()));
                break;
            case YESTERDAY:
                event.setStartTime(DateUtils.startYesterday());
                event.setEndTime(DateUtils.endYesterday());
                event.setContent(context.getString(YESTERDAY.getResTitle()));
                break;
            case THIS_WEEK:
                event.setStartTime(DateUtils.startThisWeed());
                event.setEndTime(DateUtils.endToday());
                event.setContent(context.getString(THIS_WEEK.getResTitle()));
                break;
            case LAST_WEEK:
                event.setStartTime(DateUtils.startLastWeed());
                event.setEndTime(DateUtils.endLastWeed());
                event.setContent(context.getString(LAST_WEEK.getResTitle()));
                break;
            case THIS_MONTH:
                event.setStartTime(DateUtils.startThisMonth());
                event.setEndTime(DateUtils.endToday());
                event.setContent(context.getString(THIS_MONTH.getResTitle()));
                break;
            case LAST_MONTH:
                event.setStartTime(DateUtils.startLastMonth());
                event.setEndTime(DateUtils.endLastMonth());
                event.setContent(context.getString(LAST_MONTH.getResTitle()));
                break;
            case THIS_QUARTER:
                event.setStartTime(DateUtils.startThisQuarter());
                event.setEndTime(DateUtils.endToday());
                event.setContent(context.getString(THIS_QUARTER.getResTitle()));
                break;
            case LAST_QUARTER:
                event.setStartTime(DateUtils.startLastQuarter());
                event.setEndTime(DateUtils.endLastQuarter());
                event.setContent(context.getString(LAST_QUARTER.getResTitle()));
                break;
            case LAST_SEVEN_DAYS:
                event.setStartTime(DateUtils.startLastSevenDay());
                event.setEndTime(DateUtils.endLastSevenDay());
                event.setContent(context.getString(LAST_SEVEN_DAYS.getResTitle()));
                break;
            case LAST_FOURTEEN_DAYS:
                event.setStartTime(DateUtils.startLastFourteenDay());
                event.setEndTime(DateUtils.endLastFourteenDay());
                event.setContent(context.getString(LAST_FOURTEEN_DAYS.getResTitle()));
                break;
            case LAST_THIRTY_DAY:
                event.setStartTime(DateUtils.startLastThirtyDay());
                event.setEndTime(DateUtils.endLastThirtyDay());
                event.setContent(context.getString(LAST_THIRTY_DAY.getResTitle()));
                break;
        }
        return event;
    }
}
