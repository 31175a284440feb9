/*
 * Lets the user pick one of three app languages, marks the current choice with one visible check
 * view, and restarts the app when the choice changes. Clicks reach onClick through the generated
 * binding. Each branch does nothing when the stored locale already matches. Otherwise it saves a
 * selection code through LocalManageUtil, refreshes the marks and calls toRestartMainActivity with
 * a language tag. That static method broadcasts the tag, finishes all tracked activities,
 * relaunches WelcomeActivity in a cleared task and ends by killing the current process.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.app.ActivityManager;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.model.event.LanguageEvent;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 多语言
 */
public class MultiLanguageActivity extends BaseActivity {

    /**
     * Check marks for the three rows; after syncLanguageView exactly one of them is VISIBLE and
     * the others are INVISIBLE, so they still take up space.
     */
    @BindView(R.id.language_simple_chinese_yes)
    AppCompatTextView chineseYes;

    @BindView(R.id.language_taiwan_yes)
    AppCompatTextView taiwanYes;
    @BindView(R.id.language_english_yes)
    AppCompatTextView englishYes;

    @Override
    protected void initView() {
        setToolbarTitle(R.string.multi_language);
        // Marks reflect the stored locale as soon as the screen opens.
        syncLanguageView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_language;
    }

    @OnClick({R.id.language_simple_chinese, R.id.language_taiwan, R.id.language_english})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.language_simple_chinese:
                // Tapping the language already in use breaks out with no save and no restart, but
                // still reaches the tracking call below.
                if (Locale.CHINA.equals(LocalManageUtil.getSetLanguageLocale())) {
                    break;
                }
                // The codes pair with the tags passed on restart: 1 with "zh-cn", 2 with "zh-tw",
                // 3 with "en-us".
                LocalManageUtil.saveSelectLanguage(this, 1);
                syncLanguageView();
                toRestartMainActivity(this, "zh-cn");
                break;
            case R.id.language_taiwan:
                if (Locale.TAIWAN.equals(LocalManageUtil.getSetLanguageLocale())) {
                    break;
                }
                LocalManageUtil.saveSelectLanguage(this, 2);
                syncLanguageView();
                toRestartMainActivity(this, "zh-tw");
                break;
            case R.id.language_english:
                if (Locale.ENGLISH.equals(LocalManageUtil.getSetLanguageLocale())) {
                    break;
                }
                LocalManageUtil.saveSelectLanguage(this, 3);
                syncLanguageView();
                toRestartMainActivity(this, "en-us");
                break;
        }
        // Reached by every case, including the no-op same-language taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Plain explicit intent with no flags.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MultiLanguageActivity.class);
        context.startActivity(intent);
    }

    private void syncLanguageView() {
        Locale locale = LocalManageUtil.getSetLanguageLocale();
        // Example: TAIWAN marks the Taiwan row and CHINA marks the simplified row; ENGLISH or any
        // other locale falls through to the English row.
        if (locale.equals(Locale.TAIWAN)) {
            taiwanYes.setVisibility(View.VISIBLE);
            chineseYes.setVisibility(View.INVISIBLE);
            englishYes.setVisibility(View.INVISIBLE);
        } else if (locale.equals(Locale.CHINA)) {
            chineseYes.setVisibility(View.VISIBLE);
            taiwanYes.setVisibility(View.INVISIBLE);
            englishYes.setVisibility(View.INVISIBLE);
        } else {
            englishYes.setVisibility(View.VISIBLE);
            chineseYes.setVisibility(View.INVISIBLE);
            taiwanYes.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order matters: the event goes out while subscribers still exist, then every tracked activity
     * is finished, the welcome screen is started, and finally the process is killed.
     */
    public static void toRestartMainActivity(Activity activity, String lan) {
        LanguageEvent languageEvent = new LanguageEvent();
        languageEvent.setLan(lan);
        EventBus.getDefault().post(languageEvent);
        //切换语言成功，刷新MainActivity UI
        LocalManageUtil.changeLanguage(true);
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts WelcomeActivity as the root of a fresh task, with
        // nothing from the old stack left above or below it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Ending the process means the relaunched WelcomeActivity starts in a new process rather
        // than reusing this one's state.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
