/*
 * Holds the process-wide Retrofit and OkHttp client, built lazily on first use and discarded when
 * the base URL changes. getRetrofit takes the base URL from the last changeApiBaseUrl call, or
 * else from CacheManager. It then builds the client with 30-second timeouts plus the TLS pieces
 * and interceptors from InterceptorUtil. init must run before the first client is built, because
 * the header interceptor captures the context at that moment.
 */
package com.sensorsdata.analytics.android.app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.utils.GsonUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ServiceGenerator {
    private static final int DEFAULT_CONNECT_TIMEOUT = 30;
    private static final int DEFAULT_READ_TIMEOUT = 30;
    private static final int DEFAULT_WRITE_TIMEOUT = 30;
    private Retrofit retrofit = null;
    private OkHttpClient httpClient = null;
    private String apiUrl;

    @SuppressLint("StaticFieldLeak")
    private static ServiceGenerator instance;
    private Context context;

    private ServiceGenerator() {

    }

    public static synchronized ServiceGenerator getInstance() {

        if (instance == null) {
            instance = new ServiceGenerator();
        }
        return instance;
    }

    private OkHttpClient getOkHttpClient() {

        if (httpClient == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //设置超时
            builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            builder.hostnameVerifier(InterceptorUtil.hostnameVerifier());
            builder.sslSocketFactory(InterceptorUtil.sslSocketFactory(), InterceptorUtil.x509TrustManager());
            builder.addInterceptor(InterceptorUtil.headerInterceptor(context));
            builder.addInterceptor(InterceptorUtil.loggingInterceptor());
            // Interceptors run in the order added, so the redirect interceptor sees and copies the
            // headers the header interceptor already set.
            builder.addInterceptor(new InterceptorUtil.RedirectInterceptor());

            httpClient = builder.build();
        }
        return httpClient;
    }

    public void changeApiBaseUrl(String newApiUrl) {
        if (instance == null) {
            return;
        }
        // An empty URL is rejected with a toast and leaves the current client in place; the toast
        // needs init to have set a context.
        if (TextUtils.isEmpty(newApiUrl)) {
            Toast.makeText(context, "数据接收地址有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing the client, the Retrofit and ApiUtil's cached services together makes the next
        // getApiService call rebuild everything against newApiUrl. The URL is also stored in
        // CacheManager, where getRetrofit reads it whenever apiUrl is empty.
        retrofit = null;
        httpClient = null;
        ApiUtil.changeServerUrl();
        apiUrl = newApiUrl;
        CacheManager.getInstance().cacheApiUrl(newApiUrl);
    }

    Retrofit getRetrofit() {

        if (retrofit == null) {

            if (TextUtils.isEmpty(apiUrl)) {
                apiUrl = CacheManager.getInstance().getServerUrl();
            }

            Retrofit.Builder builder = new Retrofit.Builder();

            // Retrofit.Builder throws if the URL is not a valid HTTP(S) URL or if its path does
            // not end in a slash.
            builder.baseUrl(apiUrl);

            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(getOkHttpClient());

            retrofit = builder.build();

        }
        return retrofit;
    }

    public void init(Context context) {
        this.context = context;

    }
}
