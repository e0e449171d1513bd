/*
 * Shows one plant in a care list, with its image, its name and a subtitle whose content depends on
 * the model's type. bindViewHolder() chooses the subtitle. For type 2 it replaces that subtitle
 * with getCareCountdown(), which compares the next watering and fertilizing times with the current
 * clock. The "more" icon posts a "setting" event carrying the clicked view, which has the row
 * position stored in its tag.
 */
package com.app.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.data.models.PlantData;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.AbstractItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.List;

import eu.davidea.viewholders.FlexibleViewHolder;
import unnamed.DateFormatter;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import unnamed.ItemEvents;
import eu.davidea.flexibleadapter.items.IFlexible;

public class ItemPlantcare extends AbstractItem<PlantData, ItemPlantcare.ViewHolder> {

  public ItemPlantcare(String id, PlantData m) {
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
    MyUtils.loadImage(model.getImage(), holder.imgBackGround);
    holder.tvName.setText(model.getTitle().split("\\(")[0].trim());
    // Type 0 shows the raw time. Other types show the species, or the no_latin_name text when the
    // species is null or empty.
    String sub =
        model.getType() == 0
            ? model.getTime()
            : (model.getSpecies() != null && !model.getSpecies().equals("")
                ? model.getSpecies()
                : context.getString(R.string.no_latin_name));

    holder.tvSub.setText(sub);
    // Type 2 first gets the species text from above and then has it overwritten by the countdown.
    if (model.getType() == 2) {
      holder.tvSub.setText(getCareCountdown(model));
    }

    holder.ivMore.setOnClickListener(
        v -> {
          // The tag lets the "setting" receiver read the row position from the same view it can
          // use as an anchor.
          v.setTag(holder.getAdapterPosition());
          ItemEvents.post("setting", v);
        });
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_plant;
  }

  // Text for the next care step: days left before watering or fertilizing.
  public String getCareCountdown(PlantData data) {
    long c = new Date().getTime();
    Date d1 = DateFormatter.parse(data.getTime());
    Date d2 = DateFormatter.parse(data.getTime2());

    // A time that does not parse counts as 0, the epoch; then k1 or k2 is just day1 or day2 days
    // after the epoch, far in the past.
    long t1 = d1 == null ? 0 : d1.getTime();
    long t2 = d2 == null ? 0 : d2.getTime();

    if (t1 == 0 && t2 == 0) return context.getString(R.string.let_set_value);

    if (data.getStatus1() == 0) return context.getString(R.string.wait_water);

    if (data.getStatus2() == 0) return context.getString(R.string.wait_firti);

    // Due time is the last time plus the interval in milliseconds. For example, day1 = 3 adds 3 ×
    // 86,400,000 = 259,200,000 ms.
    long k1 = t1 + data.getDay1() * 24 * 60 * 60 * 1000L;
    long k2 = t2 + data.getDay2() * 24 * 60 * 60 * 1000L;

    // Watering is due later, but fertilizing is already overdue, so the count is toward watering.
    if (k1 - k2 > 0 && k2 - c < 0) {
      long days = DateFormatter.toDays(k1 - c);
      return days
              + ""
              + (days == 1
                  ? context.getString(R.string.day)
                  : context.getString(R.string.days))
              + " "
              + context.getString(R.string.before_water);
    }

    // Both steps are still ahead and fertilizing comes first, so the count is toward fertilizing.
    if (k1 - k2 > 0 && k2 - c > 0) {
      long days = DateFormatter.toDays(k2 - c);
      return days
              + ""
              + (days == 1
                  ? context.getString(R.string.day)
                  : context.getString(R.string.days))
              + " "
              + context.getString(R.string.before_firti);
    }

    // Fertilizing is due later, but watering is overdue, so the count is toward fertilizing.
    if (k1 - k2 < 0 && k1 - c < 0) {
      long days = DateFormatter.toDays(k2 - c);
      return days
              + ""
              + (days == 1
                  ? context.getString(R.string.day)
                  : context.getString(R.string.days))
              + " "
              + context.getString(R.string.before_firti);
    }
    // This is the remaining case: watering comes first and is not yet overdue, or a tie in any
    // comparison above. For example, k1 == k2 lands here.
    long days = DateFormatter.toDays(k1 - c);
    // The number and the unit string are joined with no space between them. "day" is used only
    // when days equals 1.
    return days
            + ""
            + (days == 1
                ? context.getString(R.string.day)
                : context.getString(R.string.days))
            + " "
            + context.getString(R.string.before_water);
  }

  /**
   * ButterKnife.bind fills these fields through ItemPlantcare$ViewHolder_ViewBinding.
   */
  public class ViewHolder extends FlexibleViewHolder {

    @BindView(R.id.tv_plant_name) public TextView tvName;

    @BindView(R.id.tv_plant_sub) public TextView tvSub;

    @BindView(R.id.iv_more) public ImageView ivMore;

    @BindView(R.id.img_background) public RoundedImageView imgBackGround;

    public ViewHolder(View itemView, FlexibleAdapter adapter) {
      super(itemView, adapter);
      ButterKnife.bind(this, itemView);
    }
  }
}
