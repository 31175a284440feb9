package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's fragment page tracking (the maker's own package, served but not
 * used): once trackFragmentAppViewScreen is on, a fragment that becomes the shown, resumed page is
 * reported as a $AppViewScreen event.
 */
public class FragmentTrackHelper {

    public static void trackFragmentResume(Fragment fragment) {
        viewScreen(fragment);
    }

    public static void trackOnHiddenChanged(Fragment fragment, boolean hidden) {
        if (!hidden) {
            viewScreen(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            viewScreen(fragment);
        }
    }

    public static void trackFragmentPause(Fragment fragment) {
        // A page that leaves is not reported.
    }

    public static void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
        // A page is reported when it is shown, not when its view is made.
    }

    private static void viewScreen(Fragment fragment) {
        if (!SensorsDataAPI.sharedInstance().isTrackFragmentAppViewScreenEnabled()
                || !fragment.isResumed() || fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("$screen_name", fragment.getClass().getName());
            SensorsDataAPI.sharedInstance().track("$AppViewScreen", properties);
        } catch (JSONException e) {
            SALog.printStackTrace(e);
        }
    }
}
