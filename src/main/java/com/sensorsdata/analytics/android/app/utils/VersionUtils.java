/*
 * Fetches the server's version string, caches it through VersionManager and answers version checks
 * against that cached value. getVersion stores the caller's callback in a shared field and
 * subscribes to the versionInfo request. The response handler caches either the reported version
 * or a fallback and notifies that callback. The static checks read whatever is cached when they
 * run, so they reflect the server only after a response has been handled.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.app.biz.VersionManager;
import com.sensorsdata.analytics.android.app.model.VersionInfo;
import com.sensorsdata.analytics.android.app.network.ApiUtil;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.network.RO;

/**
 * VersionUtils.java
 */
public class VersionUtils {
    /**
     * Holds only the latest caller's callback; each response goes to whichever callback getVersion
     * stored last.
     */
    private VersionCallback versionCallback;
    private static VersionUtils versionUtils;

    private VersionUtils() {
    }

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static VersionUtils getInstance() {
        if (versionUtils == null) {
            versionUtils = new VersionUtils();
        }
        return versionUtils;
    }

    private static String getSensorsVersionNumber() {
        return VersionManager.getInstance().getCurrentVersion();
    }

    public static boolean isBiggerThan114() {
        String version = getSensorsVersionNumber();
        // Compares against 1.1.5, so it is true for 1.1.5 and any later version.
        return isVersionValid(version, "1.1.5");
    }

    /**
     * 判断当前版本是否大于等于1.1.7
     *
     * @return bool
     */
    public static boolean isBiggerThan117() {
        String currentVersion = getSensorsVersionNumber();
        return isVersionValid(currentVersion, "1.1.7");
    }

    /**
     * 判断当前版本是否大于等于 2.5.5 且不是 3.0.0
     *
     * @return bool
     */
    public static boolean isBiggerThan255() {
        String version = getSensorsVersionNumber();
        // "3.0.0" gives false, while "2.5.5" or "3.0.1" give true.
        return isVersionValid(version, "2.5.5") && !"3.0.0".equals(version);
    }

    /**
     * 例:"2.5.4".isVerValid("2.5.3") true,"2.5.4".isVerValid("2.5.5") false
     * 只支持3位版本号
     *
     * @param currentVer （当前版本号）
     * @param checkVer    （需要比较的版本号）
     * @return "2.5.4".isVerValid("2.5.3") true,"2.5.4".isVerValid("2.5.5") false
     */
    public static boolean isVersionValid(String currentVer, String checkVer) {
        try {
            // Identical strings match at once, before any number is parsed.
            if (currentVer.equals(checkVer)) {
                return true;
            }
            String[] currentVers = currentVer.split("\\.");
            String[] check = checkVer.split("\\.");
            // Walks the parts of checkVer from left to right and decides at the first part that
            // differs. "3.0.0" against "2.5.5" stops at 3 > 2 and returns true; "2.5.4" against
            // "2.5.5" reaches 4 < 5 and returns false. A null or non-numeric input, or a
            // currentVer with fewer parts, throws, and the method falls through to false.
            for (int i = 0; i < check.length; i++) {
                int currentInt = Integer.parseInt(currentVers[i]);
                int checkInt = Integer.parseInt(check[i]);
                if (currentInt != checkInt) {
                    return currentInt > checkInt;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 设置后端接口回调
     */
    public interface VersionCallback {
        void success();

        void error(String message);
    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @param call    回调
     */
    public void getVersion(Context context, VersionCallback call) {
        versionCallback = call;
        VersionManager.getInstance().cleanCache();
        RO.toSubscribe(ApiUtil.getApiV2Service().versionInfo(), context, versionInfoCallBack);
    }

    private CallBack<VersionInfo> versionInfoCallBack = new CallBack<VersionInfo>() {
        @Override
        public void onSuccess(VersionInfo versionInfo) {
            String version = versionInfo.getVersion();
            //缓存版本号
            VersionManager.getInstance().cacheVersion(version);
            versionCallback.success();
        }

        @Override
        public void onFault(HttpError httpError) {
            String version;
            // A 404 or 401 is recorded as 1.1.4 and reported as success; any other failure is
            // recorded as 1.1.3 and reported through error. Here the callback runs before the
            // version is cached, unlike in onSuccess.
            if (httpError.getCode() == 404) {
                //版本号404 说明是1.1.4或者更低
                version = "1.1.4";
                versionCallback.success();
            } else if (httpError.getCode() == 401) {
                version = "1.1.4";
                versionCallback.success();
            } else {
                version = "1.1.3";
                versionCallback.error(httpError.getMessage());
            }
            //缓存
            VersionManager.getInstance().cacheVersion(version);
        }
    };
}
