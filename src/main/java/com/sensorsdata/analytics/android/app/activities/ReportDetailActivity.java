/*
 * Shows one report page in an embedded web view and lets the user share a screenshot of it. mUrl
 * is filled either from a url extra in getBundleData or from a deep-link Uri in
 * beforeInitViewAndData. The deep-link path fills a template from CacheManager with the link's id
 * and project. initData uses mUrl when it is non-empty, otherwise the detail URL of a ReportInfo
 * extra, and then creates mAgentWeb. Sharing works two ways: a screenshot listener, started in
 * onStart and stopped in onStop, opens a bottom-sheet dialog, and the share menu item captures the
 * web view directly. Both need READ_EXTERNAL_STORAGE, and onRequestPermissionsResult resumes
 * whichever action asked for it.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.just.agentweb.AgentWeb;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.ScreenShotListenManager;
import com.sensorsdata.analytics.android.app.biz.ShareManager;
import com.sensorsdata.analytics.android.app.model.ReportInfo;
import com.sensorsdata.analytics.android.app.utils.WebViewUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import org.parceler.Parcels;

/**
 * The activity is its own WebLoaderListener and passes itself to WebViewUtil.go; both callbacks at
 * the end of the class are empty.
 */
public class ReportDetailActivity extends BaseActivity implements WebViewUtil.WebLoaderListener {
    /**
     * Two distinct request codes tell onRequestPermissionsResult whether a grant should start
     * screenshot listening or capture and share at once.
     */
    private static final int REQUEST_CODE_READ_EXTERNAL_PERMISSION_FOR_SCREENSHOT = 101;
    private static final int REQUEST_CODE_READ_EXTERNAL_PERMISSION_FOR_SHARE = 102;

    /**
     * Set only when the ReportInfo starter was used; initData uses it as the fallback URL source.
     */
    private ReportInfo mReportInfo;
    private String mTitle;
    /**
     * False unless a starter passes true; it gates both inflating the share menu and acting on it.
     */
    private boolean mEnableShare = false;
    private String mUrl;

    @BindView(R.id.report_detail_view)
    LinearLayout reportDetailView;

    protected AgentWeb mAgentWeb;

    /**
     * Created on the first screenshot and reused afterwards, with its content replaced each time.
     */
    private BottomSheetDialog mShareDialog;

    /**
     * These keys are shared by the startActivity writers and the getBundleData reader; both sides
     * must stay in step.
     */
    private static final String BUNDLE_ARG_KEY_URL = "url";
    private static final String BUNDLE_ARG_KEY_TITLE = "title";
    private static final String BUNDLE_ARG_KEY_ENABLE_SHARE = "enableShare";
    private static final String BUNDLE_ARG_REPORT_INFO = "reportInfo";

    @SensorsDataInstrumented
    private void onCancelShareClick(View view) {
        mShareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShareWeChatClick(String filePath, View view) {
        ShareManager.getInstance().shareToWeChatFriend(this, filePath);
        mShareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Callback for the screenshot listener; an empty or null path is ignored.
     */
    private void onScreenShotCaptured(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        showShareDialog(context, filePath);
    }

    private void showShareDialog(Context context, String imagefilePath) {
        try {
            if (TextUtils.isEmpty(imagefilePath)) {
                return;
            }

            if (mShareDialog == null) {
                mShareDialog = new BottomSheetDialog(this);
            }

            // A sheet that is already showing is dismissed so that a new screenshot replaces it
            // rather than stacking a second one.
            if (mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }

            // Outside taps do not close the sheet; only the cancel or WeChat button does.
            mShareDialog.setCanceledOnTouchOutside(false);

            // A fresh layout on every call lets the WeChat button's lambda capture this call's
            // file path.
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            AppCompatTextView btnCancel = root.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(view -> {
                onCancelShareClick(view);
            });

            AppCompatImageView shareWeChat = root.findViewById(R.id.shareWeChat);
            shareWeChat.setOnClickListener(view -> {
                onShareWeChatClick(imagefilePath, view);
            });

            mShareDialog.setContentView(root);
            mShareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sharing is off by default for this overload.
     */
    public static void startActivity(Context context, @NonNull String url, String title) {
        startActivity(context, url, title, false);
    }

    /**
     * Resolves the string resource before delegating.
     */
    public static void startActivity(Context context, @NonNull String url, @StringRes int title) {
        startActivity(context, url, context.getString(title));
    }

    public static void startActivity(Context context, @NonNull String url, String title, boolean enableShare) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_URL, url);
        intent.putExtra(BUNDLE_ARG_KEY_TITLE, title);
        intent.putExtra(BUNDLE_ARG_KEY_ENABLE_SHARE, enableShare);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ReportInfo info, String title, boolean enableShare) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        // Wrapped with Parceler here and unwrapped in getBundleData under the same key.
        intent.putExtra(BUNDLE_ARG_REPORT_INFO, Parcels.wrap(info));
        intent.putExtra(BUNDLE_ARG_KEY_TITLE, title);
        intent.putExtra(BUNDLE_ARG_KEY_ENABLE_SHARE, enableShare);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void startListenScreenShot(Context context) {
        try {
            // Any error while starting the listener is printed and swallowed, and the page still
            // works without screenshot sharing.
            ScreenShotListenManager manager = ScreenShotListenManager.newInstance(this);
            manager.startListen();
            manager.setListener(filePath -> {
                onScreenShotCaptured(context, filePath);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String id = uri.getQueryParameter("id");
                String project = uri.getQueryParameter("project");
                mTitle = uri.getQueryParameter("title");
                // A link without a project falls back to the cached project name.
                if (TextUtils.isEmpty(project)) {
                    project = CacheManager.getInstance().getProjectName();
                }

                // Without an id mUrl is left unchanged here.
                if (!TextUtils.isEmpty(id)) {
                    String url = CacheManager.getInstance().getReportDetailUrl(this);
                    if (!TextUtils.isEmpty(url)) {
                        // Example: a template "/report/{id}/{project}" with id "7" and project
                        // "demo" becomes "/report/7/demo", and the next line prefixes the server
                        // URL.
                        url = url.replace("{id}", id);
                        url = url.replace("{project}", project);
                        // 拼接全路径
                        mUrl = String.format(Locale.CHINA, "%s%s", CacheManager.getInstance().getServerUrl(), url);
                    }
                }
            }
        }
    }

    @Override
    protected void beforeSetContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform requires this call before any WebView is created; it makes the WebView
            // draw the whole page, not only the visible part, so the captures can include content
            // off screen.
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_UP of Back is handled; when mAgentWeb.back() returns true, the web view
        // took the step back and the event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mAgentWeb.back()) {
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        if (bundle != null) {
            mUrl = bundle.getString(BUNDLE_ARG_KEY_URL);
            mTitle = bundle.getString(BUNDLE_ARG_KEY_TITLE);
            mEnableShare = bundle.getBoolean(BUNDLE_ARG_KEY_ENABLE_SHARE, false);
            // Present only when the ReportInfo starter was used.
            Parcelable parcelable = bundle.getParcelable(BUNDLE_ARG_REPORT_INFO);
            if (parcelable != null) {
                mReportInfo = Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected void initData() {
        // If neither source has a value, url stays null and is passed on as null.
        String url = null;
        if (!TextUtils.isEmpty(mUrl)) {
            url = mUrl;
        } else if (mReportInfo != null && !TextUtils.isEmpty(mReportInfo.getDetailUrl())) {
            url = mReportInfo.getDetailUrl();
        }
        mAgentWeb = WebViewUtil.go(url, reportDetailView, this, true, true, this);
    }

    @Override
    protected void initView() {
        setToolbarTitle(mTitle);
    }

    @Override
    public void onBackPressed() {
        // Web history is walked back first; the activity closes only once there is no page to go
        // back to.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screenshot listening starts on every start, paired with onStop, once the permission is held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Runs on every start, including returns from the background.
            startListenScreenShot(this);
        } else {
            // If the user grants it, listening starts later in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_READ_EXTERNAL_PERMISSION_FOR_SCREENSHOT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Share entry only when enabled; returning true shows the menu either way.
        if (mEnableShare) getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            if (mEnableShare) {
                // Checked on every tap; without the permission the request is made and the capture
                // happens in onRequestPermissionsResult instead.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE_READ_EXTERNAL_PERMISSION_FOR_SHARE);
                } else {
                    // Captures the current web view to a file and hands its path to the WeChat
                    // share.
                    String filePath = WebViewUtil.captureWebViewLollipop(mAgentWeb.getWebCreator().getWebView());
                    ShareManager.getInstance().shareToWeChatFriend(this, filePath);
                }
            }
        }
        // Every selection is tracked and reported as handled, whatever item it is.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission paths show the same toast on denial. An empty grantResults means the
        // request was interrupted, so it is treated as a refusal.
        if (requestCode == REQUEST_CODE_READ_EXTERNAL_PERMISSION_FOR_SCREENSHOT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Now that the permission is granted, screenshot listening starts for this visible
                // session.
                startListenScreenShot(this);
            } else {
                showToast("你已拒绝示例应用使用存储权限，你将无法使用分享功能");
            }
        } else if (requestCode == REQUEST_CODE_READ_EXTERNAL_PERMISSION_FOR_SHARE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same capture and share the menu item would have done had the permission been
                // held.
                String filePath = WebViewUtil.captureWebViewLollipop(mAgentWeb.getWebCreator().getWebView());
                ShareManager.getInstance().shareToWeChatFriend(this, filePath);
            } else {
                showToast("你已拒绝示例应用使用存储权限，你将无法使用分享功能");
            }
        }
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops listening whenever the screen leaves view, matching the start in onStart.
        ScreenShotListenManager.newInstance(this).stopListen();
    }

    @Override
    public void onStarted(WebView webView, String url, Bitmap bitmap) {

    }

    @Override
    public void onFinished(boolean isLoad) {

    }
}
