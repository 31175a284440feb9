/*
 * Wraps a WebViewClient so it can sit in AgentWeb's middleware chain, adding no behavior of its
 * own.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.webkit.WebViewClient;

import com.just.agentweb.MiddlewareWebClientBase;

public class MiddlewareWebViewClient extends MiddlewareWebClientBase {

    public MiddlewareWebViewClient(WebViewClient webViewClient) {
        super(webViewClient);
    }
}
