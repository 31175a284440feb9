/*
 * Drives account login for a BaseActivity. login shows a loading dialog, fetches the app version,
 * then requests a token with the project's access token. A successful token is cached,
 * AfterLoginService is started and the activity is replaced by one of two main screens chosen by
 * VersionUtils. Failures hide the dialog and show a modal error. qrLogin hands off to the QR
 * scanner screen instead.
 */
package com.sensorsdata.analytics.android.app.module.login;

import android.content.Intent;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.activities.MainActivity255;
import com.sensorsdata.analytics.android.app.activities.ScanQRActivity;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.LoginToken;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.service.AfterLoginService;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Host activity used for every UI step, from dialogs and strings to starting the service and
     * moving to the next screen.
     */
    private BaseActivity activity;

    public LoginPresenter(BaseActivity activity) {
        this.activity = activity;

    }

    /**
     * The token is cached first, ahead of the service start and navigation; finish() runs last so
     * pressing back from the main screen does not return to this login screen.
     */
    private void loginSuccess(LoginToken loginToken) {
        CacheManager.getInstance().cacheToken(loginToken.getToken());
        activity.startService(new Intent(activity, AfterLoginService.class));
        activity.hideLoadingDialog();
        // A true result opens MainActivity255 with a plain intent; otherwise MainActivity's own
        // static starter is used.
        if (VersionUtils.isBiggerThan255()) {
            activity.startActivity(new Intent(activity, MainActivity255.class));
        } else {
            MainActivity.startActivity(activity);
        }
        activity.finish();
    }

    @Override
    public void login(ProjectInfo projectInfo) {
        activity.showLoadingDialog();
        // The token request is nested inside the version callback, so it only starts after the
        // version lookup succeeds; a version error ends the attempt with its message.
        VersionUtils.getInstance().getVersion(activity.getApplicationContext(), new VersionUtils.VersionCallback() {
            @Override
            public void error(String errorMsg) {
                activity.hideLoadingDialog();
                DialogUtil.showModalDialog(activity, activity.getString(R.string.login_faild), errorMsg);
            }

            @Override
            public void success() {
                UserManager.getInstance().apiGetToken(projectInfo.getAccessToken(), activity.getApplicationContext(), new CallBack<LoginToken>() {
                    @Override
                    public void onFault(HttpError error) {
                        // The loading dialog is hidden for every error. 403 shows the QR timeout
                        // text; any other error shows its own message.
                        activity.hideLoadingDialog();
                        if (error.getCode() == 403) {
                            DialogUtil.showModalDialog(activity, activity.getString(R.string.login_faild), activity.getString(R.string.qr_code_time_out));
                        } else {
                            DialogUtil.showModalDialog(activity, activity.getString(R.string.login_faild), error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(LoginToken loginToken) {
                        loginSuccess(loginToken);
                    }
                });
            }
        });
    }

    @Override
    public void apiGetAccountMy() {

    }

    @Override
    public void qrLogin() {
        ScanQRActivity.startScanQRLogin(activity);
    }

    @Override
    public void getProjectConfig() {
    }
}
