/*
 * Base fragment that spreads its setup over the lifecycle. onCreate optionally registers with the
 * default EventBus and passes the arguments to getBundleData. onCreateView inflates getLayoutId,
 * binds views with ButterKnife, wires the toolbar, then calls initView and initData before storing
 * the root view. onDestroy undoes the EventBus registration and dismisses any loading dialog. Page
 * lifecycle and visibility callbacks are forwarded to FragmentTrackHelper after their super calls,
 * and the BaseView toast methods go through ToastUtils.
 */
package com.sensorsdata.analytics.android.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.app.view.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements BaseContract.BaseView {
    /**
     * Set only after initView and initData return, so getRootView gives null during those calls.
     */
    private View mRootView;
    protected LayoutInflater mInflater;
    protected AppCompatTextView mToolbarTitle;
    private Toolbar mToolbar;
    private LoadingDialog mLoadingDialog;

    /**
     * 获取界面布局
     *
     * @return 界面布局
     */
    protected abstract int getLayoutId();

    /**
     * 获取界面 title
     *
     * @return title
     */
    protected String getTitle() {
        // The value goes both to the host activity's setTitle and to toolbar_title in initToolbar.
        return null;
    }

    /**
     * 是否需要 EventBus 注册，默认不需要
     *
     * @return 是、否
     */
    protected boolean needRegister() {
        // Read in both onCreate and onDestroy, so it has to give the same answer each time for
        // register and unregister to pair up.
        return false;
    }

    /**
     * 是否有返回按钮，默认没有
     *
     * @return 默认没有
     */
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * 初始化 View
     *
     * @param rootView 根布局
     */
    protected abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取上个页面传入的数据
     *
     * @param bundle 上个页面传入的数据
     */
    protected void getBundleData(Bundle bundle) {
    }

    public View getRootView() {
        return mRootView;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected AppCompatTextView getToolbarTitle() {
        return mToolbarTitle;
    }

    protected void setToolbarTitle(@StringRes int title) {
        if (title != 0) {
            setToolbarTitle(getString(title));
        }
    }

    /**
     * Unlike the activity version there is no fallback to app_name, so a null title leaves
     * toolbar_title empty.
     */
    protected void setToolbarTitle(String title) {
        if (null != mToolbarTitle) {
            mToolbarTitle.setText(title);
        }
    }


    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }


    public void showLoadingDialog(String hintMessage) {
        if (mLoadingDialog == null) {
            // requireActivity throws IllegalStateException when the fragment is not attached. The
            // hint is used only when the dialog is first built, and later calls show the existing
            // one again.
            FragmentActivity fragmentActivity = requireActivity();
            if (fragmentActivity instanceof Activity) {
                mLoadingDialog = new LoadingDialog.Builder(fragmentActivity).setMessage(hintMessage)
                        .setCancelable(false).setCancelOutside(false).create();
            }
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        try {
            // Dismissed even while the activity is finishing, so its window does not outlive it;
            // exceptions are swallowed.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showToast(@StringRes int stringRes) {
        showToast(getString(stringRes), Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    protected void showToast(String text, int length) {
        // getContext() is null once the fragment is detached, and that value is passed to
        // ToastUtils as it is.
        ToastUtils.showToast(getContext(), text, length);
    }

    /**
     * When a toolbar view exists the host is cast to AppCompatActivity, so the fragment must live
     * in one. The toolbar then becomes the host's action bar with its built-in title blanked,
     * leaving toolbar_title to show getTitle().
     */
    protected void initToolbar(View rootView) {
        mToolbarTitle = rootView.findViewById(R.id.toolbar_title);
        mToolbar = rootView.findViewById(R.id.toolbar);
        if (mToolbar != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity != null) {
                appCompatActivity.setSupportActionBar(mToolbar);
                if (appCompatActivity.getSupportActionBar() != null) {
                    appCompatActivity.getSupportActionBar().setTitle("");
                }
            }
        }
        if (getActivity() != null) {
            getActivity().setTitle(getTitle());
        }
        setToolbarTitle(getTitle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needRegister()) {
            EventBus.getDefault().register(this);
        }
        // Unlike the activity, the arguments are passed without a null check, so getBundleData has
        // to accept null when the fragment was created without arguments.
        getBundleData(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before initToolbar and initView so that the annotated fields are ready
        // for them.
        ButterKnife.bind(this, view);
        initToolbar(view);
        initView(view);
        initData();
        mRootView = view;
        return view;
    }

    @Override
    public void onDestroy() {
        if (needRegister()) {
            EventBus.getDefault().unregister(this);
        }
        // A dialog still showing is dismissed here so it does not outlive the fragment.
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * Each tracked callback calls super first and then passes the fragment and the event to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
