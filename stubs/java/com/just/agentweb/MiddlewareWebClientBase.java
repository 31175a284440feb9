package com.just.agentweb;

/**
 * Stand-in for the web view wrapper's client chain link (the library is not served here). Nothing
 * in the app builds one, so it holds only the constructor that the app's subclass calls.
 */
public class MiddlewareWebClientBase extends WebViewClient {

    public MiddlewareWebClientBase(android.webkit.WebViewClient next) {
    }
}
