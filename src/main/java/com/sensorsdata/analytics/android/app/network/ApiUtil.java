/*
 * Caches one Retrofit-made implementation per API interface, created lazily from
 * ServiceGenerator's current Retrofit. changeServerUrl drops both, so the next getter rebuilds
 * them against the new base URL.
 */
package com.sensorsdata.analytics.android.app.network;

public class ApiUtil {

    private static ApiService apiService;
    private static ApiV2Service apiV2Service;

    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = ServiceGenerator.getInstance().getRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    public static ApiV2Service getApiV2Service() {

        if (apiV2Service == null) {
            apiV2Service = ServiceGenerator.getInstance().getRetrofit().create(ApiV2Service.class);
        }
        return apiV2Service;
    }

    /**
     * Called by ServiceGenerator.changeApiBaseUrl after it clears its own Retrofit and client.
     */
    static void changeServerUrl() {
        if (apiService != null) {
            apiService = null;
        }
        if (apiV2Service != null) {
            apiV2Service = null;
        }
    }
}
