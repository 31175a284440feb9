/*
 * Keeps the app's login and navigation state across launches in one lazily created object. Each
 * value goes to one of two key-value stores: SPUtils holds the API url, cookies, token, project
 * name and user name and id, while PreferenceUtil holds the serialized account and the dashboard,
 * report and url entries. Cookies and the current account are also kept in memory; they are filled
 * on write and read back from storage on the first read after the field is null. Most methods
 * catch and print their own exceptions, so callers get a null, -1 or empty result instead of an
 * error. clearAllCache nulls both in-memory fields, so the next getters go back to storage.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.app.app.SAApplication;
import com.sensorsdata.analytics.android.app.model.CurrentAccount;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.UserInfo;
import com.sensorsdata.analytics.android.app.utils.GsonUtils;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;
import com.sensorsdata.analytics.android.app.utils.PreferenceUtil;
import com.sensorsdata.analytics.android.app.utils.SPUtils;

import org.json.JSONArray;

public class CacheManager {

    /**
     * PreferenceUtil key for the Gson JSON of the current account. cacheCurrent writes it,
     * getCacheCurrentAccount reads it and clearAllCache sets it to null.
     */
    private static final String SENSORS_DATA_CACHE_CURRENT_ACCOUNT = "SENSORS_DATA_CACHE_CURRENT_ACCOUNT";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CacheManager instance;

    /**
     * In-memory copy of the cookie string. Null means getCookies must read it from SPUtils.
     */
    private String cookies;

    private CurrentAccount currentAccount;//缓存当前登录的用户

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        if (null == instance) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 缓存api url
     *
     * @param url
     */
    public void cacheApiUrl(String url) {
        // Stored under the key that getServerUrl reads, so the page links JsInterface builds start
        // with this value.
        try {
            SPUtils.save("sensors_data_app_api_url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cacheCookies(@NonNull String cookies) {
        // The field is set before the write, so getCookies returns the new value even if the
        // SPUtils save throws.
        this.cookies = cookies;
        try {
            SPUtils.save("cache_project_cookie", cookies);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cacheCurrent(Context context, CurrentAccount currentAccount) {
        // The account is kept in memory and saved to PreferenceUtil as JSON. When it carries a
        // nested account, that account's username and id are also written to both stores under
        // user_name and user_id, the SPUtils keys that getUserName and getUserId read. A null
        // nested account leaves the earlier name and id entries as they were.
        this.currentAccount = currentAccount;
        try {
            if (currentAccount.getAccount() != null) {
                PreferenceUtil.setUserPref(context, "user_name", currentAccount.getAccount().getUsername());
                PreferenceUtil.setUserPref(context, "user_id", currentAccount.getAccount().getId());
                SPUtils.save("user_name", currentAccount.getAccount().getUsername());
                SPUtils.save("user_id", currentAccount.getAccount().getId());
            }
            PreferenceUtil.setUserPref(context, SENSORS_DATA_CACHE_CURRENT_ACCOUNT, GsonUtils.getGson().toJson(currentAccount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存当前使用的Dashboard
     *
     * @param context
     * @param dashboardsInfo
     */
    @Deprecated
    public void cacheDashboard(Context context, DashboardsInfo dashboardsInfo) {
        try {
            // A null dashboard writes null under the key, which both getCachedDashboard overloads
            // treat as empty and turn into a null result.
            if (dashboardsInfo != null) {
                PreferenceUtil.setUserPref(context, "cache_current_dashboard", GsonUtils.getGson().toJson(dashboardsInfo));
            } else {
                PreferenceUtil.setUserPref(context, "cache_current_dashboard", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存当前使用的Dashboard Url
     *
     * @param context
     * @param dashboardUrl
     */
    public void cacheDashboardUrl(Context context, String dashboardUrl) {
        try {
            // getDashboardUrl reads this back from the same PreferenceUtil key.
            PreferenceUtil.setUserPref(context, "cache_dashboard_url", dashboardUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cacheProjectName(String projectName) {
        try {
            // The only SPUtils write in this class that uses saveNow rather than save.
            // getProjectName reads the same key, and JsInterface calls this for "project"
            // messages.
            SPUtils.saveNow("cache_project_info_name", projectName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存当前使用的报表
     */
    public void cacheReport(Context context, String report) {
        try {
            // Expected to hold a JSON array string. getReport parses it and getReportString
            // returns it unparsed.
            PreferenceUtil.setUserPref(context, "cache_report", report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存报表的url
     *
     * @param context
     * @param reportUrl
     */
    public void cacheReportDetailUrl(Context context, String reportUrl) {
        try {
            PreferenceUtil.setUserPref(context, "cache_report_detail_url", reportUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存token
     *
     * @param token
     */
    public void cacheToken(@NonNull String token) {
        try {
            // The application-wide field is set before persisting, so in-process readers of
            // SAApplication.token see the new token even if the SPUtils save throws.
            SAApplication.token = token;
            SPUtils.save("user_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存用户信息
     *
     * @param userInfo
     */
    public void cacheUserInfo(UserInfo userInfo) {
        // A null userInfo is ignored and the stored name and id stay. This writes the same SPUtils
        // keys as cacheCurrent, so whichever of the two runs last decides the values.
        if (null != userInfo) {
            try {
                SPUtils.save("user_name", userInfo.getUsername());
                SPUtils.save("user_id", userInfo.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除所有缓存
     */
    public void clearAllCache(Context context) {
        // Only these PreferenceUtil keys are cleared here, and then everything but the language
        // setting through LocalManageUtil. The in-memory cookies and account go with them.
        cookies = null;
        currentAccount = null;
        try {
            //除了语言以外其他需要清除的数据
            PreferenceUtil.setUserPref(context, "user_name", null);
            PreferenceUtil.setUserPref(context, "user_token", null);
            PreferenceUtil.setUserPref(context, "user_id", null);
            PreferenceUtil.setUserPref(context, "cache_project_info_name", null);
            PreferenceUtil.setUserPref(context, "cache_current_dashboard", null);
            PreferenceUtil.setUserPref(context, SENSORS_DATA_CACHE_CURRENT_ACCOUNT, null);
            // Runs after the explicit keys are cleared. All the writes share one try block, so an
            // exception in an earlier write skips this call.
            LocalManageUtil.clearAllNotLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的当前账号信息
     *
     * @param context
     * @return
     */
    public CurrentAccount getCacheCurrentAccount(Context context) {
        try {
            // Storage is read only when the field is null, so an account set by cacheCurrent comes
            // back without any parsing.
            if (null == currentAccount) {
                currentAccount = GsonUtils.getGson().fromJson(PreferenceUtil.getUserPref(context, SENSORS_DATA_CACHE_CURRENT_ACCOUNT, ""), CurrentAccount.class);
            }
        } catch (Exception e) {
            // After a parse failure the field is left null, so the next call reads storage again
            // instead of keeping a broken object.
            currentAccount = null;
            e.printStackTrace();
        }
        return currentAccount;
    }

    /**
     * 获取缓存的当前使用的Dashboard
     *
     * @return
     */
    @Deprecated
    public DashboardsInfo getCachedDashboard() {
        try {
            // Read from the store cacheDashboard writes. A missing or empty value returns null
            // without parsing.
            String dashboard = PreferenceUtil.getUserPref(SAApplication.getAppContext(), "cache_current_dashboard", null);
            if (!TextUtils.isEmpty(dashboard)) {
                return GsonUtils.getGson().fromJson(dashboard, DashboardsInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取缓存的cookie
     *
     * @return
     */
    public String getCookies() {
        // Loaded lazily and then reused until cacheCookies replaces it or clearAllCache nulls it.
        // If storage has no cookie, the field stays null and every call reads SPUtils again.
        if (null == cookies) {
            cookies = SPUtils.getString("cache_project_cookie", null);
        }
        return cookies;
    }

    public String getDashboardUrl(Context context) {
        try {
            // Returns null both when the key is missing and when the read throws.
            return PreferenceUtil.getUserPref(context, "cache_dashboard_url", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getProjectName() {
        try {
            // Reads from SPUtils, the store that cacheProjectName writes.
            return SPUtils.getString("cache_project_info_name", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取缓存的报表
     */
    public JSONArray getReport(Context context) {
        // Starts as an empty array, so a missing, empty or unparseable stored value all give an
        // empty JSONArray rather than null. For example, a stored "[1,2]" gives a two-element
        // array, while "oops" throws in the JSONArray constructor and the empty array is returned.
        JSONArray result = new JSONArray();
        try {
            String report = PreferenceUtil.getUserPref(context, "cache_report", null);
            if (!TextUtils.isEmpty(report)) {
                result = new JSONArray(report);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getReportDetailUrl(Context context) {
        try {
            return PreferenceUtil.getUserPref(context, "cache_report_detail_url", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取缓存的报表
     */
    public String getReportString(Context context) {
        // Unlike getReport, this neither parses nor catches exceptions. It returns the stored
        // string, or null when the key is missing.
        return PreferenceUtil.getUserPref(context, "cache_report", null);
    }

    /**
     * 获取缓存的api url
     *
     * @return
     */
    public String getServerUrl() {
        try {
            // Null when no url has been cached or the read fails.
            return SPUtils.getString("sensors_data_app_api_url", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取token
     *
     * @return
     */
    public String getToken() {
        try {
            // Reads the SPUtils copy that cacheToken writes, not SAApplication.token.
            return SPUtils.getString("user_token", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getUserId(Context context) {
        try {
            // -1 stands for both a missing id and a failed read.
            return SPUtils.getInt("user_id", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getUserName(Context context) {
        try {
            return SPUtils.getString("user_name", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取缓存的当前使用的Dashboard
     *
     * @return
     */
    @Deprecated
    public DashboardsInfo getCachedDashboard(Context context) {
        try {
            // The same lookup as the no-argument overload, but it reads through the given context
            // instead of the application context.
            String dashboard = PreferenceUtil.getUserPref(context, "cache_current_dashboard", null);
            if (!TextUtils.isEmpty(dashboard)) {
                return GsonUtils.getGson().fromJson(dashboard, DashboardsInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
