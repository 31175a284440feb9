/*
 * Login configuration flags and settings mapped by Gson, keyed by the snake_case names in each
 * SerializedName; Lombok's @Data adds accessors.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AuthConfig {

    @SerializedName("check_captcha_when_login")
    private boolean checkCaptchaWhenLogin;

    /**
     * Kept as a raw string; nothing here splits it into separate login types.
     */
    @SerializedName("supported_login_type")
    private String supportedLoginType;

    @SerializedName("enable_oauth_login")
    private boolean enableOauthLogin;

    @SerializedName("system_preferred_language")
    private String systemPreferredLanguage;

    @SerializedName("enable_custom_logo")
    private boolean enableCustomLogo;

    @SerializedName("login_as_global")
    private boolean loginAsGlobal;
}
