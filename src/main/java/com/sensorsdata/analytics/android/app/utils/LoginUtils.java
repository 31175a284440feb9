/*
 * Builds an encrypted login request, sends it through UserManager, and caches the returned
 * session. Each login method puts the credentials, a fixed expiry and the platform name into a
 * JSON object, encrypts it with AES under a fresh random key, and encrypts that key with RSA using
 * the supplied public key. The salt and IV go along as lowercase hex. On success the session token
 * is cached through CacheManager before the caller's callback runs, and the global path also
 * fetches products through ProductUtils. Failures pass only the HttpError message on.
 */
package com.sensorsdata.analytics.android.app.utils;

import androidx.annotation.NonNull;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.AccountGlobal;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;
import com.sensorsdata.analytics.android.app.model.UserInfo;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 登录相关工具类
 */
public class LoginUtils {

    /**
     * Lazily created single instance, shared by every caller of getInstance.
     */
    private static LoginUtils instance;

    private LoginUtils() {
    }

    public static LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    /**
     * global 登录
     */
    public void loginGlobalWithEncrypt(@NonNull String publicKey, @NonNull String accountName, @NonNull String password, @NonNull final BaseActivity activity, final LoginGlobalCallBack loginGlobalCallBack) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The expiry added below is 60 * 60 * 24 * 3 = 259200, which is three days if counted in
        // seconds.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account_name", accountName);
        jsonObject.addProperty("password", password);
        // 配置默认免登录时间
        jsonObject.addProperty("expired_interval", 60 * 60 * 24 * 3);
        jsonObject.addProperty("sensorsdata_platform", "app");
        String dataJson = jsonObject.toString();
        // A new random AES key is made for each call, and keyRsa carries that key encrypted with
        // the caller's public key.
        String aesKey = EncryptUtils.randomString();
        String keyRsa = EncryptUtils.encryptRSA(aesKey, publicKey);
        // The same IV and salt bytes are used for encryptAES and sent hex-encoded as the first two
        // request arguments, so both uses must see the same arrays.
        byte[] ivByte = EncryptUtils.iv();
        byte[] saltByte = EncryptUtils.salt();
        String data = EncryptUtils.encryptAES(aesKey, dataJson, ivByte, saltByte);
        // Base16 lowercase turns bytes {0x0A, 0xFF} into "0aff". The application context is passed
        // instead of the activity.
        UserManager.getInstance().loginGlobalWithEncrypt(BaseEncoding.base16().lowerCase().encode(saltByte), BaseEncoding.base16().lowerCase().encode(ivByte), keyRsa, data, activity.getApplicationContext(), new CallBack<AccountGlobal>() {
            @Override
            public void onFault(HttpError error) {
                loginGlobalCallBack.loginError(error.getMessage());
            }

            @Override
            public void onSuccess(AccountGlobal accountGlobal) {
                // The session id is cached as the token before the product request starts.
                CacheManager.getInstance().cacheToken(accountGlobal.getSessionId());
                // loginSuccess runs from inside ProductUtils' success path, once for each product
                // named "SA" in the response.
                ProductUtils.getInstance().getProducts(activity.getApplicationContext(), accountGlobal.getAccountId(), productsList -> loginGlobalCallBack.loginSuccess(productsList));
            }
        });
    }



    /**
     * 登录
     *
     * @param projectInfo 当前项目信息
     */
    public void loginWithEncrypt(@NonNull String publicKey, @NonNull String accountName, @NonNull String password, @NonNull ProjectInfo projectInfo, @NonNull final BaseActivity activity, final LoginCallBack loginCallBack) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", password);
        // 配置默认免登录时间
        jsonObject.addProperty("expired_interval", 60 * 60 * 24 * 3);
        jsonObject.addProperty("sensorsdata_platform", "app");
        String aesKey = EncryptUtils.randomString();
        String keyRsa = EncryptUtils.encryptRSA(aesKey, publicKey);
        byte[] ivByte = EncryptUtils.iv();
        byte[] saltByte = EncryptUtils.salt();
        // The version check picks the request format: true sends "account_name" to the V2 call and
        // expects AccountGlobal, false sends "username" to the older call and expects UserInfo.
        if (VersionUtils.isBiggerThan114()) {
            // The account field must be added before toString on the next line, because the
            // encrypted payload is a snapshot of the object at that moment.
            jsonObject.addProperty("account_name", accountName);
            String data = EncryptUtils.encryptAES(aesKey, jsonObject.toString(), ivByte, saltByte);
            UserManager.getInstance().loginV2WithEncrypt(BaseEncoding.base16().lowerCase().encode(saltByte), BaseEncoding.base16().lowerCase().encode(ivByte), keyRsa, projectInfo.getProjectName(), data, activity.getApplicationContext(), new CallBack<AccountGlobal>() {
                @Override
                public void onFault(HttpError error) {
                    loginCallBack.loginError(error.getMessage());
                }

                @Override
                public void onSuccess(AccountGlobal accountGlobal) {
                    // The V2 response provides the session id, which is stored as the token. No
                    // user info is cached on this path.
                    CacheManager.getInstance().cacheToken(accountGlobal.getSessionId());
                    loginCallBack.loginSuccess();
                }
            });
        } else {
            // The older format names the account field "username" instead of "account_name".
            jsonObject.addProperty("username", accountName);
            String data = EncryptUtils.encryptAES(aesKey, jsonObject.toString(), ivByte, saltByte);
            UserManager.getInstance().loginWithEncrypt(BaseEncoding.base16().lowerCase().encode(saltByte), BaseEncoding.base16().lowerCase().encode(ivByte), keyRsa, projectInfo.getProjectName(), data, activity.getApplicationContext(), new CallBack<UserInfo>() {
                @Override
                public void onFault(HttpError error) {
                    loginCallBack.loginError(error.getMessage());
                }

                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The older response carries both the token and the user info, and both are
                    // cached before the callback runs.
                    CacheManager.getInstance().cacheToken(userInfo.getToken());
                    CacheManager.getInstance().cacheUserInfo(userInfo);
                    loginCallBack.loginSuccess();
                }
            });
        }
    }


    /**
     * Callback for project login. Success carries no data because the token is already cached.
     */
    public interface LoginCallBack {
        void loginSuccess();

        void loginError(String errorMsg);
    }

    /**
     * Callback for global login. Success receives the projects of the "SA" product.
     */
    public interface LoginGlobalCallBack {
        void loginSuccess(List<Project> list);

        void loginError(String errorMsg);
    }
}
