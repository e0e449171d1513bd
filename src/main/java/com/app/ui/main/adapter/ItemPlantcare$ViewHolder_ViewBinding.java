/*
 * Connects an ItemPlantcare.ViewHolder to its four row views and later releases them. The
 * constructor fetches each view by id and expected class through ViewFinder.findRequiredViewAsType
 * and stores it in the holder. unbind() clears the stored holder first, then nulls the fields.
 * Because of that order, a second unbind() call throws IllegalStateException.
 */
package com.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flower.plant.identification.R;
import com.makeramen.roundedimageview.RoundedImageView;

import unnamed.ViewFinder;

public class ItemPlantcare$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind() has run.
   */
  public ItemPlantcare.ViewHolder target;

  public ItemPlantcare$ViewHolder_ViewBinding(ItemPlantcare.ViewHolder target, View source) {
    this.target = target;

    target.imgBackGround =
        ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackGround'", RoundedImageView.class);
    target.ivMore = ViewFinder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'tvName'", TextView.class);
    target.tvSub = ViewFinder.findRequiredViewAsType(source, R.id.tv_plant_sub, "field 'tvSub'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemPlantcare.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackGround = null;
    target.ivMore = null;
    target.tvName = null;
    target.tvSub = null;
  }
}
