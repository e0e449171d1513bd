/*
 * Shows one saved plant as a row in a FlexibleAdapter list. The adapter asks getLayoutRes() for
 * the row layout and createViewHolder() for a holder, whose views ButterKnife fills. Then
 * bindViewHolder() copies the PlantData model into those views on every bind. A tap on the
 * heart-or-delete icon posts a "like" event carrying the row's current adapter position.
 */
package com.app.ui.main.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.data.models.PlantData;
import com.app.ui.custom.CustomImageView;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;

import java.util.List;

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import unnamed.ItemEvents;
import eu.davidea.flexibleadapter.items.IFlexible;

public class ItemPlant extends AbstractItem<PlantData, ItemPlant.ViewHolder> {

  public ItemPlant(String id, PlantData m) {
    super(id, m);
  }

  @Override
  public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new ViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(
      FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
    super.bindViewHolder(adapter, holder, position, payloads);

    MyUtils.loadImage(model.getImage(), holder.ivBackground);
    // Keeps only the text before the first "(", trimmed, so "Rose (Rosa)" shows "Rose"; a title
    // that starts with "(" gives an empty name.
    holder.tvName.setText(model.getTitle().split("\\(")[0].trim());
    // Species must be non-null. When it is empty, the button shows the part of getTime() before
    // its first space instead.
    holder.btnTime.setText(
        model.getSpecies().equals("") ? model.getTime().split(" ")[0] : model.getSpecies());
    // Type 1 marks a favorite. Any other type shows the delete icon from the utils library's
    // resources.
    if (model.getType() == 1) {
      holder.imgLike.setImageResource(R.drawable.ic_favorite);
    } else {
      holder.imgLike.setImageResource(com.google.android.utils.R.drawable.ic_delete);
    }
    // A new listener is set on every bind, replacing the one left by the row's previous item.
    holder.imgLike.setOnClickListener(
        v -> {
          // Sends the row's position at the time of the click.
          ItemEvents.post("like", holder.getAdapterPosition());
        });
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_my_plant;
  }

  /**
   * ButterKnife.bind fills these fields through ItemPlant$ViewHolder_ViewBinding, so each id here
   * must exist in item_my_plant.
   */
  public class ViewHolder extends FlexibleViewHolder {

    @BindView(R.id.img_like) public ImageView imgLike;

    @BindView(R.id.tv_name) public TextView tvName;

    @BindView(R.id.btn_time) public Button btnTime;

    @BindView(R.id.img_background) public CustomImageView ivBackground;

    public ViewHolder(View itemView, FlexibleAdapter adapter) {
      super(itemView, adapter);
      ButterKnife.bind(this, itemView);
    }
  }
}
