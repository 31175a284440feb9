/*
 * Reports whether the device has a connected active network, using ConnectivityManager. A missing
 * service, no active network, or any thrown exception all give false.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 *
 */
public class NetworkUtil {

    /**
     * 当前网络是否已连接
     * @param context Context
     * @return true or false
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception here, such as a SecurityException when the network-state permission is
        // missing, is caught and reported as false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }
}
