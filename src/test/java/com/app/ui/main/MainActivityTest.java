/*
 * Robolectric tests of MainActivity's home tiles, scan button, remove-ads button and back
 * handling. JUnit makes a new instance for each test, so each test gets a freshly set-up
 * MainActivity from the field initializers. click performs the tap and then drains the main
 * looper, so work the tap posted runs before the assertions. Started activities are read back from
 * the shadows and, where a test needs to, built from the recorded intent.
 */
package com.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.app.ui.main.camera.CameraCustomActivity;
import com.app.ui.main.myPlant.MyPlantFragment;
import com.app.ui.main.plantCare.PlantCareFragment;
import com.app.ui.main.search.SearchFragment;
import com.app.ui.main.setting.SettingFragment;
import com.app.ui.main.trending.TrendingFragment;
import com.app.ui.main.wallpaper.WallpaperFragment;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity.PurchaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Activities started from the main activity are read back from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup takes the activity through create, start, resume and visible before any test runs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tilesOpenTheirSectionsWithTitles() {
        // Each row gives a tile's view id, the fragment class it must show, and its action bar
        // title.
        Object[][] tiles = {
                {R.id.search_layout, SearchFragment.class, "Search"},
                {R.id.open_layout, MyPlantFragment.class, "My Plant"},
                {R.id.setting_layout, SettingFragment.class, "Settings"},
                {R.id.business_layout, WallpaperFragment.class, "Wallpaper"},
                {R.id.generate_layout, TrendingFragment.class, "Trending"},
                {R.id.history_layout, PlantCareFragment.class, "Plant Care"}};
        for (Object[] tile : tiles) {
            click((Integer) tile[0]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start from its own tap.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WrapActivity.class.getName(), intent.getComponent().getClassName());
            // The WrapActivity is built from the recorded intent, so its extras decide which
            // fragment it shows.
            WrapActivity wrap = Robolectric.buildActivity(WrapActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Exact class equality, so a subclass of the expected fragment would fail.
            assertEquals(tile[1], wrap.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertEquals(tile[2], wrap.getSupportActionBar().getTitle().toString());
            // Masks the display options to check that the home-as-up flag is set.
            assertTrue((wrap.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        }
    }

    @Test
    public void scanWithPermissionsOpensCamera() {
        // Granting before the tap lets the camera open without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.scan_layout);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraCustomActivity.class.getName(), started.intent.getComponent().getClassName());
        // 103 is the request code for the camera screen; CameraCustomActivityTest checks the same
        // code.
        assertEquals(103, started.requestCode);
    }

    @Test
    public void scanDeniedStartsNothing() {
        click(R.id.scan_layout);
        // With no permissions granted, the tap starts the permission request screen instead of the
        // camera.
        Intent ask = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity trans = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        String[] asked = shadowOf(trans).getLastRequestedPermission().requestedPermissions;
        // One denied result for each permission asked for, so the arrays have the same length.
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result is delivered with the request's own code, as the system would deliver it.
        trans.onRequestPermissionsResult(shadowOf(trans).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // The request screen finishes once the denial is delivered.
        assertTrue(trans.isFinishing());
        // Drains every remaining start; an intent with no component gives the text "null" and
        // passes.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains("Camera"));
        }
    }

    @Test
    public void removeAdsStaysUnpaid() {
        click(R.id.ad_remove_main_id);
        // The dialog shown most recently must carry the purchase-failed message.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.abc_purchase_failed), message.getText().toString());
        // PurchaseHelper's state is static, so this checks that the failed purchase did not change
        // it.
        assertFalse(PurchaseHelper.isPaid());
    }

    @Test
    public void backOnceTellsTwiceCloses() {
        main.lastBackPressTime = 0; // the app has been open longer than 2 s
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first press only shows the toast, whose text is read from its view's message.
        assertEquals(main.getString(R.string.abc_back_to_close_app), 
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(main.isFinishing());
        // A second press straight after the first falls within the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy(); // its bindings are released once
        // isDestroyed is true only after the full lifecycle run above.
        assertTrue(main.isDestroyed());
    }
}
