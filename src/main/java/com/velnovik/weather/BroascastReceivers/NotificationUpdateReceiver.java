/*
 * Reposts the ongoing weather notification from data already held in MyService.TempList, without
 * any network request. onReceive checks two switches in "MyPref" and calls CustomNotification when
 * either one is on. CustomNotification fills the customnotification layout with the temperature,
 * condition, icon and location from entry 0 and posts it with id 1. DataWeatherUpdateReceiver also
 * posts with id 1, so the two receivers replace each other's notification.
 */
package com.velnovik.weather.BroascastReceivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.velnovik.weather.GlobalClass;
import com.velnovik.weather.MainActivity;
import com.velnovik.weather.R;
import com.velnovik.weather.Service.MyService;

public class NotificationUpdateReceiver extends BroadcastReceiver {
    /**
     * Set at the start of onReceive and read by CustomNotification, so CustomNotification must not
     * run before onReceive.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Both switches default to "1", so the notification is shown unless both "notification"
        // and "statusbar" are stored with some other value.
        String notiAlow = pref.getString("notification", "1");
        String notiAlowStatus = pref.getString("statusbar", "1");
        if (notiAlow.equals("1") || notiAlowStatus.equals("1")) {
            try {
                // An unset or empty TempList, or a null condition, throws here and the empty catch
                // drops the exception, so nothing is posted. An empty condition string also skips
                // the notification. Exceptions from CustomNotification are swallowed the same way.
                if (!MyService.TempList.get(0).getWeathr_type().equals("")) {
                    CustomNotification();
                }
            } catch (Exception e) {

            }
        }
    }

    public void CustomNotification() {
        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.customnotification);

        // Open MainActivity on notification click
        Intent intentNOti = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT matches DataWeatherUpdateReceiver, so both
        // receivers share and update one PendingIntent for MainActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intentNOti,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Create Notification using NotificationCompat.Builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                // Set Icon
                .setSmallIcon(R.mipmap.ic_launcher)
                // Dismiss Notification
                .setAutoCancel(true)
                // Set PendingIntent into Notification
                .setContentIntent(pIntent)
                // Set RemoteViews into Notification
                .setContent(remoteViews);


        // Same ongoing flag and minimum priority as the weather-change notification; only the
        // layout differs.
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);

        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String temperatureUnit = pref.getString("temp", "c");
        // With the default "c" the Fahrenheit reading is rounded, as in the "f" branch, and converted.
        if (temperatureUnit.equals("c")) {

            String t = MyService.TempList.get(0).getTemperature();

            int temp = GlobalClass.convertFahrenheitToCelcius(Math.round(Float.valueOf(t)));
            remoteViews.setTextViewText(R.id.tempcity_tv, String.valueOf(temp) + " ℃" + " (" + MyService.TempList.get(0).getWeathr_type() + ")");

        } else {
            // Any unit other than "c" or "f" leaves tempcity_tv unset, but the notification is
            // still posted. Example: "41.4" rounds to 41 and reads "41 ℉ (Snow)".
            if (temperatureUnit.equals("f")) {
                int temp = Math.round(Float.valueOf(MyService.TempList.get(0).getTemperature()));
                remoteViews.setTextViewText(R.id.tempcity_tv, String.valueOf(temp) + " ℉" + " (" + MyService.TempList.get(0).getWeathr_type() + ")");

            }
        }

        // Trimmed and matched case-insensitively against exact names; a condition outside the list
        // keeps the layout's own image_icon.
        String weathertype = MyService.TempList.get(0).getWeathr_type().toString().trim();
        if (weathertype.equalsIgnoreCase("Sunny")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_clear);
        } else if (weathertype.equalsIgnoreCase("Cloudy")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_clouds_multiple);
        } else if (weathertype.equalsIgnoreCase("Mostly Sunny")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_clear);
        } else if (weathertype.equalsIgnoreCase("Thunderstorms")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_thunder);
        } else if (weathertype.equalsIgnoreCase("Scattered Showers")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_scatered_showers);
        } else if (weathertype.equalsIgnoreCase("Partly Cloudy")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_clouds);
        } else if (weathertype.equalsIgnoreCase("Rain")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_rain_heavy);
        } else if (weathertype.equalsIgnoreCase("Rain And Snow")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_snow_rain);
        } else if (weathertype.equalsIgnoreCase("Wintry Mix")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_wintry_mix);
        } else if (weathertype.equalsIgnoreCase("Freezing Rain")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_rain_light);
        } else if (weathertype.equalsIgnoreCase("Snow")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_snow);
        } else if (weathertype.equalsIgnoreCase("Scattered Snow Showers")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_snow_showers_scattered);
        } else if (weathertype.equalsIgnoreCase("Showers")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_scatered_showers);
        } else if (weathertype.equalsIgnoreCase("Scattered Thunderstorms")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_thunder_multiple);
        } else if (weathertype.equalsIgnoreCase("clear")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_clear);
        } else if (weathertype.equalsIgnoreCase("Mostly Clear")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_clear);

        } else if (weathertype.equalsIgnoreCase("Mostly Cloudy")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_clouds_multiple);
        } else if (weathertype.equalsIgnoreCase("Snow Showers")) {
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.weather_icon_snow_rain);
        }


        // City and country are joined with a bare comma, and a null name appears as "null".
        remoteViews.setTextViewText(R.id.location_tv, MyService.TempList.get(0).getCityName() + "," + MyService.TempList.get(0).getCountryName());

        // Create Notification Manager
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Build Notification with Notification Manager
        notificationmanager.notify(1, builder.build());
    }

}
