package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for the web view wrapper's web layout type (the library is not served here): a layout
 * that holds the web view, put into the parent in the web view's place.
 */
public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
