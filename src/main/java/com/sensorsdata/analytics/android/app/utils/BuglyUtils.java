/*
 * Starts, stops and extends crash reporting through Bugly's CrashReport; the three static helpers
 * keep no state of their own.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.app.BuildConfig;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash reporting through Bugly.
 */
public class BuglyUtils {

    public static void initBugly(Context context, String appId) {
        // Passes the application context, so the caller's activity is not held, and turns on
        // Bugly's debug mode only in debug builds.
        CrashReport.initCrashReport(context.getApplicationContext(), appId, BuildConfig.DEBUG);
    }

    public static void disableBugly() {
        CrashReport.closeBugly();
    }

    /**
     * Reports the page's JavaScript errors with the crashes.
     */
    public static void trackJsCrash(WebView webView) {
        // Turns on Bugly's JavaScript monitor for this web view.
        CrashReport.setJavascriptMonitor(webView, true);
    }
}
