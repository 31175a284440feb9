/*
 * Declares one JavaScript-callable method through which a web page posts strings.
 */
package com.sensorsdata.analytics.android.app.app;

import android.webkit.JavascriptInterface;

public interface AppWebViewInterface {


    @JavascriptInterface
    public void postMessage(String message);
}
