/*
 * Builds a plant-care reminder notification when a scheduled intent arrives. onHandleIntent
 * decodes the plant carried as JSON, reloads the stored record from PlantDataStore, and stamps the
 * current time on it. It reschedules the matching reminder through ReminderScheduler and saves the
 * record. It then posts a notification that reopens MainActivity on the plant-care screen.
 */
package com.app.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import com.app.data.models.PlantData;
import com.app.ui.main.MainActivity;
import com.flower.plant.identification.R;
import com.google.gson.Gson;

import java.util.Date;

import unnamed.DateFormatter;
import unnamed.PlantDataStore;
import unnamed.ReminderScheduler;
import androidx.core.app.NotificationCompat;

public class TimeReceiver extends IntentService {

    public TimeReceiver() {
        super(TimeReceiver.class.getSimpleName());
    }

    /**
     * IntentService calls this on its worker thread, one intent at a time. A null intent or an
     * undecodable plant ends the call without a notification.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        PlantDataStore source = new PlantDataStore(getApplicationContext());
        // Together with the "from_screen" extra, CLEAR_TOP plus SINGLE_TOP reuses a running
        // MainActivity and tells it to show the plant-care screen.
        Intent resultIntent = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("from_screen", MainActivity.plantCareTag);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The truncated clock value serves as the PendingIntent request code, so notifications
        // posted at different moments get separate PendingIntents.
        int id = (int) System.currentTimeMillis();
        PlantData plantData = intent != null ? new Gson().fromJson(intent.getStringExtra("data_plant"), PlantData.class) : null;
        if (plantData != null) {
            // The stored record is looked up by id and type, so the update below writes to the
            // saved copy and not to the decoded snapshot.
            PlantData plantData1 = source.find(plantData.getId(), plantData.getType());
            String sType = intent.getStringExtra("type");
            String title = sType.equals("watering") ? getString(R.string.watering) : getString(R.string.fertilizing);
            // Splitting on "(" keeps only the text before the first parenthesis, so a title like
            // "Rose (Rosa)" becomes "Rose ".
            String des = sType.equals("watering") ? getString(R.string.watering_noti) +" "+ plantData1.getTitle().split("\\(")[0] : getString(R.string.fertilizing_noti)+" "+ plantData1.getTitle().split("\\(")[0];
            // Each branch resets its status field to 0, stamps the current time, and cancels the
            // pending reminder before scheduling a new one.
            if (sType.equals("watering")) {
                plantData1.setStatus1(0);
                plantData1.setTime(DateFormatter.format(new Date()));
                ReminderScheduler.cancelWateringReminder(getApplicationContext(), plantData1);
                ReminderScheduler.scheduleWateringReminder(getApplicationContext(), plantData1);
                source.update(plantData1);
            } else if (sType.equals("firtilizing")) {
                plantData1.setStatus2(0);
                plantData1.setTime2(DateFormatter.format(new Date()));
                ReminderScheduler.cancelFertilizingReminder(getApplicationContext(), plantData1);
                ReminderScheduler.scheduleFertilizingReminder(getApplicationContext(), plantData1);
                source.update(plantData1);
            }
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Each plant gets its own channel, named by its id. On API 26 and later the builder
            // needs a channel, and older versions use the channel-less constructor.
            String channelId = "" + plantData1.getId();
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "Plant";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                mNotifyMgr.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
            } else {
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
            }
            mBuilder.setSmallIcon(R.drawable.app_icon);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.app_icon));
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(getString(R.string.app_name));
            mBuilder.setStyle(bigText);
            mBuilder.setContentTitle(getString(R.string.app_name));
            mBuilder.setContentText(des);
            mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(6);
            mBuilder.setContentIntent(resultPendingIntent);
            // A fixed id per reminder kind means a new watering notice replaces the previous
            // watering notice, whichever plant it names.
            mNotifyMgr.notify(sType.equals("watering") ? 99 : 100, mBuilder.build());
        }
    }
}
