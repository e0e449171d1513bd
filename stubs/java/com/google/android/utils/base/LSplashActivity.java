// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.base;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain splash screen: once it has been shown, k0() decides where to go.
 */
public abstract class LSplashActivity extends AppCompatActivity {
    private boolean shown;

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(this::k0);
        }
    }

    /** Called once, after the splash has shown. */
    public abstract void k0();
}
