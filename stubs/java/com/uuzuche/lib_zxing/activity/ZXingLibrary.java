package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * Stand-in for the QR scanner library's set-up call (the library is not served here).
 */
public class ZXingLibrary {
    /**
     * The real scanner sizes its camera view from the display here; the stand-in's capture screen
     * has no camera view, so there is nothing to set up.
     */
    public static void initDisplayOpinion(Context context) {
    }
}
