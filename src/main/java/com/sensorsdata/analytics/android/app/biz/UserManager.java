/*
 * Wraps each server call of the user's session: login, projects, account, dashboards, reports,
 * logout and native config. Every method only builds a call on ApiUtil's ApiService or
 * ApiV2Service and passes it, with the context and callback, to RO.toSubscribe. None returns a
 * result; each outcome arrives through the callback. The shared singleton holds no state, apart
 * from isLogin reading the cached token from CacheManager.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.app.model.AccountGlobal;
import com.sensorsdata.analytics.android.app.model.AuthConfig;
import com.sensorsdata.analytics.android.app.model.CurrentAccount;
import com.sensorsdata.analytics.android.app.model.DashNav;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.GeneralData;
import com.sensorsdata.analytics.android.app.model.LoginToken;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.model.PubKey;
import com.sensorsdata.analytics.android.app.model.ReportResult;
import com.sensorsdata.analytics.android.app.model.UrlRule;
import com.sensorsdata.analytics.android.app.model.UserInfo;
import com.sensorsdata.analytics.android.app.network.ApiUtil;
import com.sensorsdata.analytics.android.app.network.BaseResponse;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.RO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

/**
 * The user's server calls: each hands its ApiService / ApiV2Service call to RO.toSubscribe.
 */
public class UserManager {

    private static UserManager instance;

    private UserManager() {
    }

    /**
     * Created on first use and not guarded by a lock.
     */
    public static UserManager getInstance() {
        if (null == instance) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Logged in while a token is cached.
     */
    public boolean isLogin(Context context) {
        return !TextUtils.isEmpty(CacheManager.getInstance().getToken());
    }

    /**
     * Exchanges the access token of a web-login QR code for a session token.
     */
    public void apiGetToken(String accessToken, Context context, CallBack<LoginToken> callBack) {
        // The body is a JSON object with one field, for example {"access_token":"abc"}.
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        RO.toSubscribe(ApiUtil.getApiService().getApiToken(body), context, callBack);
    }

    public void getPubKey(Context context, CallBack<PubKey> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().getPubKey(), context, callBack);
    }

    /**
     * salt, iv, passphrase and project travel as separate parameters next to the encrypted
     * payload, which is sent as a plain-text body.
     */
    public void loginWithEncrypt(String salt, String iv, String passphrase, String project, String encrypt, Context context, CallBack<UserInfo> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().loginWithEncrypt(salt, iv, passphrase, project, textBody(encrypt)), context, callBack);
    }

    /**
     * Unlike loginGlobalWithEncrypt, this sends a project and passes false where the global login
     * passes true.
     */
    public void loginV2WithEncrypt(String salt, String iv, String passphrase, String project, String encrypt, Context context, CallBack<AccountGlobal> callBack) {
        RO.toSubscribe(ApiUtil.getApiV2Service().loginWithEncrypt(salt, iv, passphrase, project, false, textBody(encrypt)), context, callBack);
    }

    public void loginGlobalWithEncrypt(String salt, String iv, String passphrase, String encrypt, Context context, CallBack<AccountGlobal> callBack) {
        RO.toSubscribe(ApiUtil.getApiV2Service().loginGlobalWithEncrypt(salt, iv, passphrase, true, textBody(encrypt)), context, callBack);
    }

    public void getAuthConfig(Context context, CallBack<AuthConfig> callBack) {
        RO.toSubscribe(ApiUtil.getApiV2Service().getAuthConfig(), context, callBack);
    }

    /**
     * The same list is requested from the first API here and from the V2 API in apiV2ProjectsList;
     * callers pick one.
     */
    public void apiProjectsList(Context context, CallBack<List<Project>> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().apiProjectsList(), context, callBack);
    }

    public void apiV2ProjectsList(Context context, CallBack<List<Project>> callBack) {
        RO.toSubscribe(ApiUtil.getApiV2Service().apiProjectsList(), context, callBack);
    }

    /**
     * project is passed to the V2 service as given.
     */
    public void getCurrentAccount(String project, Context context, CallBack<CurrentAccount> callBack) {
        RO.toSubscribe(ApiUtil.getApiV2Service().getCurrentAccount(project), context, callBack);
    }

    public void apiGetAccountMy(Context context, CallBack<UserInfo> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().getMyAccount(), context, callBack);
    }

    public void apiPostLogout(Context context, CallBack<BaseResponse> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().logout(), context, callBack);
    }

    public void apiV2PostLogout(Context context, CallBack<BaseResponse> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().v2logout(), context, callBack);
    }

    /**
     * Returns the dashboards as a list through the callback.
     */
    public void apiGetDashboards(Context context, CallBack<List<DashboardsInfo>> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().apiGetDashboards(), context, callBack);
    }

    /**
     * A null type asks for the user's own navigation, 1 for the public one.
     */
    public void getDashboardNavigation(Context context, CallBack<DashNav> callBack, Integer type) {
        // The current time in milliseconds is sent with each request, so no two calls send the
        // same value.
        RO.toSubscribe(ApiUtil.getApiService().getDashboardNavigation(System.currentTimeMillis(), type), context, callBack);
    }

    public void getGeneralDashboardNavigation(Context context, CallBack<List<GeneralData>> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().getGeneralDashboardNavigation(), context, callBack);
    }

    /**
     * detail is passed through as the second argument of the service call.
     */
    public void checkDashboardPermission(Context context, int id, boolean detail, CallBack<DashboardsInfo> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().checkDashboardPermission(id, detail), context, callBack);
    }

    /**
     * isFocus is the current state: a followed dashboard is unfollowed (DELETE), any other is
     * followed (PUT).
     */
    public void apiFocusDashboards(int id, boolean isFocus, Context context, CallBack<BaseResponse> callBack) {
        // For example, isFocus true on dashboard 7 sends the DELETE for 7 and leaves it
        // unfollowed.
        if (isFocus) {
            RO.toSubscribe(ApiUtil.getApiService().deleteApiFocusDashboards(id), context, callBack);
        } else {
            RO.toSubscribe(ApiUtil.getApiService().putApiFocusDashboards(id), context, callBack);
        }
    }

    public void apiGetReports(Context context, CallBack<ReportResult> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().apiGetReports(), context, callBack);
    }

    public void apiNativeConfig(Context context, CallBack<UrlRule> callBack) {
        // The current time in milliseconds is sent here too, so each config request differs.
        RO.toSubscribe(ApiUtil.getApiService().apiNativeConfig(System.currentTimeMillis()), context, callBack);
    }

    /**
     * okhttp3 encodes a String body in UTF-8 when the media type names no charset, and it adds
     * that charset to the content type.
     */
    private static RequestBody textBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }
}
