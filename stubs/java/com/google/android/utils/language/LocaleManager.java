// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: stored, and applied to the resources at start and on change.
 */
public final class LocaleManager {
    private static final String PREFS = "l_settings";
    private static final String KEY = "language";

    private LocaleManager() {
    }

    /** Stores the language and shows the activity again in it. */
    public static void changeLanguage(Activity activity, String language) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language).apply();
        apply(activity.getApplicationContext());
        apply(activity);
        activity.recreate();
    }

    /** Applies the stored language, if one was chosen, to the context's resources. */
    @SuppressWarnings("deprecation")
    public static void apply(Context context) {
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (language == null) return;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
