/*
 * Robolectric tests of app start. The launcher intent resolves to SplashActivity, which after its
 * queued work starts MainActivity and finishes, leaving the home screen with all eight tiles
 * visible and labelled. Under the xlarge screen qualifier, the splash sets
 * AppLaunchState.deviceType.
 */
package com.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.ui.main.MainActivity;
import com.flower.plant.identification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppLaunchState;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher intent starts the splash, which hands on to the home screen with its eight tiles. */
    @Test
    public void launcherOpensHomeWithEightTiles() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idling runs what the splash queued on the main looper, including the hand-off to the
        // home screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // visible attaches the window; without it, isShown is false for every tile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        for (int id : new int[]{R.id.scan_layout, R.id.search_layout, R.id.open_layout, R.id.history_layout,
                R.id.generate_layout, R.id.business_layout, R.id.setting_layout, R.id.ad_remove_main_id}) {
            TextView tile = main.findViewById(id);
            assertTrue(tile.isShown());
            assertTrue(tile.getText().length() > 0);
        }
    }

    /** The splash stores the device type before the home screen starts. */
    @Test
    @Config(qualifiers = "xlarge")
    public void splashStoresTabletType() {
        // The xlarge qualifier from the annotation applies while the splash runs, and the idle
        // lets the splash finish before deviceType is read.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLaunchState.deviceType);
    }
}
