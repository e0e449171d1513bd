package com.app.ui.main.wallpaper;

import android.os.Bundle;
import android.view.View;

import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.server.SimpleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BackgroundScheduler;
import unnamed.ColumnCalculator;
import unnamed.DeviceUtils;
import unnamed.HttpRequests;
import unnamed.ImageFileUtil;
import unnamed.ListEntry;
import unnamed.MainScheduler;
import unnamed.PhotoResponse;
import unnamed.ResponseParser;
import unnamed.ScreenUtils;
import unnamed.ViewItem;

public class WallpaperFragment extends AbsApiRecyclerFragment {

    public int startOffset = 0;


    public static WallpaperFragment newInstance() {
        Bundle args = new Bundle();
        WallpaperFragment fragment = new WallpaperFragment();
        fragment.G1(args);
        return fragment;
    }

    @Override
    public void Z1(Bundle savedInstanceState) {
        super.Z1(savedInstanceState);
        // Item width is converted from px to dp so both sides of the division are in dp. For
        // example, a 360 dp screen with 120 dp items gives 3 columns.
        int nColumn = ScreenUtils.getScreenWidthDp() / (ColumnCalculator.toInt(R().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getDensity()));//Số cột muốn chia = screenWidth / widthItem
        if (nColumn <= 0) nColumn = 1;//nếu k chia đc thì ít nhất cũng là 1
        g2().setLayoutManager(e2(nColumn));

    }

    @Override
    public boolean b(View view, int position) {
        // The preview opens inside the FullAdListener callback. The value returned by b comes from
        // super whether or not that callback has run yet.
        MyUtils.I(a0.get(), new FullAdListener() {
            @Override
            public void p(int nextAction) {
                ViewItem data = h0.t1(position);
                if (data instanceof AbstractItem) {
                    Object item = ((AbstractItem) data).x();
                    if (item instanceof PhotoResponse.PhotoItem) {
                        // The cache is rebuilt on every open. Slot 0 maps each adapter position to
                        // its photo, and non-photo rows map to null, so indices match the position
                        // passed to launch.
                        PreviewImageActivity.imageCache.clear();
                        PreviewImageActivity.imageCache.put(0, new HashMap<>());
                        for (int i = 0; i < h0.k(); i++) {
                            // Every row of h0 must be an AbstractItem here. The instanceof check
                            // above covers only the clicked row.
                            Object o = ((AbstractItem) h0.t1(i)).x();
                            PreviewImageActivity.imageCache.get(0).put(i, o instanceof PhotoResponse.PhotoItem ? (PhotoResponse.PhotoItem) o : null);
                        }
                        PreviewImageActivity.launch(position, ((PhotoResponse.PhotoItem) item).image, h0.k());
                    }
                }
            }
        });
        return super.b(view, position);
    }

    @Override
    public void k(int firstVisiblePosition, int visibleItemCount) {
        // Once the first visible row passes 10, each call moves the offset by 100 and appends a
        // page (mode 2).
        if (firstVisiblePosition > 10) {
            startOffset += 100;
            n2(2);
        }
    }

    @Override
    public void n2(final int mode) {
        // Mode 0 calls m2 first. Mode 2 appends, and every other mode replaces the list.
        if (mode == 0) {
            m2();
        }

        HttpRequests.get("https://7fon.org/app/api.php")
                .p("Cache-Control: public,max-age=3600,s-maxage=3600")
                .t(new HashMap<String, String>() {{
                    // The offset is advanced in k before each append, so every page requests a new
                    // window.
                    put("spn", String.valueOf(startOffset));
                    put("dev", DeviceUtils.isTablet() ? "tab" : "tel");
                    put("v", "1");
                    put("tip", "rand");
                    put("rzr", "new");
                    put("lang", "en");
                    put("user", ImageFileUtil.getUserId());
                    put("nrzr", "0");
                }})
                .u().W(PhotoResponse.class)
                .q(throwable -> null)
                .w(MainScheduler.get())
                .y(MainScheduler.get())
                .m(BackgroundScheduler.get())
                .x(new SimpleObserver<PhotoResponse>() {
                    @Override
                    public void d(Throwable throwable) {
                        super.d(throwable);
                        // i2 runs on both error and success.
                        WallpaperFragment.this.i2();

                    }

                    @Override
                    public void f(PhotoResponse photoResponse) {
                        super.f(photoResponse);
                        WallpaperFragment.this.i2();
                        // Every mode except 2 drops earlier items, so the response replaces them.
                        if (mode != 2) {
                            g0.clear();
                        }
                        List<ListEntry> list = ResponseParser.toItems(photoResponse.photos);
                        // number of entries that follow the last ad in the list
                        int itemsSinceAd = 0;
                        // Counted before the new page is added, so only earlier pages affect the
                        // ad spacing.
                        for (Object o : g0) {
                            if (o instanceof ItemAD) itemsSinceAd = 0;
                            else itemsSinceAd++;
                        }
                        MyUtils.a(itemsSinceAd, list, o0 + itemsSinceAd);
                        g0.addAll(list);
                        if (mode != 2) {
                            // A full reload hands over a copy of g0. Appending passes only the new
                            // entries.
                            h0.Q2(new CopyOnWriteArrayList<>(g0));
                        } else {
                            h0.b2(list);
                            for (ListEntry entry : list) h0.d1(entry, true);
                        }
                    }
                });
    }
}
