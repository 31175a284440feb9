package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the web view wrapper's web settings type (the library is not served here): applied
 * to the web view by AgentWeb.ready().
 */
public interface IAgentWebSettings {
    void toSetting(WebView webView);
}
