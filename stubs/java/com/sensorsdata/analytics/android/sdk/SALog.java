package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's logger (the maker's own package, served but not used).
 */
public class SALog {
    public static void printStackTrace(Throwable e) {
        Log.e("SA.SALog", "", e);
    }
}
