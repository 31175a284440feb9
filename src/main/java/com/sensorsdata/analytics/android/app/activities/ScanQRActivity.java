/*
 * Starts a QR capture screen once the camera permission is settled, then routes the scanned text.
 * Text with an access_token query parameter is a web login code; for the login scan type it goes
 * back to the caller as content_url. Other codes are decoded into a QRInfo and, by path, turned
 * into a debug-mode or appeal deep link on the shared intent field. A debug link is launched from
 * a confirmation dialog; an appeal link is launched only after a background POST succeeds and
 * mHandler shows that dialog. Permission state persists under "is_agree_camera": -1 never asked, 1
 * granted, 0 denied.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.QRInfo;
import com.sensorsdata.analytics.android.app.utils.AppUtils;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;
import com.sensorsdata.analytics.android.app.utils.NetworkUtil;
import com.sensorsdata.analytics.android.app.utils.SPUtils;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

public class ScanQRActivity extends BaseActivity {

    /**
     * The request code for the capture screen.
     */
    private static final int REQUEST_CAPTURE_CODE = 1001;
    /**
     * Request code for the app's system settings page; on return, onActivityResult checks the
     * camera permission again.
     */
    private static final int REQUEST_PERMISSION_SETTING = 1002;
    /**
     * These scan types come in as the "type" extra and are also reused as routing values for
     * decoded codes in onActivityResult.
     */
    public static final int SCAN_TYPE_LOGIN = 0;
    public static final int SCAN_TYPE_DEBUG = 1;
    public static final int SCAN_TYPE_HEATMAP = 2;
    public static final int SCAN_TYPE_VISUALIZED = 3;
    /**
     * Only matters when the scan is a web login code: for any other type that code simply closes
     * the screen.
     */
    private int type = SCAN_TYPE_LOGIN;

    /**
     * ACTION_VIEW intent rebuilt for each non-login scan; the handlers set its data, and a dialog
     * click or mHandler later launches it, so it must be assigned before either runs.
     */
    private Intent intent; // 用于控制二维码的重定向


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        super.beforeInitViewAndData(savedInstanceState);
        if (getIntent() != null) {
            // Missing intent or extra keeps the login default.
            type = getIntent().getIntExtra("type", SCAN_TYPE_LOGIN);
        }
    }

    @Override
    protected void initView() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(ScanQRActivity.this, Manifest.permission.CAMERA);
        // Granted: record 1 and open the capture screen at once; this branch does no network
        // check.
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            SPUtils.savePrivacy("is_agree_camera", 1);
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CAPTURE_CODE);
        } else {
            // Not granted, and the stored state picks the path: -1 (never asked) requests the
            // permission now.
            if (SPUtils.getPrivacyInt("is_agree_camera", -1) < 0) {  // 第一次请求
                requestPermission();
            } else if (SPUtils.getPrivacyInt("is_agree_camera", -1) == 1) { // 同意可以再次请求
                // Stored 1 with the permission now revoked asks again; only a grant between the
                // two checks reaches the network check.
                if (ContextCompat.checkSelfPermission(ScanQRActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission();
                } else {
                    if (!NetworkUtil.isNetworkAvailable(ScanQRActivity.this)) {
                        ToastUtils.showToast(this,R.string.no_network);
                        finish();
                    } else {
                        Intent intent = new Intent(this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CAPTURE_CODE);
                    }
                }

            } else if (SPUtils.getPrivacyInt("is_agree_camera", -1) == 0) { // 不同意只能进入系统设置
                // Stored 0 (denied earlier) shows a dialog instead of requesting straight away.
                DialogUtil.showNoCameraPermissionAgainDialog(ScanQRActivity.this, (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: // 确定
                            dialog.dismiss();
                            finish();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE: //取消
                            // True when the user denied before without blocking further prompts;
                            // false after a permanent denial, when only the settings page can
                            // grant it.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(ScanQRActivity.this,
                                    Manifest.permission.CAMERA)) {
                                requestPermission();
                            } else {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                // Returns to onActivityResult with REQUEST_PERMISSION_SETTING.
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            }
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
            } else {
                // Any other stored value skips the request and needs the network before opening
                // the capture screen.
                if (!NetworkUtil.isNetworkAvailable(ScanQRActivity.this)) {
                    ToastUtils.showToast(this,R.string.no_network);
                    finish();
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CAPTURE_CODE);
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        String content = null;
        // A null data intent (e.g. capture backed out) skips this branch and ends in the final
        // else, which finishes.
        if (requestCode == REQUEST_CAPTURE_CODE && data != null) {
            Bundle bundle = data.getExtras();
            content = bundle.getString("result_string");
            if (TextUtils.isEmpty(content)) {
                finish();
                return;
            }
            Uri uri = Uri.parse(content);
            Set<String> keys = uri.getQueryParameterNames();
            if (keys.contains("access_token")) { // 扫网页登录二维码
                if (type == SCAN_TYPE_LOGIN) {
                    Intent intent = new Intent();
                    intent.putExtra("content_url", content);
                    // The result is set before the optional dialog, so the caller gets RESULT_OK
                    // with content_url whenever finish runs.
                    setResult(RESULT_OK, intent);
                    // 提示退出登录
                    if (UserManager.getInstance().isLogin(getApplicationContext())) {
                        DialogUtil.showModalDialog(this, R.string.prompt_title, R.string.login_out_and_qr,
                                new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                    } else {
                        finish();
                    }
                } else { // 直接关闭扫码
                    // No setResult here, so the caller sees the default RESULT_CANCELED.
                    finish();
                }
                return;
            } else {
                QRInfo qrInfo = AppUtils.decodeQRCode(getApplicationContext(), content);
                intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the deep link start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int handleWays = SCAN_TYPE_DEBUG;
                // Each case overwrites the initial value: the scanning page maps to LOGIN,
                // debugmode to DEBUG, appealApp to HEATMAP, and any other path to -1.
                switch (qrInfo.getPath()) {
                    case "/h5/scanning/index.html":
                        handleWays = SCAN_TYPE_LOGIN;
                        break;
                    case "/h5/debugmode/index.html":
                        handleWays = SCAN_TYPE_DEBUG;
                        break;
                    case "/h5/appealApp/index.html": // 处理 App 全埋点的申诉
                        handleWays = SCAN_TYPE_HEATMAP;
                        break;
                    default:
                        handleWays = -1;
                        break;
                }
                switch (handleWays) {
                    case SCAN_TYPE_DEBUG: // 处理 App 调试的逻辑
                        handleDebugMode(qrInfo);
                        break;
                    case SCAN_TYPE_HEATMAP: // 处理 App 全埋点的申诉逻辑
                    // LOGIN and HEATMAP share the appeal flow; -1 falls to the default and shows
                    // the "only_sa_code" message, then finishes.
                    case SCAN_TYPE_LOGIN: // 和 App 全埋点的申诉逻辑一致
                        handleAppealApp(qrInfo);
                        break;
                    default:
                        DialogUtil.showModalDialog(this, getString(R.string.prompt_title),
                                getString(R.string.only_sa_code), (view) -> {
                                    finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                });
                        break;
                }
            }
        } else if (requestCode == REQUEST_PERMISSION_SETTING) { //跳转系统设置

            // Back from the settings page: a grant now opens the capture screen, otherwise the
            // screen closes.
            int hasCameraPermission = ContextCompat.checkSelfPermission(ScanQRActivity.this, Manifest.permission.CAMERA);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                SPUtils.savePrivacy("is_agree_camera", 1);
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CAPTURE_CODE);
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending POST results so the handler cannot show a dialog after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * 处理 App 调试二维码逻辑
     */
    private void handleDebugMode(QRInfo qrInfo) {
        // Only the "debugmode" connect type is handled; anything else gets the same "only_sa_code"
        // message as an unknown path.
        if ("debugmode".equals(qrInfo.getConnectType())) {
            String schemeInfo = qrInfo.getConnectType();
            Uri uri = Uri.parse(String.format("%s://%s?info_id=%s", qrInfo.getProtocal(),
                    schemeInfo, (TextUtils.isEmpty(qrInfo.getInfoId()) ? "" : String.valueOf(qrInfo.getInfoId()))));
            intent.setData(uri);
            // queryIntentActivities tells whether any installed activity handles the built URI
            // before the success dialog offers to launch it.
            if (!ScanQRActivity.this.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { // 有其他应用程序接受此 Scheme
                DialogUtil.showModalDialog(this, getString(R.string.qr_code_success),
                        getString(R.string.qr_code_succsee_next), (view) -> {
                            startActivity(intent);
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
            } else {
                DialogUtil.showModalDialog(this, getString(R.string.prompt_title),
                        getString(R.string.not_found_scheme), (view) -> {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
            }
        } else {
            DialogUtil.showModalDialog(this, getString(R.string.prompt_title),
                    getString(R.string.only_sa_code), (view) -> {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
        }
    }

    /**
     * 处理 App 申诉二维码逻辑
     */
    private void handleAppealApp(QRInfo qrInfo) {
        String uploadUrl = String.format("%s/api/heat_map/upload?project=%s",
                qrInfo.getScheme() + "://" + qrInfo.getAuthority(), qrInfo.getProject());
        String params = null;
        try {
            // uploadUrl is encoded so its own "?", "=" and "/" stay inside the url parameter ("?"
            // becomes "%3F").
            params = String.format("feature_code=%s&url=%s", qrInfo.getFeatureCode(),
                    URLEncoder.encode(uploadUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null connect type defaults the deep-link host to "heatmap".
        String schemeInfo = qrInfo.getConnectType() == null ? "heatmap" : qrInfo.getConnectType();
        // Result is "<protocol>://heatmap?feature_code=F&url=<encoded upload URL>".
        Uri uri = Uri.parse(String.format("%s://%s?%s", qrInfo.getProtocal(),
                schemeInfo, params));
        intent.setData(uri);
        // When a handler exists the success dialog comes only from mHandler after a 200; with an
        // empty feature code no request is sent and no dialog appears here.
        if (!ScanQRActivity.this.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { // 有其他应用程序接受此 Scheme
            // 先发送申诉请求，请求成功后再提示跳转
            if (!TextUtils.isEmpty(qrInfo.getFeatureCode())) {
                sendRequestWithHttpURLConnection(uploadUrl, qrInfo.getFeatureCode());
            }
        } else {
            DialogUtil.showModalDialog(this, getString(R.string.prompt_title),
                    getString(R.string.not_found_scheme), (view) -> {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
        }
    }

    /**
     * 申诉 App 网络请求
     */
    private void sendRequestWithHttpURLConnection(final String uploadUrl, String featureCode) {
        // 开启线程来发起网络请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                // String.replace swaps every "upload", so "/api/heat_map/upload?project=q" becomes
                // "/api/heat_map/scanning?project=q", and any "upload" in the host or project
                // changes too.
                String url = uploadUrl.replace("upload","scanning");
                HttpURLConnection connection = null;
                try {
                    URL url1 = new URL(url);
                    connection = (HttpURLConnection) url1.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/Json; charset=UTF-8");
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(30 * 1000);
                    connection.setReadTimeout(30 * 1000);
                    OutputStream os = connection.getOutputStream();
                    // The body is only the feature code's bytes in the platform default charset.
                    os.write(featureCode.getBytes());
                    os.flush();
                    os.close();
                    // 200 posts what=1; any other status posts what=2 with the code in arg1; an
                    // exception is only printed and posts nothing.
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.arg1 = code;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper; only what=1 shows a dialog, and its click launches the intent field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DialogUtil.showModalDialog(ScanQRActivity.this, getString(R.string.qr_code_success),
                        getString(R.string.qr_code_succsee_next), view -> {
                            startActivity(intent);
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });
            }
        }
    };

    /**
     * 请求相机权限
     */
    private void requestPermission() {
        // Shows the explanation dialog and requests at once; the answer arrives in
        // onRequestPermissionsResult under LoginActivity's request code.
        DialogUtil.showRequestPermissionDialog(ScanQRActivity.this);
        ActivityCompat.requestPermissions(ScanQRActivity.this, new String[]{Manifest.permission.CAMERA},
                LoginActivity.REQUEST_CODE_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LoginActivity.REQUEST_CODE_CAMERA_PERMISSION) {
            // An empty grantResults array (interrupted request) counts as a denial and stores 0,
            // so the next visit takes the settings dialog path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SPUtils.savePrivacy("is_agree_camera", 1);
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CAPTURE_CODE);
            } else {
                SPUtils.savePrivacy("is_agree_camera", 0);
                finish();
            }
        }
    }

    public static void startScanQR(Activity activity, int type) {
        Intent intent = new Intent(activity, ScanQRActivity.class);
        intent.putExtra("type", type);
        // The scan type doubles as the request code, so the caller's onActivityResult sees e.g. 0
        // for a login scan.
        activity.startActivityForResult(intent, type);
    }



    public static void startScanQRLogin(Activity activity) {
        startScanQR(activity, SCAN_TYPE_LOGIN);
    }
}
