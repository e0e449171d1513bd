/*
 * Connects an ItemPlant.ViewHolder to the child views of one row and later releases them. The
 * constructor passes each view id, a field description and the expected class to
 * ViewFinder.findRequiredViewAsType and stores the four results in the holder. unbind() clears
 * those fields and the stored holder.
 */
package com.app.ui.main.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.app.ui.custom.CustomImageView;
import com.flower.plant.identification.R;

import unnamed.ViewFinder;

public class ItemPlant$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind(), which then marks the bindings as released.
   */
  public ItemPlant.ViewHolder target;

  public ItemPlant$ViewHolder_ViewBinding(ItemPlant.ViewHolder target, View source) {
    this.target = target;

    target.imgLike = ViewFinder.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnTime = ViewFinder.findRequiredViewAsType(source, R.id.btn_time, "field 'btnTime'", Button.class);
    target.ivBackground =
        ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'ivBackground'", CustomImageView.class);
  }

  @Override
  public void unbind() {
    ItemPlant.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind() hit the
    // IllegalStateException above.
    this.target = null;

    target.imgLike = null;
    target.tvName = null;
    target.btnTime = null;
    target.ivBackground = null;
  }
}
