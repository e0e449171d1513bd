/*
 * Connects an ItemSearch.ViewHolder to the five views of a search-result row and later releases
 * them. The constructor passes each id, field description and expected class to
 * ViewFinder.findRequiredViewAsType and stores the view in the holder. unbind() nulls the stored
 * holder before its fields. A repeated unbind() therefore finds it null and throws
 * IllegalStateException.
 */
package com.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flower.plant.identification.R;
import com.makeramen.roundedimageview.RoundedImageView;

import unnamed.ViewFinder;

public class ItemSearch$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind(), so it also serves as the "already released" flag.
   */
  public ItemSearch.ViewHolder target;

  public ItemSearch$ViewHolder_ViewBinding(ItemSearch.ViewHolder target, View source) {
    this.target = target;

    // Each lookup here pairs one layout id with the field and class declared in
    // ItemSearch.ViewHolder. Changing either side alone breaks the binding.
    target.imgBackGround =
        ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackGround'", RoundedImageView.class);
    target.imgLike = ViewFinder.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.tvGenus = ViewFinder.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
    target.tvLatin = ViewFinder.findRequiredViewAsType(source, R.id.tv_latin_name, "field 'tvLatin'", TextView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemSearch.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackGround = null;
    target.imgLike = null;
    target.tvGenus = null;
    target.tvLatin = null;
    target.tvName = null;
  }
}
