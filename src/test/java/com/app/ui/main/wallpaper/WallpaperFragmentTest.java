/*
 * Robolectric tests that reach the wallpaper grid from the home screen tile. They check the paged
 * list with its ad rows, and the intent and static page cache that a tap hands to
 * PreviewImageActivity. The helpers here, await among them, are shared with
 * PreviewImageActivityTest. scrollTo and tap idle the main looper after each action, so layout,
 * clicks and posted results are done before assertions read them.
 */
package com.app.ui.main.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.main.MainActivity;
import com.app.ui.main.WrapActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.PhotoResponse;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {

    /** Idles the main looper until the condition holds (at most 10 s of background work). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper so that results posted by background threads run, then
        // sleeps 50 ms of real time. 200 rounds give about 10 s.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle drains work posted during the final sleep before the condition is checked
        // once more.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The home screen's wallpaper tile, followed into WrapActivity, with the first page loaded. */
    static WallpaperFragment openGrid() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.business_layout).performClick();
        // The tile's started intent is read from the application's shadow and replayed into
        // WrapActivity.
        Intent wrap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WrapActivity activity = Robolectric.buildActivity(WrapActivity.class, wrap).setup().get();
        // Idling lets queued main-thread work, such as fragment transactions, run before the
        // fragment is looked up in the container.
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperFragment fragment = (WallpaperFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.google.android.material.R.id.container);
        await(() -> !photos(fragment).isEmpty());
        return fragment;
    }

    /** The photo names of the rows shown, in order. */
    static List<String> photos(WallpaperFragment fragment) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            // Rows whose model is not a PhotoItem (the ad rows) are skipped. The returned indexes
            // are therefore photo indexes, not adapter positions: adapter position 9 is photo 8,
            // because an ad sits at 8.
            Object model = ((AbstractItem) fragment.adapter.getItem(i)).getModel();
            if (model instanceof PhotoResponse.PhotoItem) names.add(((PhotoResponse.PhotoItem) model).image);
        }
        return names;
    }

    static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. Idling runs that layout, so the view holder for
        // the position exists afterwards.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsFirstPageAndAppendsTheNextOnScroll() throws Exception {
        WallpaperFragment fragment = openGrid();
        List<String> names = photos(fragment);
        assertEquals(100, names.size());
        assertEquals("wp_0.png", names.get(0));
        assertEquals("wp_99.png", names.get(99));
        // The ad row sits at adapter position 8, after the first eight photos.
        assertTrue(fragment.adapter.getItem(8) instanceof ItemAD);
        RecyclerView list = fragment.getRecyclerView();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Reaching the last row makes the fragment load the next page. After that, startOffset is
        // 100 and photo 100 is wp_100.png.
        scrollTo(list, fragment.adapter.getItemCount() - 1);
        await(() -> photos(fragment).size() == 200);
        assertEquals(100, fragment.startOffset);
        assertEquals("wp_100.png", photos(fragment).get(100));
    }

    static Intent tap(WallpaperFragment fragment, int position) {
        scrollTo(fragment.getRecyclerView(), position);
        fragment.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing, as for an ad row.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String model(WallpaperFragment fragment, int position) {
        // Only valid for photo rows, since an ad row's model fails the cast.
        return ((PhotoResponse.PhotoItem) ((AbstractItem) fragment.adapter.getItem(position)).getModel()).image;
    }

    @Test
    public void tapOpensThePreviewAtThePositionWithThePageCacheFilled() throws Exception {
        WallpaperFragment fragment = openGrid();
        Intent preview = tap(fragment, 9);
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // position and max are an adapter position and an adapter count, ads included. The cache
        // under page 0 is keyed the same way: position 9 holds wp_8.png, and the ad at 8 has no
        // entry.
        assertEquals(9, preview.getIntExtra("position", -1));
        assertEquals(model(fragment, 9), preview.getStringExtra("sid"));
        assertEquals(fragment.adapter.getItemCount(), preview.getIntExtra("max", -1));
        assertEquals("wp_8.png", PreviewImageActivity.imagePages.get(0).get(9).image);
        assertNull(PreviewImageActivity.imagePages.get(0).get(8));
        // an ad row opens nothing
        assertNull(tap(fragment, 8));
    }

    @Test
    public void previewPagesPastTheFirstHundredShowTheirOwnCells() throws Exception {
        WallpaperFragment fragment = openGrid();
        // The preview is built straight from the grid's intent. Both position 130 and a swipe to
        // 131 must show the grid's own rows past the first hundred.
        scrollTo(fragment.getRecyclerView(), fragment.adapter.getItemCount() - 1);
        await(() -> photos(fragment).size() == 200);
        Intent preview = tap(fragment, 130);
        PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        assertEquals(model(fragment, 130), activity.getCurrentFragment().imageObj.image);
        activity.mViewPager.setCurrentItem(131);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(model(fragment, 131), activity.getCurrentFragment().imageObj.image);
    }
}
