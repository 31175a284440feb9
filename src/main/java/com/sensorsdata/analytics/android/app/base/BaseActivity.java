/*
 * Base activity that runs a fixed setup sequence in onCreate and leaves hooks for subclasses to
 * fill in. It adds itself to ActivityManager, locks portrait, sets the layout and colors the
 * status bar. It then binds views with ButterKnife, passes intent extras to getBundleData and
 * builds the toolbar, before calling beforeInitViewAndData, initView and initData in that order. A
 * logout receiver is registered on each resume and removed in onDestroy, and it finishes the
 * activity when the logout broadcast arrives. The class also offers a lazily built loading dialog,
 * toast shortcuts and soft keyboard hiding, and it routes the base context through MultiLanguage.
 */
package com.sensorsdata.analytics.android.app.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.app.ActivityManager;
import com.sensorsdata.analytics.android.app.app.LocalBroadcasts;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.app.utils.multi.language.MultiLanguage;
import com.sensorsdata.analytics.android.app.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Canonical name of the concrete subclass, because getClass() is resolved at runtime; it is
     * null for anonymous or local subclasses.
     */
    protected final String TAG = this.getClass().getCanonicalName();
    protected Toolbar mToolbar;


    /**
     * Built on the first showLoadingDialog call and set back to null by hideLoadingDialog, so the
     * next show creates a new dialog.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Looked up in onCreate; until then hideSoftInput does nothing.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * 退出登录广播
     */
    private final BroadcastReceiver mUserLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The push tracking helper sees every delivered intent first, and only the logout
            // action then closes this activity.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (LocalBroadcasts.ACTION_USER_LOGOUT.getAction().equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Returning 0 makes onCreate skip setContentView; onCreate reads the value twice, so it should
     * give the same answer both times.
     */
    protected @LayoutRes
    abstract int getLayoutId();

    /**
     * 是否需要用户处于登录状态
     *
     * @return 是否需要用户处于登录状态
     */
    protected boolean isNeedLogin() {
        return true;
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 获取传递的数据
     */
    protected void getBundleData(Bundle extras) {
    }

    /**
     * Runs after the portrait lock and before the layout is set, so window features that have to
     * be requested before setContentView belong here.
     */
    protected void beforeSetContentView() {
    }

    /**
     * Applied only on API 21 and above; the default is the colorPrimaryDark resource.
     */
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.colorPrimaryDark);
    }

    /**
     * 是否需要注册监听用户退出的广播
     *
     * @return 默认为 true
     */
    protected boolean isNeedRegisterLogoutReceiver() {
        return true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        // Every subclass is forced to portrait; the lint warning about a locked orientation is
        // suppressed on this method.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        beforeSetContentView();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Translucent status and navigation flags are cleared and system bar drawing is turned on,
        // because setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
        // and translucent status off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor());
        }
        // Binding comes after setContentView so that the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        // Extras reach getBundleData before the toolbar and initView are set up, so subclasses can
        // use them while building views; with no intent or no extras the hook is not called.
        if (getIntent() != null && getIntent().getExtras() != null) {
            getBundleData(getIntent().getExtras());
        }
        initToolbar();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        beforeInitViewAndData(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Toolbar 其他初始化放到该方法中执行，如 Menu
     */
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
    }

    protected AppCompatTextView mToolbarTitle;

    /**
     * The toolbar is optional: without an R.id.toolbar view no action bar is set, but the title
     * still goes to toolbar_title if that view exists. The back icon, its click handling and its
     * content description are added only when hasBackButton returns true.
     */
    private void initToolbar() {
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (hasBackButton()) {
                mToolbar.setNavigationIcon(getBackButtonIcon());
                mToolbar.setNavigationOnClickListener(this::onNavigationClick);
                mToolbar.setNavigationContentDescription("返回");
            }
        }
        // getTitle() is the activity label; an empty label falls back to app_name in
        // setToolbarTitle.
        setToolbarTitle(getTitle());
    }


    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    /**
     * The hint only takes effect when the dialog is created; while one exists, a second call shows
     * it again with its first message. Neither back nor an outside touch can cancel it.
     */
    public void showLoadingDialog(String hintMessage) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setMessage(hintMessage)
                    .setCancelable(false).setCancelOutside(false).create();
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected void showToast(@StringRes int stringRes) {
        showToast(getString(stringRes), Toast.LENGTH_SHORT);
    }

    protected void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    protected void showToast(String text, int length) {
        ToastUtils.showToast(this, text, length);
    }

    protected boolean hasBackButton() {
        return true;
    }

    protected int getBackButtonIcon() {
        return R.drawable.back;
    }

    @SensorsDataInstrumented
    private void onNavigationClick(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setToolbarTitle(@StringRes int title) {
        // A resource id of 0 is ignored, leaving the current title in place.
        if (title != 0) {
            setToolbarTitle(getString(title));
        }
    }

    public void setToolbarTitle(CharSequence title) {
        // A null or empty title falls back to app_name, so an activity with no label shows the app
        // name.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // The action bar's own title is blanked so that only the toolbar_title view shows text.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        if (null != mToolbarTitle) {
            mToolbarTitle.setText(title);
        }
    }

    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    public AppCompatTextView getToolbarTitle() {
        return this.mToolbarTitle;
    }

    /**
     * Does nothing for a null view or before onCreate has set the input manager; any exception
     * from the system call is printed and swallowed.
     */
    protected void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        if (mInputMethodManager == null) {
            return;
        }
        try {
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one MultiLanguage.setLocal returns before it is
        // attached, so the activity's resources come from that context.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    @Override
    public Resources getResources() {
        // Every call resets these resources to the Configuration defaults, such as a font scale of
        // 1, before returning them; on a failure the error is printed and the resources are
        // returned as they were.
        Resources res = super.getResources();
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Checked on each resume. A registration left from an earlier resume is dropped first, so
        // the receiver is registered once; onDestroy removes it.
        if (isNeedRegisterLogoutReceiver()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mUserLogoutReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(mUserLogoutReceiver,
                    new IntentFilter(LocalBroadcasts.ACTION_USER_LOGOUT.getAction()));
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        // This runs even when isNeedRegisterLogoutReceiver is false, in which case there is
        // nothing to remove.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUserLogoutReceiver);
    }
}
