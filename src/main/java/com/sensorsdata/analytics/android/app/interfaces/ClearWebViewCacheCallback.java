/*
 * Single-method callback for a request to clear the WebView cache.
 */
package com.sensorsdata.analytics.android.app.interfaces;

/**
 * 清理WebView缓存
 */
public interface ClearWebViewCacheCallback {
    public void clearWebViewCache();
}
