package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.sensorsdata.analytics.android.app.utils.multi.language.MultiLanguage;

import java.util.Locale;

/**
 * 多语言工具
 */
public class LocalManageUtil {
    private static final String TAG_LANGUAGE = "language_select";
    private static final String CHANGE_LANGUAGE = "SA_M_CHANGE_LANGUAGE";
    /**
     * Starts as English and stays so until saveSystemCurrentLanguage runs; choice 0 in
     * getSetLanguageLocale returns its language and country.
     */
    private static Locale systemCurrentLocal = Locale.ENGLISH;

    /**
     * true 表示 app 语言进行过切换
     *
     * @param ischanged true or false
     */
    public static void changeLanguage(boolean ischanged) {
        SPUtils.saveNow(CHANGE_LANGUAGE, ischanged);
    }

    /**
     * 清空 SP 除 App 语言以外的
     */
    public static void clearAllNotLanguage() {
        // The saved language choice is read before cleanAll wipes the whole sa_sp file, then
        // written back. If no choice was stored, 0 (follow system) is written.
        int language_select = SPUtils.getInt(TAG_LANGUAGE, 0);
        SPUtils.cleanAll();
        SPUtils.save(TAG_LANGUAGE, language_select);
    }

    /**
     * 获取当前语言
     *
     * @return en-us、zh-cn、zh-tw
     */
    public static String getCurrentLanguage() {
        Locale locale = getSetLanguageLocale();
        // Compared by value, so an equal system locale matches too. Any other locale falls
        // through to "en-us".
        if (Locale.CHINA.equals(locale)) {
            return "zh-cn";
        }
        if (Locale.TAIWAN.equals(locale)) {
            return "zh-tw";
        }
        return "en-us";
    }

    /**
     * 获取当前语言的 Header，用于请求数据时候
     *
     * @return EN-US、ZH-CN、ZH-TW
     */
    public static String getHttpHeaderCurrentLanguage() {
        Locale locale = getSetLanguageLocale();
        // Same comparison as getCurrentLanguage, returning the upper-case form for request
        // headers.
        if (Locale.CHINA.equals(locale)) {
            return "ZH-CN";
        }
        if (Locale.TAIWAN.equals(locale)) {
            return "ZH-TW";
        }
        return "EN-US";
    }

    /**
     * 获取当前设置的语言 Local
     */
    public static Locale getSetLanguageLocale() {
        // Stored choice: 0 follows the system locale, 1 is Locale.CHINA, 2 is Locale.TAIWAN, and
        // any other value is English.
        int local = SPUtils.getInt(TAG_LANGUAGE, 0);
        switch (local) {
            case 0:
                return getSystemLocale();
            case 1:
                return Locale.CHINA;
            case 2:
                return Locale.TAIWAN;
            default:
                return Locale.ENGLISH;
        }
    }


    private static Locale getSystemLocale() {
        // The system gives a script too (zh-Hans-CN); without it, it compares equal to the choices.
        return new Locale(systemCurrentLocal.getLanguage(), systemCurrentLocal.getCountry());
    }

    /**
     * 判断 app 语言是否有过切换
     *
     * @return true or false
     */
    public static boolean isChangeLanguage() {
        return SPUtils.getBoolean(CHANGE_LANGUAGE, false);
    }

    /**
     * 更新 app 语言
     */
    public static void saveSelectLanguage(Context context, int select) {
        // saveNow commits synchronously, so the new choice is on disk before
        // setApplicationLanguage runs.
        SPUtils.saveNow(TAG_LANGUAGE, select);
        MultiLanguage.setApplicationLanguage(context);
    }

    /**
     * 根据 Context 保存系统的当前语言
     *
     * @param context Context
     */
    public static void saveSystemCurrentLanguage(Context context) {
        systemCurrentLocal = MultiLanguage.getSystemLocal(context);
    }

    /**
     * 根据 Configuration 保存系统的当前语言
     *
     * @param newConfig 新的语言配置
     */
    public static void saveSystemCurrentLanguage(Configuration newConfig) {
        systemCurrentLocal = MultiLanguage.getSystemLocal(newConfig);
    }
}
