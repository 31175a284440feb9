/*
 * Configures the pull-to-refresh library for the whole app in two steps. setDefaultCreators is
 * called from the application's static block and installs the factories that build each default
 * header and footer. init runs in onCreate, once resources can be read, and replaces the header's
 * static caption strings with the app's localized strings. Because the captions are static fields,
 * they keep the language that was active when init ran.
 */
package com.sensorsdata.analytics.android.app.app;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sensorsdata.analytics.android.app.R;

public class SmartRefreshManager {
    public static void init(Application application) {
        //设置下拉刷新头部的提示文案。
        ClassicsHeader.REFRESH_HEADER_REFRESHING = application.getString(R.string.refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_PULLING = application.getString(R.string.refresh_header_pulling);
        ClassicsHeader.REFRESH_HEADER_LOADING = application.getString(R.string.refresh_header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = application.getString(R.string.refresh_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = application.getString(R.string.refresh_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = application.getString(R.string.refresh_header_failed);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = application.getString(R.string.refresh_header_secondary);
    }

    public static void setDefaultCreators() {
        // 启用矢量图兼容
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Sets the layout's primary color from the app theme, with white as the accent.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            // Hides the last-refresh time line, so the header shows only its caption, arrow and
            // progress icon.
            classicsHeader.setEnableLastTime(false);
            classicsHeader.setTextSizeTitle(14);
            classicsHeader.setDrawableArrowSize(14);
            classicsHeader.setDrawableMarginRight(10);
            classicsHeader.setDrawableProgressSize(14);
            return classicsHeader;
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Each call builds a fresh footer with a larger icon than the header's arrow.
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setDrawableSize(20);
            return classicsFooter;
        });
    }
}
