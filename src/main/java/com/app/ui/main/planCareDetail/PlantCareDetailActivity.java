/*
 * Shows one saved plant and manages its watering and fertilizing reminders. The plant arrives as
 * JSON in the "plant_data" extra. Watering uses day1, time and status1, and fertilizing uses day2,
 * time2 and status2. The interval pickers and onDone change these fields, save the plant through
 * plantDb, reschedule reminders with ReminderScheduler and refresh tvNotify from getReminderText.
 * Going back always reports RESULT_OK to the caller.
 */
package com.app.ui.main.planCareDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.data.models.PlantData;
import com.app.ui.base.BaseActivity;
import com.app.ui.custom.SpinnerTextDialog;
import com.app.ui.main.plantDetail.PlantDetailActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.MyUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;

import unnamed.DateFormatter;
import unnamed.PlantDataStore;
import unnamed.ReminderScheduler;
import com.blankj.utilcode.util.ToastUtils;

public class PlantCareDetailActivity extends BaseActivity {

  @BindView(R.id.card_setting) public CardView cvSetting;
  @BindView(R.id.toolbar) public Toolbar mToolbar;
  @BindView(R.id.img_background) public ImageView imgBackground;
  @BindView(R.id.img_user) public RoundedImageView imgUser;
  @BindView(R.id.tv_all_info) public TextView tvAllInfo;
  @BindView(R.id.tv_details) public TextView tvDetails;
  @BindView(R.id.tv_fact) public TextView tvFact;
  @BindView(R.id.tv_family) public TextView tvFamily;
  @BindView(R.id.tv_time_fertilizing) public TextView tvFertilizing;
  @BindView(R.id.tv_genus) public TextView tvGenus;
  @BindView(R.id.tv_name) public TextView tvName;
  @BindView(R.id.tv_name_2) public TextView tvName2;
  @BindView(R.id.tv_notify) public TextView tvNotify;
  @BindView(R.id.tv_order) public TextView tvOder;
  @BindView(R.id.tv_species) public Button tvSpecies;
  @BindView(R.id.tv_symbolism) public TextView tvSymbolism;
  @BindView(R.id.tv_time_watering) public TextView tvWatering;

  public PlantData plantData;
  public PlantDataStore plantDb;

  public PlantCareDetailActivity() {
    // Gives the fields a plant before onInitView parses the extra.
    plantData = new PlantData();
  }

  @Override public void onInitView(Bundle savedInstanceState) {
    plantDb = new PlantDataStore(this);
    try {
      // A parse exception is swallowed and keeps the constructor's plant.
      plantData = new Gson().fromJson(getIntent().getStringExtra("plant_data"), PlantData.class);
    } catch (Exception ignored) {
    }
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    bindPlantInfo();
  }

  @OnClick(R.id.layout_time_fertilizing) public void chooseTimeFertilizing() {
    // Fertilizing interval is 1 to 60 days. The picker starts at the stored day2, so a stored 14
    // preselects 14; an unset 0 starts at the minimum, 1.
    final int min = 1, max = 60;
    cvSetting.setVisibility(View.GONE);
    final SpinnerTextDialog dialog = new SpinnerTextDialog(this);
    dialog.setupPicker(getString(R.string.fertilizing_frequency), min, max,
        plantData.getDay2() == 0 ? min : plantData.getDay2());
    dialog.getBtnOK().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Same save order as watering, using day2, time2 and status2 and the fertilizing reminder.
        plantData.setDay2(dialog.getSelectedValue());
        plantData.setTime2(DateFormatter.format(new Date()));

        plantData.setStatus2(1);
        plantDb.update(plantData);
        ReminderScheduler.scheduleFertilizingReminder(getApplicationContext(), plantData);

        tvFertilizing.setText(new StringBuilder().append(getString(R.string.every)).append(dialog.getSelectedValue() == 1 ? getString(R.string.day) : " " + dialog.getSelectedValue()+ " " +
            getString(R.string.days))
            .toString());
        tvNotify.setText(getReminderText());
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  @OnClick(R.id.layout_time_watering) public void chooseTimeWatering() {
    // The watering interval is 1 to 30 days; the picker starts at the stored day1, or at 1 when
    // day1 is unset.
    final int min = 1, max = 30;
    cvSetting.setVisibility(View.GONE);
    final SpinnerTextDialog dialog = new SpinnerTextDialog(this);
    dialog.setupPicker(getString(R.string.watering_frequency), min, max,
        plantData.getDay1() == 0 ? min : plantData.getDay1());
    dialog.getBtnOK().setOnClickListener(new View.OnClickListener() {
      // Saving restarts the watering cycle from now: time becomes the current date and status1
      // becomes 1, then the plant is stored and its reminder scheduled.
      @Override public void onClick(View v) {
        plantData.setDay1(dialog.getSelectedValue());
        plantData.setTime(DateFormatter.format(new Date()));
        plantData.setStatus1(1);
        plantDb.update(plantData);
        ReminderScheduler.scheduleWateringReminder(getApplicationContext(), plantData);

        // A value of 1 uses the singular day string; 7 gives the every string, then " 7 ", then
        // the days string.
        tvWatering.setText(new StringBuilder().append(getString(R.string.every)).append( dialog.getSelectedValue() == 1 ? getString(R.string.day) : " " + dialog.getSelectedValue()+ " " +
            getString(R.string.days))
            .toString());

        tvNotify.setText(getReminderText());
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  public String getReminderText() {
    // Times are in milliseconds; a date that cannot be parsed counts as 0, meaning never set.
    long currentDate = new Date().getTime();
    Date wateredDate = DateFormatter.parse(plantData.getTime());
    Date fertilizedDate = DateFormatter.parse(plantData.getTime2());
    long lastWateredDate;
    long lastFertilizedDate;
    if (wateredDate == null) lastWateredDate = 0;
    else lastWateredDate = wateredDate.getTime();
    if (fertilizedDate == null) lastFertilizedDate = 0;
    else lastFertilizedDate = fertilizedDate.getTime();

    // The order matters: nothing set at all wins, then a pending watering, then a pending
    // fertilizing. A countdown is computed only when both statuses are non-zero.
    if (lastWateredDate == 0 && lastFertilizedDate == 0) return getString(R.string.let_set_value);
    else if (plantData.getStatus1() == 0) return getString(R.string.wait_water);
    else if (plantData.getStatus2() == 0) return getString(R.string.wait_firti);
    else {
      // The next due time is the last time plus the interval in ms; the long constant keeps the
      // product from overflowing int.
      long nextWaterDate =
          lastWateredDate + plantData.getDay1() * (24 * 3600 * 1000L);
      long nextFertilizingDate =
          lastFertilizedDate + plantData.getDay2() * (24 * 3600 * 1000L);
      // no and nfo are milliseconds until each next date, negative when overdue; check > 0 means
      // watering comes later than fertilizing.
      long no = nextWaterDate - currentDate;
      long nfo = nextFertilizingDate - currentDate;
      long check = no - nfo;
      // Example: watered today every 3 days and fertilized today every 14 days gives no ≈ 3 days,
      // nfo ≈ 14 days and check < 0 with no > 0. That case falls to the last branch and reports
      // the days before watering.
      if (check > 0 && nfo < 0) {
        long days = DateFormatter.toDays(no);
        return days
            + (days == 1 ? getString(R.string.day) : getString(R.string.days))
            + " "
            + getString(R.string.before_water);
      }
      else if (check > 0 && nfo > 0) {
        // Fertilizing is due before watering and is not yet overdue, so its countdown is shown.
        long days = DateFormatter.toDays(nfo);
        return days
            + (days == 1 ? getString(R.string.day) : getString(R.string.days))
            + " "
            + getString(R.string.before_firti);
      }
      else if (check < 0 && no < 0) {
        // Watering is overdue while fertilizing comes later, so the fertilizing countdown is
        // shown.
        long days = DateFormatter.toDays(nfo);
        return days
            + (days == 1 ? getString(R.string.day) : getString(R.string.days))
            + " "
            + getString(R.string.before_firti);
      }
      else {
        // Also reached when check or nfo is exactly 0.
        long days = DateFormatter.toDays(no);
        return days
            + (days == 1 ? getString(R.string.day) : getString(R.string.days))
            + " "
            + getString(R.string.before_water);
      }
    }
  }

  public final void bindPlantInfo() {
    // plantData is null here when Gson returns null for an absent extra, so every view write sits
    // under this check.
    if (plantData != null) {
      // The settings card is hidden once either interval has been chosen.
      if (plantData.getDay1() > 0 || plantData.getDay2() > 0) cvSetting.setVisibility(View.GONE);
      MyUtils.loadImage(plantData.getImage(), imgBackground);
      MyUtils.loadImage(plantData.getImage(), imgUser);
      int day1 = plantData.getDay1(), day2 = plantData.getDay2();
      // Titles are cut at the first "(" and trimmed, so "Rose (Rosa)" shows as "Rose"; an empty
      // species falls back to that short title.
      tvSpecies.setText(
          plantData.getSpecies().equals("") ? plantData.getTitle().split("\\(")[0].trim()
              : plantData.getSpecies());
      tvName.setText(plantData.getTitle().split("\\(")[0].trim());
      tvNotify.setText(getReminderText());
      // An empty title shows the no_name string instead.
      tvName2.setText(plantData.getTitle().equals("") ? getString(R.string.no_name)
          : plantData.getTitle().split("\\(")[0].trim());
      tvGenus.setText(plantData.getGenus());
      tvFamily.setText(plantData.getFamily());
      tvOder.setText(plantData.getOrder());
      tvAllInfo.setText(PlantDetailActivity.buildAllInfoHtml(plantData));
      tvDetails.setText(plantData.getDescription());
      tvSymbolism.setText(plantData.getSymbolism());
      tvFact.setText(plantData.getFact());
      // 0 means not set and shows the none string; 1 uses the singular day string.
      tvWatering.setText(day1 == 0 ? getString(R.string.none)
          : getString(R.string.every) + (day1 == 1 ? getString(R.string.day)
              : (" " + day1 + " " + getString(R.string.days))));
      tvFertilizing.setText(day2 == 0 ? getString(R.string.none)
          : getString(R.string.every) + (day2 == 1 ? getString(R.string.day)
              : (" " + day2 + " " + getString(R.string.days))));
    }
  }

  @Override public void onBackPressed() {
    // The caller gets RESULT_OK on back whether or not anything changed.
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_detail_plant_care;
  }

  @OnClick(R.id.btn_done) public void onDone() {
    // Only a pending task (status 0) is marked done: its time moves to now, and its reminder is
    // cancelled before being scheduled again.
    if (plantData.getStatus1() == 0) {
      plantData.setStatus1(1);
      plantData.setTime(DateFormatter.format(new Date()));
      ReminderScheduler.cancelWateringReminder(this, plantData);
      ReminderScheduler.scheduleWateringReminder(this, plantData);
      tvNotify.setText(getReminderText());
    }

    if (plantData.getStatus2() == 0) {
      plantData.setStatus2(1);
      plantData.setTime2(DateFormatter.format(new Date()));
      ReminderScheduler.cancelFertilizingReminder(this, plantData);
      ReminderScheduler.scheduleFertilizingReminder(this, plantData);
      tvNotify.setText(getReminderText());
    }
    // The plant is saved and the toast shown even when neither status was pending.
    plantDb.update(plantData);
    ToastUtils.showShort(R.string.noti_fine);
  }

  @OnClick(R.id.img_setting) public void onSetting() {
    // The settings shortcut opens the watering picker, which also hides the card.
    cvSetting.setVisibility(View.GONE);
    chooseTimeWatering();
  }
}
