/*
 * Shows the device's Android ID, server URL, dashboard URL and report-detail URL in four bound
 * text views, and keeps the same four values in a JSON object. A copy menu item puts that JSON on
 * the clipboard. The first time the screen is shown, a non-cancelable warning dialog appears; its
 * button stores a user preference so the dialog is not shown again.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.utils.PreferenceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class TestModeActivity extends BaseActivity {

  @BindView(R.id.serverUrl)
  AppCompatTextView mTvServerUrl;
  @BindView(R.id.dashboardUrl)
  AppCompatTextView mTvDashboardUrl;
  @BindView(R.id.reportDetailUrl)
  AppCompatTextView mTvReportDetailUrl;
  @BindView(R.id.deviceId)
  AppCompatTextView mTvDeviceId;

  /**
   * Filled in initView and read by doCopy; a copy before initView would give "{}".
   */
  private JSONObject jsonObject = new JSONObject();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_test_mode;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    mTvDeviceId.setText(androidId);
    String serverUrl = CacheManager.getInstance().getServerUrl();
    mTvServerUrl.setText(serverUrl);
    String dashboardUrl = CacheManager.getInstance().getDashboardUrl(this);
    mTvDashboardUrl.setText(dashboardUrl);
    String reportDetailUrl = CacheManager.getInstance().getReportDetailUrl(this);
    mTvReportDetailUrl.setText(reportDetailUrl);

    // A null value leaves its key out of the JSON rather than storing null.
    try {
      jsonObject.put("androidId", androidId);
      jsonObject.put("serverUrl", serverUrl);
      jsonObject.put("dashboardUrl", dashboardUrl);
      jsonObject.put("reportDetailUrl", reportDetailUrl);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The flag defaults to false, so the dialog shows until its button has been tapped once.
    if (!PreferenceUtil.getUserPref(this, "cache_has_show_test_mode_notice_dialog", false)) {
      showNotificationDialog(this);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_copy, menu);
    return true;
  }

  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.menu_copy) {
      doCopy();
    }
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    // Returns true for every item, so the activity consumes all menu selections, not just copy.
    return true;
  }

  private void doCopy() {
    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("text", jsonObject.toString());
    // Without a clipboard service, nothing is copied and no toast is shown.
    if (clipboard != null) {
      clipboard.setPrimaryClip(clip);
      Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_LONG).show();
    }
  }

  private void showNotificationDialog(Context context) {
    new AlertDialog.Builder(context)
        .setTitle("老书记提醒你")
        .setMessage("千万不要泄露本页面的打开方法！")
        .setCancelable(false)
        .setPositiveButton("放心吧", (dialog, which) -> {
          PreferenceUtil.setUserPref(this, "cache_has_show_test_mode_notice_dialog", true);
          showToast("行，我相信你！");
          SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        })
        .create()
        .show();
  }

}
