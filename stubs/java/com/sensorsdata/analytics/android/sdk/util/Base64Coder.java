package com.sensorsdata.analytics.android.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the analytics SDK's Base64 helper (the maker's own package, served but not used):
 * Base64 of a string's UTF-8 bytes.
 */
public class Base64Coder {
    public static String encodeString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeString(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
