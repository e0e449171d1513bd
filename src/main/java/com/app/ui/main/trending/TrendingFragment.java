/*
 * Shows a grid of recommended plants. Five parallel requests to the same endpoint are merged into
 * one set, keeping only plants that have an image. Each plant's type is set to 1 when plantStore
 * has an entry for its id and -1 otherwise; onSelected toggles that state and updates the store.
 * Results go into the inherited items list, with ads inserted according to how many items follow
 * the last ad, and are then pushed to the inherited adapter. Opening a plant's detail screen waits
 * until a full-screen ad finishes.
 */
package com.app.ui.main.trending;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.data.models.PlantData;
import com.app.data.models.PlantSearchResponse;
import com.app.ui.main.plantDetail.PlantDetailActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.android.utils.server.SimpleObserver;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AsyncSingle;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import unnamed.DialogFactory;
import unnamed.HttpRequests;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.PlantDataStore;
import unnamed.ResponseParser;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

public class TrendingFragment extends AbsApiRecyclerFragment {
    /**
     * Created in initViews. The loadData callbacks and onSelected both use it, so they depend on
     * initViews having run first.
     */
    public PlantDataStore plantStore;

    public static TrendingFragment newInstance() {
        Bundle args = new Bundle();
        TrendingFragment fragment = new TrendingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        plantStore = new PlantDataStore(activityRef.get());
        // Column count is the screen width in dp divided by the item width in dp, with a minimum
        // of 1. For example, a 1080px screen at density 3 is 360dp; an item dimension of 360px is
        // 120dp; that gives 3 columns.
        getRecyclerView().setLayoutManager(createLayoutManager(Math.max(1, ConvertUtils.px2dp(ScreenUtils.getScreenWidth()) / Math.round(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getScreenDensity()))));

    }

    /**
     * The tapped position is captured now, but the item is only looked up once the ad finishes.
     * The detail screen opens whatever code the ad reports. super's result is returned at once,
     * without waiting for the ad.
     */
    @Override
    public boolean onItemClick(View v, int position) {
        MyUtils.showFullAd(activityRef.get(), new FullAdListener() {
            @Override
            public void onAdFinished(int code) {
                IFlexible data = adapter.getItem(position);
                if (data instanceof AbstractItem) {
                    Object data1 = ((AbstractItem) data).getModel();
                    if (data1 instanceof PlantData) {
                        // The plant is passed to the detail screen as Gson JSON under the key
                        // "plant_data".
                        startActivity(new Intent(activityRef.get(), PlantDetailActivity.class).putExtra("plant_data",new Gson().toJson(data1)));
                    }
                }
            }
        });
        return super.onItemClick(v, position);
    }

    @Override
    public void loadData(int page) {
        // Only page 0 shows the loading indicator. Both callbacks hide it either way.
        if (page == 0) showLoading();
        // Each of the five identical requests replaces its own error with AsyncSingle.fallback(),
        // so one failed request does not by itself fail the whole zip.
        Single.zip(HttpRequests.get("https://api.example/api/recommended").build().getObjectSingle(PlantSearchResponse.class).onErrorResumeWith(AsyncSingle.fallback()),
                HttpRequests.get("https://api.example/api/recommended").build().getObjectSingle(PlantSearchResponse.class).onErrorResumeWith(AsyncSingle.fallback()),
                HttpRequests.get("https://api.example/api/recommended").build().getObjectSingle(PlantSearchResponse.class).onErrorResumeWith(AsyncSingle.fallback()),
                HttpRequests.get("https://api.example/api/recommended").build().getObjectSingle(PlantSearchResponse.class).onErrorResumeWith(AsyncSingle.fallback()),
                HttpRequests.get("https://api.example/api/recommended").build().getObjectSingle(PlantSearchResponse.class).onErrorResumeWith(AsyncSingle.fallback()),
                (response, response2, response3, response4, response5) -> {
                    // The HashSet merges plants that occur in several responses, but only as far
                    // as PlantData's equals and hashCode treat them as equal. Iteration order does
                    // not follow response order.
                    HashSet<PlantData> plantAll=new HashSet<>();
                    for (PlantData plant : response.getData()){
                        // StringUtils.isEmpty treats both null and "" as empty, so plants without
                        // an image are dropped.
                        if (!StringUtils.isEmpty(plant.getImage())){
                            plantAll.add(plant);
                        }
                    }
                    for (PlantData plant : response2.getData()){
                        if (!StringUtils.isEmpty(plant.getImage())){
                            plantAll.add(plant);
                        }
                    }
                    for (PlantData plant : response3.getData()){
                        if (!StringUtils.isEmpty(plant.getImage())){
                            plantAll.add(plant);
                        }
                    }
                    for (PlantData plant : response4.getData()){
                        if (!StringUtils.isEmpty(plant.getImage())){
                            plantAll.add(plant);
                        }
                    }
                    for (PlantData plant : response5.getData()){
                        if (!StringUtils.isEmpty(plant.getImage())){
                            plantAll.add(plant);
                        }
                    }
                    return plantAll;
                }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<HashSet<PlantData>>() {
            // The request chain runs on the io scheduler and delivers here on the main thread. On
            // error, only the loading indicator is hidden; items and adapter stay as they were.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgressOnError(TrendingFragment.this);
            }

            @Override
            public void onSuccess(HashSet<PlantData> plants) {
                super.onSuccess(plants);
                hideProgressOnSuccess(TrendingFragment.this);
                // Page 2 appends to the current list. Every other page replaces it, e.g. page 0
                // clears the list first.
                if (page != 2) {
                    getItems(TrendingFragment.this).clear();
                }
                for(PlantData plant:plants){
                    // This records whether the store already holds the plant. onSelected relies on
                    // it to decide between confirming removal and adding.
                    plant.setType(plantStore.find(plant.getId(),1) == null?-1:1);
                }

                List<IFlexible> items = ResponseParser.toItems(plants);
                // number of items after the last ad
                int count = 0;
                // count resets at each ItemAD, so it ends as the number of items after the last
                // ad. For example, [a, b, AD, c, d] gives 2. With no ad, count is the whole list
                // size, and it is 0 right after a clear.
                for (Object entry : getItemsForClear(TrendingFragment.this)) {
                    if (entry instanceof ItemAD) {
                        count = 0;
                    } else {
                        count++;
                    }
                }

                // count is passed as an argument and is also appended to the ad key, e.g. adTag
                // followed by "2".
                MyUtils.insertAds(
                        count,
                        items,
                        getAdKeyPrefix(TrendingFragment.this) + count
                );

                getItemsForAdd(TrendingFragment.this).addAll(items);
                if (page != 2) {
                    // A full reload hands the adapter a copy of items. Page 2 instead reports only
                    // the new items as loaded-more, then expands each of them.
                    getAdapter(TrendingFragment.this).updateDataSet(new CopyOnWriteArrayList<>(getItemsForSync(TrendingFragment.this)));
                } else {
                    getAdapterForBind(TrendingFragment.this).onLoadMoreComplete(items);

                    for (IFlexible entry : items) {
                        getAdapterForUpdate(TrendingFragment.this).expand(entry, true);
                    }
                }

            }
        });
    }

    /**
     * Reports load-more as finished with no new items and does not call loadData.
     */
    @Override
    public void onLoadMore(int fromPosition, int toPosition) {
        adapter.onLoadMoreComplete(null);
    }

    /**
     * For a stored plant (type 1), asks for confirmation before removing it. Otherwise it marks
     * the plant as type 1 and runs delete and then insert on the same plant. Either path refreshes
     * only the row at position.
     */
    public void onSelected(int position) {
        IFlexible data= adapter.getItem(position);
        if (data instanceof AbstractItem) {
            Object data1 = ((AbstractItem) data).getModel();
            if (data1 instanceof PlantData) {
                PlantData plantData = (PlantData) data1;
                if (plantData.getType() == 1) {
                    DialogFactory.createDialog(activityRef.get(),   getString(R.string.delete_title_disease), null,
                            getString(com.google.android.utils.R.string.abc_delete),
                            getString(android.R.string.cancel),
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // The type is checked again because it may have changed
                                        // while the dialog was open.
                                        if (plantData.getType() == 1) {
                                            plantData.setType(-1);
                                            plantStore.delete(plantData);
                                        }
                                        getAdapterForDelete(TrendingFragment.this).notifyItemChanged(position);
                                    }
                                    // The dialog is dismissed for any button. The row is refreshed
                                    // only for the positive button.
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    plantData.setType(1);
                    plantStore.delete(plantData);
                    plantStore.insert(plantData);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
    /**
     * These static accessors expose the fragment's inherited fields. All the item getters return
     * the same list object, so a clear through one of them is visible through the others.
     */
    public static List getItems(TrendingFragment fragment) {
        return fragment.items;
    }

    public static List getItemsForClear(TrendingFragment fragment) {
        return fragment.items;
    }

    public static List getItemsForAdd(TrendingFragment fragment) {
        return fragment.items;
    }

    public static String getAdKeyPrefix(TrendingFragment fragment) {
        return fragment.adTag;
    }

    public static List getItemsForSync(TrendingFragment fragment) {
        return fragment.items;
    }

    public static FlexibleAdapter getAdapter(TrendingFragment fragment) {
        return fragment.adapter;
    }

    public static void hideProgressOnSuccess(TrendingFragment fragment) {
        fragment.hideLoading();
    }

    public static FlexibleAdapter getAdapterForBind(TrendingFragment fragment) {
        return fragment.adapter;
    }

    public static FlexibleAdapter getAdapterForUpdate(TrendingFragment fragment) {
        return fragment.adapter;
    }

    public static void hideProgressOnError(TrendingFragment fragment) {
        fragment.hideLoading();
    }
    public static FlexibleAdapter getAdapterForDelete(TrendingFragment fragment) {
        return fragment.adapter;
    }

    public static WeakReference getContextRef(TrendingFragment fragment) {
        return fragment.activityRef;
    }

    public static FlexibleAdapter getAdapterForClick(TrendingFragment fragment) {
        return fragment.adapter;
    }
}
