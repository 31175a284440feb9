package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the web view wrapper's chrome client (the library is not served here): moves the
 * progress line.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.onProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
