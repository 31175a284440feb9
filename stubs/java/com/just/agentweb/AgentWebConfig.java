package com.just.agentweb;

import android.webkit.CookieManager;

/**
 * Stand-in for the web view wrapper's configuration helper (the library is not served here).
 */
public class AgentWebConfig {
    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
