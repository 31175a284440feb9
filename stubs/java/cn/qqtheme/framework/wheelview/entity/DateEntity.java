package cn.qqtheme.framework.wheelview.entity;

import java.util.Calendar;

/**
 * Stand-in for the date wheel library's date value (the library is not served here): a day, with
 * month 1 to 12.
 */
public class DateEntity {
    private final int year;
    private final int month;
    private final int day;

    public DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity today() {
        Calendar today = Calendar.getInstance();
        return new DateEntity(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
