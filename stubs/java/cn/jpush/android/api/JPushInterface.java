package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for the push SDK, which no registry here serves. There is no push server: nothing
 * arrives and there is no registration id. init, stopPush and resumePush are logged; the stopped
 * state is kept, so isPushStopped answers what was last set.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String KEY_STOPPED = "push_stopped";

    public static void init(Context context) {
        Log.i(TAG, "init: no push server, stopped=" + isPushStopped(context));
    }

    /**
     * Empty: the stand-in has no debug output beyond its own log lines.
     */
    public static void setDebugMode(boolean enable) {
    }

    public static void stopPush(Context context) {
        Log.i(TAG, "stopPush");
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        Log.i(TAG, "resumePush");
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * Empty: with no push server, no registration id is ever given.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
    }
}
