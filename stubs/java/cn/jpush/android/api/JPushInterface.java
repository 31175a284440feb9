package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for the push SDK, which no registry here serves. There is no push server: nothing
 * arrives and there is no registration id. init, stopPush and resumePush keep their state, so
 * isInitialized and isPushStopped answer what was last set.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_INITIALIZED = "push_initialized";
    private static boolean debugMode;

    public static void init(Context context) {
        prefs(context).edit().putBoolean(KEY_INITIALIZED, true).apply();
        if (debugMode) {
            Log.d(TAG, "init: no push server, stopped=" + isPushStopped(context));
        }
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static boolean isInitialized(Context context) {
        return prefs(context).getBoolean(KEY_INITIALIZED, false);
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
