/*
 * Handles the care popup menu for one list row. It holds the fragment, plant, row position, popup
 * and list item captured when the menu opened. Care marks watering and fertilizing as done and
 * reschedules their reminders. Remove opens a confirmation whose DeleteConfirmListener does the
 * deletion, and rename opens the name dialog with a RenameResultListener; both listeners read this
 * handler's fields.
 */
package com.app.ui.main.plantCare;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import com.app.data.models.PlantData;
import com.flower.plant.identification.R;

import java.util.Date;

import unnamed.ImageFileUtil;
import androidx.appcompat.widget.PopupMenu;
import unnamed.DateFormatter;
import unnamed.ReminderScheduler;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.DialogFactory;
import eu.davidea.flexibleadapter.items.IFlexible;

public class MenuActionHandler implements PopupMenu.OnMenuItemClickListener {
    public final PlantCareFragment fragment;
    public final PlantData plantData;
    public final int position;
    public final PopupMenu popupMenu;
    /**
     * Kept only so that RenameResultListener can put the renamed data into this list item.
     */
    public final IFlexible item;

    public MenuActionHandler(PlantCareFragment fragment, PlantData plantData, int position, PopupMenu popupMenu, IFlexible item) {
        this.fragment = fragment;
        this.plantData = plantData;
        this.position = position;
        this.popupMenu = popupMenu;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        switch (it.getItemId()) {
            case R.id.item_plant_care:
                // Each task is updated only while its status is 0. It is set to 1 with the current
                // time, and its reminder is cancelled before being scheduled, so any earlier one
                // for the plant is cleared first.
                if (plantData.getStatus1() == 0) {
                    plantData.setStatus1(1);
                    plantData.setTime(DateFormatter.format(new Date()));
                    ReminderScheduler.cancelWateringReminder((Context) PlantCareFragment.contextRefForUpdate(this.fragment).get(), plantData);
                    ReminderScheduler.scheduleWateringReminder((Context) PlantCareFragment.contextRefForNotify(this.fragment).get(), plantData);
                }
                if (plantData.getStatus2() == 0) {
                    plantData.setStatus2(1);
                    plantData.setTime2(DateFormatter.format(new Date()));
                    ReminderScheduler.cancelFertilizingReminder((Context) PlantCareFragment.contextRefForSave(this.fragment).get(), plantData);
                    ReminderScheduler.scheduleFertilizingReminder((Context) PlantCareFragment.contextRefForSchedule(this.fragment).get(), plantData);
                }
                // The row is redrawn from the in-memory object before the store update. Both use
                // the same PlantData that was changed above.
                PlantCareFragment.adapterForUpdate(this.fragment).notifyItemChanged(this.position);
                fragment.plantDb.update(plantData);
                ToastUtils.showShort(R.string.noti_fine);
                break;
            case R.id.item_remove:
                // The popup stays open behind the dialog; DeleteConfirmListener closes it after
                // any button.
                DialogFactory.createDialog((Context) PlantCareFragment.contextRefForDialog(this.fragment).get(),
                        fragment.getString(R.string.delete_title_care), null,
                        fragment.getString(com.google.android.utils.R.string.abc_delete),
                        fragment.getString(android.R.string.cancel),
                        null, new DeleteConfirmListener(this)).show();
                break;
            case R.id.item_rename:
                // The popup is closed before the name dialog opens.
                popupMenu.dismiss();
                ImageFileUtil.showPlantNameDialog((Activity) PlantCareFragment.activityRefForRename(this.fragment).get(), plantData, true, new RenameResultListener(this));
                break;
            default:
                break;

        }
        // Returns true for every item, including ids not handled above.
        return true;
    }
}
