/*
 * Hosts a web page loaded through AgentWeb and offers to share any screenshot taken while the page
 * is visible. Callers use startActivity with a URL and a title. getBundleData reads both back,
 * initView applies the title, and initData loads the page into webContainer only when the URL is
 * non-empty. Between onStart and onStop the activity listens for screenshots, asking for storage
 * read permission first if needed. Each captured image path opens a bottom sheet whose share
 * button sends the image and whose cancel button closes it, and BACK steps through web history
 * before leaving.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.sensorsdata.analytics.android.app.biz.ScreenShotListenManager;
import com.sensorsdata.analytics.android.app.biz.ShareManager;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;
import com.sensorsdata.analytics.android.app.utils.WebViewUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebViewActivity extends BaseActivity implements WebViewUtil.WebLoaderListener {
    private static final String BUNDLE_ARG_KEY_URL = "url";
    private static final String BUNDLE_ARG_KEY_TITLE = "title";
    /**
     * Request code checked in onRequestPermissionsResult so that only the answer to this storage
     * request starts screenshot listening.
     */
    private static final int REQUEST_CODE_READ_EXTERNAL_PERMISSION = 102;

    /**
     * Stays null until initData runs with a non-empty URL, which is why dispatchKeyEvent and
     * onBackPressed both check it before use.
     */
    protected AgentWeb mAgentWeb;
    @BindView(R.id.web_container)
    LinearLayout webContainer;
    private String mUrl;
    private String mTitle;
    /**
     * Created on the first screenshot and reused after that; its content view is rebuilt each time
     * it is shown.
     */
    private BottomSheetDialog mShareDialog;

    /**
     * Only the UP event of the BACK key is intercepted, so one press steps back once. When
     * AgentWeb reports it went back, the key is consumed and the activity stays open.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
            if (mAgentWeb != null && mAgentWeb.back()) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Resolves the string resource to text and delegates to the String overload, so both entry
     * points build the same Intent.
     */
    public static void startActivity(Context context, @NonNull String url, @StringRes int titleId) {
        startActivity(context, url, context.getString(titleId));
    }
    public static void startActivity(Context context, @NonNull String url, String title) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_URL, url);
        intent.putExtra(BUNDLE_ARG_KEY_TITLE, title);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context such as the
        // application context, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }



    @Override
    protected void getBundleData(Bundle extras) {
        // With no extras both fields stay null, so initView keeps the default title and initData
        // loads nothing.
        if (extras != null) {
            mUrl = extras.getString(BUNDLE_ARG_KEY_URL);
            mTitle = extras.getString(BUNDLE_ARG_KEY_TITLE);
        }
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(mUrl)) {
            // Passes the URL, the container to load into, and this activity both as context and as
            // the WebLoaderListener; the two boolean flags are interpreted by WebViewUtil.
            mAgentWeb = WebViewUtil.go(mUrl, webContainer, this, true,false,this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screenshot listening starts on every start, paired with onStop, once the permission is held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startListenScreenShot(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_READ_EXTERNAL_PERMISSION);
        }
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(mTitle)) {
            setToolbarTitle(mTitle);
        }

        if(VersionUtils.isBiggerThan255()){
            mToolbar.setBackgroundColor(Color.WHITE);
            mToolbarTitle.setTextColor(Color.BLACK);
        }

    }

    @Override
    public void onBackPressed() {
        // Reached when AgentWeb did not consume the key-up in dispatchKeyEvent; the activity
        // closes only when the WebView has no history left to go back to.
        if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Listening starts only when the first result is a grant; an empty result (a cancelled
        // request) or a denial leaves it off until the next onStart asks again.
        if (requestCode == REQUEST_CODE_READ_EXTERNAL_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListenScreenShot(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Listening stops on every stop; onStart starts it again.
        ScreenShotListenManager.newInstance(this).stopListen();
    }

    /**
     * Called from the screenshot listener; an empty path means there is no image to share, so no
     * dialog is shown.
     */
    private void onScreenShotCaptured(Context context, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        showShareDialog(context, imagePath);

    }

    private void showShareDialog(Context context, String imagePath) {
        try {
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            if (mShareDialog == null) {
                mShareDialog = new BottomSheetDialog(this);
            }
            // A sheet that is already showing is dismissed before its content is replaced, so a
            // second screenshot swaps in a new sheet instead of stacking one.
            if (mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
            // Touches outside do not close the sheet; only the cancel and share buttons dismiss
            // it.
            mShareDialog.setCanceledOnTouchOutside(false);

            View shareDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            AppCompatTextView cancel = shareDialogView.findViewById(R.id.btnCancel);
            cancel.setOnClickListener(v -> onCancelClicked(v));
            AppCompatImageView shareWeChat = shareDialogView.findViewById(R.id.shareWeChat);
            // The lambda captures this capture's path, so each sheet shares the image it was built
            // for.
            shareWeChat.setOnClickListener(v -> onWeChatShareClicked(imagePath, v));
            mShareDialog.setContentView(shareDialogView);
            mShareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startListenScreenShot(Context context) {
        try {
            ScreenShotListenManager manager = ScreenShotListenManager.newInstance(this);
            manager.startListen();
            // The listener is attached right after startListen, and every capture is routed
            // through onScreenShotCaptured with the context given here.
            manager.setListener(imagePath -> onScreenShotCaptured(context, imagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStarted(WebView webView, String url, Bitmap bitmap) {

    }

    @Override
    public void onFinished(boolean isLoad) {

    }

    /**
     * Closes the sheet, then reports the click to SensorsDataAutoTrackHelper as a view-click
     * event.
     */
    @SensorsDataInstrumented
    private void onCancelClicked(View v) {
        mShareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @SensorsDataInstrumented
    private void onWeChatShareClicked(String imagePath, View v) {
        // Shares first, then dismisses the sheet and records the click, the same closing order as
        // the cancel button.
        ShareManager.getInstance().shareToWeChatFriend(this, imagePath);
        mShareDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
