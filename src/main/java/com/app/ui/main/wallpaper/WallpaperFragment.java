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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import unnamed.HttpRequests;
import unnamed.ImageFileUtil;
import eu.davidea.flexibleadapter.items.IFlexible;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.PhotoResponse;
import unnamed.ResponseParser;
import com.blankj.utilcode.util.ScreenUtils;

public class WallpaperFragment extends AbsApiRecyclerFragment {

    public int startOffset = 0;


    public static WallpaperFragment newInstance() {
        Bundle args = new Bundle();
        WallpaperFragment fragment = new WallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Item width is converted from px to dp so both sides of the division are in dp. For
        // example, a 360 dp screen with 120 dp items gives 3 columns.
        int nColumn = ConvertUtils.px2dp(ScreenUtils.getScreenWidth()) / (Math.round(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity()));//Số cột muốn chia = screenWidth / widthItem
        if (nColumn <= 0) nColumn = 1;//nếu k chia đc thì ít nhất cũng là 1
        getRecyclerView().setLayoutManager(createLayoutManager(nColumn));

    }

    @Override
    public boolean onItemClick(View view, int position) {
        // The preview opens inside the FullAdListener callback. The value returned by onItemClick comes from
        // super whether or not that callback has run yet.
        MyUtils.showFullAd(activityRef.get(), new FullAdListener() {
            @Override
            public void onAdFinished(int nextAction) {
                IFlexible data = adapter.getItem(position);
                if (data instanceof AbstractItem) {
                    Object item = ((AbstractItem) data).getModel();
                    if (item instanceof PhotoResponse.PhotoItem) {
                        // The cache is rebuilt on every open. Page position / 100 maps each adapter
                        // position to its photo, and non-photo rows map to null, so indices match
                        // the position passed to launch.
                        PreviewImageActivity.imagePages.clear();
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            // Every row of adapter must be an AbstractItem here. The instanceof check
                            // above covers only the clicked row.
                            Object o = ((AbstractItem) adapter.getItem(i)).getModel();
                            PreviewImageActivity.imagePages.computeIfAbsent(i / 100, page -> new HashMap<>()).put(i, o instanceof PhotoResponse.PhotoItem ? (PhotoResponse.PhotoItem) o : null);
                        }
                        PreviewImageActivity.start(position, ((PhotoResponse.PhotoItem) item).image, adapter.getItemCount());
                    }
                }
            }
        });
        return super.onItemClick(view, position);
    }

    @Override
    public void onLoadMore(int firstVisiblePosition, int visibleItemCount) {
        // Once the first visible row passes 10, each call moves the offset by 100 and appends a
        // page (mode 2).
        if (firstVisiblePosition > 10) {
            startOffset += 100;
            loadData(2);
        }
    }

    @Override
    public void loadData(final int mode) {
        // Mode 0 calls showLoading first. Mode 2 appends, and every other mode replaces the list.
        if (mode == 0) {
            showLoading();
        }

        HttpRequests.get("https://7fon.org/app/api.php")
                .addHeader("Cache-Control: public,max-age=3600,s-maxage=3600")
                .addQueryParameters(new HashMap<String, String>() {{
                    // The offset is advanced in onLoadMore before each append, so every page requests a new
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
                .build().asObservable(PhotoResponse.class)
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PhotoResponse>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // hideLoading runs on both error and success.
                        WallpaperFragment.this.hideLoading();

                    }

                    @Override
                    public void onNext(PhotoResponse photoResponse) {
                        super.onNext(photoResponse);
                        WallpaperFragment.this.hideLoading();
                        // Every mode except 2 drops earlier items, so the response replaces them.
                        if (mode != 2) {
                            items.clear();
                        }
                        List<IFlexible> list = ResponseParser.toItems(photoResponse.photos);
                        // number of entries that follow the last ad in the list
                        int itemsSinceAd = 0;
                        // Counted before the new page is added, so only earlier pages affect the
                        // ad spacing.
                        for (Object o : items) {
                            if (o instanceof ItemAD) itemsSinceAd = 0;
                            else itemsSinceAd++;
                        }
                        MyUtils.insertAds(itemsSinceAd, list, adTag + itemsSinceAd);
                        items.addAll(list);
                        if (mode != 2) {
                            // A full reload hands over a copy of items. Appending passes only the new
                            // entries.
                            adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
                        } else {
                            adapter.onLoadMoreComplete(list);
                            for (IFlexible entry : list) adapter.expand(entry, true);
                        }
                    }
                });
    }
}
