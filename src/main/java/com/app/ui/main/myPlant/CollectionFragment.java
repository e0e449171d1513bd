/*
 * Shows the stored plants of one type as a grid and lets the user open, delete or add them. The
 * "type" argument picks which plants loadData reads from plantDb. ResponseParser turns those
 * plants into list items, and MyUtils.insertAds mixes ads into them before they reach the adapter.
 * A tap plays a full-screen ad and then opens the care screen with the plant as JSON. onSelected
 * confirms and then removes a plant from both the store and the adapter, and snap and
 * onActivityResult open the camera under request code 103.
 */
package com.app.ui.main.myPlant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.data.models.PlantData;
import com.app.ui.main.camera.CameraCustomActivity;
import com.app.ui.main.plantCare.ImageDetectorPlantCareActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.AbsApiRecyclerFragment;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.ItemAD;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import unnamed.DialogFactory;
import eu.davidea.flexibleadapter.items.IFlexible;
import unnamed.PlantDataStore;
import unnamed.ResponseParser;

public class CollectionFragment extends AbsApiRecyclerFragment {
  @BindView(R.id.btn_snap) public Button btnSnap;
  /**
   * Created in initViews; loadData and the delete dialog read and write plants through it.
   */
  public PlantDataStore plantDb;

  /**
   * The type is read back in loadData with mArguments.getInt("type"); MyPlantFragment creates one
   * page with 0 and one with 1.
   */
  public static CollectionFragment newInstanceWithType(int type) {
    Bundle args = new Bundle();
    CollectionFragment fragment = new CollectionFragment();
    args.putInt("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    // loadData reads plantDb, so the store has to exist before super.initViews sets up the list.
    plantDb = new PlantDataStore(activityRef.get());

    btnSnap.setVisibility(View.VISIBLE);
    super.initViews(savedInstanceState);

    // Columns are the screen width in dp divided by the tile width in dp, never below 1. Example:
    // a 120dp tile on a 411dp screen gives 411 / 120 = 3 columns, and a screen narrower than one
    // tile still gets 1.
    final float tileWidthPx = getResources().getDimension(R.dimen.image_chanel_width);
    final float imgWidth = tileWidthPx / ScreenUtils.getScreenDensity();
    int column = Math.max(1, ConvertUtils.px2dp(ScreenUtils.getScreenWidth()) / Math.round(imgWidth));
    getRecyclerView().setLayoutManager(createLayoutManager(column));
  }

  @Override public void onLoadMore(int oldSize, int newSize) {
    // All plants arrive in one loadData pass, so a load-more request is closed at once with no new
    // items.
    adapter.onLoadMoreComplete(null);
  }

  @Override public boolean onItemClick(View v, int position) {
    // The item is looked up only after the ad finishes, using the position captured at the tap; ad
    // rows and other non-plant rows are ignored.
    MyUtils.showFullAd(activityRef.get(), new FullAdListener() {
      @Override public void onAdFinished(int number) {
        IFlexible item = adapter.getItem(position);
        if (!(item instanceof  AbstractItem))
        {
          return;
        }
        Object o = ((AbstractItem) item).getModel();
        if (!(o instanceof  PlantData))
        {
          return;
        }

        PlantData data = (PlantData) o;
        // The care screen gets the image path, the whole plant as JSON and a flag marking that it
        // was opened from this list.
        Intent intent = new Intent(CollectionFragment.this.activityRef.get(), ImageDetectorPlantCareActivity.class);
        intent
            .putExtra("file_path", data.getImage())
            .putExtra("plant_data", new Gson().toJson(data)).putExtra("from_collection", true);
        startActivity(intent);
      }
    });
    return false;
  }

  @Override public void loadData(int mode) {
    showLoading();
    // Mode 2 appends to the current items; any other mode rebuilds the list from scratch.
    if (mode != 2) items.clear();
    int plantType = mArguments.getInt("type");
    List<IFlexible> list = ResponseParser.parse(plantDb.getPlants(plantType));
    // Number of entries that follow the last ad in the list
    int count = 0;
    // Example: items [A, B, ad, C, D] leave count 2. After a clear in a mode other than 2 the loop
    // sees no items, so count stays 0.
    for (IFlexible entry : items) {
      if (entry instanceof ItemAD) {
        count = 0;
        continue;
      }
      count++;
    }
    // insertAds receives the number of entries since the last ad and the new list, and that list
    // is added to items only afterwards.
    MyUtils.insertAds(count, list, adTag + count);

    items.addAll(list);
    if (mode != 2) {
      // A rebuild hands the adapter a copy of items, so later changes to items do not reach the
      // adapter until the next update.
      adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
    } else {
      // In append mode only the new rows go to the adapter, and each one is expanded.
      adapter.onLoadMoreComplete(list);
      for (IFlexible item : list) adapter.expand(item, true);
    }
  }

  public void onSelected(final int position) {
    // position indexes the adapter, so it must still match the row the user chose; ad rows and
    // other non-plant rows are skipped.
    IFlexible item = adapter.getItem(position);
    if (!(item instanceof  AbstractItem))
    {
      return;
    }
    Object o = ((AbstractItem) item).getModel();
    if (!(o instanceof  PlantData))
    {
      return;
    }
    final PlantData data = (PlantData) o;
    DialogFactory.createDialog(getContext(),
        getString(R.string.delete_title_col),
        null,
        getString(com.google.android.utils.R.string.abc_delete),
        getString(android.R.string.cancel),
        null, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Only the delete button removes the plant, first from the store and then from the
            // adapter at the same position; any button closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              plantDb.delete(data);
              CollectionFragment.this.adapter.removeItem(position);
            }
            dialog.dismiss();
          }
        }).show();
  }

  @OnClick(R.id.btn_snap) public void snap() {
    // Both permission groups must be granted before the camera opens; on denial nothing happens.
    PermissionUtils request =
        PermissionUtils.permission("STORAGE", "CAMERA");
    request.callback(new PermissionUtils.SimpleCallback() {
      @Override public void onGranted() {
        startActivityForResult(new Intent(CollectionFragment.this.activityRef.get(), CameraCustomActivity.class), 103);
      }

      @Override public void onDenied() {
      }
    });
    request.request();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent d) {
    super.onActivityResult(requestCode, resultCode, d);
    // After a successful request 22 the camera is opened with the same request code as snap().
    if (requestCode == 22 && resultCode == Activity.RESULT_OK){
      startActivityForResult(new Intent(activityRef.get(), CameraCustomActivity.class), 103);
    }
  }
}
