/*
 * Applies launch extras to MainActivity. processExtraData selects the tab given by "tabPosition",
 * defaulting to 0, on the activity's pager. If "routerUrl" is non-empty, it then opens that URL
 * through a VIEW intent. Without an intent or extras, nothing changes.
 */
package com.sensorsdata.analytics.android.app.module.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.app.activities.MainActivity;

public class MainPresenter implements MainContract.Presenter {
    private MainActivity activity;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
    }

    public void processExtraData() {
        Intent intent = activity.getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The tab is stored on the activity and applied before any URL is opened, so the
                // chosen tab stays selected behind the opened screen.
                activity.mDefaultTabPosition = bundle.getInt("tabPosition", 0);
                activity.mViewPager.setCurrentItem(activity.mDefaultTabPosition);
                String routerUrl = bundle.getString("routerUrl", null);
                if (!TextUtils.isEmpty(routerUrl)) {
                    try {
                        // Any failure here, for example no app handling the URL, is printed and
                        // the tab selection still stands.
                        Intent it = new Intent("android.intent.action.VIEW", Uri.parse(routerUrl));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.addCategory(Intent.CATEGORY_BROWSABLE);
                        it.addCategory(Intent.CATEGORY_DEFAULT);
                        activity.startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
