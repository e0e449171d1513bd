// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.language;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The library's application: starts utilcodex and applies the stored language.
 */
public class LBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LocaleManager.apply(this);
    }
}
