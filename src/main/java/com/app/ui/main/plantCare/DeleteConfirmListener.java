/*
 * Confirms deleting one care plant. On the positive button it removes the plant from the store,
 * cancels both its reminders and drops its row from the fragment's list. Any other button only
 * closes the dialog, and the popup menu is closed in both cases.
 */
package com.app.ui.main.plantCare;

import android.content.Context;
import android.content.DialogInterface;

import unnamed.ReminderScheduler;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MenuActionHandler handler;

    public DeleteConfirmListener(MenuActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (position == DialogInterface.BUTTON_POSITIVE) {
            handler.fragment.plantDb.delete(handler.plantData);

            ReminderScheduler.cancelWateringReminder((Context) PlantCareFragment.contextRefForDelete(this.handler.fragment).get(), this.handler.plantData);
            ReminderScheduler.cancelFertilizingReminder((Context) PlantCareFragment.contextRefForRemove(this.handler.fragment).get(), this.handler.plantData);
            // The row is removed at the position captured when the menu was opened, so it relies
            // on the list not having shifted since then.
            PlantCareFragment.adapterForRemove(this.handler.fragment).removeItem(this.handler.position);
        }
        dialog.dismiss();
        this.handler.popupMenu.dismiss();
    }
}
