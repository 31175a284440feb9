/*
 * Application entry point that sets up locale, WebView storage and libraries in a fixed order. The
 * static block installs refresh header and footer factories before any instance exists.
 * attachBaseContext records the system language and wraps the base context in the chosen locale.
 * onCreate keeps the application context for getAppContext, gives each secondary process its own
 * WebView data directory on Android 9 and later, and starts the analytics, crash and push stack
 * only when the stored privacy choice equals 1.
 */
package com.sensorsdata.analytics.android.app.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDex;

import com.sensorsdata.analytics.android.app.network.ServiceGenerator;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;
import com.sensorsdata.analytics.android.app.utils.SPUtils;
import com.sensorsdata.analytics.android.app.utils.multi.language.MultiLanguage;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.List;

public class SAApplication extends Application {

    /**
     * Only this process name keeps the default WebView directory; every other name becomes a
     * directory suffix.
     */
    private static final String MainProcessName = "com.sensorsdata.analytics.android.app";


    public static String token;

    /**
     * Holds the application context and is set in onCreate, so getAppContext returns null before
     * then.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static Context getAppContext() {
        return SAApplication.context;
    }

    static {
        //设置全局的Headerbuilder
        SmartRefreshManager.setDefaultCreators();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // 保存系统当前语言
        LocalManageUtil.saveSystemCurrentLanguage(base);
        // The wrapped context becomes the application's base, so its resources resolve in the
        // selected language.
        super.attachBaseContext(MultiLanguage.setLocal(base));
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    /**
     * Finds the current process by matching its pid against the running processes. Returns null
     * for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }

        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfo =
                activityManager.getRunningAppProcesses();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : processInfo) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 保存系统选择语言
        LocalManageUtil.saveSystemCurrentLanguage(newConfig);
        // Reapplies the app's chosen locale after the system configuration changes.
        MultiLanguage.onConfigurationChanged(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // 解决安卓9.0以上webview多进程报错。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webViewSetPath(this);
        }

        // The supplier reads the saved language choice each time the library asks for a locale.
        MultiLanguage.init(context -> {
            //此处获取保存的语言选择
            return LocalManageUtil.getSetLanguageLocale();
        });
        MultiLanguage.setApplicationLanguage(this);
        //用户同意采集后才初始化第三方SDK

        if (SPUtils.getPrivacyInt("is_agree_collect", -1) == 1) {
            SensorsManager.init(this);
        }
        // Networking, refresh captions and the QR scanner start whatever the consent value is.
        ServiceGenerator.getInstance().init(this);
        SmartRefreshManager.init(this);
        ZXingLibrary.initDisplayOpinion(this);
    }


    /**
     * 多个进程使用同一个webview目录的问题
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void webViewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The suffix has to be set before any WebView is created in this process, which is why
            // onCreate calls this first.
            String processName = getProcessName(context);
            if (!MainProcessName.equals(processName)) {  // 非主进程
                // The process's own name is used as the suffix, so, for example, a secondary push
                // process stores its WebView data apart from the main process.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
