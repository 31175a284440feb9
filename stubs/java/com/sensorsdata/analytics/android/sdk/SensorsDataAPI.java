package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK (the maker's own package, served but not used): it sends nothing.
 * Once started, what the app reports (login id, events and their properties) is logged; after
 * disableSDK nothing is.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static SensorsDataAPI instance;

    private SAConfigOptions options;
    private boolean disabled;
    private boolean trackFragmentAppViewScreen;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        sharedInstance().options = options;
        sharedInstance().disabled = false;
    }

    public static SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public static void disableSDK() {
        sharedInstance().report("disableSDK");
        sharedInstance().disabled = true;
    }

    public void trackFragmentAppViewScreen() {
        trackFragmentAppViewScreen = true;
    }

    public boolean isTrackFragmentAppViewScreenEnabled() {
        return trackFragmentAppViewScreen;
    }

    public void login(String loginId) {
        report("login " + loginId);
    }

    public void track(String eventName, JSONObject properties) {
        report("track " + eventName + " " + properties);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /**
     * Logs the report if the SDK is started with its log enabled and not disabled.
     */
    private void report(String message) {
        if (options != null && options.logEnabled && !disabled) {
            Log.i(TAG, message);
        }
    }
}
