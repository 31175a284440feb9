/*
 * Two independent static checks: one probes the file system for an su binary, the other reads
 * build properties and then the telephony service.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Checks for an unsafe environment: a rooted device or an emulator.
 */
public class DeviceUtil {

    /**
     * Each entry ends in a slash, so appending "su" gives a full path such as /system/xbin/su.
     */
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/", "/su/bin/"};

    public static boolean isDeviceRoot() {
        for (String dir : SU_DIRS) {
            // The first existing su file in any listed directory is enough to answer true; only
            // when none exists does the loop fall through to false.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        // Build properties are checked first and need no context.
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When the telephony service is missing, the answer is false; otherwise the operator name
        // "android" is matched ignoring case.
        return telephonyManager != null && "android".equalsIgnoreCase(telephonyManager.getNetworkOperatorName());
    }
}
