/*
 * Turns the clock, a numeric rate and raw titles into display text taken from the given Context's
 * string resources. Each method checks hours, bands or exact values in order and returns the text
 * for the first match.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.app.R;

import java.util.Calendar;

public class ContentUtils {


    /**
     * 获取问候语
     */
    public static String getHelloString(Context mContext) {
        // Evening is the default, so any hour the checks below miss (19 through 23 and 0 through
        // 4) keeps it; for example, hour 13 fails the first test and passes the second, giving the
        // noon text.
        String helloText = mContext.getString(R.string.login_evening);
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 5 && currentHour < 11) {
            helloText = mContext.getString(R.string.login_morning);
        } else if (currentHour >= 11 && currentHour < 14) {
            helloText = mContext.getString(R.string.login_noon);
        } else if (currentHour >= 14 && currentHour < 19) {
            helloText = mContext.getString(R.string.login_afternoon);
        }
        return helloText;
    }


    /**
     * 同比 文字
     */
    public static String getTotalRateText(double totalRate, Context mContext) {
        // Stays null only when no band matches, which happens for NaN because every comparison
        // with it is false.
        String totalRateText = null;
        // Bands are checked top down, so a boundary value lands in the first band that accepts it:
        // 0.005 is a light rise, -0.005 is steady and -0.01 is a light drop.
        if (totalRate >= 0.01) {
            totalRateText = mContext.getString(R.string.report_obvious_rise);
        } else if (totalRate >= 0.005 && totalRate < 0.01) {
            totalRateText = mContext.getString(R.string.report_light_rise);
        } else if (totalRate >= -0.005 && totalRate < 0.005) {
            totalRateText = mContext.getString(R.string.report_steady_fluctuation);
        } else if (totalRate >= -0.01 && totalRate <= -0.005) {
            totalRateText = mContext.getString(R.string.report_light_drop);
        } else if (totalRate <= -0.01) {
            totalRateText = mContext.getString(R.string.report_obvious_drop);
        }
        return totalRateText;
    }


    public static String coverDashTitle(Context mContext, String title) {
        if (title == null) {
            return "";
        }
        // Only these three exact titles are replaced by resource text; any other title, including
        // an empty one, comes back unchanged.
        switch (title) {
            case "数据概览":
                return mContext.getString(R.string.data_dashboard);
            case "隐藏概览":
                return mContext.getString(R.string.hidden_dash);
            case "分享给我的概览":
                return mContext.getString(R.string.shared_dash_to_me);
            default:
                return title;
        }

    }


}
