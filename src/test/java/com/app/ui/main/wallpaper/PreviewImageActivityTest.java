/*
 * Robolectric tests that open PreviewImageActivity the way the wallpaper grid does. Each test
 * fills the activity's static page cache, calls its static start method, reads the started intent
 * from the application's shadow and builds the activity from that intent. Background loading is
 * awaited by polling the main looper, and results are checked through views, toasts, preferences,
 * dialogs and started intents. reset must run first, because the slideshow flag and the page cache
 * are static and would otherwise carry over between tests.
 */
package com.app.ui.main.wallpaper;

import static com.app.ui.main.wallpaper.WallpaperFragmentTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flower.plant.identification.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.PhotoResponse;
import unnamed.ViewPagerScroller;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {
    /**
     * Kept from open so that a test can drive later lifecycle steps, as the slideshow test does
     * with pause and stop.
     */
    ActivityController<PreviewImageActivity> controller;

    @Before
    public void reset() {
        PreviewImageActivity.isSlideShowRunning = false;
        PreviewImageActivity.imagePages.clear();
        // Storage permissions are granted up front, as if the user had already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted external storage lets the download tests write under the downloads folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowSettings.setCanDrawOverlays(false); // utilcodex's ToastUtils then shows a plain Toast
    }

    /** The grid's page cache for the given names, then the preview opened as the grid opens it. */
    PreviewImageActivity open(int position, String sid, int max, String... names) throws Exception {
        // Keys are positions in page 0, and each item carries only its image name. With no names
        // the map stays empty, so the activity must fetch the position itself.
        HashMap<Integer, PhotoResponse.PhotoItem> page = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            page.put(i, new PhotoResponse.PhotoItem());
            page.get(i).image = names[i];
        }
        PreviewImageActivity.imagePages.put(0, page);
        PreviewImageActivity.start(position, sid, max);
        // start launches from the application, so the intent is taken from the application's
        // shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup();
        return controller.get();
    }

    /** Whether utilcodex's ToastUtils showed the text. */
    static boolean toasted(int text) {
        // The resource is resolved to text because toasts are compared by string. Any toast shown
        // so far in the test counts, not only the latest one.
        String expected = RuntimeEnvironment.getApplication().getString(text);
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (expected.equals(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void pageLoadsItsImageReportsItAndATapTogglesTheToolbar() throws Exception {
        PreviewImageActivity activity = open(1, "wp_1.png", 3, "wp_0.png", "wp_1.png", "wp_2.png");
        await(() -> activity.loadedPositions.contains(1));
        PreviewImageFragment page = activity.getCurrentFragment();
        assertEquals("wp_1.png", page.imageObj.image);
        assertNotNull(page.mImageView.getDrawable());
        // The first tap hides the toolbar and the second restores it, sitting flush with the
        // bottom of its parent.
        page.mImageView.performClick();
        assertEquals(View.GONE, activity.mToolbar.getVisibility());
        page.mImageView.performClick();
        assertEquals(View.VISIBLE, activity.mToolbar.getVisibility());
        assertEquals(((View) activity.mToolbar.getParent()).getHeight(), activity.mToolbar.getBottom());
    }

    @Test
    public void pageWithNoItemFetchesItsPageOfPhotos() throws Exception {
        // Position 150 is not cached, so it is fetched and filed under page key 1, with its
        // absolute position as the inner key. This fits the grid's pages of 100 (150 / 100 = 1).
        PreviewImageActivity activity = open(150, null, 300);
        await(() -> activity.loadedPositions.contains(150));
        assertEquals("wp_150.png", PreviewImageActivity.imagePages.get(1).get(150).image);
        assertNotNull(activity.getCurrentFragment().mImageView.getDrawable());
    }

    @Test
    public void slideshowAdvancesEveryThreeSecondsAndStopsAtTheLastPage() throws Exception {
        PreviewImageActivity activity = open(0, "wp_0.png", 3, "wp_0.png", "wp_1.png", "wp_2.png");
        await(() -> activity.loadedPositions.containsAll(Arrays.asList(0, 1)));
        activity.action_slideshow.performClick();
        assertTrue(PreviewImageActivity.isSlideShowRunning);
        assertEquals(0, activity.mViewPager.getCurrentItem());
        // The paused looper runs delayed tasks only as its clock advances, so 3000 ms moves the
        // pager exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, activity.mViewPager.getCurrentItem());
        // mScroller is private to ViewPager, so reflection is needed to see that the activity
        // installed a ViewPagerScroller.
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        assertTrue(scroller.get(activity.mViewPager) instanceof ViewPagerScroller);
        runSlideshow();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.mToolbar.getVisibility());
    }

    /**
     * 400 rounds of 500 ms allow 200 s of looper time. The 10 ms real sleep gives background loads
     * time to finish between rounds.
     */
    static void runSlideshow() throws InterruptedException {
        for (int i = 0; i < 400 && PreviewImageActivity.isSlideShowRunning; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertFalse(PreviewImageActivity.isSlideShowRunning);
    }

    @Test
    public void slideshowStopsAfterFiftyImages() throws Exception {
        // Sixty pages exceed fifty, so ending at index 50 shows the image limit rather than the
        // last page.
        String[] names = new String[60];
        Arrays.fill(names, "wp_0.png");
        PreviewImageActivity activity = open(0, "wp_0.png", 60, names);
        await(() -> activity.loadedPositions.containsAll(Arrays.asList(0, 1)));
        activity.action_slideshow.performClick();
        runSlideshow();
        assertEquals(50, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void aTapOrLeavingTheScreenStopsTheSlideshow() throws Exception {
        PreviewImageActivity activity = open(0, "wp_0.png", 3, "wp_0.png", "wp_1.png", "wp_2.png");
        // No wait for loading is needed, since only the static flag is checked: first after a tap,
        // then after pause and stop.
        activity.action_slideshow.performClick();
        activity.getCurrentFragment().mImageView.performClick();
        assertFalse(PreviewImageActivity.isSlideShowRunning);
        activity.action_slideshow.performClick();
        controller.pause().stop();
        assertFalse(PreviewImageActivity.isSlideShowRunning);
    }

    @Test
    public void downloadWritesTheFileAndCancelDeletesIt() throws Exception {
        PreviewImageActivity activity = open(0, "wp_3.png", 1, "wp_3.png");
        File file = new File(PathUtils.getExternalDownloadsPath(), "wp_3.png");
        activity.btnDownload.performClick();
        await(() -> toasted(R.string.abc_download_successful));
        assertTrue(file.length() > 0);
        // The shadow records every path passed to scanFile, so this shows the saved file was
        // reported to the gallery.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));

        // The second download's MaterialDialog is cancelled through its negative button.
        activity.btnDownload.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The real sleep lets background work see the cancel. The idle then runs what that work
        // posted to the main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
    }

    @Test
    public void failedDownloadDeletesTheFileToastsFailedAndClosesTheDialog() throws Exception {
        PreviewImageActivity activity = open(0, "missing.png", 1, "missing.png");
        activity.btnDownload.performClick();
        // The loading-error toast is awaited. By then the library's failure toast must have been
        // shown as well.
        await(() -> toasted(R.string.abc_error_loading));
        assertTrue(toasted(com.google.android.utils.R.string.abc_failed));
        assertFalse(new File(PathUtils.getExternalDownloadsPath(), "missing.png").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setAsDownloadsTheImageAndStartsTheChooser() throws Exception {
        PreviewImageActivity activity = open(0, "wp_4.png", 1, "wp_4.png");
        activity.btnSetWallpaper.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.txt_set_as), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        File file = new File(PathUtils.getExternalDownloadsPath(), "wp_4.png");
        assertEquals("content", setAs.getData().getScheme());
        // Comparing the bytes read through the content resolver shows that the URI serves the file
        // just saved in downloads.
        try (InputStream in = activity.getContentResolver().openInputStream(setAs.getData())) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void orientationButtonFlipsThePreferenceAndStoresThePosition() throws Exception {
        PreviewImageActivity activity = open(2, "wp_2.png", 3, "wp_0.png", "wp_1.png", "wp_2.png");
        // The flag goes to the default preference file and the pager position to the file named
        // PrefsHelper, both under "changeOrient".
        activity.action_format_vertical.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("changeOrient"));
        assertEquals(2, SPUtils.getInstance("PrefsHelper").getInt("changeOrient"));
    }
}
