/*
 * Stops the pull-to-refresh spinner once the WebView reports a page load at 100 percent, then
 * passes the progress on to the AgentWeb base client as usual.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient extends WebChromeClient {
    private SwipeRefreshLayout refreshLayout;

    protected CommonWebChromeClient(SwipeRefreshLayout refreshLayout) {
        super();
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the final progress value ends a refresh. A null layout, or one that is not
        // refreshing, is left alone.
        if (newProgress == 100) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
