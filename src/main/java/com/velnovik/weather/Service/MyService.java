/*
 * A started service that, on each start, schedules two repeating broadcasts, one to
 * DataWeatherUpdateReceiver and one to NotificationUpdateReceiver, both first firing immediately.
 * It refuses binding and keeps location and weather lists in static fields reachable anywhere in
 * the process.
 */
package com.velnovik.weather.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.velnovik.weather.BroascastReceivers.DataWeatherUpdateReceiver;
import com.velnovik.weather.BroascastReceivers.NotificationUpdateReceiver;
import com.velnovik.weather.ModalClass.ForcastModal;
import com.velnovik.weather.ModalClass.HourlyModel;
import com.velnovik.weather.ModalClass.TempModal;

import java.util.ArrayList;

public class MyService extends Service {
    public static double longitude_1;
    public static double latitude_1;
    public static ArrayList<TempModal> TempList;
    public static ArrayList<HourlyModel> HourlyList;
    public static ArrayList<ForcastModal> ForcastList;
    Bitmap btmapIcon;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager processTimer = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentAlarma = new Intent(this, DataWeatherUpdateReceiver.class);
        // Request code 0 is shared with the notification alarm, but the two intents target
        // different receivers, so the PendingIntents stay distinct. Starting again replaces each
        // alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intentAlarma, PendingIntent.FLAG_UPDATE_CURRENT);
        // The interval is in milliseconds, so 500000 means about every 8.3 minutes; RTC_WAKEUP
        // wakes the device.
        processTimer.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 500000, pendingIntent);


        AlarmManager processTimerNotification = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentAlarmaNotification = new Intent(this, NotificationUpdateReceiver.class);
        PendingIntent pendingIntentNotification = PendingIntent.getBroadcast(this, 0, intentAlarmaNotification, PendingIntent.FLAG_UPDATE_CURRENT);
        // 15000 ms repeats every 15 seconds.
        processTimerNotification.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 15000, pendingIntentNotification);
        // START_STICKY has the system recreate the killed service; the intent is not read, so a
        // restart with a null intent still reschedules both alarms.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
