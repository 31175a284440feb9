/*
 * Shows the server's mobile page for the cached project inside an embedded web view, and sends the
 * user to logout when that page navigates to a login screen. initData builds the URL from the
 * cached server address and project name. Only when an address is cached does loadUrl make the
 * container visible and create mAgentWeb through WebViewUtil.go. The back-key handling and the
 * three lifecycle callbacks share mAgentWeb and skip it while it is null. Back first walks the web
 * history, then asks for a second press within two seconds before leaving.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.utils.WebViewUtil;

/**
 * 在本地 WebView 中打开服务端的移动端页面
 */
public class MainActivity255 extends BaseActivity {

    /**
     * Filled by the generated binding; loadUrl shows it only once a page is about to be loaded
     * into it.
     */
    @BindView(R.id.webViewContainer255)
    FrameLayout mVWebViewContainer;

    /**
     * Stays null when no server URL is cached, so every use below checks for null first.
     */
    private AgentWeb mAgentWeb;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first such press always shows the toast.
     */
    private long firstPressedTime;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String serverUrl = CacheManager.getInstance().getServerUrl();
        // With no cached server address nothing loads and the container keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(serverUrl)) {
            // Example: server "S" and project "P" give "S/mobile?project=P".
            String url = serverUrl + "/mobile?project=" + CacheManager.getInstance().getProjectName();
            loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        mVWebViewContainer.setVisibility(View.VISIBLE);
        mAgentWeb = WebViewUtil.go(url, mVWebViewContainer, this, true, false, new WebViewUtil.WebLoaderListener() {
            @Override
            public void onStarted(WebView view, String url, Bitmap favicon) {
                // Checks the web view's current URL rather than the url argument, so redirects to
                // the login page are caught too.
                String pageUrl = view.getUrl();
                if (!TextUtils.isEmpty(pageUrl)) {
                    // 登陆退出后切换用户信息-加载登陆页面，此时要返回app登陆页面
                    if (pageUrl.contains("/login/index")) {
                        ActivityHelper.gotoLogout(MainActivity255.this);
                    }
                }
            }

            @Override
            public void onFinished(boolean isLoad) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main255;
    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            // Example: a press at 10000 ms stores 10000; a second press at 11500 ms (1500 < 2000)
            // exits, while one at 12500 ms (2500) shows the toast again and restarts the window.
            if (System.currentTimeMillis() - firstPressedTime < 2000) {
                super.onBackPressed();
            } else {
                firstPressedTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // AgentWeb gets each lifecycle call before the activity's own, and only if it was created.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
