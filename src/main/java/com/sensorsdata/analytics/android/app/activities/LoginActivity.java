/*
 * Login screen offering manual login or QR-code login, both allowed only once a value of zero or
 * more is stored under is_agree_collect. An install event is sent when such a value already exists
 * at start, or when the string "agree" arrives on the default EventBus. A successful result with
 * the manual login request code opens the main screen and finishes this one. Any other successful
 * result is read as a scanned URL. Its project info switches the API base URL, caches the token
 * and project name, and asks the presenter to log in. The window is flagged secure.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.app.SAApplication;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;
import com.sensorsdata.analytics.android.app.module.login.LoginContract;
import com.sensorsdata.analytics.android.app.module.login.LoginPresenter;
import com.sensorsdata.analytics.android.app.network.ServiceGenerator;
import com.sensorsdata.analytics.android.app.utils.AppUtils;
import com.sensorsdata.analytics.android.app.utils.ContentUtils;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;
import com.sensorsdata.analytics.android.app.utils.NetworkUtil;
import com.sensorsdata.analytics.android.app.utils.SPUtils;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 请求打开相机的 Code
     */
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 0x65;
    /**
     * Set to true in onResume and to false only in onStop, so it stays true while the screen is
     * paused but not yet stopped.
     */
    public static boolean visible = false; //用于标识是否显示

    @BindView(R.id.morning)
    AppCompatTextView mTvMorning;

    /**
     * 登录 Presenter
     */
    private LoginContract.Presenter presenter;

    /**
     * 跳转到当前页面
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its view, and the in-memory token is cleared each
        // time this screen is created.
        presenter = new LoginPresenter(this);
        SAApplication.token = null;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; both calls must stay paired, or EventBus
        // keeps holding this activity.
        EventBus.getDefault().register(this);
        mTvMorning.setText(ContentUtils.getHelloString(this));
        // A missing value reads as -1, meaning no privacy answer yet, so the dialog is shown;
        // onEventMainThread handles the "agree" and "disagree" strings.
        if (SPUtils.getPrivacyInt("is_agree_collect", -1) < 0) {
            DialogUtil.showPrivacyDialog(this);
        } else {
            trackAppInstall();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isNeedRegisterLogoutReceiver() {
        return false;
    }

    /**
     * 控件点击事件
     */
    @OnClick({R.id.loginManual, R.id.qrcodeLogin})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginManual:
                // Both buttons use the same privacy gate; with no stored answer the click only
                // shows a toast, but it is still tracked below.
                if (SPUtils.getPrivacyInt("is_agree_collect", -1) < 0) {
                    Toast.makeText(this, R.string.login_error_refuse_privacy, Toast.LENGTH_SHORT).show();
                    break;
                }
                startActivity(new Intent(LoginActivity.this, LoginManualActivity.class));
                break;
            case R.id.qrcodeLogin:
                if (SPUtils.getPrivacyInt("is_agree_collect", -1) < 0) {
                    Toast.makeText(this, R.string.login_error_refuse_privacy, Toast.LENGTH_SHORT).show();
                    break;
                }
                // This is the last case, so no break is needed; any other id goes straight to
                // tracking.
                presenter.qrLogin();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate, so it is already in place when the content is
        // built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Strings other than these two are ignored, and "disagree" does nothing here.
        switch (event) {
            case "agree":
                trackAppInstall();
                break;
            case "disagree":
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {// 用户取消了
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // 102：从主页面返回
        if (requestCode == LoginManualActivity.REQUEST_CODE) {
            MainActivity.startActivity(this);
            finish();
        } else {
            // A successful result with no intent data is dropped without any feedback.
            if (data == null) {
                return;
            }
            String url = data.getStringExtra("content_url");
            if (!TextUtils.isEmpty(url)) {
                ProjectInfo projectInfo = AppUtils.convertProjectInfoFromUrl(url);
                // An invalid QR code shows the failure dialog and returns before any URL or cache
                // state changes.
                if (!projectInfo.isValidQRCode()) {
                    DialogUtil.showModalDialog(this, R.string.login_scan_sq_faild, R.string.login_scan_sq_faild_reason);
                    return;
                }
                try {
                    // The base URL, token and project name change before the network check, so
                    // they stay changed even when a missing network stops the login.
                    ServiceGenerator.getInstance().changeApiBaseUrl(projectInfo.getServerUrl());

                    CacheManager.getInstance().cacheToken(projectInfo.getAccessToken());
                    CacheManager.getInstance().cacheProjectName(projectInfo.getProjectName());

                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        ToastUtils.showToast(this, R.string.no_network);
                    } else {
                        presenter.login(projectInfo);
                    }
                } catch (Exception e) {
                    // An exception from the URL switch, the caching or the login call hides the
                    // loading dialog and shows the same scan-failed dialog.
                    hideLoadingDialog();
                    DialogUtil.showModalDialog(this, R.string.login_scan_sq_faild, R.string.login_scan_sq_faild_reason);
                }
            }
        }
    }

    private void trackAppInstall() {
        try {
            String downloadChannel;
            // The channel comes from manifest meta-data; any failure in this method is only
            // printed, and then no install event is sent.
            downloadChannel = AppUtils.getApplicationMetaData(getApplicationContext(), "DOWNLOAD_CHANNEL");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DownloadChannel", downloadChannel);
            // 手动标记为首次安装
            jsonObject.put("$is_first_time", true);
            // Called each time the screen starts with a stored answer and on each "agree"; whether
            // repeat calls are recorded depends on the SDK's trackInstallation.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
