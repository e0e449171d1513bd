// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Ad stand-in: no ad service is reached. The exit interstitial reports itself over at once and
 * closes the activity it was shown for.
 */
public final class AdsManager {
    private AdsManager() {
    }

    public static void showInterstitial(Context context, int type, Activity activity) {
        activity.finish();
    }
}
