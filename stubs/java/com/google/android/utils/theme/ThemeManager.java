// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.theme;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Light or dark theme, stored across restarts. Each activity of the library takes the stored mode
 * before it is created and again when it comes back on screen; a change recreates it.
 */
public final class ThemeManager {
    private static final String PREFS = "l_settings";
    private static final String KEY = "dark_theme";

    private ThemeManager() {
    }

    public static void changeTheme(Activity activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, !isDark(activity)).apply();
        apply(activity);
    }

    public static boolean isDark(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static int nightMode(Context context) {
        return isDark(context) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
    }

    /** Sets the stored mode on the activity, which is recreated if it is created and the mode changed. */
    public static void apply(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().setLocalNightMode(nightMode(activity));
        }
    }
}
