/*
 * Lists stored care plants with ads mixed in and drives actions on them. loadData builds the rows
 * from plantDb. The options menu requests camera and storage permissions, then opens the camera
 * under request 103. The row settings button opens a popup handled by MenuActionHandler, and the
 * static accessors give that handler and its listeners the inherited activityRef and adapter. An
 * OK from the camera (103) or the detail screen (99) reloads the list.
 */
package com.app.ui.main.plantCare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.app.data.models.PlantData;
import com.app.ui.main.camera.CameraCustomActivity;
import com.app.ui.main.planCareDetail.PlantCareDetailActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import com.blankj.utilcode.util.PermissionUtils;
import unnamed.PlantDataStore;
import androidx.appcompat.widget.PopupMenu;
import unnamed.ResponseParser;

public class PlantCareFragment extends AbsApiRecyclerFragment {
    /**
     * Must stay 99, because onActivityResult checks the literal 99.
     */
    public static int plantRequestCode = 99;
    public PlantDataStore plantDb;

    public static PlantCareFragment newInstance() {
        Bundle args = new Bundle();
        PlantCareFragment fragment = new PlantCareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Accessors for the menu handlers, which cannot reach the inherited protected fields
    public static WeakReference contextRefForUpdate(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    public static WeakReference contextRefForNotify(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    public static FlexibleAdapter adapterForRefresh(PlantCareFragment fragment) {
        return fragment.adapter;
    }

    public static WeakReference contextRefForSave(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    public static WeakReference contextRefForSchedule(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    public static FlexibleAdapter adapterForUpdate(PlantCareFragment fragment) {
        return fragment.adapter;
    }

    public static WeakReference contextRefForDialog(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    public static WeakReference contextRefForDelete(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    public static WeakReference contextRefForRemove(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    public static FlexibleAdapter adapterForRemove(PlantCareFragment fragment) {
        return fragment.adapter;
    }

    public static WeakReference activityRefForRename(PlantCareFragment fragment) {
        return fragment.activityRef;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.plant, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.add_plant) {
            // Denial does nothing: the camera opens only from onGranted.
            PermissionUtils req = PermissionUtils.permission("CAMERA", "STORAGE");
            req.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onDenied() {

                }
            });
            req.request();
        }
        return super.onOptionsItemSelected(item);
    }

    public void openCamera() {
        startActivityForResult(new Intent(activityRef.get(), CameraCustomActivity.class).putExtra("from_care", true), 103);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The store is created before super.initViews runs, because loadData reads it.
        plantDb = new PlantDataStore(activityRef.get());
        super.initViews(savedInstanceState);
    }

    @Override
    public boolean onItemClick(View v, int pos) {
        // Only rows whose AbstractItem model is a PlantData open the detail screen; ads and other
        // items are ignored.
        IFlexible item = adapter.getItem(pos);
        if (item instanceof AbstractItem) {
            Object o = ((AbstractItem) item).getModel();
            if (o instanceof PlantData) {
                PlantData plantData = (PlantData) o;
                startActivityForResult(new Intent(activityRef.get(), PlantCareDetailActivity.class)
                        .putExtra("plant_data", new Gson().toJson(plantData)), plantRequestCode);
            }
        }

        return false;
    }

    @Override
    public void onLoadMore(int page, int pageSize) {
        // There are no more pages: load-more finishes at once with no items.
        adapter.onLoadMoreComplete(null);
    }

    @Override
    public void loadData(int mode) {
        // Mode 2 appends to the current items as a load-more. Any other mode clears them and
        // rebuilds the list.
        showLoading();
        if (mode != 2)
            items.clear();
        // Only plants stored under type 2 are listed.
        List plants = ResponseParser.toItems(plantDb.getPlants(2));
        // Counts the items after the last ad
        int count = 0;
        for (IFlexible tmp : items)
            if (tmp instanceof ItemAD)
                count = 0;
            else count++;

        // Example: existing items [P, P, AD, P] give count 1, and count is passed both as the
        // starting offset and as the suffix of the ad tag.
        MyUtils.insertAds(count, plants, adTag + count);
        items.addAll(plants);
        if (mode != 2) {
            // A copy is given to the adapter, so later changes to items do not change its data
            // set.
            adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
        } else {
            adapter.onLoadMoreComplete(plants);
            for (IFlexible tmp : (List<IFlexible>) plants)
                adapter.expand(tmp, true);
        }
    }

    /**
     * The row position comes from the view tag, which must be an Integer. Care is hidden unless
     * the plant has type 2 and neither status is 1.
     */
    @SuppressLint("RestrictedApi")
    public void onSetting(View v) {
        int position = (int) v.getTag();
        IFlexible item = adapter.getItem(position);
        if (item instanceof AbstractItem) {
            Object o = ((AbstractItem) item).getModel();
            if (o instanceof PlantData) {
                final PlantData plantData = (PlantData) o;
                PopupMenu popupMenu = new PopupMenu(activityRef.get(), v);
                popupMenu.inflate(R.menu.menu_plant_care);
                if (plantData.getType() != 2 || plantData.getStatus1() == 1 || plantData.getStatus2() == 1) {
                    popupMenu.getMenu().findItem(R.id.item_plant_care).setVisible(false);
                }
                popupMenu.setOnMenuItemClickListener(new MenuActionHandler(this, plantData, position, popupMenu, item));

                // A MenuPopupHelper is used instead of popupMenu.show() so that icons can be
                // forced to show.
                MenuPopupHelper menuHelper = new MenuPopupHelper(activityRef.get(), (MenuBuilder) popupMenu.getMenu(), v);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            loadData(0);
        }
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            loadData(0);
        }
        // An OK under request 22 opens the camera under 103, whose OK then reloads the list.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            startActivityForResult(new Intent(activityRef.get(), CameraCustomActivity.class).putExtra("from_care", true), 103);
        }
    }
}
