/*
 * Builds the web addresses the app loads. It makes dashboard links from the cached server URL,
 * project name, current language and a dashboard id, trims a typed server URL down to its root,
 * and adds a language parameter to URLs that lack one. Every method is static and reads
 * CacheManager and LocalManageUtil at call time.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;

import java.util.Locale;

/**
 * UrlUtils
 */
public class UrlUtils {

    /**
     * 拼接我的导航地址
     *
     * @param info 信息
     * @return 拼接地址
     */
    public static String covertMyNavigationUrl(@NonNull DashboardsInfo info) {
        return String.format("%s%s%s%s%s%s%s", CacheManager.getInstance().getServerUrl(),
                "/dashboard/?from=app&project=", CacheManager.getInstance().getProjectName(),
                "&lan=", LocalManageUtil.getCurrentLanguage(), "#dashid=", info.getId());
    }

    /**
     * 拼接公共导航地址
     *
     * @param info DashboardsInfo
     * @return 拼接地址
     */
    public static String covertPublicNavigationUrl(@NonNull DashboardsInfo info) {
        // Same shape as the personal link, but under /lego/ and with dash_type=lego just before
        // the #dashid fragment.
        return String.format(Locale.CHINA, "%s%s%s%s%s%s%s", CacheManager.getInstance().getServerUrl(),
                "/lego/?from=app&project=", CacheManager.getInstance().getProjectName(),
                "&lan=", LocalManageUtil.getCurrentLanguage()
                , "&dash_type=lego#dashid=", info.getId());
    }

    /**
     * 格式化服务器地址
     *
     * @param url 地址
     * @return 处理后的地址
     */
    public static String formatServerUrl(String url) throws Exception {
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new Exception("serverUrl 错误");
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            return port > 0 ? String.format(Locale.CHINA, "%s://%s:%d", scheme, host, port) :
                    String.format(Locale.CHINA, "%s://%s", scheme, host);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * 未包含语言参数时追加当前语言
     *
     * @param url 待处理地址
     */
    public static String parseUrl(@NonNull String url) {
        String lan = LocalManageUtil.getCurrentLanguage();
        String parseUrl = url;
        if (!TextUtils.isEmpty(lan)) {
            Uri uri = Uri.parse(url);
            // Appended only when the URL has no "lan" parameter of its own.
            if (uri.getQueryParameter("lan") == null) {
                parseUrl = uri.buildUpon().appendQueryParameter("lan", lan).build().toString();
            }
        }
        return parseUrl;
    }


}
