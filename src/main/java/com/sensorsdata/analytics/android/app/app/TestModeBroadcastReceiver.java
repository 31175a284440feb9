/*
 * Opens a hidden test mode when the system broadcasts a dialer secret code whose host equals
 * HOST_SECRET_CODE. A logged-in user goes straight to the test-mode screen. Anyone else sees a
 * system-level dialog that shows the device's Android ID, with a button that copies it. Every
 * broadcast is first handed to the analytics push tracker, whether or not it matches.
 */
package com.sensorsdata.analytics.android.app.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.sensorsdata.analytics.android.app.activities.TestModeActivity;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class TestModeBroadcastReceiver extends BroadcastReceiver {

    /**
     * Android broadcasts this action when a dialer secret code is entered, and the code itself
     * arrives as the host of the intent data.
     */
    private static final String ACTION_SECRET_CODE = "android.provider.Telephony.SECRET_CODE";
    private static final String HOST_SECRET_CODE = "5550123456";

    /**
     * Builds a non-cancelable dialog, so only the copy button closes it. Any failure while
     * building or showing it is printed and ignored.
     */
    private void showAndroidIdDialog(Context context) {
        try {
            @SuppressLint("HardwareIds") final String androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            AlertDialog androidIdDialog = new AlertDialog.Builder(context)
                    .setTitle("你的 AndroidID")
                    .setMessage(androidID)
                    .setCancelable(false)
                    .setNegativeButton("复制", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("text", androidID);
                            // A null clipboard service means nothing is copied and no toast
                            // appears, but the click is still tracked below.
                            if (clipboardManager != null) {
                                clipboardManager.setPrimaryClip(clipData);
                                Toast.makeText(context.getApplicationContext(), "已复制到粘贴板", Toast.LENGTH_LONG).show();
                            }
                            // Reports the click, with its dialog and button index, to the
                            // analytics helper.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .create();
            if (androidIdDialog.getWindow() != null) {
                // A receiver has no activity window, so the dialog uses an overlay window type:
                // from Android 8 on, apps may only use TYPE_APPLICATION_OVERLAY. If showing it is
                // refused, the catch below handles it.
                androidIdDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            androidIdDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        final String action = intent.getAction();
        // Stays null when the intent carries no data, which makes the host check below fail.
        String host = null;
        if (intent.getData() != null) {
            host = intent.getData().getHost();
        }
        // Both the action and the host have to match. Any other broadcast reaches only the tracker
        // above.
        if (ACTION_SECRET_CODE.equals(action) && HOST_SECRET_CODE.equals(host)) {
            boolean isLogin = UserManager.getInstance().isLogin(context);
            if (isLogin) {
                // NEW_TASK is needed because a receiver's context has no activity task to start
                // into.
                context.startActivity(new Intent(context, TestModeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // 提示获取 AndroidID, 方便体验人员内测
                showAndroidIdDialog(context);
            }
        }
    }
}
