// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils;

import android.content.Context;

/**
 * Library start-up. The stand-in keeps the app's key as given and decodes nothing.
 */
public final class UtilLib {
    static String key;

    private UtilLib() {
    }

    public static void c(Context app, String key) {
        UtilLib.key = key;
    }
}
