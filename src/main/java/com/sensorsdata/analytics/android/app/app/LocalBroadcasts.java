package com.sensorsdata.analytics.android.app.app;

/**
 * Actions of the broadcasts sent inside this app through LocalBroadcastManager.
 */
public enum LocalBroadcasts {
    ACTION_USER_LOGOUT("com.sensorsdata.analytics.android.app.ACTION_USER_LOGOUT");

    private final String action;

    LocalBroadcasts(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
