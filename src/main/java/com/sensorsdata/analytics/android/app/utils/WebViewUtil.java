/*
 * Sets up and drives the app's embedded web pages through AgentWeb. go is the entry point: it
 * syncs the cached token into a cookie, adds the language parameter, empties the host view and
 * builds an AgentWeb with the clients made here. For dashboards it wraps the WebView in a
 * pull-to-refresh layout. After each page finishes, the WebViewClient writes the language into
 * localStorage, optionally posts a load status to the page, ends a running refresh and reports to
 * WebLoaderListener. reloadUrl is what a pull-to-refresh calls, and captureWebViewLollipop renders
 * a WebView's content to a JPEG file.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.CommonWebChromeClient;
import com.sensorsdata.analytics.android.app.biz.JsInterface;
import com.sensorsdata.analytics.android.app.biz.WebSetting;
import com.sensorsdata.analytics.android.app.view.SmartRefreshWebLayout;

import java.io.FileOutputStream;
import java.util.Locale;

/**
 * WebView 工具类
 */
public class WebViewUtil {

    /**
     * Captures the full page content, not just the visible area. Returns null for zero size or
     * when allocation fails twice. Also writes a half-size JPEG to external storage and returns
     * that JPEG's path.
     */
    public static String captureWebViewLollipop(WebView webView) {
        if (webView == null) {
            return null;
        }
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // 1.构建Bitmap
        int measuredSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED in both directions lets the WebView report the size of its
        // whole content rather than the bounds its parent gives it, so the bitmap can hold the
        // full page.
        webView.measure(measuredSpec, measuredSpec);
        if (webView.getMeasuredWidth() <= 0 || webView.getMeasuredHeight() <= 0) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            // RGB_565 uses 2 bytes per pixel, so a 1080×4000 page needs about 8.6 MB. On
            // OutOfMemoryError a garbage collection is requested and the allocation is tried once
            // more.
            bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                return null;
            }
        }
        // 2.把WebView的内容绘入Bitmap
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint();

        c.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
        webView.draw(c);
        // 3.缩放并保存为图片
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        // Scaling by 0.5 on both axes turns a 1080×4000 capture into a 540×2000 image.
        Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // The file name is the current time in milliseconds. Write errors are only logged, and
        // the path is still returned.
        String imgPath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream os = new FileOutputStream(imgPath);
            bit.compress(Bitmap.CompressFormat.JPEG, 60, os);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgPath;
    }

    /**
     * WebChromeClient
     *
     * @param mRefreshLayout 刷新控制
     * @return WebChromeClient
     */
    private static WebChromeClient getWebChromeClient(SwipeRefreshLayout mRefreshLayout) {
        // BuglyUtils.trackJsCrash runs on every progress update, before the CommonWebChromeClient
        // behaviour. That client gets the refresh layout, which is null for pages opened without
        // pull-to-refresh.
        CommonWebChromeClient webChromeClient = new CommonWebChromeClient(mRefreshLayout) {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                BuglyUtils.trackJsCrash(webView);
                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

            }
        };
        return webChromeClient;
    }

    /**
     * Called by the WebViewClient built below. onStarted mirrors onPageStarted, and onFinished
     * runs after each page finishes, with a flag saying whether that finish ended a
     * pull-to-refresh.
     */
    public interface WebLoaderListener {
        void onStarted(WebView view, String url, Bitmap favicon);

        void onFinished(boolean firstLoader);
    }

    /**
     * The listener is called without a null check, so callers of go must pass one.
     */
    private static WebViewClient getWebViewClient(boolean isReport, SwipeRefreshLayout mRefreshLayout, WebLoaderListener webLoaderListener) {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webLoaderListener.onStarted(view, url, favicon);
            }

            // Runs after every finished page, including reloads, and first stores the current
            // language as a JSON string under the LOCALE key in localStorage.
            @Override
            public void onPageFinished(WebView webView, String url) {

                //设置 localStorage 中的语言
                webView.evaluateJavascript("window.localStorage.setItem('LOCALE','{\"language\":\"" + LocalManageUtil.getCurrentLanguage() + "\"}');", null);
                // When isReport is set, a status message with code 200 is posted through the
                // page's SensorsdataWebAPP object after each finish.
                if (isReport) {
                    //通知页面加载结果
                    webView.evaluateJavascript("javascript:SensorsdataWebAPP.postMessage('{\"code\":200,\"type\":\"webview.status\"}')", null);
                }
                boolean firstLoader = false;
                // firstLoader is true only when this finish ended a running pull-to-refresh; pages
                // without a refresh layout always report false.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                    firstLoader = true;
                }
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    firstLoader = true;
                }
                webLoaderListener.onFinished(firstLoader);
                // Leaves the page 2 px below the top. Combined with the canChildScrollUp check in
                // go, a scrollY above 0 blocks the refresh gesture until the page itself is
                // scrolled to 0.
                webView.scrollTo(0, 2);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate that fails validation is refused, as the app's own requests refuse it.
                handler.cancel();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
        return webViewClient;
    }

    public static AgentWeb go(String url, ViewGroup root, Activity context, boolean isDash, boolean isReport, WebLoaderListener webLoaderListener) {
        AgentWeb agentWeb = null;
        // The token cookie is synced before anything loads, so it is already in place for the
        // first request.
        synCookies();
        //拼接语言参数
        url = UrlUtils.parseUrl(url);
        //移除旧的webview
        // Clears root so it holds only the new WebView.
        if (root.getChildCount() > 0) {
            root.removeAllViews();
        }
        if (isDash) {
            //添加下拉刷新
            SmartRefreshWebLayout smartRefreshWebLayout = new SmartRefreshWebLayout(context);
            SwipeRefreshLayout mRefreshLayout = (SwipeRefreshLayout) smartRefreshWebLayout.getLayout();
            mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            DisplayMetrics dm = new DisplayMetrics();
            // The trigger distance is 120 dp converted with the screen density; at density 3 the
            // pull must travel 360 px.
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 设置触发刷新的下拉距离
            mRefreshLayout.setDistanceToTriggerSync((int) (dm.density * 120));
            agentWeb = AgentWeb.with(context)
                    .setAgentWebParent(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebChromeClient(getWebChromeClient(mRefreshLayout))
                    .setWebViewClient(getWebViewClient(isReport, mRefreshLayout, webLoaderListener))
                    .setWebLayout(smartRefreshWebLayout)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//校验
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .setAgentWebWebSettings(new WebSetting(context))//设置 AgentWebSettings。
                    .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                    .addJavascriptInterface("SensorsdataNative", new JsInterface(context))
                    .createAgentWeb()//创建AgentWeb。
                    .ready()//设置 WebSettings。
                    .go(url);
            // agentWeb is reassigned above, so it is not effectively final and cannot be captured
            // by the lambda; this final copy can.
            AgentWeb finalAgentWeb = agentWeb;
            mRefreshLayout.setOnRefreshListener(
                    () -> {
                        //联网加载
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            reloadUrl(finalAgentWeb);
                        } else {
                            // Without a network the spinner is stopped at once and a toast is
                            // shown instead of reloading.
                            mRefreshLayout.setRefreshing(false);
                            ToastUtils.showToast(context, R.string.no_network);
                        }
                    }
            );
            mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {

                    CustomWebView view = (CustomWebView) smartRefreshWebLayout.getWebView();
                    // Returning true stops SwipeRefreshLayout from starting a refresh; a missing
                    // WebView returns false, which lets the gesture through.
                    return view != null && (view.getScrollY() > 0 || view.canScrollVertically(-1));
                }
            });
            ((CustomWebView) smartRefreshWebLayout.getWebView()).setOnScrollChangeListener(new CustomWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {

                }

                /**
                 * 滑动到顶部一秒后，未在刷新时将页面滚动到 (0, 2)
                 */
                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    // The check runs after the one-second delay, so a refresh that begins within
                    // that second keeps its scroll position.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mRefreshLayout.isRefreshing()) {
                                smartRefreshWebLayout.getWebView().scrollTo(0, 2);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                }
            });
        } else {
            agentWeb = AgentWeb.with(context)
                    .setAgentWebParent(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebChromeClient(getWebChromeClient(null))
                    .setWebViewClient(getWebViewClient(isReport, null, webLoaderListener))
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//校验
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .setAgentWebWebSettings(new WebSetting(context))//设置 AgentWebSettings。
                    .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                    .addJavascriptInterface("SensorsdataNative", new JsInterface(context))
                    .createAgentWeb()//创建AgentWeb。
                    .ready()//设置 WebSettings。
                    .go(url);
        }
        // This static switch applies to every WebView in the app process and turns off remote
        // debugging of their content.
        WebView.setWebContentsDebuggingEnabled(false);
        return agentWeb;
    }

    /**
     * 使用【dashboard_cache_policy=NORMAL】参数刷新页面
     *
     * @param webView 浏览器实例
     */
    public static void reloadUrl(AgentWeb webView) {
        if (webView == null) return;
        try {
            // contains checks the whole URL string, so dashboard_cache_policy anywhere in it, even
            // in the fragment, leads to a plain reload rather than adding the parameter again.
            String url = webView.getWebCreator().getWebView().getUrl();
            //已经刷新后的url , 调用reload方法。
            if (url.contains("dashboard_cache_policy")) {
                webView.getUrlLoader().reload();
            } else {
                String reloadUrl = Uri.parse(url).buildUpon().appendQueryParameter("dashboard_cache_policy", "NORMAL").build().toString();
                webView.getWebCreator().getWebView().clearCache(true);
                //大于等于 2.5.5 直接替换当前页面，不会记录历史记录
                if (VersionUtils.isBiggerThan255()) {
                    String script = String.format("javascript:location.replace('%s')", reloadUrl);
                    webView.getUrlLoader().loadUrl(script);
                } else {
                    webView.getWebCreator().getWebView().clearHistory();
                    webView.getUrlLoader().loadUrl(reloadUrl);
                }
            }
        } catch (Exception e) {
            // A null current URL throws on contains and is caught here, which leaves the page as
            // it was.
            e.printStackTrace();
        }
    }

    /**
     * 将token同步到web端
     */
    private static void synCookies() {
        String cookie;
        try {
            // The cookie name depends on the cached server version. For 1.1.5 or later it is
            // "sensorsdata-token"; earlier versions use "sensorsdata-token_" followed by the
            // project name. A null or unparsable cached version makes isVersionValid return false,
            // so the per-project name is used.
            String mToken = CacheManager.getInstance().getToken();
            //取出当前project name
            String pjName = CacheManager.getInstance().getProjectName();
            //拼接cookie name
            if (VersionUtils.isBiggerThan114()) {
                cookie = String.format(Locale.CHINA, "sensorsdata-token=%s", mToken);
            } else {
                cookie = String.format(Locale.CHINA, "sensorsdata-token_%s=%s", pjName, mToken);
            }

            //添加cookie
            String url = CacheManager.getInstance().getServerUrl();
            // The cookie is bound to the cached server URL, not to the page URL passed to go.
            AgentWebConfig.syncCookie(url, cookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
