/*
 * Handles push broadcasts by first handing every intent to the analytics push tracker, then acting
 * only on the notification-opened action. For a logged-in user, the url field in the extra JSON
 * picks the target: the exact report-list url opens the main screen with tabPosition 1, and any
 * report-detail url opens the main screen with the full url as routerUrl. A logged-out user always
 * goes to the welcome screen. printBundle only builds a readable dump of the extras.
 */
package com.sensorsdata.analytics.android.app.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.activities.WelcomeActivity;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    /**
     * Writes one line per extra: the notification id as an int, the connection change as a
     * boolean, any other key as a string, and the extra JSON as one line per inner key. For
     * example, {"url":"a"} becomes "value: [url - a]".
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty extra JSON string adds nothing for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is only logged; the lines already appended stay in the
                    // result.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before any filtering, so the analytics SDK sees every broadcast, including those
        // that start nothing.
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        Bundle bundle = intent.getExtras();
        String jsonStr = bundle.getString("cn.jpush.android.EXTRA");
        String log = "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle);
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            boolean isLogin = UserManager.getInstance().isLogin(context);
            Intent targetIntent = null;
            if (isLogin) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        // With null as the fallback, a missing url key gives null, which the
                        // emptiness check below rejects.
                        String url = json.optString("url", null);
                        if (!TextUtils.isEmpty(url)) {
                            // This is an exact match, so a report-list url with a query string
                            // matches neither branch and opens nothing.
                            if ("sensorsdata://page_report_list".equals(url)) {
                                targetIntent = new Intent(context, MainActivity.class);
                                targetIntent.putExtra("tabPosition", 1);
                            } else if (url.startsWith("sensorsdata://page_report_detail")) {
                                targetIntent = new Intent(context, MainActivity.class);
                                targetIntent.putExtra("routerUrl", url);
                                targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                targetIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A logged-out user is sent here whatever the url says.
                targetIntent = new Intent(context, WelcomeActivity.class);
            }

            // 没有匹配的跳转目标时不做处理
            if (targetIntent != null) {
                // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP
                // reuses a running instance of the target by dropping the activities above it.
                targetIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    // A failed start is printed and swallowed, so the receiver itself does not
                    // crash.
                    context.startActivity(targetIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
