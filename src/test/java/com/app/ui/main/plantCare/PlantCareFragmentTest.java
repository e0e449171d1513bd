/*
 * Tests the plant care list and holds UI helpers the collection tests share. `openSection` starts
 * the main screen and taps a home tile. It then builds the `WrapActivity` from the intent that tap
 * started and returns the fragment in its container. `find` searches a view tree by class, and
 * `answer` checks an alert's title before tapping a button. The tests seed type 2 records, plus
 * one type 0 record that must not appear. They check row texts, the inserted ad, reloads on
 * returned results, the row popup's care, remove and rename actions, and the alarms those actions
 * set or cancel.
 */
package com.app.ui.main.plantCare;

import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.alarm;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.care;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.checkAlarm;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.checkCountdown;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.click;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.daysFromNow;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.data.models.PlantData;
import com.app.ui.main.MainActivity;
import com.app.ui.main.WrapActivity;
import com.app.ui.main.adapter.ItemPlantcare;
import com.app.ui.main.camera.CameraCustomActivity;
import com.app.ui.main.planCareDetail.PlantCareDetailActivity;
import com.flower.plant.identification.R;
import com.google.android.utils.base.ItemAD;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.PlantDataStore;

@RunWith(RobolectricTestRunner.class)
public class PlantCareFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    final PlantDataStore store = new PlantDataStore(app);
    WrapActivity activity;
    PlantCareFragment fragment;

    /** Opens a section from its home tile, as the app does, and returns its fragment. */
    @SuppressWarnings("unchecked")
    public static <F> F openSection(int tile) throws Exception {
        // Lets `toast()` read messages from the opened section.
        ShadowSettings.setCanDrawOverlays(false);
        // Fragments left resumed by an earlier test stay on the process-wide bus: start a fresh one.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static instance nulled, the next `EventBus.getDefault()` call builds a new bus.
        bus.set(null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tile));
        // Robolectric only records started activities, so the section's activity is built by hand
        // from the recorded intent.
        WrapActivity a = Robolectric.buildActivity(WrapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling lets the fragment transaction commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (F) a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static <T extends View> T find(View v, Class<T> type) {
        // Depth-first; the view itself is checked before its children, and the first match wins.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the latest alert dialog's button, after checking its title. */
    public static void answer(String title, int button) throws Exception {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through AppCompat's `alertTitle` view.
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(d.getButton(button));
    }

    void open() throws Exception {
        fragment = openSection(R.id.history_layout);
        activity = (WrapActivity) fragment.getActivity();
    }

    View row(int pos) {
        return fragment.getRecyclerView().findViewHolderForAdapterPosition(pos).itemView;
    }

    String text(int pos, int id) {
        return ((TextView) row(pos).findViewById(id)).getText().toString();
    }

    /** Opens the row's popup from iv_more and taps the item; false if the popup does not show it. */
    boolean menu(int pos, int itemId) throws Exception {
        click(row(pos).findViewById(R.id.iv_more));
        // The popup's content is a `ListView` whose entries are the menu's `MenuItem`s.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // `getChildAt(i)` relies on the item being one of the laid-out children.
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        // False lets a test assert that an action is hidden for a row.
        return false;
    }

    @Test
    public void listsCareRecordsAndAddReloads() throws Exception {
        store.insert(care("Rose", "", "", 1, 1, 0, 0));
        store.insert(care("Lily", daysFromNow(-.5), daysFromNow(-.5), 1, 0, 3, 2));
        PlantData captured = care("Fern", "", "", 1, 1, 0, 0);
        captured.setType(0);
        store.insert(captured);
        // Nine type 2 records in all; the type 0 Fern must not be listed.
        for (int i = 0; i < 7; i++) store.insert(care("P" + i, "", "", 1, 1, 0, 0));
        open();
        // Rose, stored first, is row 0.
        assertEquals("Rose", text(0, R.id.tv_plant_name));
        assertEquals(activity.getString(R.string.let_set_value), text(0, R.id.tv_plant_sub));
        // Lily has status 2 at 0, so it shows the fertilizing wait text.
        assertEquals(activity.getString(R.string.wait_firti), text(1, R.id.tv_plant_sub));
        assertEquals(9, fragment.adapter.getCurrentItems().stream().filter(i -> i instanceof ItemPlantcare).count());
        // An ad item is mixed in with the nine plant items.
        assertTrue(fragment.adapter.getCurrentItems().stream().anyMatch(i -> i instanceof ItemAD));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.add_plant);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraCustomActivity.class.getName(), camera.getComponent().getClassName());
        // The camera is told it was opened from care.
        assertTrue(camera.getBooleanExtra("from_care", false));
        store.insert(care("Aloe", "", "", 1, 1, 0, 0));
        // Aloe was stored before the OK result, so the reload counts ten plant items.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(10, fragment.adapter.getCurrentItems().stream().filter(i -> i instanceof ItemPlantcare).count());
    }

    @Test
    public void countdownBranches() {
        ItemPlantcare item = new ItemPlantcare("a", null);
        // The item is never bound to a view, so its context is set by hand.
        item.context = app;
        checkCountdown(app, item::getCareCountdown);
    }

    @Test
    public void tapOpensCareDetailAndOkReloads() throws Exception {
        store.insert(care("Rose", "", "", 1, 1, 0, 0));
        open();
        click(row(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantCareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Rose", new Gson().fromJson(detail.getStringExtra("plant_data"), PlantData.class).getId());
        store.insert(care("Lily", "", "", 1, 1, 0, 0));
        // An OK from the detail screen reloads the list, picking up Lily.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
        assertEquals(2, fragment.adapter.getItemCount());
    }

    @Test
    public void careActionMarksDoneAndSchedules() throws Exception {
        store.insert(care("Rose", daysFromNow(-1), daysFromNow(-1), 0, 0, 2, 7));
        // Rose has both statuses at 0, while Lily's watering status is already 1.
        store.insert(care("Lily", daysFromNow(-1), daysFromNow(-1), 1, 0, 2, 7));
        open();
        // Lily's popup lacks the care action; Rose's has it.
        assertFalse(menu(1, R.id.item_plant_care));
        assertTrue(menu(0, R.id.item_plant_care));
        PlantData saved = store.find("Rose", 2);
        assertEquals(1, saved.getStatus1());
        assertEquals(1, saved.getStatus2());
        checkAlarm("watering", saved.getTime(), 2, saved);
        // The alarms use the stored times with intervals 2 and 7.
        checkAlarm("firtilizing", saved.getTime2(), 7, saved);
        assertEquals(activity.getString(R.string.noti_fine), toast());
    }

    @Test
    public void removeAsksThenDeletesPlantAlarmsAndRow() throws Exception {
        PlantData rose = care("Rose", daysFromNow(-1), daysFromNow(-1), 1, 1, 2, 7);
        store.insert(rose);
        store.insert(care("Lily", "", "", 1, 1, 0, 0));
        unnamed.ReminderScheduler.scheduleWateringReminder(app, rose);
        // Both reminders exist before removal, so the test proves the removal cancels them.
        unnamed.ReminderScheduler.scheduleFertilizingReminder(app, rose);
        open();
        menu(0, R.id.item_remove);
        answer(activity.getString(R.string.delete_title_care), DialogInterface.BUTTON_POSITIVE);
        assertNull(store.find("Rose", 2));
        assertNull(alarm("watering"));
        assertNull(alarm("firtilizing"));
        // Only Lily is left.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("Lily", text(0, R.id.tv_plant_name));
        click(row(0).findViewById(R.id.iv_more));
        // The remaining row's popup still opens after the delete.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void renameSavesAndRedraws() throws Exception {
        store.insert(care("Rose", "", "", 1, 1, 0, 0));
        open();
        menu(0, R.id.item_rename);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first `EditText` in the dialog takes the new name.
        find(d.getWindow().getDecorView(), EditText.class).setText("My rose");
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // The new title is both stored and drawn in the row.
        assertEquals("My rose", store.find("Rose", 2).getTitle());
        assertEquals("My rose", text(0, R.id.tv_plant_name));
    }
}
