package com.sensorsdata.analytics.android.app.utils;

/**
 * Tells a click that follows the last one too closely.
 */
public class FastClickUtil {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    private static long lastClickTime;

    /**
     * True when less than MIN_CLICK_INTERVAL_MS passed since the last click that was let through.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
