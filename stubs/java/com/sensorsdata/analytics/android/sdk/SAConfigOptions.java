package com.sensorsdata.analytics.android.sdk;

/**
 * Stand-in for the analytics SDK's start options (the maker's own package, served but not used).
 * Nothing is sent, so the server URL and the collection switches are taken and not used; only
 * enableLog has an effect (SensorsDataAPI logs the reports).
 */
public class SAConfigOptions {
    boolean logEnabled;

    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        return this;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }
}
