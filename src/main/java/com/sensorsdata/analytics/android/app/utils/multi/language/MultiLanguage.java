package com.sensorsdata.analytics.android.app.utils.multi.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Applies the app's chosen language to contexts, to the application's resources and as the
 * default locale. Until init gives the listener, contexts keep the system language.
 */
public class MultiLanguage {

    private static LanguageLocalListener languageLocalListener;

    public static void init(LanguageLocalListener listener) {
        languageLocalListener = listener;
    }

    /**
     * A context whose resources use the chosen locale (for attachBaseContext).
     */
    public static Context setLocal(Context context) {
        if (languageLocalListener == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale locale = languageLocalListener.getSetLanguageLocale(context);
        Locale.setDefault(locale);
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Puts the chosen locale into the application's resources.
     */
    public static void setApplicationLanguage(Context context) {
        if (languageLocalListener == null) {
            return;
        }
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        Locale locale = languageLocalListener.getSetLanguageLocale(context);
        Locale.setDefault(locale);
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A system configuration change resets the application's resources: apply the choice again.
     */
    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    public static Locale getSystemLocal(Context context) {
        return getSystemLocal(context.getResources().getConfiguration());
    }

    public static Locale getSystemLocal(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
