/*
 * Gives AgentWeb a layout and the web view inside it: a SwipeRefreshLayout wrapping a
 * CustomWebView that fills it. Both are made once in the constructor, and the getters return those
 * same instances on every call.
 */
package com.sensorsdata.analytics.android.app.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.just.agentweb.IWebLayout;
import com.sensorsdata.analytics.android.app.utils.CustomWebView;

/**
 * The web layout WebViewUtil hands to AgentWeb: a pull-to-refresh layout holding the web view.
 */
public class SmartRefreshWebLayout implements IWebLayout {
    /**
     * The outer view AgentWeb places in its container.
     */
    private final SwipeRefreshLayout mRefreshLayout;
    private final CustomWebView mWebView;

    public SmartRefreshWebLayout(Activity activity) {
        mRefreshLayout = new SwipeRefreshLayout(activity);
        mWebView = new CustomWebView(activity);
        // MATCH_PARENT on both axes makes the web page fill the refresh layout.
        mRefreshLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ViewGroup getLayout() {
        return mRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
