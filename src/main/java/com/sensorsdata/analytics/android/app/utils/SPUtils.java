/*
 * Wraps two SharedPreferences files opened lazily from the application context. "sa_sp" holds
 * general data, with strings stored Base64-encoded under name + "_key_base64"; "sa_privacy" holds
 * privacy-dialog state stored as is. getString reads the encoded key first. If only a plain value
 * exists, it re-saves that value encoded and deletes the plain key. Writes use commit(), so they
 * finish before returning, and only String, Boolean and Integer values are written; other types
 * are ignored.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.app.app.SAApplication;
import com.sensorsdata.analytics.android.sdk.util.Base64Coder;

/**
 * SharedPreferences 升级封装
 *
 */

public class SPUtils {
    private static final String TAG = "SPUtils";
    private static final String SP_NAME = "sa_sp";
    private static final String SP_PRIVACY = "sa_privacy";
    private static final String KEY_BASE64 = "_key_base64";
    /**
     * Opened on first use by getSp and getSpPrivacy, then reused.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences sharedPreferencesPrivacy;

    /**
     * Clears only "sa_sp". Values in "sa_privacy" stay.
     */
    public static void cleanAll() {
        getSp().edit().clear().commit();
    }

    /**
     * "user" becomes "user_key_base64". A null or empty name is returned unchanged, so no suffix
     * is added.
     */
    private static String getBase64Key(String name) {

        if (TextUtils.isEmpty(name)) {
            return name;
        }

        return name + KEY_BASE64;
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        return getSp().getBoolean(name, defaultValue);
    }

    public static int getInt(String name, int defaultValue) {
        return getSp().getInt(name, defaultValue);
    }

    //隐私政策同意与否状态
    public static int getPrivacyInt(String name, int defaultValue) {
        return getSpPrivacy().getInt(name, defaultValue);
    }


    private static SharedPreferences getSp() {
        if (null == sharedPreferences) {
            sharedPreferences = SAApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    private static SharedPreferences getSpPrivacy() {
        if (null == sharedPreferencesPrivacy) {
            sharedPreferencesPrivacy = SAApplication.getAppContext().getSharedPreferences(SP_PRIVACY, Context.MODE_PRIVATE);
        }
        return sharedPreferencesPrivacy;
    }

    public static String getString(String name, String defaultValue) {

        // Suppose a value was saved as "abc": it sits Base64-encoded under "name_key_base64", and
        // the branch below decodes it back to "abc".
        String base64Str = getSp().getString(getBase64Key(name), null);
        if (!TextUtils.isEmpty(base64Str)) {
            return Base64Coder.decodeString(base64Str);
        } else {
            String normalStr = getSp().getString(name, null);
            if (!TextUtils.isEmpty(normalStr)) {
                // The plain value is encoded under the suffixed key and the plain key is removed,
                // so later reads take the first branch.
                spDataToBase64(name, normalStr);
                return normalStr;
            }
        }

        // Reached when neither key holds a non-empty string, so a stored empty string also returns
        // defaultValue.
        return defaultValue;
    }

    public static void remove(@NonNull String name) {
        // Strings written by save or saveNow live under name + "_key_base64", so both keys go.
        getSp().edit().remove(name).remove(getBase64Key(name)).commit();
    }


    /**
     * A null object matches no instanceof test, so nothing is written. Types other than String,
     * Boolean and Integer are skipped in the same way.
     */
    public static void save(String name, @NonNull Object object) {

        if (object instanceof String) {
            getSp().edit().putString(getBase64Key(name), Base64Coder.encodeString((String) object)).commit();
        } else if (object instanceof Boolean) {
            getSp().edit().putBoolean(name, ((Boolean) object).booleanValue()).commit();
        } else if (object instanceof Integer) {
            getSp().edit().putInt(name, ((Integer) object).intValue()).commit();
        }
    }

    /**
     * Same storage as save, but a null value is logged as an error instead of being skipped
     * silently.
     */
    public static void saveNow(String name, Object object) {

        if (object == null) {
            Log.e(TAG, "value==null保存失败");
        } else {
            if (object instanceof String) {
                getSp().edit().putString(getBase64Key(name), Base64Coder.encodeString((String) object)).commit();
            } else if (object instanceof Boolean) {
                getSp().edit().putBoolean(name, ((Boolean) object).booleanValue()).commit();
            } else if (object instanceof Integer) {
                getSp().edit().putInt(name, ((Integer) object).intValue()).commit();
            }
        }
    }

    //单独用于存储隐私协议弹窗状态，不做 Base64 处理
    public static void savePrivacy(String name, @NonNull Object object) {
        // Values go into "sa_privacy" unencoded under the plain name, so getPrivacyInt reads them
        // directly.
        if (object instanceof String) {
            getSpPrivacy().edit().putString(name, (String) object).commit();
        } else if (object instanceof Boolean) {
            getSpPrivacy().edit().putBoolean(name, ((Boolean) object).booleanValue()).commit();
        } else if (object instanceof Integer) {
            getSpPrivacy().edit().putInt(name, ((Integer) object).intValue()).commit();
        }
    }

    /**
     * Does nothing for an empty name or value. Otherwise it writes the encoded copy first and
     * removes the plain key after that.
     */
    private static void spDataToBase64(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            getSp().edit().putString(getBase64Key(name), Base64Coder.encodeString(value)).commit();
            getSp().edit().remove(name).commit();
        }
    }
}
