package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Stand-in for the web view wrapper's client chain link (the library is not served here): hands
 * the page events on to the given client.
 */
public class MiddlewareWebClientBase extends WebViewClient {
    private final android.webkit.WebViewClient next;

    public MiddlewareWebClientBase(android.webkit.WebViewClient next) {
        this.next = next;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        next.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        next.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        next.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request) || next.shouldOverrideUrlLoading(view, request);
    }
}
