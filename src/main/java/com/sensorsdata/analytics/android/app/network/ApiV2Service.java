/*
 * Declares the endpoints under /api/v2: encrypted login, auth configuration, version info, project
 * listing and account lookups. ApiUtil builds and caches it the same way as ApiService, and each
 * method returns an Observable of the Gson-parsed body, meant to run through RO.toSubscribe.
 */
package com.sensorsdata.analytics.android.app.network;

import com.sensorsdata.analytics.android.app.model.AccountGlobal;
import com.sensorsdata.analytics.android.app.model.AuthConfig;
import com.sensorsdata.analytics.android.app.model.CurrentAccount;
import com.sensorsdata.analytics.android.app.model.Product;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.model.VersionInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ApiV2Service {

    /**
     * Uses the same encrypted-body scheme as the older login: salt, IV and passphrase go as
     * headers, and the project key and is_global flag go as query parameters.
     */
    @POST("/api/v2/auth/login")
    Observable<AccountGlobal> loginWithEncrypt(@Header("Aes-Salt") String salt,
                                               @Header("Aes-Iv") String iv,
                                               @Header("Aes-Passphrase") String passphrase,
                                               @Query("project") String projectKey,
                                               @Query("is_global") boolean globalLogin,
                                               @Body RequestBody encrypt);

    /**
     * Hits the same endpoint as loginWithEncrypt but sends no project query parameter, only
     * is_global.
     */
    @POST("/api/v2/auth/login")
    Observable<AccountGlobal> loginGlobalWithEncrypt(@Header("Aes-Salt") String salt,
                                               @Header("Aes-Iv") String iv,
                                               @Header("Aes-Passphrase") String passphrase,
                                               @Query("is_global") boolean globalLogin,
                                               @Body RequestBody encrypt);

    @GET("/api/v2/sa/version_info")
    Observable<VersionInfo> versionInfo();

    @GET("/api/v2/auth/config")
    Observable<AuthConfig> getAuthConfig();

    @GET("/api/v2/projects")
    Observable<List<Project>> apiProjectsList();

    @GET("/api/v2/accounts/current")
    Observable<CurrentAccount> getCurrentAccount(@Query("project") String projectKey);

    /**
     * The id fills the path segment, so getAccountInfo and getProducts address the same account,
     * one for its details and one for its products.
     */
    @GET("/api/v2/accounts/{id}")
    Observable<CurrentAccount> getAccountInfo(@Path("id") int id);

    @GET("/api/v2/accounts/{id}/products")
    Observable<List<Product>> getProducts(@Path("id") int id);
}
