package com.sensorsdata.analytics.android.app.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.app.network.StringConverter;

/**
 * The one Gson of Retrofit's converter and of the caches.
 */
public class GsonUtils {

    private static Gson gson;

    public static Gson getGson() {
        if (null == gson) {
            gson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
        }
        return gson;
    }
}
