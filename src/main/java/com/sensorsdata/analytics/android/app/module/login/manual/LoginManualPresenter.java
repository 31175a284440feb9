/*
 * Drives manual login for a host fragment that supplies context, strings and the loading dialog.
 * Both login paths first fetch a public key through UserManager, then hand it with the credentials
 * to LoginUtils for an encrypted login. A project login goes straight to loginSuccessful. A global
 * login returns a project list, shows a selection dialog, caches the chosen project name and then
 * calls loginSuccessful. loginSuccessful starts AfterLoginService and opens one of two main
 * activities, picked by VersionUtils.isBiggerThan255.
 */
package com.sensorsdata.analytics.android.app.module.login.manual;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.activities.MainActivity255;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;
import com.sensorsdata.analytics.android.app.model.PubKey;
import com.sensorsdata.analytics.android.app.module.login.fragment.LoginViewTypeDefault;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.service.AfterLoginService;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;
import com.sensorsdata.analytics.android.app.utils.LoginUtils;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;

import java.util.List;

public class LoginManualPresenter implements LoginManualContract.Presenter {
    /**
     * Every callback works through this fragment. It must still be attached when the key or login
     * result arrives, because requireActivity throws IllegalStateException otherwise.
     */
    private LoginViewTypeDefault fragment;

    public LoginManualPresenter(LoginViewTypeDefault fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getProjectList() {}

    // 选择项目回调
    private void onProjectSelected(
            List<Project> projects, View view, int position, String dashboardListName) {
        // position indexes the same list the dialog was built from, so the cached name is the name
        // of the row the user tapped.
        CacheManager.getInstance().cacheProjectName(projects.get(position).getName());
        loginSuccessful();
    }

    // 选择项目
    private void chooseProject(List<Project> projects) {
        // The lambda captures projects, so the position the dialog reports maps back to this list.
        DialogUtil.showSelectProjectDialog(
                fragment.getContext(),
                projects,
                (view, position, dashboardListName) ->
                        onProjectSelected(projects, view, position, dashboardListName));
    }

    // 登录成功
    private void loginSuccessful() {
        // The post-login service is started before the next screen opens, and both are started
        // from the fragment's activity.
        fragment.requireActivity().startService(new Intent(fragment.getContext(), AfterLoginService.class));
        // When isBiggerThan255 returns true, MainActivity255 is started directly. Otherwise
        // MainActivity's own static starter is used.
        if(VersionUtils.isBiggerThan255()){
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), MainActivity255.class));
        }else{
            MainActivity.startActivity(fragment.getActivity());
        }
    }

    // 登录
    @Override
    public void login(
            @NonNull String accountID, @NonNull String password, @NonNull ProjectInfo project) {
        // The loading dialog is hidden on a key fault or empty key, a login error or a thrown
        // exception. On success it stays up while the next screen opens.
        fragment.showLoadingDialog();
        UserManager.getInstance()
                .getPubKey(fragment.getContext(), new CallBack<PubKey>() {
                    @Override
                    public void onFault(HttpError error) {
                        fragment.hideLoadingDialog();
                        ToastUtils.showToast(fragment.getContext(),"获取 PublicKey 失败");
                    }

                    @Override
                    public void onSuccess(PubKey pubKey) {
                        // TextUtils.isEmpty treats both null and "" as empty, so either value ends
                        // in the same failure toast as a network fault.
                        String publicKey = pubKey.getKey();
                        if (!TextUtils.isEmpty(publicKey)) {
                            try {
                                // The cast needs the host activity to be a BaseActivity. A
                                // ClassCastException, or any exception LoginUtils throws, lands in
                                // the catch below, which hides the dialog.
                                LoginUtils.getInstance()
                                        .loginWithEncrypt(publicKey, accountID, password, project, (BaseActivity) fragment.requireActivity(), new LoginUtils.LoginCallBack() {
                                            @Override
                                            public void loginError(String message) {
                                                fragment.hideLoadingDialog();
                                                DialogUtil.showModalDialog(fragment.getContext(), fragment.getString(R.string.login_faild), message);
                                            }
                                            @Override
                                            public void loginSuccess() {
                                                loginSuccessful();
                                            }

                                        });
                            } catch (Exception e) {
                                fragment.hideLoadingDialog();
                                e.printStackTrace();
                            }
                        } else {
                            fragment.hideLoadingDialog();
                            ToastUtils.showToast(fragment.getContext(),"获取 PublicKey 失败");
                        }
                    }
                });
    }

    @Override
    public void loginGlobal(@NonNull String account, @NonNull String password) {
        fragment.showLoadingDialog();
        UserManager.getInstance().getPubKey(fragment.getContext(), new CallBack<PubKey>() {
            @Override
            public void onFault(HttpError error) {
                fragment.hideLoadingDialog();
                ToastUtils.showToast(fragment.getContext(),"获取 PublicKey 失败");
            }

            @Override
            public void onSuccess(PubKey pubKey) {
                String publicKey = pubKey.getKey();
                if (!TextUtils.isEmpty(publicKey)) {
                    try {
                        LoginUtils.getInstance()
                                .loginGlobalWithEncrypt(publicKey, account, password, (BaseActivity) fragment.requireActivity(), new LoginUtils.LoginGlobalCallBack() {
                                    @Override
                                    public void loginError(String message) {
                                        fragment.hideLoadingDialog();
                                        DialogUtil.showModalDialog(fragment.getContext(), fragment.getString(R.string.login_faild), message);
                                    }

                                    @Override
                                    public void loginSuccess(List<Project> projects) {
                                        // The loading dialog is not hidden on this path, so it
                                        // stays up behind the project dialog until the next screen
                                        // opens.
                                        chooseProject(projects);
                                    }
                                });
                    } catch (Exception e) {
                        fragment.hideLoadingDialog();
                        e.printStackTrace();
                    }
                } else {
                    fragment.hideLoadingDialog();
                    ToastUtils.showToast(fragment.getContext(),"获取 PublicKey 失败");
                }
            }
        });
    }
}
