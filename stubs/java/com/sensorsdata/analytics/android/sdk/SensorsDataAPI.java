package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics SDK (the maker's own package, served but not used): it sends nothing.
 * Once started, what the app reports (login id, events and their properties) is kept and logged;
 * after disableSDK nothing is.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static SensorsDataAPI instance;

    private SAConfigOptions options;
    private boolean disabled;
    private boolean trackFragmentAppViewScreen;
    private String loginId;
    private final List<String> trackedEvents = new ArrayList<>();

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
        sharedInstance().disabled = true;
    }

    public void trackFragmentAppViewScreen() {
        trackFragmentAppViewScreen = true;
    }

    public boolean isTrackFragmentAppViewScreenEnabled() {
        return trackFragmentAppViewScreen;
    }

    public void login(String loginId) {
        if (report("login " + loginId)) {
            this.loginId = loginId;
        }
    }

    public void track(String eventName, JSONObject properties) {
        if (report("track " + eventName + " " + properties)) {
            trackedEvents.add(eventName);
        }
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public String getLoginId() {
        return loginId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public List<String> getTrackedEvents() {
        return Collections.unmodifiableList(trackedEvents);
    }

    /**
     * Logs the report if the SDK is started and not disabled, and says whether it was taken.
     */
    private boolean report(String message) {
        if (options == null || disabled) {
            return false;
        }
        if (options.logEnabled) {
            Log.i(TAG, message);
        }
        return true;
    }
}
