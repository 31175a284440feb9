/*
 * Builds date strings for report ranges (yesterday, the last N days, and this or last week, month
 * and quarter), all anchored on LocalDate.now() in the default time zone and printed by formate as
 * year-month-day with dashes. Quarter ranges first find the quarter with getQuarter, then
 * startQuarter or endQuarter turns a year and quarter into its fixed first or last day. The other
 * formate methods print a date with dots or spaced slashes, and getDisplayWeek maps a date to a
 * localized weekday name.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.app.R;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DateUtils {

    /**
     * The three patterns differ only in their separators; each formate method builds a formatter
     * from one of them on every call.
     */
    private static final String FORMATE_DATE = "yyyy-MM-dd";
    private static final String FORMATE_DATE_2 = "yyyy.MM.dd";
    private static final String FORMATE_DATE_3 = "yyyy / MM / dd";


    public static String formate(LocalDate dateTime) {
        return DateTimeFormat.forPattern(FORMATE_DATE).print(dateTime);
    }

    public static String formate2(String date) {
        // The input must be text that LocalDate.parse accepts. The output uses dots.
        return DateTimeFormat.forPattern(FORMATE_DATE_2).print(LocalDate.parse(date));
    }

    public static String formate2(LocalDate dateTime) {
        return DateTimeFormat.forPattern(FORMATE_DATE_2).print(dateTime);
    }

    public static String formate3(LocalDate dateTime) {
        return DateTimeFormat.forPattern(FORMATE_DATE_3).print(dateTime);
    }

    /**
     * 获取开始时间 - 昨日
     */
    public static String startYesterday() {
        // Start and end of yesterday are the same day, so this range covers a single date.
        return formate(LocalDate.now().minusDays(1));
    }

    /**
     * 结束时间 - 昨日
     */
    public static String endYesterday() {
        return formate(LocalDate.now().minusDays(1));
    }

    /**
     * 开始时间- 最近7天
     */
    public static String startLastSevenDay() {
        // Each last-N-days range ends yesterday and starts N+1 days back; for example, on day 20
        // of a month this seven-day range runs from day 12 to day 19.
        return formate(LocalDate.now().minusDays(8));
    }

    /**
     * 结束时间- 最近7天
     */
    public static String endLastSevenDay() {
        return formate(LocalDate.now().minusDays(1));
    }


    /**
     * 开始时间- 最近14天
     */
    public static String startLastFourteenDay() {
        return formate(LocalDate.now().minusDays(15));
    }

    /**
     * 结束时间- 最近14天
     */
    public static String endLastFourteenDay() {
        return formate(LocalDate.now().minusDays(1));
    }

    /**
     * 开始时间 - 最近30天
     */
    public static String startLastThirtyDay() {
        return formate(LocalDate.now().minusDays(31));
    }


    /**
     * 结束时间- 最近30天
     */
    public static String endLastThirtyDay() {
        return formate(LocalDate.now().minusDays(1));
    }

    /**
     * 开始时间- 本周
     */
    public static String startThisWeed() {
        // Day 1 is the first day of the week, matching case MONDAY in getDisplayWeek.
        return formate(LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY));
    }

    /**
     * 开始时间- 本月
     */
    public static String startThisMonth() {
        return formate(LocalDate.now().withDayOfMonth(1));
    }

    /**
     * 开始时间- 本季度
     */
    public static String startThisQuarter() {
        LocalDate today = LocalDate.now();
        // The current quarter lies within today's year, so the year needs no adjustment, unlike in
        // startLastQuarter.
        return startQuarter(today.getYear(), getQuarter(today));
    }

    /**
     * 开始时间 - 今日
     */
    public static String startToday() {
        return formate(LocalDate.now());
    }

    /**
     * 结束时间 - 今日
     */
    public static String endToday() {
        return formate(LocalDate.now());
    }

    /**
     * 开始时间- 上周
     */
    public static String startLastWeed() {
        // In Joda's ISO calendar the week's minimum day is Monday and its maximum is Sunday, so
        // going back one week and taking those bounds gives last week's Monday through Sunday.
        return formate(LocalDate.now().minusWeeks(1).dayOfWeek().withMinimumValue());
    }

    /**
     * 结束时间- 上周
     */
    public static String endLastWeed() {
        return formate(LocalDate.now().minusWeeks(1).dayOfWeek().withMaximumValue());
    }

    /**
     * 开始时间- 上月
     */
    public static String startLastMonth() {
        return formate(LocalDate.now().minusMonths(1).dayOfMonth().withMinimumValue());
    }

    /**
     * 结束时间- 上月
     */
    public static String endLastMonth() {
        // withMaximumValue uses the real length of last month, so running in March yields the 28th
        // or 29th of February.
        return formate(LocalDate.now().minusMonths(1).dayOfMonth().withMaximumValue());
    }

    /**
     * 开始时间- 上季度
     */
    public static String startLastQuarter() {

        LocalDate today = LocalDate.now();
        int lastQuarterYear = 0;
        int lastQuarter = 0;
        // In the first quarter, the previous quarter is the fourth quarter of the previous year;
        // for example, a February day in year Y starts the range at (Y-1)-10-01.
        if (getQuarter(today) == 1) {
            lastQuarterYear = today.minusYears(1).getYear();
            lastQuarter = 4;
        } else {
            lastQuarterYear = today.getYear();
            lastQuarter = getQuarter(today) - 1;
        }

        return startQuarter(lastQuarterYear, lastQuarter);
    }

    /**
     * 结束时间- 上季度
     */
    public static String endLastQuarter() {

        LocalDate today = LocalDate.now();
        int lastQuarterYear = 0;
        int lastQuarter = 0;
        // The same year rollover as in startLastQuarter applies, so a February day in year Y ends
        // the range at (Y-1)-12-31.
        if (getQuarter(today) == 1) {
            lastQuarterYear = today.minusYears(1).getYear();
            lastQuarter = 4;
        } else {
            lastQuarterYear = today.getYear();
            lastQuarter = getQuarter(today) - 1;
        }

        return endQuarter(lastQuarterYear, lastQuarter);
    }


    /**
     * Builds ISO text for the quarter's first day, parses it and prints it again through formate;
     * a quarter outside 1 to 4 matches no case and falls through to an empty string.
     */
    public static String startQuarter(int year, int quarter) {
        switch (quarter) {
            case 1:
                return formate(LocalDate.parse(year + "-01-01"));
            case 2:
                return formate(LocalDate.parse(year + "-04-01"));
            case 3:
                return formate(LocalDate.parse(year + "-07-01"));
            case 4:
                return formate(LocalDate.parse(year + "-10-01"));
        }
        return "";

    }

    /**
     * Quarter end days are fixed because March, June, September and December always have 31, 30,
     * 30 and 31 days, so no leap year check is needed; a quarter outside 1 to 4 gives an empty
     * string.
     */
    public static String endQuarter(int year, int quarter) {
        switch (quarter) {
            case 1:
                return formate(LocalDate.parse(year + "-03-31"));
            case 2:
                return formate(LocalDate.parse(year + "-06-30"));
            case 3:
                return formate(LocalDate.parse(year + "-09-30"));
            case 4:
                return formate(LocalDate.parse(year + "-12-31"));
        }
        return "";

    }


    /**
     * 获取季度
     */
    public static int getQuarter(LocalDate dateTime) {
        int month = dateTime.getMonthOfYear();
        // Starting at 4 means months 10 to 12 need no test; Joda months run 1 to 12, so month 8
        // passes the third check and returns 3.
        int quarter = 4;
        if (month >= 1 && month <= 3) {
            quarter = 1;
        } else if (month >= 4 && month <= 6) {
            quarter = 2;
        } else if (month >= 7 && month <= 9) {
            quarter = 3;
        }
        return quarter;
    }


    /**
     * 根据日期获取周x
     */
    public static String getDisplayWeek(LocalDate day, Context mContext) {
        String weekText = "";
        // Joda numbers weekdays from 1 for Monday to 7 for Sunday, matching these constants; the
        // empty default is returned only if no case matches.
        switch (day.getDayOfWeek()) {
            case DateTimeConstants.MONDAY:
                weekText = mContext.getString(R.string.monday);
                break;
            case DateTimeConstants.TUESDAY:
                weekText = mContext.getString(R.string.tuesday);
                break;
            case DateTimeConstants.WEDNESDAY:
                weekText = mContext.getString(R.string.wednesday);
                break;
            case DateTimeConstants.THURSDAY:
                weekText = mContext.getString(R.string.thursday);
                break;
            case DateTimeConstants.FRIDAY:
                weekText = mContext.getString(R.string.friday);
                break;
            case DateTimeConstants.SATURDAY:
                weekText = mContext.getString(R.string.saturday);
                break;
            case DateTimeConstants.SUNDAY:
                weekText = mContext.getString(R.string.sunday);
                break;
        }
        return weekText;
    }




}
