/*
 * Shows the app version, the cached user name and project name, and a push-notification switch,
 * and routes taps to other screens, to logout, to project switching and to turning off data
 * collection. lazyInit fills the views, and for a global account on newer versions it makes the
 * project row open a project picker. Picking a different project caches it, finishes all
 * activities, relaunches the welcome screen and kills the process. Logout is confirmed first; then
 * either the logout API is called, and both of its callbacks sign out locally, or, offline, local
 * sign-out runs directly. Views are injected by PersonalCenterFragment_ViewBinding, and each
 * handled click is reported to SensorsDataAutoTrackHelper afterwards.
 */
package com.sensorsdata.analytics.android.app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.activities.AboutAppActivity;
import com.sensorsdata.analytics.android.app.activities.ActivityHelper;
import com.sensorsdata.analytics.android.app.activities.LoginActivity;
import com.sensorsdata.analytics.android.app.activities.MultiLanguageActivity;
import com.sensorsdata.analytics.android.app.activities.ScanQRActivity;
import com.sensorsdata.analytics.android.app.activities.ThirdSDKListActivity;
import com.sensorsdata.analytics.android.app.activities.WelcomeActivity;
import com.sensorsdata.analytics.android.app.app.ActivityManager;
import com.sensorsdata.analytics.android.app.app.LocalBroadcasts;
import com.sensorsdata.analytics.android.app.app.SAApplication;
import com.sensorsdata.analytics.android.app.app.SensorsManager;
import com.sensorsdata.analytics.android.app.base.BaseLazyFragment;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.biz.VersionManager;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.network.BaseResponse;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;
import com.sensorsdata.analytics.android.app.utils.FastClickUtil;
import com.sensorsdata.analytics.android.app.utils.NetworkUtil;
import com.sensorsdata.analytics.android.app.utils.ProductUtils;
import com.sensorsdata.analytics.android.app.utils.SPUtils;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;
import com.sensorsdata.analytics.android.app.view.ISwitch;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONObject;

public class PersonalCenterFragment extends BaseLazyFragment {
    /**
     * 版本号
     */
    @BindView(R.id.appVersion)
    AppCompatTextView mTvAppVersion;
    /**
     * 用户名
     */
    @BindView(R.id.username)
    AppCompatTextView mTvUsername;
    /**
     * 工程名
     */
    @BindView(R.id.projectName)
    AppCompatTextView mTvProjectName;

    /**
     * 推送
     */
    @BindView(R.id.jpushStopped)
    ISwitch mSwitchJPushStopped;

    /**
     * 工程名父布局
     */
    @BindView(R.id.projectNameContainer)
    FrameLayout mProjectNameContainer;

    /**
     * 进入第三方 SDK 列表入口
     */
    @BindView(R.id.sdk_list)
    FrameLayout mThirdSDKList;
    /**
     * Bound to the cancel_privacy row, which onClick also handles by opening the
     * disable-collection confirmation.
     */
    @BindView(R.id.cancel_privacy)
    FrameLayout mRevocationPrivacy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void lazyInit() {
        setToolbarTitle(R.string.personal_center);
        // The project row gets an arrow and a click listener only when the version check passes
        // and a cached current account exists and is global; otherwise it stays plain text. The
        // first lookup guards against null before the second dereferences it.
        if (VersionUtils.isBiggerThan114() && CacheManager.getInstance().getCacheCurrentAccount(requireContext()) != null
                && CacheManager.getInstance().getCacheCurrentAccount(requireContext()).getAccount().isGlobal()) {
            mTvProjectName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(),
                    R.drawable.more), null);
            mProjectNameContainer.setOnClickListener(view -> onProjectNameClick(view));
        }

        mTvAppVersion.setText(packageCode(requireContext()));
        mTvUsername.setText(CacheManager.getInstance().getUserName(requireContext()));
        mTvProjectName.setText(CacheManager.getInstance().getProjectName());

        // The switch mirrors JPush's live state at init: it is on when push is not stopped, rather
        // than reflecting a stored preference.
        mSwitchJPushStopped.setIsOpen(!JPushInterface.isPushStopped(requireContext()));
        // Each toggle first changes JPush itself, then records a manual click event carrying the
        // new state, true for open and false for close.
        mSwitchJPushStopped.setOnISwitchOnClickListener(new ISwitch.ISwitchOnClickListeners() {
            @Override
            public void close() {
                JPushInterface.stopPush(requireContext());
                trackToggleJPushStop(false);
            }

            @Override
            public void open() {
                JPushInterface.resumePush(requireContext());
                trackToggleJPushStop(true);
            }
        });
    }

    /**
     * The chosen Project is looked up by its position in the same list the dialog showed. Picking
     * the project that is already cached does nothing.
     */
    private void switchProject(List mProducts, View view, int position, String tag) {
        String projectName = ((Project) mProducts.get(position)).getName();

        if (!CacheManager.getInstance().getProjectName().equals(projectName)) {
            mTvProjectName.setText(projectName);
            // Dashboard info is cleared and the new name is cached before the process is killed,
            // because nothing after killProcess runs.
            DashManager.getInstance().cleanCacheDashInfo();
            CacheManager.getInstance().cacheProjectName(projectName);
            ActivityManager.getInstance().finishAllActivity();

            Intent intent = new Intent(getActivity(), WelcomeActivity.class);
            // NEW_TASK with CLEAR_TASK starts the welcome screen as the only activity of a fresh
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().startActivity(intent);

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * The selection callback passes along the same list, so the position it reports indexes the
     * right Project in switchProject.
     */
    private void showProjectDialog(List mProducts) {
        DialogUtil.showSelectProjectDialog(requireContext(), mProducts,
                (view, position, tag) -> switchProject(mProducts, view, position, tag));
    }

    /**
     * A null context returns early, for example when getActivity() is already null because the
     * fragment detached before a logout callback arrived. Otherwise it drops the token, clears the
     * version and account caches, empties the project name, opens login and sends the
     * ACTION_USER_LOGOUT local broadcast to in-process receivers.
     */
    private void gotoLogin(Context context) {
        if (context == null) {
            return;
        }
        SAApplication.token = null;
        VersionManager.getInstance().cleanCache();
        CacheManager.getInstance().clearAllCache(requireContext());
        CacheManager.getInstance().cacheProjectName("");
        LoginActivity.startActivity(context);
        Intent intent = new Intent(LocalBroadcasts.ACTION_USER_LOGOUT.getAction());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 项目的切换
     *
     * @param view project view
     */
    @SensorsDataInstrumented
    private void onProjectNameClick(View view) {
        // Offline, only a toast is shown and no request is made. Online, the user's products are
        // fetched asynchronously and the picker opens when they arrive. The click is tracked in
        // both cases.
        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            ProductUtils.getInstance().getProducts(requireContext(), CacheManager.getInstance().getUserId(requireContext()),
                    mProducts -> showProjectDialog(mProducts));
        } else {
            ToastUtils.showToast(requireContext(), R.string.no_network);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 登出接口
     */
    private void logout() {
        // The loading dialog is shown before the request, and both callbacks hide it. Because
        // onFault and onSuccess do the same local sign-out, a failed logout request still logs the
        // user out on the device. The version check picks the v2 endpoint.
        showLoadingDialog(getString(R.string.loading));
        if (VersionUtils.isBiggerThan114()) {
            UserManager.getInstance().apiV2PostLogout(requireActivity(), new CallBack<BaseResponse>() {
                @Override
                public void onFault(HttpError error) {
                    hideLoadingDialog();
                    DashManager.getInstance().cleanCacheDashInfo();
                    gotoLogin(getActivity());
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    hideLoadingDialog();
                    DashManager.getInstance().cleanCacheDashInfo();
                    gotoLogin(getActivity());
                }
            });
        } else {
            UserManager.getInstance().apiPostLogout(requireActivity(), new CallBack<BaseResponse>() {
                @Override
                public void onFault(HttpError error) {
                    hideLoadingDialog();
                    DashManager.getInstance().cleanCacheDashInfo();
                    gotoLogin(getActivity());
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    hideLoadingDialog();
                    DashManager.getInstance().cleanCacheDashInfo();
                    gotoLogin(getActivity());
                }
            });
        }
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    private String packageCode(Context context) {
        // Returns the installed versionName. It falls back to "1.0" only when the package lookup
        // throws NameNotFoundException.
        PackageManager packageManager = context.getPackageManager();
        //packageName 是当前应用的包名
        String packageName = context.getPackageName();
        String versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @OnClick({R.id.aboutContainer, R.id.btnLogout, R.id.cancel_privacy, R.id.privacyContainer, R.id.multiLanguage, R.id.scan_qr_code, R.id.cancel_push, R.id.sdk_list})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap that FastClickUtil treats as too fast is still tracked but is not handled.
        if (FastClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.aboutContainer:
                AboutAppActivity.startActivity(requireContext());
                break;
            case R.id.btnLogout:
                showLogoutDialog(requireContext());
                break;
            // Both the privacy row and the push row open the same disable-collection confirmation;
            // only the title and message differ.
            case R.id.cancel_privacy:
                // 屏蔽 SDK 数据采集
                showCancelDialog(requireContext(), R.string.cancel_privacy, R.string.cancel_privacy_message);
                break;
            case R.id.cancel_push:
                // 屏蔽 SDK 数据采集
                showCancelDialog(requireContext(), R.string.cancel_push, R.string.cancel_push_message);
                break;
            case R.id.privacyContainer:
                ActivityHelper.startPrivacyWebActivity(getContext());
                break;
            case R.id.sdk_list:
                Intent intent = new Intent(requireContext(), ThirdSDKListActivity.class);
                requireContext().startActivity(intent);
                break;
            case R.id.multiLanguage:
                MultiLanguageActivity.startActivity(requireContext());
                break;
            case R.id.scan_qr_code:
                ScanQRActivity.startScanQRLogin(getActivity());
                break;
            default:
                break;
        }
        // Tracking runs after the handler, so the event is recorded even when the tap opened a
        // dialog or another screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        // Online, the logout request's callbacks sign out locally once it is answered; offline,
        // local sign-out runs at once.
        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            logout();
        } else {
            DashManager.getInstance().cleanCacheDashInfo();
            gotoLogin(requireContext());
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


    @SensorsDataInstrumented
    private void onDisableSdkConfirmed(DialogInterface dialog, int which) {
        // The privacy flag "is_agree_collect" is saved as 0 before the SDK is disabled, so the
        // stored choice is written even though disabling follows.
        SPUtils.savePrivacy("is_agree_collect", 0);
        SensorsManager.disableSDK(getContext());
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * 屏蔽 SDK 数据采集的确认框
     *
     * @param context  Context
     * @param titleId  标题
     * @param messagId 内容
     */
    private void showCancelDialog(Context context, int titleId, int messagId) {
        // Not cancelable, so the back key or an outside tap cannot dismiss it and one of the
        // buttons must be chosen. Cancel only records the dialog click, while confirm disables
        // collection.
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messagId)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which))
                .setPositiveButton(R.string.confirm, (dialog, which) -> onDisableSdkConfirmed(dialog, which))
                .create()
                .show();
    }

    /**
     * 弹出登出提示框
     */
    private void showLogoutDialog(Context context) {
        // Not cancelable, for the same reason as the disable dialog. Only confirm leads to
        // onLogoutConfirmed, which chooses between online and offline sign-out.
        new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_title)
                .setMessage(R.string.login_logout)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which))
                .setPositiveButton(R.string.confirm, (dialog, which) -> onLogoutConfirmed(dialog, which))
                .create()
                .show();
    }

    /**
     * 用户应用内触发停止极光推送通知
     *
     * @param isOpen true 开启，false 关闭
     */
    private void trackToggleJPushStop(boolean isOpen) {
        // Builds the $AppClick event by hand with screen, title, element content and type, and
        // isOpen chooses one of two labels for jpush_statys. Any exception is printed and
        // swallowed, so the push change already applied stays in place.
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", getTitle());
            properties.put("$screen_name", this.getClass().getSimpleName());
            properties.put("$element_content", "接收概览数据报告推送");
            properties.put("$element_type", "CheckBox");
            properties.put("jpush_statys", isOpen ? "开启" : "关闭");
            SensorsDataAPI.sharedInstance().track("$AppClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
