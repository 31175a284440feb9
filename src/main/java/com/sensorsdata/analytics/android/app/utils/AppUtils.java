/*
 * Turns scanned or shared URLs into app models and reads app-level settings. Both URL parsers
 * derive an API base URL from only the scheme, host and optional port. Each also changes shared
 * state: convertProjectInfoFromUrl caches that URL in CacheManager, while decodeQRCode points
 * ServiceGenerator at it when no user is logged in. The other helpers read manifest metadata, the
 * native.json asset and the app's version name.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;

import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;
import com.sensorsdata.analytics.android.app.model.QRInfo;
import com.sensorsdata.analytics.android.app.model.UrlRule;
import com.sensorsdata.analytics.android.app.network.ServiceGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Set;

public class AppUtils {

    public static ProjectInfo convertProjectInfoFromUrl(String url) {
        Uri uri = Uri.parse(url);

        ProjectInfo projectInfo = new ProjectInfo();

        // getQueryParameter gives null for an absent key, so a URL without project or access_token
        // leaves null in those fields.
        String projectName = uri.getQueryParameter("project");
        String accessToken = uri.getQueryParameter("access_token");
        String apiUrl = "";

        if (uri.getPort() > 0) {
            apiUrl = String.format("%s://%s:%s", uri.getScheme(), uri.getHost(), uri.getPort());
        } else {
            apiUrl = String.format("%s://%s", uri.getScheme(), uri.getHost());
        }

        projectInfo.setProjectName(projectName);
        projectInfo.setAccessToken(accessToken);
        projectInfo.setServerUrl(apiUrl);

        CacheManager.getInstance().cacheApiUrl(apiUrl);

        return projectInfo;
    }

    public static QRInfo decodeQRCode(Context context, String url) {
        Uri uri = Uri.parse(url);
        Set<String> keys = uri.getQueryParameterNames();

        QRInfo qrInfo = new QRInfo();
        // Only keys present in the query are copied, so absent ones keep QRInfo's defaults instead
        // of being set to null.
        if (keys.contains("connectType")) {
            qrInfo.setConnectType(uri.getQueryParameter("connectType"));
        }
        if (keys.contains("info_id")) {
            qrInfo.setInfoId(uri.getQueryParameter("info_id"));
        }

        if (keys.contains("protocal")) {
            qrInfo.setProtocal(uri.getQueryParameter("protocal"));
        }

        if (keys.contains("project")) {
            qrInfo.setProject(uri.getQueryParameter("project"));
        }
        if (keys.contains("feature_code")){
            qrInfo.setFeatureCode(uri.getQueryParameter("feature_code"));
        }

        qrInfo.setPath(uri.getPath());
        qrInfo.setScheme(uri.getScheme());
        qrInfo.setAuthority(uri.getAuthority());

        // The base URL is switched only for a logged-out user, so scanning a code while logged in
        // keeps requests on the current server.
        if (!UserManager.getInstance().isLogin(context)) {
            String apiUrl = "";
            if (uri.getPort() > 0) {
                apiUrl = String.format("%s://%s:%s", uri.getScheme(), uri.getHost(), uri.getPort());
            } else {
                apiUrl = String.format("%s://%s", uri.getScheme(), uri.getHost());
            }
            ServiceGenerator.getInstance().changeApiBaseUrl(apiUrl);
        }

        return qrInfo;

    }

    public static String getApplicationMetaData(Context context, String metaKey) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(metaKey);
            // A string lookup of an integer meta-data entry gives null, so the integer is tried
            // next with -1 as the not-found marker. An integer 5 becomes "5", while a missing key,
            // or an integer stored as -1, leaves null. An exception, such as no meta-data at all,
            // returns the empty string.
            if (value == null) {
                int metaIntegerKey = appInfo.metaData.getInt(metaKey, -1);
                if (metaIntegerKey != -1) {
                    value = String.valueOf(metaIntegerKey);
                }
            }
        } catch (Exception e) {

        }
        return value;
    }

    public static UrlRule getNativeConfig(Context context) throws IOException {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader, and the asset stream under it, is closed however the read ends.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("native.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        }
        // The lines are joined without line breaks before Gson parses them into UrlRule. A missing
        // asset throws IOException to the caller.
        return GsonUtils.getGson().fromJson(sb.toString(), UrlRule.class);
    }

    /**
     * 获取app版本号
     */
    public static String getVersionName(Context context) {
        String pkName = context.getPackageName();
        String versionName = "";
        // The empty string is returned when the package lookup fails.
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(pkName, 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
