/*
 * Static helpers for app-wide navigation: switching language, logging out and opening the privacy
 * policy. Logout clears the dashboard, version and general caches and the project name. It then
 * drops the in-memory token, opens the login screen and sends a local logout broadcast that
 * registered receivers can react to. A language change is applied to the application and also
 * announced on the default EventBus.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.app.LocalBroadcasts;
import com.sensorsdata.analytics.android.app.app.SAApplication;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.biz.VersionManager;
import com.sensorsdata.analytics.android.app.model.event.LanguageEvent;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;
import com.sensorsdata.analytics.android.app.utils.multi.language.MultiLanguage;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 帮助类
 */
public class ActivityHelper {

    /**
     * 用于切换语言
     */
    public static void changeLanguage(Context context, String language) {
        // The language argument is not passed here; it reaches other code only through the posted
        // event.
        MultiLanguage.setApplicationLanguage(context);

        LanguageEvent languageEvent = new LanguageEvent();
        languageEvent.setLan(language);
        EventBus.getDefault().post(languageEvent);

        LocalManageUtil.changeLanguage(true);
    }

    /**
     * 退出当前账号并重启登录页面
     *
     * @param context 上下文
     */
    private static void gotoLogin(Context context) {
        // A null context returns here after gotoLogout has already cleared the caches.
        if (context == null) {
            return;
        }

        // The token is cleared before the login screen starts.
        SAApplication.token = null;

        LoginActivity.startActivity(context);
        Intent intent = new Intent(LocalBroadcasts.ACTION_USER_LOGOUT.getAction());
        // Sent through LocalBroadcastManager, so only receivers registered in this process get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 退出当前账户
     *
     * @param context 上下文
     */
    public static void gotoLogout(Context context) {
        DashManager.getInstance().cleanCacheDashInfo();
        VersionManager.getInstance().cleanCache();
        // 清除所有缓存
        CacheManager.getInstance().clearAllCache(context);
        // 清空项目名
        CacheManager.getInstance().cacheProjectName("");
        gotoLogin(context);
    }

    /**
     * 打开隐私政策
     */
    public static void startPrivacyWebActivity(Context context) {
        String url;
        Locale locale = LocalManageUtil.getSetLanguageLocale();
        // Locale.CHINA (zh_CN) and Locale.TAIWAN (zh_TW) each get their own page; any other
        // locale, including null, falls back to the English page.
        if (Locale.CHINA.equals(locale)) {
            url = "https://www.vendor.example/terms/privacynew.html";
        } else if (Locale.TAIWAN.equals(locale)) {
            url = "https://www.vendor.example/home/terms/privacy-tw.html";
        } else {
            url = "https://www.vendor.example/_home/terms/privacy-en.html";
        }
        WebViewActivity.startActivity(context, url, context.getString(R.string.privacy_container));
    }
}
