/*
 * Shows images full screen in a ViewPager whose pages are PreviewImageFragment instances built
 * from the shared imagePages cache, with toolbar buttons for slideshow, download, set-as and
 * orientation. Fragments report when a load starts and how long it took through PreviewListener.
 * While a slideshow runs, onImageLoaded uses that time to schedule slideHandler, so each page
 * stays about three seconds including its load. showNextImage advances the pager until the last
 * page or fifty advances. OnClick both flips the toolbar and stops the slideshow.
 * isSlideShowRunning and imagePages are static, so every instance shares them and they outlive a
 * single activity.
 */
package com.app.ui.main.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.LBaseSupportActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SPUtils;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.blankj.utilcode.util.PermissionUtils;
import unnamed.PhotoResponse;
import unnamed.PreviewListener;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.ViewPagerScroller;

public class PreviewImageActivity extends LBaseSupportActivity implements PreviewListener {

    /**
     * Starts the preview screen.
     *
     * @param imgPosition image position in the list, starting with 0
     * @param imgDir      image used for positions that have no cached item
     * @param maxCount    the largest number of images
     */
    public static void start(int imgPosition, String imgDir, int maxCount) {
        // The application context is used here, so FLAG_ACTIVITY_NEW_TASK is set below; Android
        // requires that flag to start an activity from a context that is not an activity.
        Intent intent = new Intent(Utils.getApp(), PreviewImageActivity.class);
        // These extra keys must match the ones onInitView reads; "sid" carries imgDir.
        intent.putExtra("position", imgPosition);
        intent.putExtra("sid", imgDir);
        intent.putExtra("max", maxCount);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * Static, so a new instance starts with the value the last one left until a slideshow starts
     * or stops; scheduleNextImage does nothing while it is false.
     */
    public static boolean isSlideShowRunning = false;  //true is running, false is stop
    // loaded images, grouped by page of 100 and then by position
    public static HashMap<Integer, HashMap<Integer, PhotoResponse.PhotoItem>> imagePages = new HashMap<>();

    @BindView(com.flower.plant.identification.R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(com.flower.plant.identification.R.id.pager)
    public ViewPager mViewPager;
    @BindView(com.flower.plant.identification.R.id.ic_set_wallpaper)
    public ImageButton btnSetWallpaper;
    @BindView(com.flower.plant.identification.R.id.action_slideshow)
    public ImageButton action_slideshow;
    @BindView(com.flower.plant.identification.R.id.ib_download)
    public ImageButton btnDownload;
    @BindView(com.flower.plant.identification.R.id.action_format_vertical)
    public ImageButton action_format_vertical;
    @BindView(com.flower.plant.identification.R.id.progress_bar)
    public ProgressBar mProgressBar;

    public ImagePagerAdapter adapter;
    public SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Set in onPageSelected; showNextImage advances from this value rather than asking the pager
     * for its current item.
     */
    public int currentPosition;
    /**
     * OnClick flips this and chooses which toolbar animation to run from it.
     */
    public boolean toolbarVisible = true;
    /**
     * Counts advances in the current slideshow; startSlideShow resets it, and showNextImage ends
     * the show once it passes 50.
     */
    public int shownCount;
    /**
     * Positions whose image has finished loading at least once; nothing here removes entries, so a
     * page loaded earlier still counts when it is shown again.
     */
    public Set<Integer> loadedPositions = new TreeSet<>();
    public int maxCount;  //max size of list images
    public int startPosition;  //start position of image list
    public String imageDir; //fallback image for positions without a cached item
    /**
     * Message 1 on this handler advances the slideshow; scheduleNextImage is the only sender and
     * removes a pending one first, so at most one advance is queued.
     */
    public Handler slideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNextImage();
        }
    };

    /**
     * Maps a position to the load time in milliseconds that the fragment reports, which is the
     * time elapsed since its load started.
     */
    public HashMap<Integer, Long> loadTimes = new HashMap<>();
    public boolean loadTimedOut;
    /**
     * Message 101, posted by onImageLoading, only sets loadTimedOut.
     */
    public Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadTimedOut = true;
        }
    };

    /**
     * Sets page animations to 1500 ms, then calls OnClick before setting the flag, so OnClick
     * flips the toolbar without stopping the show it is starting. If the current page has already
     * loaded, the advance waits 3000 ms minus its recorded load time: a 1200 ms load gives 1800
     * ms, and a load of 3000 ms or more advances at once. If it has not loaded, nothing is
     * scheduled here.
     */
    public void startSlideShow() {
        setScrollDuration(1500);
        shownCount = 0;
        OnClick(null);
        isSlideShowRunning = true;

        //check the image loaded currently
        int position;
        // onImageLoaded fills loadedPositions and loadTimes together, so whenever this check
        // passes the lookup below finds a value to unbox.
        if (loadedPositions.contains((position = mViewPager.getCurrentItem()))) {
            long more = 3000 - loadTimes.get(position);
            if (more <= 0) {
                scheduleNextImage(0);
            } else {
                scheduleNextImage(more);
            }
        }
    }

    /**
     * Restores the 600 ms page animation and drops any queued advance; the toolbar stays as it is.
     */
    public final void stopSlideShow() {
        setScrollDuration(600);
        isSlideShowRunning = false;
        slideHandler.removeMessages(1);
    }

    /**
     * Each fragment binds this as its image click handler, and other code calls it with null. It
     * hides the progress bar, ends a running slideshow, then flips the toolbar: showing slides it
     * in from its own height over 200 ms, and hiding slides it down and leaves translationY at
     * 400.
     */
    public void OnClick(View view) {
        mProgressBar.setVisibility(View.GONE);
        if (isSlideShowRunning) {
            stopSlideShow();
        }
        if (!toolbarVisible) {
            toolbarVisible = true;
            mToolbar.setVisibility(View.VISIBLE);
            Animation animTop = new TranslateAnimation(0, 0, mToolbar.getHeight(), 0);
            animTop.setDuration(200);
            animTop.setFillAfter(true);
            mToolbar.setTranslationY(0);
            mToolbar.startAnimation(animTop);
        } else {
            mToolbar.setVisibility(View.GONE);
            Animation animTop = new TranslateAnimation(0, 0, 0, mToolbar.getHeight());
            animTop.setDuration(200);
            animTop.setFillAfter(true);
            mToolbar.startAnimation(animTop);
            mToolbar.setTranslationY(400);
            toolbarVisible = false;
        }
    }

    @Override
    public int getLayoutId() {
        return com.flower.plant.identification.R.layout.activity_preview_image;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        // Both branches read the same intent extras, because a recreated activity keeps its
        // intent; the restored branch also empties fragments.
        if (savedInstanceState == null) {
            startPosition = getIntent().getIntExtra("position", 0);
            maxCount = getIntent().getIntExtra("max", 0);
            imageDir = getIntent().getStringExtra("sid");
        } else {
            startPosition = getIntent().getIntExtra("position", 0);
            maxCount = getIntent().getIntExtra("max", 0);
            imageDir = getIntent().getStringExtra("sid");
            fragments.clear();
        }
        adapter = new ImagePagerAdapter(getSupportFragmentManager());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initListeners();
        mViewPager.setAdapter(adapter);
        // ViewPager treats limits below 1 as 1, so the pages next to the current one are still
        // created.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // If the next page has already loaded, the next advance is set for three seconds from
            // now; scheduleNextImage ignores this when no slideshow runs.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                int pos;
                if (loadedPositions.contains(pos = position + 1)) {
                    scheduleNextImage(3000);
                }
                //check last image
                if (isSlideShowRunning) {
                    // On the last page pos equals the count, so a running show still gets an
                    // advance; showNextImage then finds no next page and ends the show.
                    if (adapter.getCount() <= pos) {  //this last image
                        scheduleNextImage(3000);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager clamps a position at or past the page count to the last page.
        mViewPager.setCurrentItem(startPosition);
        // Restores the shown count and restarts a slideshow that was running when the state was
        // saved; startSlideShow then resets the count to 0.
        if (savedInstanceState != null) {
            shownCount = savedInstanceState.getInt("countOfShowedImages", 0);
            if (savedInstanceState.getBoolean("isSlideShowRunning")) {
                startSlideShow();
            }
        }
    }

    /**
     * A fragment calls this with its elapsed load time. It records the position, and if the page
     * after the current one has loaded, it schedules the advance for 3000 ms minus this load time:
     * a 700 ms load gives 2300 ms, and 3000 ms or more gives 0. Because the check is on the next
     * page, the show moves on only once the upcoming image is ready.
     */
    @Override
    public void onImageLoaded(int position, long startLoad) {
        if (isSlideShowRunning) {
            mProgressBar.setVisibility(View.GONE);
        }
        loadedPositions.add(position);
        loadTimes.put(position, startLoad);
        if (loadedPositions.contains(mViewPager.getCurrentItem() + 1)) {
            long more = 3000 - startLoad;
            if (more <= 0) {
                scheduleNextImage(0);
            } else {
                scheduleNextImage(more);
            }
        }
    }

    /**
     * Saves the slideshow flag and the shown count, which onInitView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSlideShowRunning", isSlideShowRunning);
        outState.putInt("countOfShowedImages", shownCount);
    }

    /**
     * OnClick ends a running slideshow here and also flips the toolbar.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isSlideShowRunning) {
            OnClick(null);
        }
    }

    @Override
    public void onImageLoading(int position) {
        // sets the timeout flag 3.2 seconds after the image starts loading
        if (isSlideShowRunning) {
            // Removing the message first keeps a single pending timeout, and each new load
            // restarts it.
            loadingHandler.removeMessages(101);
            loadingHandler.sendEmptyMessageDelayed(101, 3200);
        }
    }

    /**
     * Saves the current page's image into the downloads folder. On cancel or failure, the file at
     * the reported path is deleted and a toast is shown. Does nothing when no current fragment is
     * found.
     */
    public final void downloadCurrentImage() {
        PreviewImageFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.saveImage(new PreviewImageFragment.SaveCallback() {
                @Override
                public void onSaved(String filePath) {
                    MyUtils.onImageSaved(filePath);
                }

                @Override
                public void onCancelled(String filePath) {
                    FileUtils.delete(filePath);
                    ToastUtils.showShort(android.R.string.cancel);
                }

                @Override
                public void onError(String filePath) {
                    FileUtils.delete(filePath);
                    ToastUtils.showShort(R.string.abc_failed);
                }
            });
        }
    }

    public PreviewImageFragment getCurrentFragment() {
        // FragmentStatePagerAdapter returns the fragment it already holds for this page and
        // creates one through getItem only when it holds none.
        Object object = adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        return object instanceof PreviewImageFragment ? (PreviewImageFragment) object : null;
    }

    public final int getCurrentPosition() {
        return currentPosition;
    }

    public final void setScrollDuration(int timeAnim) {
        // replaces the pager's private scroller to change the page animation duration
        try {
            Field mScroller;
            // If the pager has no such field, the error is only printed and the pager keeps its
            // current scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mViewPager.getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Example: an input of 0.5 gives 1 − 0.03125 = 0.96875, so most of the move
                    // happens early in the animation.
                    return (input - 1) * (input - 1) * (input - 1) * (input - 1) * (input - 1) + 1;// quintic ease-out
                }
            });
            scroller.setScrollDuration(timeAnim);
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the four toolbar buttons; onInitView calls this after the views are bound.
     */
    public final void initListeners() {
        action_slideshow.setOnClickListener(v -> startSlideShow());
        btnSetWallpaper.setOnClickListener(v -> {
            // Once storage permission is granted, the current fragment downloads its image and
            // then opens a set-as chooser; a denial does nothing.
            PermissionUtils request = PermissionUtils.permission("STORAGE");
            request.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    PreviewImageFragment fragment = getCurrentFragment();
                    if (fragment != null) {
                        fragment.shareCurrentImage();
                    }
                }

                @Override
                public void onDenied() {
                }
            });
            request.request();
        });
        btnDownload.setOnClickListener(v -> {
            // A download needs the permission, then a full-screen ad, and starts only when the ad
            // listener reports that the ad finished.
            PermissionUtils request = PermissionUtils.permission("STORAGE");
            request.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    MyUtils.showFullAd(PreviewImageActivity.this, new FullAdListener() {
                        @Override
                        public void onAdFinished(int type) {
                            downloadCurrentImage();
                        }
                    });


                }

                @Override
                public void onDenied() {

                }
            });
            request.request();
        });

        action_format_vertical.setOnClickListener(v -> {
            SPUtils pref = SPUtils.getInstance();
            // Flips the changeOrient flag in the default preferences, then stores the current page
            // under the same key in the PrefsHelper preferences.
            pref.put("changeOrient", !pref.getBoolean("changeOrient", false));
            SPStaticUtils.put("changeOrient", mViewPager.getCurrentItem(), SPUtils.getInstance("PrefsHelper"));
        });
    }

    /**
     * slideHandler runs this. The 51st call ends the show, so at most 50 advances happen, and
     * reaching the last page ends it too. Both go through OnClick, which stops the show and flips
     * the toolbar.
     */
    public final void showNextImage() {
        if (isSlideShowRunning) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (++shownCount > 50) {  // automatically stop the slideshow after 50 images
            OnClick(null);
            return;
        }
        int position;
        // Example: with 20 pages and the current position at 19, the next position equals the
        // count, so the show ends instead of moving.
        if ((position = getCurrentPosition() + 1) == adapter.getCount()) {
            OnClick(null);
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    /**
     * Does nothing unless a slideshow runs; removing message 1 before sending makes each call
     * replace any earlier delay.
     */
    public final void scheduleNextImage(long time) {
        if (isSlideShowRunning) {
            Message message = slideHandler.obtainMessage(1);
            slideHandler.removeMessages(1);
            slideHandler.sendEmptyMessageDelayed(1, time);
        }
    }

    /**
     * maxCount sets the page count, and each page's fragment gets the cached item for its position
     * when there is one.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            int index;
            // Items are cached in pages of 100: position 257 is looked up in page 2 under its own
            // key, 257.
            HashMap<Integer, PhotoResponse.PhotoItem> photoItemHashMap = imagePages.get((index = position / 100));
            PhotoResponse.PhotoItem item = photoItemHashMap != null ? photoItemHashMap.get(position) : null;
            // With no cached item, imageDir is used as the image name; if that is null too, the
            // fragment gets null and fetches its page itself.
            if (item == null) {
                if (imageDir != null) {
                    item = new PhotoResponse.PhotoItem();
                    item.image = imageDir;
                }
            }
            return PreviewImageFragment.newInstance(position, item);
        }

        @Override
        public int getCount() {
            // This is 0 when no max extra was passed, which leaves the pager empty.
            return maxCount;
        }
    }
}
