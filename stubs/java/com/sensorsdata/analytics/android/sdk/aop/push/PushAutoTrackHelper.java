package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's push tracking (the maker's own package, served but not used).
 * Opened notifications are reported through trackJPushAppOpenNotification; the receiver and
 * service hooks have nothing of their own to report.
 */
public class PushAutoTrackHelper {

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }

    public static void trackJPushAppOpenNotification(String extras, String title, String content, String messageId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("$push_title", title);
            properties.put("$push_content", content);
            properties.put("$push_extras", extras);
            properties.put("$push_message_id", messageId);
            SensorsDataAPI.sharedInstance().track("$AppPushOpen", properties);
        } catch (JSONException e) {
            SALog.printStackTrace(e);
        }
    }
}
