package com.sensorsdata.analytics.android.app.utils.multi.language;

import android.content.Context;

import java.util.Locale;

/**
 * Answers the locale the user chose for the app.
 */
public interface LanguageLocalListener {
    Locale getSetLanguageLocale(Context context);
}
