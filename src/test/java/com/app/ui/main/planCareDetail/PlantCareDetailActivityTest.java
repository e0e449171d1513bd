/*
 * Drives the care-detail screen and also holds helpers the other tests import. `care` builds a
 * type 2 record, and `daysFromNow` makes stored time strings relative to now. `checkCountdown`
 * runs every branch of the countdown text through any function, while `alarm` and `checkAlarm`
 * inspect alarms aimed at `TimeReceiver`. `toast` reads the latest toast, and `click` taps in
 * spite of butterknife's debounce. `open` stores the plant before launching the screen with it as
 * JSON, so `store.find` afterwards sees what the screen saved.
 */
package com.app.ui.main.planCareDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.data.models.InfoDescription;
import com.app.data.models.PlantData;
import com.app.ui.custom.SpinnerTextDialog;
import com.app.util.TimeReceiver;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.Function;

import unnamed.DateFormatter;
import unnamed.PlantDataStore;

@RunWith(RobolectricTestRunner.class)
public class PlantCareDetailActivityTest {
    /**
     * Milliseconds in a day; `days * DAY` in `checkAlarm` widens the int day count to long.
     */
    public static final long DAY = 86400000L;

    /** The stored form of now plus the given days. */
    public static String daysFromNow(double days) {
        // The offset is scaled, then truncated to whole milliseconds: -.5 gives now minus 43200000
        // ms, half a day ago.
        return DateFormatter.format(new Date(System.currentTimeMillis() + (long) (days * DAY)));
    }

    /**
     * `t1`, `s1` and `d1` drive watering and `t2`, `s2` and `d2` drive fertilizing, as the
     * watering and fertilizing alarms checked below show.
     */
    public static PlantData care(String id, String t1, String t2, int s1, int s2, int d1, int d2) {
        PlantData p = new PlantData();
        p.setId(id);
        // Type 2 marks a care record, which the tests fetch with `find(id, 2)`.
        p.setType(2);
        p.setTitle(id + " (Latin)");
        p.setTime(t1);
        p.setTime2(t2);
        p.setStatus1(s1);
        p.setStatus2(s2);
        p.setDay1(d1);
        p.setDay2(d2);
        return p;
    }

    /** Every branch of the countdown text (ItemPlantcare.getCareCountdown, getReminderText). */
    public static void checkCountdown(Context c, Function<PlantData, String> f) {
        String d = c.getString(R.string.days), w = " " + c.getString(R.string.before_water),
                fe = " " + c.getString(R.string.before_firti);
        // Empty times with both statuses 0 ask the user to set values.
        assertEquals(c.getString(R.string.let_set_value), f.apply(care("a", "", "", 0, 0, 3, 3)));
        // A watering time with status 1 at 0 gives the watering wait text.
        assertEquals(c.getString(R.string.wait_water), f.apply(care("a", daysFromNow(-.5), "", 0, 0, 3, 3)));
        // With status 1 set and status 2 at 0 it gives the fertilizing wait text. In the cases
        // below, a time half a day ago plus a 3-day interval is due in 2.5 days and shows 2.
        // Likewise 2 days gives 1, 5 gives 4 and 4 gives 3, so partial days are dropped.
        assertEquals(c.getString(R.string.wait_firti), f.apply(care("a", daysFromNow(-.5), "", 1, 0, 3, 3)));
        // watering due later, fertilizing overdue: counts to watering
        assertEquals("2" + d + w, f.apply(care("a", daysFromNow(-.5), daysFromNow(-3), 1, 1, 3, 1)));
        // watering due later, fertilizing ahead: counts to fertilizing, one day singular
        assertEquals("1" + c.getString(R.string.day) + fe, f.apply(care("a", daysFromNow(-.5), daysFromNow(-.5), 1, 1, 3, 2)));
        // fertilizing due later, watering overdue: counts to fertilizing
        assertEquals("4" + d + fe, f.apply(care("a", daysFromNow(-3), daysFromNow(-.5), 1, 1, 1, 5)));
        // fertilizing due later, watering ahead: counts to watering
        assertEquals("3" + d + w, f.apply(care("a", daysFromNow(-.5), daysFromNow(-.5), 1, 1, 4, 5)));
    }

    /** The alarm whose saved intent (to TimeReceiver) has this type, or null. */
    public static ScheduledAlarm alarm(String type) {
        // The shadow of the application's `AlarmManager` lists every alarm set during this test.
        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ScheduledAlarm found = null;
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // Every scheduled alarm must target `TimeReceiver`, not only the matching one.
            assertEquals(TimeReceiver.class.getName(), i.getComponent().getClassName());
            // The kinds in use are "watering" and "firtilizing", spelled as the code spells them.
            if (type.equals(i.getStringExtra("type"))) {
                // A second alarm of the same kind fails the test instead of being ignored.
                assertNull("one alarm per plant and kind", found);
                found = a;
            }
        }
        return found;
    }

    /** Checks the alarm of this kind: due at the stored time plus the days, with the plant's JSON. */
    public static void checkAlarm(String type, String time, int days, PlantData p) {
        ScheduledAlarm a = alarm(type);
        // The expected trigger is the parsed stored time plus whole days: a record stored now with
        // 3 days is due 259200000 ms later. Comparing against the stored string, not the clock,
        // means scheduling must derive the trigger from that same stored time.
        assertEquals(DateFormatter.parse(time).getTime() + days * DAY, a.triggerAtTime);
        // The plant travels as JSON under `data_plant`; only its id and type are compared.
        PlantData sent = new Gson().fromJson(shadowOf(a.operation).getSavedIntent().getStringExtra("data_plant"), PlantData.class);
        assertEquals(p.getId(), sent.getId());
        assertEquals(p.getType(), sent.getType());
    }

    /** The text of the latest toast from utilcodex's ToastUtils (a Toast when overlays are not allowed). */
    public static String toast() {
        // Running the main looper first lets a toast posted from a click show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static PlantCareDetailActivity open(PlantData p) {
        // This lets `toast()` read messages raised by this screen.
        ShadowSettings.setCanDrawOverlays(false);
        // The record must exist before launch, so the screen's saves land on a row that `find(id,
        // 2)` can fetch.
        new PlantDataStore(RuntimeEnvironment.getApplication()).insert(p);
        return Robolectric.buildActivity(PlantCareDetailActivity.class, new Intent()
                .putExtra("plant_data", new Gson().toJson(p))).setup().get();
    }

    /** A tap; butterknife's debounce is re-armed first, as its re-arming post dies with a test's looper. */
    public static void click(View v) throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        // The field is static, so it is set on null; without this a second tap in one test could
        // be dropped.
        f.set(null, true);
        v.performClick();
        // Idling runs the work the click posted, such as showing a dialog or saving.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePlant() throws Exception {
        // Day counts of 1 and 0 give an every-day watering text and no fertilizing.
        PlantData p = care("Rose", daysFromNow(-.5), "", 1, 1, 1, 0);
        p.setGenus("Rosa");
        p.setFamily("Rosaceae");
        p.setOrder("Rosales");
        p.setDescription("Thorny");
        p.setFlower_descriptions(new ArrayList<>(java.util.Arrays.asList(
                new InfoDescription("Symbolism", "", "Love", 1), new InfoDescription("Interesting Facts", "", "Old", 2))));
        PlantCareDetailActivity a = open(p);
        assertEquals("Rose", a.tvName.getText().toString());
        assertEquals("Rose", a.tvSpecies.getText().toString());
        assertEquals("Rose", a.tvName2.getText().toString());
        // The descriptions titled "Symbolism" and "Interesting Facts" fill the symbolism and fact
        // fields.
        assertEquals("Rosa Rosaceae Rosales Thorny Love Old", a.tvGenus.getText() + " " + a.tvFamily.getText() + " "
                + a.tvOder.getText() + " " + a.tvDetails.getText() + " " + a.tvSymbolism.getText() + " " + a.tvFact.getText());
        assertTrue(a.tvAllInfo.getText().toString().contains("Thorny"));
        // One day reads with no number and the singular word, unlike the " 3 " days form checked
        // later.
        assertEquals(a.getString(R.string.every) + a.getString(R.string.day), a.tvWatering.getText().toString());
        assertEquals(a.getString(R.string.none), a.tvFertilizing.getText().toString());
        assertEquals(a.getReminderText(), a.tvNotify.getText().toString());
        // The setting card hides once intervals are set; with zero days it stays visible, as in
        // `reminderTextBranches`.
        assertEquals(View.GONE, a.cvSetting.getVisibility());
        // `ObjectOutputStream` throws `NotSerializableException` if the plant or its description
        // list cannot be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(p); // with its descriptions
    }

    @Test
    public void reminderTextBranches() {
        PlantCareDetailActivity a = open(care("Rose", "", "", 1, 1, 0, 0));
        assertEquals(View.VISIBLE, a.cvSetting.getVisibility());
        checkCountdown(a, p -> {
            // Replacing `plantData` lets `getReminderText` be checked for each case without
            // relaunching.
            a.plantData = p;
            return a.getReminderText();
        });
    }

    /** Picks the value in the latest SpinnerTextDialog after checking its range, then OK. */
    static void choose(int max, int value) {
        SpinnerTextDialog d = (SpinnerTextDialog) ShadowDialog.getLatestDialog();
        // The picker always starts at 1; its maximum is 30 for watering and 60 for fertilizing.
        assertEquals(1, d.numPicker.getMinValue());
        assertEquals(max, d.numPicker.getMaxValue());
        d.numPicker.setValue(value);
        d.getBtnOK().performClick();
    }

    @Test
    public void choosingIntervalsSavesAndSchedules() throws Exception {
        PlantCareDetailActivity a = open(care("Rose", "", "", 0, 0, 0, 0));
        PlantDataStore store = new PlantDataStore(a);
        // The setting icon opens the watering picker.
        click(a.findViewById(R.id.img_setting));
        choose(30, 3);
        PlantData saved = store.find("Rose", 2);
        assertEquals(3, saved.getDay1());
        assertEquals(1, saved.getStatus1());
        checkAlarm("watering", saved.getTime(), 3, saved);
        assertEquals(a.getString(R.string.every) + " 3 " + a.getString(R.string.days), a.tvWatering.getText().toString());
        // Only the watering alarm exists after the first choice.
        assertNull(alarm("firtilizing"));

        click(a.findViewById(R.id.layout_time_fertilizing));
        choose(60, 1);
        saved = store.find("Rose", 2);
        assertEquals(1, saved.getDay2());
        assertEquals(1, saved.getStatus2());
        checkAlarm("firtilizing", saved.getTime2(), 1, saved);
        assertEquals(a.getString(R.string.every) + a.getString(R.string.day), a.tvFertilizing.getText().toString());
        assertEquals(a.getReminderText(), a.tvNotify.getText().toString());
    }

    @Test
    public void doneMarksDueCareAndBackReturnsOk() throws Exception {
        // Watering was due 1 day ago (3 days back, 2-day interval) and has status 0; fertilizing
        // already has status 1.
        PlantCareDetailActivity a = open(care("Rose", daysFromNow(-3), daysFromNow(-1), 0, 1, 2, 5));
        click(a.findViewById(R.id.btn_done));
        PlantData saved = new PlantDataStore(a).find("Rose", 2);
        assertEquals(1, saved.getStatus1());
        // The watering time is reset to now, allowing five seconds for the test's own run.
        assertTrue(DateFormatter.parse(saved.getTime()).getTime() > System.currentTimeMillis() - 5000);
        checkAlarm("watering", saved.getTime(), 2, saved);
        // Fertilizing, already at status 1, gets no alarm.
        assertNull(alarm("firtilizing"));
        assertEquals(a.getString(R.string.noti_fine), toast());

        a.onBackPressed();
        // Going back always reports `RESULT_OK` and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
