/*
 * Searches plants with an HTTP GET and lists the results in the base fragment's two-column
 * recycler, inserting ads and reading favorite flags from PlantDataStore. A MessageEvent whose
 * second argument is this fragment starts a search using the first argument as the query. Results
 * arrive on the main thread and either replace or extend the shared items list, depending on mode,
 * before reaching the adapter. Tapping an item shows a full-screen ad and then opens
 * PlantDetailActivity with the plant as JSON; onSelected toggles the favorite flag.
 */
package com.app.ui.main.search;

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
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.server.SimpleObserver;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.DialogFactory;
import unnamed.HttpRequestBuilder;
import unnamed.HttpRequests;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ObservableRequestBuilder;
import unnamed.PlantDataStore;
import unnamed.ResponseParser;

public class SearchFragment extends AbsApiRecyclerFragment {

    public PlantDataStore database;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        database = new PlantDataStore(getContext());
    }

    /**
     * Mode 0 shows the loading indicator and replaces the list, mode 2 appends through load-more,
     * and any other mode replaces the list without the indicator.
     */
    public final void searchPlants(final int mode, String search) {
        if (mode == 0) showLoading();

        HttpRequestBuilder request = HttpRequests.get("https://service.example/api/search");
        // The search text goes in the "q" query parameter.
        request.add("q", search);
        ((ObservableRequestBuilder) request).build()
                .asClass(PlantSearchResponse.class)
                .onErrorReturn(throwable -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PlantSearchResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the loading indicator is hidden and the current list is left
                        // unchanged.
                        onSearchError(SearchFragment.this);
                    }

                    @Override
                    public void onSuccess(PlantSearchResponse response) {
                        super.onSuccess(response);
                        onSearchFinished(SearchFragment.this);
                        // Clearing before the new rows are added makes a non-append search replace
                        // the old results.
                        if (mode != 2) getItems(SearchFragment.this).clear();
                        final Iterator<PlantData> it = response.getData().iterator();
                        // A LinkedHashSet keeps the response order and merges entries that
                        // PlantData.equals treats as equal.
                        HashSet<PlantData> items = new LinkedHashSet<>();
                        while (it.hasNext()) {
                            PlantData itemData = it.next();
                            // Type 1 marks plants already stored as favorites, so each row can
                            // draw its state.
                            itemData.setType(database.find(itemData.getId(), 1) == null ? -1 : 1);
                            items.add(itemData);
                        }
                        List<IFlexible> wrappedItems = ResponseParser.toListItems(items);

                        // Counts the entries after the last ad: [plant, plant, ad, plant, plant,
                        // plant] gives 3. In a non-append search the list was just cleared, so the
                        // count is 0.
                        Iterator<IFlexible> iterItems = getItemsForCount(SearchFragment.this).iterator();
                        int count = 0;
                        while (iterItems.hasNext()) {
                            IFlexible itemData = iterItems.next();
                            if (itemData instanceof ItemAD) {
                                // only the entries after the last ad are counted
                                count = 0;
                                continue;
                            }
                            count++;
                        }

                        // insertAds is given that trailing count and a tag made of adTag with the
                        // count appended.
                        MyUtils.insertAds(count, wrappedItems, getAdTag(SearchFragment.this) + count);

                        // The new rows go into the shared list before the adapter is told about
                        // them.
                        getItemsForAdd(SearchFragment.this).addAll(wrappedItems);

                        if (mode != 2) {
                            // A full reset hands the adapter a copy of the items list.
                            getAdapterForSelect(SearchFragment.this).updateDataSet(new CopyOnWriteArrayList<>(getItemsForCopy(SearchFragment.this)));
                        } else {
                            // When appending, only the new rows go to load-more completion, and
                            // each is then expanded.
                            getAdapterForInsert(SearchFragment.this).onLoadMoreComplete(wrappedItems);
                            for (IFlexible item : wrappedItems) {
                                getAdapterForAdd(SearchFragment.this).expand(item, true);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onItemClick(View view, final int position) {
        // The detail screen opens from the ad callback whatever errorCode it gets, reading the
        // item at the position as it stands then.
        MyUtils.showFullAd(this.activityRef.get(), new FullAdListener() {
                    @Override
                    public void onAdFinished(int errorCode) {
                        final IFlexible item = getAdapterForClick(SearchFragment.this).getItem(position);

                        if (item instanceof AbstractItem) {
                            Object data = ((AbstractItem) item).getModel();
                            if (data instanceof PlantData) {
                                startActivity(new Intent(getContext(), PlantDetailActivity.class)
                                        .putExtra("plant_data", new Gson().toJson(data)));
                            }
                        }
                    }
                }
        );
        // Returns at once with the base result, before the ad has finished.
        return super.onItemClick(view, position);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Does nothing, so searches start only from message events.
     */
    @Override
    public void loadData(int mode) {

    }

    public void onMessageEvent(MessageEvent event) {
        Object[] args = event.args;
        // Compares by identity, so only events addressed to this instance run a search; a null
        // query becomes the text "null".
        if (args[1] == this) {
            searchPlants(0, args[0] + "");
        }
    }

    public void onSelected(final int position) {
        final IFlexible item = adapter.getItem(position);
        if (item instanceof AbstractItem) {
            Object data = ((AbstractItem) item).getModel();
            if (data instanceof PlantData) {
                PlantData plantData = (PlantData) data;

                // A current favorite needs confirmation before removal; any other type is marked
                // favorite at once.
                if (plantData.getType() == 1) {
                    DialogFactory.createDialog(getContext(), getString(R.string.delete_title_fav), null,
                            "" + getString(com.google.android.utils.R.string.abc_delete),
                            "" + getString(android.R.string.cancel),
                            null, (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The type is checked again because it can change while the
                                    // dialog is open.
                                    if (plantData.getType() == 1) {
                                        plantData.setType(-1);
                                        database.delete(plantData);
                                    }
                                    // On confirm the row is redrawn to show the new flag.
                                    getAdapter(SearchFragment.this).notifyItemChanged(position);
                                }
                                dialog.dismiss();
                            }).show();
                } else {
                    // Type 1 is set before the delete and insert, so the stored record carries the
                    // type that find(id, 1) looks for.
                    plantData.setType(1);
                    database.delete(plantData);
                    database.insert(plantData);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Each helper below only returns the fragment's adapter, items list or ad tag, or hides the
     * loading indicator.
     */
    private static FlexibleAdapter getAdapter(SearchFragment fragment) {
        return fragment.adapter;
    }

    private static FlexibleAdapter getAdapterForSelect(SearchFragment fragment) {
        return fragment.adapter;
    }

    private static FlexibleAdapter getAdapterForInsert(SearchFragment fragment) {
        return fragment.adapter;
    }

    private static FlexibleAdapter getAdapterForClick(SearchFragment fragment) {
        return fragment.adapter;
    }

    private static FlexibleAdapter getAdapterForAdd(SearchFragment fragment) {
        return fragment.adapter;
    }

    private static List getItems(SearchFragment fragment) {
        return fragment.items;
    }

    private static List getItemsForCopy(SearchFragment fragment) {
        return fragment.items;
    }

    private static List getItemsForCount(SearchFragment fragment) {
        return fragment.items;
    }

    private static List getItemsForAdd(SearchFragment fragment) {
        return fragment.items;
    }

    private static String getAdTag(SearchFragment fragment) {
        return fragment.adTag;
    }

    private static void onSearchError(SearchFragment fragment) {
        fragment.hideLoading();
    }

    private static void onSearchFinished(SearchFragment fragment) {
        fragment.hideLoading();
    }
}
