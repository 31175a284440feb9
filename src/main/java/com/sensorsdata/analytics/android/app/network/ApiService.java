/*
 * Declares the Retrofit endpoints of the first API group, each mapping one HTTP call to an RxJava
 * Observable that emits the Gson-parsed body. ApiUtil builds one implementation from
 * ServiceGenerator's Retrofit, and RO.toSubscribe runs the returned Observables. Every request
 * passes through the interceptors set up in ServiceGenerator, so token, project, language and push
 * headers are added there rather than declared here.
 */
package com.sensorsdata.analytics.android.app.network;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.app.model.DashNav;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.GeneralData;
import com.sensorsdata.analytics.android.app.model.LoginToken;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.model.ProjectConfig;
import com.sensorsdata.analytics.android.app.model.PubKey;
import com.sensorsdata.analytics.android.app.model.ReportResult;
import com.sensorsdata.analytics.android.app.model.UrlRule;
import com.sensorsdata.analytics.android.app.model.UserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ApiService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the path of the base URL,
     * while the slash-led paths below resolve against the host root; the two differ only when the
     * base URL carries a path.
     */
    @GET("api/lego")
    Observable<List<GeneralData>> getGeneralDashboardNavigation();

    /**
     * The caller encrypts the body beforehand; the salt, IV and passphrase go as headers and the
     * project key as a query parameter.
     */
    @POST("/api/auth/login")
    Observable<UserInfo> loginWithEncrypt(@Header("Aes-Salt") String salt,
                                          @Header("Aes-Iv") String iv,
                                          @Header("Aes-Passphrase") String passphrase,
                                          @Query("project") String projectKey,
                                          @Body RequestBody encrypt);

    @POST("/api/auth/logout")
    Observable<BaseResponse> logout();

    @POST("/api/v2/auth/logout")
    Observable<BaseResponse> v2logout();

    @GET("/api/config")
    Observable<ProjectConfig> getProjectConfig();

    @GET("/api/account/my")
    Observable<UserInfo> getMyAccount();

    @GET("/api/projects")
    Observable<List<Project>> apiProjectsList();

    /**
     * A non-2xx reply reaches the subscriber as an HttpException, which OnSuccessAndFaultSub turns
     * into an HttpError carrying the status code.
     */
    @GET("api/dashboards/{dashboardId}")
    Observable<DashboardsInfo> checkDashboardPermission(@Path("dashboardId") int dashboardId, @Query("detail") boolean detail);

    @GET("/api/common/pubkey")
    Observable<PubKey> getPubKey();

    @GET("/api/dashboards/navigation")
    Observable<DashNav> getDashboardNavigation(@Query("t") long current, @Query("type") Integer type);

    @GET("/api/app/dashboards")
    Observable<List<DashboardsInfo>> apiGetDashboards();

    @GET("/api/app/reports")
    Observable<ReportResult> apiGetReports();

    @PUT("/api/app/focus/{id}")
    Observable<BaseResponse> putApiFocusDashboards(@Path("id") int id);

    @DELETE("/api/app/focus/{id}")
    Observable<BaseResponse> deleteApiFocusDashboards(@Path("id") int id);

    @POST("/api/app/token")
    Observable<LoginToken> getApiToken(@Body JsonObject body);

    @POST("/api/heat_map/scanning")
    Observable<BaseResponse> scanning(@Query("project") String projectKey, @Body RequestBody encrypt);

    @GET("/app/config/native.json")
    Observable<UrlRule> apiNativeConfig(@Query("t") long current);
}
