/*
 * Connects an ItemTrendding.ViewHolder to its four row views and later releases them. The
 * constructor fetches each view by id and expected class through
 * ViewFinder.findRequiredViewAsType. unbind() first clears the stored holder, then nulls the
 * fields. A second call therefore throws IllegalStateException instead of running again.
 */
package com.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.app.ui.custom.CustomImageView;
import com.flower.plant.identification.R;

import unnamed.ViewFinder;

public class ItemTrendding$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind() has run.
   */
  public ItemTrendding.ViewHolder target;

  public ItemTrendding$ViewHolder_ViewBinding(ItemTrendding.ViewHolder target, View source) {
    this.target = target;

    target.imgLike = ViewFinder.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGenus = ViewFinder.findRequiredViewAsType(source, R.id.tv_genus, "field 'tvGenus'", TextView.class);
    // The background is fetched as CustomImageView, matching the field type declared in the
    // holder.
    target.ivBackground =
        ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'ivBackground'", CustomImageView.class);
  }

  @Override
  public void unbind() {
    ItemTrendding.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLike = null;
    target.tvName = null;
    target.tvGenus = null;
    target.ivBackground = null;
  }
}
