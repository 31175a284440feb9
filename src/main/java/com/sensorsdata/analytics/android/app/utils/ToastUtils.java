/*
 * Shows a short or long toast from a message string or a string resource id. Any other duration is
 * forced to short, and exceptions from showing the toast are caught and printed.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast闪现消息框
 *
 */

public class ToastUtils {

    /**
     * Toast相关
     */
    public static void showToast(Context context, @StringRes int resId) {
        // The resource is resolved here, outside the try block below, so an unknown resId throws
        // to the caller.
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int time) {
        try {
            //将时间规定在LONG、SHORT范围中
            if (time != Toast.LENGTH_SHORT && time != Toast.LENGTH_LONG) {
                time = Toast.LENGTH_SHORT;
            }
            Toast.makeText(context, message, time).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
