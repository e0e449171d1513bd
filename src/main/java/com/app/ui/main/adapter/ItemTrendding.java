/*
 * Shows one trending plant as a row with its image, name, genus and a favorite heart. A
 * FlexibleAdapter gets the layout from getLayoutRes() and a holder from createViewHolder(). On
 * each bind, bindViewHolder() copies the PlantData model into the row's views. A tap on the heart
 * posts a "like" event carrying the position given at bind time.
 */
package com.app.ui.main.adapter;

import android.view.View;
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

public class ItemTrendding extends AbstractItem<PlantData, ItemTrendding.ViewHolder> {

  public ItemTrendding(String id, PlantData m) {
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
    // Only the text before the first "(" of the title is shown, trimmed. A title starting with "("
    // therefore shows as empty.
    holder.tvName.setText(model.getTitle().split("\\(")[0].trim());
    holder.tvGenus.setText(model.getGenus());

    // Type 1 means favorite and gets the filled heart. Every other value gets the empty heart.
    if (model.getType() == 1) {
      holder.imgLike.setImageResource(R.drawable.ic_favorite);
    } else {
      holder.imgLike.setImageResource(R.drawable.ic_nofavorite);
    }

    holder.imgLike.setOnClickListener(
        v -> {
          // This is the position captured when the row was bound. It is not re-read from the
          // holder at click time.
          ItemEvents.post("like", position);
        });
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_trending;
  }

  /**
   * ButterKnife.bind fills these fields through ItemTrendding$ViewHolder_ViewBinding, so each id
   * must exist in item_trending.
   */
  public class ViewHolder extends FlexibleViewHolder {

    @BindView(R.id.img_like) public ImageView imgLike;

    @BindView(R.id.tv_name) public TextView tvName;

    @BindView(R.id.tv_genus) public TextView tvGenus;

    @BindView(R.id.img_background) public CustomImageView ivBackground;

    public ViewHolder(View itemView, FlexibleAdapter adapter) {
      super(itemView, adapter);
      ButterKnife.bind(this, itemView);
    }
  }
}
