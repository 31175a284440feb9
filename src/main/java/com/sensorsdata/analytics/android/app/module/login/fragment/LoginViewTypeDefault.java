/*
 * A username and password login page that runs in one of two modes set by isGlobalAccount. Global
 * mode hides the project picker and sends credentials through presenter.loginGlobal. Project mode
 * fills a spinner from the host LoginManual2Activity's project list and sends credentials with a
 * ProjectInfo built from the chosen project and the cached server URL. The QR button returns a
 * result to the host activity instead of logging in here.
 */
package com.sensorsdata.analytics.android.app.module.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.activities.LoginManual2Activity;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;
import com.sensorsdata.analytics.android.app.module.login.manual.LoginManualContract;
import com.sensorsdata.analytics.android.app.module.login.manual.LoginManualPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LoginViewTypeDefault extends BaseFragment {
    @BindView(R.id.projectNameContainer)
    LinearLayout projectNameContainer;
    @BindView(R.id.username)
    AppCompatEditText mEtUsername;
    @BindView(R.id.usernameError)
    AppCompatTextView mTvUsernameError;
    @BindView(R.id.usernameBottomLine)
    View mUsernameBottomLine;
    @BindView(R.id.password)
    AppCompatEditText mEtPassword;
    @BindView(R.id.passwordError)
    AppCompatTextView mTvPasswordError;
    @BindView(R.id.passwordBottomLine)
    View mPasswordBottomLine;
    @BindView(R.id.btnLogin)
    ViewGroup mBtnLogin;
    @BindView(R.id.projectSpinner)
    AppCompatSpinner mProjectSpinner;
    /**
     * Created in initView with this fragment; both login paths send their request through it.
     */
    private LoginManualContract.Presenter presenter;
    /**
     * Internal name of the selected project, not the display name shown in the spinner; stays null
     * if the project list was empty.
     */
    private String mCurrentProjectName;
    private boolean isGlobalAccount;

    /**
     * The framework recreates fragments through this constructor; isGlobalAccount then comes back
     * from the arguments in getBundleData.
     */
    public LoginViewTypeDefault() {
    }

    /**
     * Writing the flag to the arguments as well as the field is what lets a recreated instance
     * recover it.
     */
    public LoginViewTypeDefault(boolean isGlobalAccount) {
        this.isGlobalAccount = isGlobalAccount;
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_global_account", isGlobalAccount);
        setArguments(arguments);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // With no arguments, isGlobalAccount keeps its default false and the page acts as a
        // project login.
        if (bundle != null) {
            isGlobalAccount = bundle.getBoolean("is_global_account");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_password_1;
    }

    @Override
    protected void initData() {
        if (!isGlobalAccount) {
            // The host must be a LoginManual2Activity; any other host makes this cast throw
            // ClassCastException.
            initProjectSpinner(((LoginManual2Activity) requireActivity()).getProjects());
        }
    }

    @Override
    protected void initView(View view) {
        presenter = new LoginManualPresenter(this);
        if (isGlobalAccount) {
            // INVISIBLE hides the project picker but keeps its space in the layout.
            projectNameContainer.setVisibility(View.INVISIBLE);
        } else {
            projectNameContainer.setVisibility(View.VISIBLE);
        }
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field gets a flat parsed color on its underline; any text switches it
                // to the login-button drawable, so the line highlights as soon as the first
                // character is typed.
                if (TextUtils.isEmpty(editable)) {
                    mUsernameBottomLine.setBackgroundColor(Color.parseColor("#D3DCE6"));
                } else {
                    mUsernameBottomLine.setBackgroundResource(R.drawable.shape_bg_login_next_btn);
                }
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mPasswordBottomLine.setBackgroundColor(Color.parseColor("#D3DCE6"));
                } else {
                    mPasswordBottomLine.setBackgroundResource(R.drawable.shape_bg_login_next_btn);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.btnLogin, R.id.loginQrCode})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both ids come from the @OnClick binding; the tracking call after the switch runs for
        // either button.
        switch (v.getId()) {
            case R.id.btnLogin:
                handleLogin();
                break;
            case R.id.loginQrCode:
                // The QR choice is not handled here: the host finishes with RESULT_OK and a status
                // extra of QrCodeLogin, leaving the next step to the screen that started the host
                // for a result.
                Intent intent = new Intent();
                intent.putExtra("status", "QrCodeLogin");
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Error labels are hidden first so a previous attempt's errors do not stay on screen. Checks
     * stop at the first empty field: for username a and an empty password, the password toast
     * shows, focus moves to the password field and no request is sent.
     */
    private void handleLogin() {
        mTvPasswordError.setVisibility(View.INVISIBLE);
        mTvUsernameError.setVisibility(View.INVISIBLE);
        // requireNonNull throws NullPointerException if the field has no Editable.
        String username = Objects.requireNonNull(mEtUsername.getText()).toString();
        if (TextUtils.isEmpty(username)) {
            showToast(R.string.login_empty_correct_username);
            mEtUsername.requestFocus();
            return;
        }
        String password = Objects.requireNonNull(mEtPassword.getText()).toString();
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.login_empty_correct_password);
            mEtPassword.requestFocus();
            return;
        }
        if (isGlobalAccount) {
            presenter.loginGlobal(username, password);
        } else {
            ProjectInfo projectInfo = new ProjectInfo();
            projectInfo.setProjectName(mCurrentProjectName);
            projectInfo.setServerUrl(CacheManager.getInstance().getServerUrl());
            // The chosen project name is cached before the request is sent, whether or not the
            // login later succeeds.
            CacheManager.getInstance().cacheProjectName(mCurrentProjectName);
            presenter.login(username, password, projectInfo);
        }
    }

    /**
     * An empty list returns early, leaving the spinner without an adapter and mCurrentProjectName
     * unset. Display names come from getCname, while the stored value comes from getName at the
     * same index, since projectNames is built in list order. For a single project with cname Demo
     * and name demo, the spinner shows Demo and mCurrentProjectName becomes demo.
     */
    private void initProjectSpinner(@NonNull List<Project> projectList) {
        if (projectList.size() == 0) {
            return;
        }
        List<String> projectNames = new ArrayList<>();
        for (Project project : projectList) {
            projectNames.add(project.getCname());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), R.layout.simple_spinner_item, projectNames);
        mProjectSpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mProjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentProjectName = projectList.get(position).getName();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first project is also assigned directly, so a name is present even if the user never
        // opens the spinner and before any selection callback arrives.
        mProjectSpinner.setSelection(0);
        mCurrentProjectName = projectList.get(0).getName();
    }
}
