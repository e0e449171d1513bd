// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.ads;

/**
 * Told when a full-screen ad is over, so the caller goes on.
 */
public interface FullAdListener {
    void onAdFinished(int code);
}
