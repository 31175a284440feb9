/*
 * Shows the about screen with the app name and version, and opens the test mode screen after
 * repeated taps on the logo. The logo click keeps the uptimes of the last seven taps in a sliding
 * array. When the newest and oldest are less than three seconds apart, the array is reset, a toast
 * appears and TestModeActivity opens.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.app.BuildConfig;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of logo taps that must fall inside the three-second window.
     */
    private static final int HITS_COUNT = 7;
    @BindView(R.id.aboutTips)
    AppCompatTextView mTvAboutTips;
    @BindView(R.id.aboutApp)
    AppCompatTextView mTvAboutApp;
    /**
     * Tap times in uptime milliseconds, oldest at index 0; zeros remain until seven taps have been
     * recorded.
     */
    private long[] mHits = new long[HITS_COUNT];

    /**
     * 打开当前Activity
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutAppActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.about_sensors_app);

        // Locale.CHINA fixes how the version is formatted; the text is the app name, a space and
        // the version name, for example the name followed by " 1.4.3".
        mTvAboutTips.setText(String.format(Locale.CHINA, getString(R.string.app_name) + " %s", BuildConfig.VERSION_NAME));
        mTvAboutApp.setText(R.string.about_about);
    }

    @OnClick({R.id.logo})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo:
                //将mHits数组中的元素往左边移动一位，最后一位空出
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //给最后一位赋值，元素赋值当前的时间
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                //检查是否在3秒之内连续点击
                if (mHits[mHits.length - 1] > 0 && mHits[mHits.length - 1] - mHits[0] < 3000) {
                    // After the reset, seven fresh taps are needed before this triggers again.
                    mHits = new long[HITS_COUNT];
                    showToast("你是最棒的！");
                    Intent intent = new Intent(this, TestModeActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // Every click is reported to the analytics SDK, whether or not test mode opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }
}
