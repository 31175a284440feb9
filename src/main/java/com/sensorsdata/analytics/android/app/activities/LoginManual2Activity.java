/*
 * Second manual login screen: it receives an authentication type and, for types 0 and 2, a JSON
 * list of projects, then places the matching login fragment in its container.
 * startActivityForResult is the entry point and writes both extras under the same keys that
 * getBundleData reads back. getProjects parses the stored JSON on demand for the fragments. The
 * window is marked secure before creation, and the back view closes the screen.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.module.login.fragment.LoginViewBothFragment;
import com.sensorsdata.analytics.android.app.module.login.fragment.LoginViewTypeDefault;
import com.sensorsdata.analytics.android.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LoginManual2Activity extends BaseActivity {
    /**
     * Request code that callers use to recognise this screen's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 101;
    private static final String BUNDLE_ARG_KEY_PROJECTS_JSON = "projects_json";
    private static final String BUNDLE_ARG_KEY_AUTH_TYPE = "auth_type";

    private int authType;
    private String projectsJson;

    public static void startActivityForResult(
            Activity activity, int authType, String projectsJson) {
        Intent intent = new Intent(activity, LoginManual2Activity.class);
        // The projects JSON is sent only for types 0 and 2; for any other type it is dropped even
        // if one was passed.
        if (authType == 0
                || authType == 2) {
            intent.putExtra(BUNDLE_ARG_KEY_PROJECTS_JSON, projectsJson);
        }
        intent.putExtra(BUNDLE_ARG_KEY_AUTH_TYPE, authType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void beforeInitViewAndData(Bundle bundle) {
        super.beforeInitViewAndData(bundle);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // With no bundle, both fields keep their defaults: authType 0 and projectsJson null.
        if (null != bundle) {
            authType = bundle.getInt(BUNDLE_ARG_KEY_AUTH_TYPE);
            if (authType == 0
                    || authType == 2) {
                projectsJson = bundle.getString(BUNDLE_ARG_KEY_PROJECTS_JSON);
            }
        }
    }

    public List<Project> getProjects() {
        // Returns null when no JSON was received, so callers must handle a missing list; otherwise
        // Gson builds a List<Project> from the string.
        if (StringUtils.isEmpty(projectsJson)) {
            return null;
        }
        return new GsonBuilder().create().fromJson(projectsJson, new TypeToken<List<Project>>() {}.getType());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_manual_2;
    }

    @Override
    protected void initView() {
        BaseFragment fragment;
        // Type 1 shows LoginViewTypeDefault(true), type 0 the both-types fragment, and every other
        // value, 2 included, LoginViewTypeDefault(false).
        switch (authType) {
            case 1:
                fragment = new LoginViewTypeDefault(true);
                break;
            case 0:
                fragment = new LoginViewBothFragment();
                break;
            default:
                fragment = new LoginViewTypeDefault(false);
                break;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.login_type_container, fragment)
                .commit();
    }

    @Override
    protected void initData() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 禁止截屏和录屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams
                .FLAG_SECURE);

        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.menuBack)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the menuBack view leads back, but the click is tracked for whatever view is passed
        // in.
        if (view.getId() == R.id.menuBack) {
            super.onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
