/*
 * Connects PlantDetailActivity's view fields to the views found in the source view, and sends
 * clicks on the favorite icon, add-care button and exit icon to selectFavorite, addCare and
 * onExit. The constructor assigns every field and listener; unbind undoes that in reverse, nulling
 * the fields and detaching the listeners, and may run only once per binding.
 */
package com.app.ui.main.plantDetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flower.plant.identification.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ViewFinder;

public class PlantDetailActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards is what marks the bindings as cleared.
   */
  public PlantDetailActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  public View addCareView;

  public View favoriteView;

  public View exitView;

  public PlantDetailActivity_ViewBinding(final PlantDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgBackground = ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    // One lookup serves both as the field value and as the click source.
    view = ViewFinder.findRequiredView(source, R.id.img_favorite, "field 'imgFavorite' and method 'selectFavorite'");
    target.imgFavorite = ViewFinder.castView(view, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
    favoriteView = view;
    // Clicks go through DebouncingOnClickListener.doClick, not onClick directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFavorite();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_add_care, "field 'tvAddCare' and method 'addCare'");
    target.tvAddCare = ViewFinder.castView(view, R.id.tv_add_care, "field 'tvAddCare'", Button.class);
    addCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCare();
      }
    });
    target.tvAllInfo = ViewFinder.findRequiredViewAsType(source, R.id.tv_all_info, "field 'tvAllInfo'", TextView.class);
    target.tvCareInfo = ViewFinder.findRequiredViewAsType(source, R.id.tv_care_info, "field 'tvCareInfo'", TextView.class);
    target.tvFamily = ViewFinder.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamily'", TextView.class);
    target.tvGenus = ViewFinder.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrder = ViewFinder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvSpecies = ViewFinder.findRequiredViewAsType(source, R.id.tv_species, "field 'tvSpecies'", Button.class);
    target.tvWiki = ViewFinder.findRequiredViewAsType(source, R.id.tv_wiki, "field 'tvWiki'", TextView.class);
    // The exit view sets no field on the activity; only its click listener is kept.
    view = ViewFinder.findRequiredView(source, R.id.img_exit, "method 'onExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit();
      }
    });
  }

  @Override
  public void unbind() {
    PlantDetailActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.imgFavorite = null;
    target.tvAddCare = null;
    target.tvAllInfo = null;
    target.tvCareInfo = null;
    target.tvFamily = null;
    target.tvGenus = null;
    target.tvName = null;
    target.tvOrder = null;
    target.tvSpecies = null;
    target.tvWiki = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    addCareView.setOnClickListener(null);
    addCareView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    // The base class clears its own bindings after this class has cleared the activity's fields.
    super.unbind();
  }
}
