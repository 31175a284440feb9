/*
 * Reads and writes typed values in SharedPreferences, picking the preferences file for each key
 * from a fixed key-to-file table. Every accessor gets the file name through getNameFromKey,
 * catches any exception, prints its stack trace and falls back to a default or does nothing.
 * Setters use apply(), so they return before the value reaches disk. Only String, boolean, int,
 * long and float values are handled.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 偏好设置工具类
 *
 */

@Deprecated
public class PreferenceUtil {

    /**
     * Maps each key to the name of its preferences file. It is filled once in the static block,
     * and only the ten keys put there have an entry; keys such as IS_AGREE_COLLECT, PROJECT_COOKIE
     * and API_URL get null from get.
     */
    private static final HashMap<String, String> keyToName;
    public static final String CACHE_PROJECT_INFO_NAME = "cache_project_info_name";
    public static final String CACHE_CURRENT_DASHBOARD = "cache_current_dashboard";
    /**
     * Package-private, unlike the other cache keys, so only code in this package can name it.
     */
    static final String CACHE_HAS_SHOW_FOCUS_NOTIFICATION = "cache_has_show_focus_notification";
    public static final String CACHE_REPORT = "cache_report";
    public static final String CACHE_DASHBOARD_URL = "cache_dashboard_url";
    public static final String CACHE_REPORT_DETAIL_URL = "cache_report_detail_url";

    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String USER_TOKEN = "user_token";

    public final static String API_URL = "sensors_data_app_api_url";
    // 测试模式提醒框是否显示
    public static final String CACHE_HAS_SHOW_TEST_MODE_NOTICE_DIALOG = "cache_has_show_test_mode_notice_dialog";
    // 是否已同意数据收集
    public static final String IS_AGREE_COLLECT = "is_agree_collect";
   // 是否已同意相机权限
    public static final String IS_AGREE_CAMERA ="is_agree_camera";
    // 是否已同意电话权限
    public static final String IS_AGREE_PHONE = "is_agree_phone";
    // 是否已同意存储权限
    public static final String IS_AGREE_STORAGE = "is_agree_storage";
    // 项目 Cookie
    public static final String PROJECT_COOKIE = "cache_project_cookie";


    static {
        keyToName = new HashMap<>();
        // The three user keys share the "user" file. Every other mapped key goes to the "cache"
        // file.
        keyToName.put(USER_NAME, "user");
        keyToName.put(USER_ID, "user");
        keyToName.put(USER_TOKEN, "user");
        keyToName.put(CACHE_PROJECT_INFO_NAME, "cache");
        keyToName.put(CACHE_CURRENT_DASHBOARD, "cache");
        keyToName.put(CACHE_HAS_SHOW_FOCUS_NOTIFICATION, "cache");
        keyToName.put(CACHE_REPORT, "cache");
        keyToName.put(CACHE_DASHBOARD_URL, "cache");
        keyToName.put(CACHE_REPORT_DETAIL_URL, "cache");
        keyToName.put(CACHE_HAS_SHOW_TEST_MODE_NOTICE_DIALOG, "cache");
    }

    /**
     * Any failure, including the IllegalArgumentException for a null or empty key, returns false
     * instead of throwing.
     */
    public static boolean containsKey(Context context, String key) {
        try {
            // Any failure, including the exception thrown for a null or empty key, gives false.
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences((getNameFromKey(key)), Context.MODE_PRIVATE);
            return preferences.contains(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The throw here is what lets each caller's catch block turn a bad key into its fallback
     * value. For example, getUserPref(ctx, "", true) returns true.
     */
    private static String getNameFromKey(String key) {
        if (null == key || TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key == null or key is empty");
        } else {
            return keyToName.get(key);
        }
    }

    /**
     * On any exception this returns defValue. A key that is absent from the file also returns
     * defValue.
     */
    public static boolean getUserPref(Context context, String key, boolean defValue) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            return preferences.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static void setUserPref(Context context, String key, boolean value) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            // apply() queues the write in the background, so a process kill right after this call
            // can lose it.
            preferences.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no exception, a missing key yields defValue. If an exception is caught, the result is 0
     * whatever defValue is; for example, a key holding a String makes getInt throw
     * ClassCastException, and 0 comes back.
     */
    public static int getUserPref(Context context, String key, int defValue) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            return preferences.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setUserPref(Context context, String key, int value) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            preferences.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the int getter, a caught exception returns 0 rather than defValue.
     */
    public static long getUserPref(Context context, String key, long defValue) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            return preferences.getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Like the int getter, a caught exception returns 0 rather than defValue.
     */
    public static float getUserPref(Context context, String key, float defValue) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            return preferences.getFloat(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setUserPref(Context context, String key, long value) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            preferences.edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A caught exception returns null rather than defValue, so callers must handle null even when
     * they pass a non-null default.
     */
    public static String getUserPref(Context context, String key, String defValue) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            return preferences.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void setUserPref(Context context, String key, float value) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            preferences.edit().putFloat(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserPref(Context context, String key, String value) {
        try {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(getNameFromKey(key), Context.MODE_PRIVATE);
            preferences.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
