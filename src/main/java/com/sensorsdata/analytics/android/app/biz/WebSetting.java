package com.sensorsdata.analytics.android.app.biz;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.IAgentWebSettings;

/**
 * The web view settings that WebViewUtil hands to AgentWeb: the pages run JavaScript and keep
 * their language in localStorage.
 */
public class WebSetting implements IAgentWebSettings {

    public WebSetting(Activity activity) {
    }

    @Override
    public void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
