/*
 * Schedules and cancels one AlarmManager alarm per plant and reminder kind. Both paths build their
 * PendingIntent through buildIntent, so a cancel matches the alarm that schedule set only when
 * plant id, kind and type string are the same. The due time is the plant's stored start time plus
 * its interval in days; an interval of 0 or less sets no alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.data.models.PlantData;
import com.app.util.TimeReceiver;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Alarms that start TimeReceiver when watering (time + day1 days) or fertilizing (time2 + day2
 * days) falls due. Each plant and kind has its own request code: id hash * 2, plus 1 for
 * fertilizing.
 */
public final class ReminderScheduler {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms; the L suffix makes the final multiplication long.
     */
    private static final long DAY_MS = 24 * 3600 * 1000L;

    private ReminderScheduler() {
    }

    public static void scheduleWateringReminder(Context context, PlantData plant) {
        schedule(context, plant, "watering", 0, plant.getTime(), plant.getDay1());
    }

    public static void cancelWateringReminder(Context context, PlantData plant) {
        cancel(context, plant, "watering", 0);
    }

    public static void scheduleFertilizingReminder(Context context, PlantData plant) {
        // The type extra is this exact spelling, and cancel uses the same string.
        schedule(context, plant, "firtilizing", 1, plant.getTime2(), plant.getDay2());
    }

    public static void cancelFertilizingReminder(Context context, PlantData plant) {
        cancel(context, plant, "firtilizing", 1);
    }

    private static PendingIntent buildIntent(Context context, PlantData plant, String type, int kind) {
        Intent intent = new Intent(context, TimeReceiver.class)
                .putExtra("data_plant", new Gson().toJson(plant))
                .putExtra("type", type);
        // The request code is hash * 2 + kind: an id hashing to 7 gives 14 for watering and 15 for
        // fertilizing. The int multiplication wraps on overflow, and ids with equal hash codes
        // share a code, so one plant's alarm replaces the other's.
        return PendingIntent.getService(context, plant.getId().hashCode() * 2 + kind, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void schedule(Context context, PlantData plant, String type, int kind, String time, int days) {
        // An interval of 0 means not set, so there is nothing to remind of.
        if (days <= 0) return;
        Date start = DateFormatter.parse(time);
        // With a parsed start T and days = 3, the alarm is due at T + 259,200,000 ms. A time that
        // is null or cannot be parsed counts from now, and a due time already past makes the alarm
        // fire at once.
        long due = (start == null ? System.currentTimeMillis() : start.getTime()) + days * DAY_MS;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildIntent(context, plant, type, kind);
        // From Android 12, when exact alarms are not allowed, an inexact alarm is set, which the
        // system may deliver late; otherwise the alarm is exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, due, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, due, pendingIntent);
        }
    }

    private static void cancel(Context context, PlantData plant, String type, int kind) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildIntent(context, plant, type, kind);
        // The alarm is cancelled first, then the PendingIntent, so a later schedule builds a new
        // one.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }
}
