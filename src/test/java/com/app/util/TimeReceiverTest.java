/*
 * Robolectric tests of the TimeReceiver service. A plant is stored and both reminders are
 * scheduled. Each alarm's saved intent is then delivered straight to onHandleIntent, and the
 * stored record, the rescheduled alarm and the posted notification are checked. The plant-building
 * and alarm-checking helpers come from PlantCareDetailActivityTest.
 */
package com.app.util;

import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.alarm;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.care;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.checkAlarm;
import static com.app.ui.main.planCareDetail.PlantCareDetailActivityTest.daysFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.app.data.models.PlantData;
import com.app.ui.main.MainActivity;
import com.flower.plant.identification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.PlantDataStore;
import unnamed.ReminderScheduler;

@RunWith(RobolectricTestRunner.class)
public class TimeReceiverTest {
    final Application app = RuntimeEnvironment.getApplication();
    final PlantDataStore store = new PlantDataStore(app);

    List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The due alarm fires: the service gets the alarm's own intent. */
    void fire(Intent intent) {
        // onHandleIntent is called directly on the test thread, so the work is done when fire
        // returns and no worker thread is involved.
        Robolectric.buildService(TimeReceiver.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void dueReminderResetsStatusReschedulesAndNotifies() {
        PlantData p = care("Rose", daysFromNow(-2), daysFromNow(-4), 1, 1, 2, 4);
        store.insert(p);
        ReminderScheduler.scheduleWateringReminder(app, p);
        ReminderScheduler.scheduleFertilizingReminder(app, p);
        checkAlarm("watering", p.getTime(), 2, p);
        checkAlarm("firtilizing", p.getTime2(), 4, p);

        // The pending intent that the scheduler registered is replayed, which is the same intent
        // the alarm would deliver.
        fire(shadowOf(alarm("watering").operation).getSavedIntent());
        PlantData saved = store.find("Rose", 2);
        // The watering alarm resets only getStatus1; getStatus2 stays 1 until the fertilizing
        // alarm fires.
        assertEquals(0, saved.getStatus1());
        assertEquals(1, saved.getStatus2());
        // The new time must be later than 5 s before now, that is, set to about the moment of
        // firing.
        assertTrue(DateFormatter.parse(saved.getTime()).getTime() > System.currentTimeMillis() - 5000);
        checkAlarm("watering", saved.getTime(), 2, p);
        Notification n = posted().get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the string resource, then the plant name, then a trailing space.
        assertEquals(app.getString(R.string.watering_noti) + " Rose ", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        fire(shadowOf(alarm("firtilizing").operation).getSavedIntent());
        saved = store.find("Rose", 2);
        assertEquals(0, saved.getStatus2());
        assertTrue(DateFormatter.parse(saved.getTime2()).getTime() > System.currentTimeMillis() - 5000);
        checkAlarm("firtilizing", saved.getTime2(), 4, p);
        // Two notifications remain, so the fertilizing one did not replace the watering one. It is
        // looked up by id 100.
        assertEquals(2, posted().size());
        assertEquals(app.getString(R.string.fertilizing_noti) + " Rose ",
                shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100).extras
                        .getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void intentWithoutPlantPostsNothing() {
        // An intent carrying only a type and no plant posts nothing and schedules no alarm.
        fire(new Intent(app, TimeReceiver.class).putExtra("type", "watering"));
        assertTrue(posted().isEmpty());
        assertEquals(0, shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());
    }
}
