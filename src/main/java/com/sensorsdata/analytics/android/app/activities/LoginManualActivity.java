/*
 * First step of manual login: the user enters a server URL, which is checked, formatted and made
 * the API base URL. A version check and then the auth config decide between types 0, 1 and 2. For
 * types 0 and 2 the project list is fetched first and passed as JSON to LoginManual2Activity;
 * failed calls fall back to type 1 or 2. Results that come back either start a QR login through
 * the presenter or, when they carry a QR content URL, log in directly.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.AuthConfig;
import com.sensorsdata.analytics.android.app.model.Project;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;
import com.sensorsdata.analytics.android.app.module.login.LoginContract;
import com.sensorsdata.analytics.android.app.module.login.LoginPresenter;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.network.ServiceGenerator;
import com.sensorsdata.analytics.android.app.utils.AppUtils;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;
import com.sensorsdata.analytics.android.app.utils.NetworkUtil;
import com.sensorsdata.analytics.android.app.utils.UrlUtils;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Objects;

public class LoginManualActivity extends BaseActivity {
  /**
   * Request code for this screen; startActivityForResult passes it so the caller can tell which
   * result it is getting.
   */
  public static final int REQUEST_CODE = 102;

  @BindView(R.id.serverUrl)
  AppCompatEditText mEtServerUrl;

  @BindView(R.id.bottomLine)
  View mBottomLine;

  @BindView(R.id.btnNext)
  ViewGroup mBtnNextContainer;

  @BindView(R.id.btnNextTextView)
  AppCompatTextView mBtnNextTextView;

  /**
   * Prefilled into the URL field, and handleNext rejects it, so the user must replace it with a
   * real address.
   */
  private String defaultServerUrl = "http://demo.example";

  /**
   * Set only in initData and null until then.
   */
  private LoginContract.Presenter presenter;

  public static void startActivityForResult(Activity activity) {
    Intent intent = new Intent(activity, LoginManualActivity.class);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * Opens LoginManual2Activity for the given type. Types 0 and 2 need the project list first: on
   * success it is serialised to JSON and passed on with the same type, and on failure the next
   * screen opens as type 1 with no projects. Type 1 opens at once; each of these paths hides the
   * loading dialog first.
   */
  private void choseAccountType(int authType) {
    if (authType == 0
        || authType == 2) {
      // Uses the v2 project-list call when VersionUtils.isBiggerThan114() holds and the older call
      // otherwise; both callbacks handle the result in the same way.
      if (VersionUtils.isBiggerThan114()) {
        UserManager.getInstance()
            .apiV2ProjectsList(
                getApplicationContext(),
                new CallBack<List<Project>>() {
                  @Override
                  public void onSuccess(List<Project> result) {
                    hideLoadingDialog();
                    // Gson turns the list into the JSON string that
                    // LoginManual2Activity.getProjects parses back.
                    String gsonStr = new GsonBuilder().create().toJson(result);
                    LoginManual2Activity.startActivityForResult(
                        LoginManualActivity.this, authType, gsonStr);
                  }

                  @Override
                  public void onFault(HttpError httpError) {
                    hideLoadingDialog();
                    LoginManual2Activity.startActivityForResult(
                        LoginManualActivity.this, 1, null);
                  }
                });
      } else {
        UserManager.getInstance()
            .apiProjectsList(
                getApplicationContext(),
                new CallBack<List<Project>>() {
                  @Override
                  public void onSuccess(List<Project> projects) {
                    hideLoadingDialog();
                    String gsonStr = new GsonBuilder().create().toJson(projects);
                    LoginManual2Activity.startActivityForResult(
                        LoginManualActivity.this, authType, gsonStr);
                  }

                  @Override
                  public void onFault(HttpError httpError) {
                    hideLoadingDialog();
                    LoginManual2Activity.startActivityForResult(
                        LoginManualActivity.this, 1, null);
                  }
                });
      }

    } else if (authType == 1) {
      hideLoadingDialog();
      LoginManual2Activity.startActivityForResult(this, authType, null);
    }
  }

  /**
   * The checks run in order, and each failure stops with a toast: a network is available, the
   * field is not empty, the text matches Patterns.WEB_URL, and the text is not the prefilled
   * default. Only after all of them pass is the URL formatted and set as the API base URL.
   */
  private void handleNext() {
    if (!NetworkUtil.isNetworkAvailable(this)) {
      showToast(R.string.no_network);
      return;
    }

    Editable editable = mEtServerUrl.getText();
    // requireNonNull throws if the field has no Editable instead of treating it as empty.
    String serverUrl = Objects.requireNonNull(editable).toString();

    if (TextUtils.isEmpty(serverUrl)) {
      showToast(R.string.login_input_login_url);
      mEtServerUrl.requestFocus();
      return;
    }

    if (!Patterns.WEB_URL.matcher(serverUrl).matches()) {
      showToast(R.string.login_input_correct_login_url);
      mEtServerUrl.requestFocus();
      return;
    }

    // Example: leaving the prefilled default untouched passes the pattern check but is refused
    // here with the same invalid-URL toast.
    if (serverUrl.equals(defaultServerUrl)) {
      showToast(R.string.login_input_correct_login_url);
      mEtServerUrl.requestFocus();
      return;
    }

    // Any exception from formatting the URL or changing the base URL is reported as an invalid
    // URL, and the next step does not start.
    try {
      String realUrl = UrlUtils.formatServerUrl(serverUrl);
      ServiceGenerator.getInstance().changeApiBaseUrl(realUrl);
      startLoginManual2();
    } catch (Exception e) {
      e.printStackTrace();
      showToast(R.string.login_input_correct_login_url);
      mEtServerUrl.requestFocus();
    }
  }

  /**
   * Shows the loading dialog, then asks VersionUtils for the server version. On success the auth
   * config decides the type; on error it goes straight to type 2, which fetches the projects.
   */
  private void startLoginManual2() {
    showLoadingDialog();

    VersionUtils.getInstance()
        .getVersion(
            this.getApplicationContext(),
            new VersionUtils.VersionCallback() {
              @Override
              public void success() {
                getLoginType();
              }

              @Override
              public void error(String error) {
                choseAccountType(2);
              }
            });
  }

  /**
   * Disabling the container as well as greying it stops it from taking taps, so handleNext does
   * not run while the field is empty.
   */
  private void toggleNextButtonStatus(boolean enabled) {
    if (enabled) {
      mBtnNextContainer.setBackgroundResource(R.drawable.shape_bg_login_btn);
      mBtnNextTextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
    } else {
      mBtnNextContainer.setBackgroundColor(Color.parseColor("#EFF2F7"));
      mBtnNextTextView.setTextColor(Color.parseColor("#C0CCDA"));
    }

    mBtnNextContainer.setEnabled(enabled);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login_manual;
  }

  @Override
  protected void initData() {
    presenter = new LoginPresenter(this);
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void initView() {
    // The default text is set before the watcher is added, so it does not trigger the watcher; the
    // button is enabled by hand instead.
    mEtServerUrl.setText(defaultServerUrl);
    toggleNextButtonStatus(true);

    mEtServerUrl.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable editable) {
            // An empty field greys the underline and disables Next; any text restores both.
            if (TextUtils.isEmpty(editable)) {
              mBottomLine.setBackgroundColor(Color.parseColor("#D3DCE6"));
              toggleNextButtonStatus(false);
            } else {
              mBottomLine.setBackgroundResource(R.drawable.shape_bg_login_next_btn);
              toggleNextButtonStatus(true);
            }
          }
        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 禁止截屏和录屏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams
            .FLAG_SECURE);

    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK is handled here; cancelled or failed results go to the superclass.
    if (resultCode == Activity.RESULT_OK) {
      // When LoginManual2Activity returns RESULT_OK, the presenter starts a QR login.
      if (requestCode == LoginManual2Activity.REQUEST_CODE) {
        presenter.qrLogin();
      } else {
        // Any other request code is read as a QR result carrying a content_url extra; with no data
        // there is nothing to do.
        if (data == null) {
          return;
        }

        String contentUrl = data.getStringExtra("content_url");
        if (!TextUtils.isEmpty(contentUrl)) {
          ProjectInfo projectInfo = AppUtils.convertProjectInfoFromUrl(contentUrl);
          // An invalid QR payload shows the failure dialog and changes no state.
          if (!projectInfo.isValidQRCode()) {
            DialogUtil.showModalDialog(
                this, R.string.login_scan_sq_faild, R.string.login_scan_sq_faild_reason);
            return;
          }
          // The base URL, token and project name are stored before presenter.login runs. An
          // exception shows the same failure dialog, but any steps already done stay applied.
          try {
            ServiceGenerator.getInstance().changeApiBaseUrl(projectInfo.getServerUrl());
            CacheManager.getInstance().cacheToken(projectInfo.getAccessToken());
            CacheManager.getInstance().cacheProjectName(projectInfo.getProjectName());
            presenter.login(projectInfo);
          } catch (Exception e) {
            DialogUtil.showModalDialog(
                this, R.string.login_scan_sq_faild, R.string.login_scan_sq_faild_reason);
          }
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @OnClick({R.id.menuBack, R.id.btnNext, R.id.loginQrCode})
  @SensorsDataInstrumented
  public void onClick(View view) {
    // Back opens LoginActivity without finishing this screen, Next validates the URL, and the QR
    // view starts a QR login.
    switch (view.getId()) {
      case R.id.menuBack:
        startActivity(new Intent(this, LoginActivity.class));
        break;
      case R.id.btnNext:
        handleNext();
        break;
      case R.id.loginQrCode:
        presenter.qrLogin();
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Maps the server's auth config to a type: login-as-global gives 1; otherwise PROJECT gives 2,
   * GLOBAL gives 1 and ALL gives 0. A failed request falls back to 2.
   */
  public void getLoginType() {
    UserManager.getInstance()
        .getAuthConfig(
            this.getApplicationContext(),
            new CallBack<AuthConfig>() {
              @Override
              public void onSuccess(AuthConfig result) {
                if (result.isLoginAsGlobal()) {
                  choseAccountType(1);
                } else {
                  switch (result.getSupportedLoginType()) {
                    case "PROJECT":
                      choseAccountType(2);
                      break;
                    case "GLOBAL":
                      choseAccountType(1);
                      break;
                    case "ALL":
                      choseAccountType(0);
                      break;
                  }
                }
              }

              @Override
              public void onFault(HttpError httpError) {
                choseAccountType(2);
              }
            });
  }
}
