/*
 * Supplies the OkHttp pieces that ServiceGenerator assembles into its client. These are an
 * interceptor that stamps common headers and stores a session cookie, a 307 redirect follower, a
 * logging interceptor, and the TLS trust manager, socket factory and hostname verifier. TLS checks
 * use the platform's default trust store and default hostname verifier, plus a deny list of hosts.
 * The header interceptor reads the token and project name on every request, so changes there take
 * effect without rebuilding the client.
 */
package com.sensorsdata.analytics.android.app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.app.app.SAApplication;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class InterceptorUtil {
    /**
     * Hosts listed here fail hostname verification; the array is empty, so the list rejects no
     * host.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[0];

    /**
     * Prefers the WebView default user agent, falling back to the http.agent system property below
     * API 17 or when the WebView call throws.
     */
    private static String getUserAgent(Context context) {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        try {
            if (!TextUtils.isEmpty(userAgent)) {
                for (int i = 0, length = userAgent.length(); i < length; i++) {
                    char c = userAgent.charAt(i);
                    if (c <= '\u001f' || c >= '\u007f') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 设置header
     */
    static Interceptor headerInterceptor(Context context) {

        return chain -> {
            String deviceToken;
            try {
                // The push registration ID gets an Android: prefix; if the push SDK throws, no
                // push header is added.
                deviceToken = String.format(Locale.CHINA, "Android:%s", JPushInterface.getRegistrationID(context));
            } catch (Exception e) {
                e.printStackTrace();
                deviceToken = null;
            }

            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            builder.addHeader("Accept-Language", "zh-CN,zh;q=0.9,en;q=0.8,zh-TW;q=0.7");
            builder.addHeader("Connection", "Keep-Alive");
            builder.addHeader("Sensors-Language", LocalManageUtil.getHttpHeaderCurrentLanguage());
            builder.addHeader("Content-Type", "application/json");
            // Removing first lets the computed agent replace any existing User-Agent instead of
            // adding a second value.
            builder.removeHeader("User-Agent");
            builder.addHeader("User-Agent", getUserAgent(context));
            builder.method(request.method(), request.body());

            String localToken = SAApplication.token;
            // The in-memory token takes priority, and the cache is read only when it is null. An
            // empty in-memory token therefore suppresses the header without consulting the cache.
            if (localToken == null) {
                localToken = CacheManager.getInstance().getToken();
            }

            if (!TextUtils.isEmpty(localToken)) {
                builder.addHeader("sensorsdata-token", localToken);
            }
            if (!TextUtils.isEmpty(deviceToken)) {
                builder.addHeader("sensorsdata-pushid", deviceToken);
            }

            if(!TextUtils.isEmpty(CacheManager.getInstance().getProjectName())) {
                builder.addHeader("sensorsdata-project", CacheManager.getInstance().getProjectName());
            }

            Response response = chain.proceed(builder.build());
            List<String> cookies = response.headers("Set-Cookie");
            // Only the first Set-Cookie header is examined, and only a cookie starting with
            // sensors is cached, stripped of its attributes. For example, sensors-session=abc;
            // Path=/ is stored as sensors-session=abc.
            if (cookies.size() > 0) {
                String cookie = cookies.get(0);
                if (cookie != null && cookie.startsWith("sensors")) {
                    CacheManager.getInstance().cacheCookies(cookie.split(";")[0]);
                }
            }
            return response;
        };
    }

    /**
     * 307重定向
     */
    public static class RedirectInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Resends a request answered with 307 to the Location URL, keeping the original
            // method, body and headers. Only one hop is followed, and a second 307 is returned
            // unchanged.
            Request request = chain.request();
            Response response = chain.proceed(chain.request());

            //判断需要重定向的code
            if (response.code() == 307) {
                //重新请求时，使用新的url

                Request.Builder builder = request.newBuilder();
                builder.method(request.method(), request.body());
                String url = response.header("Location");
                builder.url(url);
                builder.headers(request.headers());
                Request newRequest = builder.build();
                // The first response is closed before the second proceed so that its connection is
                // released.
                response.close();

                //获取重定向后的response
                response = chain.proceed(newRequest);
            }
            return response;
        }
    }

    /**
     * 打印请求Log
     */
    static HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing; raising the level prints requests and
        // responses.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logInterceptor;
    }

    /**
     * 使用系统默认的ssl证书验证
     */
    static SSLSocketFactory sslSocketFactory() {
        // Built from the platform default trust store through x509TrustManager, the same source
        // ServiceGenerator passes alongside the factory.
        TrustManager[] trustManagers = {x509TrustManager()};

        SSLSocketFactory sslSocketFactory = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers,
                    new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        // Null when a TLS context cannot be created or initialised.
        return sslSocketFactory;
    }

    /**
     * 验证https服务器连接
     *
     * @return HostnameVerifier
     */
    static HostnameVerifier hostnameVerifier() {
        return (hostname, session) -> {
            if (TextUtils.isEmpty(hostname)) {
                return false;
            }
            // Empty hostnames and listed hosts are refused before the default verifier matches the
            // name against the certificate.
            if (Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(hostname)) {
                return false;
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        };
    }

    static X509TrustManager x509TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory offers no X509TrustManager.
        throw new IllegalStateException("No X509TrustManager available");
    }
}
