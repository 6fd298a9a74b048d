/*
 * Turns a broadcast into a refresh of the weather data shared through MyService and, when the
 * weather has changed, an updated notification. onReceive must run first because it stores the
 * Context that every later step reads. The reply reaches WeatherResponseHandler, whose onSuccess
 * parses the JSON through the scratch fields below into one TempModal and a list of ForcastModal.
 * The condition text held in TempList before the refresh decides whether CustomNotification runs.
 * CustomNotification posts with id 1, the same id NotificationUpdateReceiver uses, so each
 * replaces the other's notification.
 */
package com.velnovik.weather.BroascastReceivers;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.velnovik.weather.GlobalClass;
import com.velnovik.weather.MainActivity;
import com.velnovik.weather.ModalClass.ForcastModal;
import com.velnovik.weather.ModalClass.TempModal;
import com.velnovik.weather.R;
import com.velnovik.weather.Service.MyService;
import com.velnovik.weather.web.WebReq;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a broadcast, fetches current weather for MyService.latitude_1/longitude_1 and rebuilds
 * MyService.TempList and ForcastList from the reply. A weather-change notification is shown only
 * if the newest condition text differs from the one TempList held before the refresh.
 */
public class DataWeatherUpdateReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive before reqWeather runs. reqWeather, the response handler and
     * CustomNotification all read it, so none of them may be called before onReceive.
     */
    Context context;
    private final Handler mHandler = new Handler();


    /**
     * Scratch fields filled by onSuccess and then copied into a new TempModal. Each successful
     * reply overwrites them, so they only ever hold the latest reply.
     */
    String cityName;
    String countryName;
    String reginonName;

    String wind_chill;
    String wind_direction;
    String wind_speed;

    String atmosphere_humidity;
    String atmosphere_pressure;
    String atmosphere_rising;
    String atmosphere_visibility;

    String sunrise;
    String sunset;

    String longitude;
    String latitude;
    String temperature;
    String weathr_type;

    /**
     * Overwritten on every pass of the forecast loop, so after the loop they hold only the last
     * day's values.
     */
    String day_name;
    String tem_high;
    String temp_low;
    String forcast_weather_type;


    /**
     * References to the most recently built models; the lists in MyService keep the ones read
     * elsewhere.
     */
    TempModal tempModal;
    ForcastModal forcastModal;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
         // Stored first because reqWeather reads this.context straight away.
         this.context = context;
        reqWeather();
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

    }

    /**
     * A request is made only when GlobalClass.isOnline reports a connection. Otherwise a short
     * toast is shown and MyService's lists keep their previous contents.
     */
    protected void reqWeather() {
        if (GlobalClass.isOnline(context)) {
            RequestParams mParams = new RequestParams();
            // MyService.latitude_1 and longitude_1 are inserted as text into the place lookup of
            // the query, so they should be set before the broadcast arrives; a null value goes in
            // as the text "null".
            String url = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(SELECT%20woeid%20FROM%20geo.places%20WHERE%20text%3D%22(" + MyService.latitude_1 + "%2C" + MyService.longitude_1 + ")%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
            Log.d("weatherUrl", url);
            // mParams is empty because the whole query is carried in the URL; the reply is
            // delivered to WeatherResponseHandler.
            WebReq.Get(context, url, mParams, new WeatherResponseHandler());
        } else {
            Toast.makeText(context, "Please check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the JSON reply into MyService's lists. Neither failure callback touches the lists, so
     * after a failed request the lists from the last success remain.
     */
    class WeatherResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(int mStatusCode, Header[] headers, Throwable mThrow, JSONObject e) {
            // Does not call super and only logs a fixed message; the status code and throwable are
            // dropped.
            Log.d("respons_Weathr", "OnFailue");

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);

            // responseString can be null on some failures, and Log.d takes no null message.
            Log.d("respons_Weathr", "" + responseString);

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject mResponse) {

            // The condition held before this refresh, if any, to compare with the new one below.
            String previousType = MyService.TempList == null || MyService.TempList.isEmpty() ? null : MyService.TempList.get(0).getWeathr_type();
            // Both lists are replaced before parsing. A null or empty reply therefore leaves both
            // empty. A JSONException part way through leaves TempList empty and ForcastList
            // holding at most the days parsed before the failure.
            MyService.TempList = new ArrayList<TempModal>();
            MyService.ForcastList = new ArrayList<ForcastModal>();

            if (mResponse != null && mResponse.length() != 0) {
                try {
                    // Any missing key makes getJSONObject or getString throw JSONException, which
                    // jumps to the catch below and skips adding the TempModal. The path is query,
                    // then results, then channel, and below channel come location, wind,
                    // atmosphere, astronomy and item.
                    JSONObject query = mResponse.getJSONObject("query");
                    JSONObject results = query.getJSONObject("results");
                    JSONObject channel = results.getJSONObject("channel");

                    JSONObject location = channel.getJSONObject("location");
                    cityName = location.getString("city");
                    countryName = location.getString("country");
                    reginonName = location.getString("region");

                    JSONObject wind = channel.getJSONObject("wind");
                    wind_chill = wind.getString("chill");
                    wind_direction = wind.getString("direction");
                    wind_speed = wind.getString("speed");

                    JSONObject atmosphere = channel.getJSONObject("atmosphere");
                    atmosphere_humidity = atmosphere.getString("humidity");
                    atmosphere_pressure = atmosphere.getString("pressure");
                    atmosphere_rising = atmosphere.getString("rising");
                    atmosphere_visibility = atmosphere.getString("visibility");


                    JSONObject astronomy = channel.getJSONObject("astronomy");
                    sunrise = astronomy.getString("sunrise");
                    sunset = astronomy.getString("sunset");


                    JSONObject item = channel.getJSONObject("item");

                    latitude = item.getString("lat");
                    longitude = item.getString("long");


                    JSONObject condition = item.getJSONObject("condition");
                    temperature = condition.getString("temp");
                    weathr_type = condition.getString("text");

                    JSONArray forcastArray = item.getJSONArray("forecast");

                    // Builds one ForcastModal per array element, in array order. An empty forecast
                    // array leaves ForcastList empty but still builds the TempModal.
                    for (int i = 0; i < forcastArray.length(); i++) {

                        JSONObject forcastobject = forcastArray.getJSONObject(i);
                        day_name = forcastobject.getString("day");
                        tem_high = forcastobject.getString("high");
                        temp_low = forcastobject.getString("low");
                        forcast_weather_type = forcastobject.getString("text");


                        forcastModal = new ForcastModal();
                        // Forecast strings are trimmed here, while the current-condition strings
                        // copied into TempModal below are kept exactly as received.
                        forcastModal.setDay_name(day_name.trim());
                        forcastModal.setForcast_weather_type(forcast_weather_type.trim());
                        forcastModal.setTem_high(tem_high.trim());
                        forcastModal.setTemp_low(temp_low.trim());
                        MyService.ForcastList.add(forcastModal);
                    }

                    tempModal = new TempModal();

                    tempModal.setCityName(cityName);
                    tempModal.setCountryName(countryName);
                    tempModal.setReginonName(reginonName);

                    tempModal.setWind_chill(wind_chill);
                    tempModal.setWind_direction(wind_direction);
                    tempModal.setWind_speed(wind_speed);

                    tempModal.setAtmosphere_humidity(atmosphere_humidity);
                    tempModal.setAtmosphere_pressure(atmosphere_pressure);
                    tempModal.setAtmosphere_rising(atmosphere_rising);
                    tempModal.setAtmosphere_visibility(atmosphere_visibility);

                    tempModal.setSunrise(sunrise);
                    tempModal.setSunset(sunset);

                    tempModal.setLatitude(latitude);
                    tempModal.setLongitude(longitude);
                    tempModal.setTemperature(temperature);
                    tempModal.setWeathr_type(weathr_type);


                    // After a full parse TempList holds only this entry. Index 0 is therefore the
                    // current reading that CustomNotification and NotificationUpdateReceiver read.
                    MyService.TempList.add(tempModal);

                    try {

                        // The new entry is in the list now, and CustomNotification shows it when
                        // its condition differs from the one held before this refresh.
                        if (previousType != null) {

                            // The comparison is case-sensitive and untrimmed. With previousType
                            // "Cloudy", a new "Rain" or even "cloudy" calls CustomNotification,
                            // while a repeated "Cloudy" does not. The empty catch below swallows
                            // anything CustomNotification throws, leaving the parsed lists intact.
                            if (!previousType.equals(weathr_type)) {

                                CustomNotification();
                            }
                        }
                    }catch (Exception e){

                    }

                } catch (JSONException e) {
                    // Only logged; the lists stay as they were filled at the point of failure.
                    e.printStackTrace();
                }
            }

        }

    }



    /**
     * Builds the weather-change notification from TempList entry 0, which onSuccess has just set,
     * and posts it with id 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void CustomNotification() {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.customnotification_weather_change);

        // Open MainActivity on notification click
        Intent intentNOti = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity across
        // calls and updates it rather than creating another.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intentNOti,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // A local lookup of the same "MyPref" file, independent of the pref field set in
        // onReceive.
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Falls back to "c" when no unit has been stored.
        String temperatureUnit = pref.getString("temp", "c");

        if (temperatureUnit.equals("c")) {

            String t = MyService.TempList.get(0).getTemperature();

            // The reply temperature is taken to be Fahrenheit, and rounded first as in the "f" branch
            // below, so a decimal such as "72.5" is accepted too.
            int temp = GlobalClass.convertFahrenheitToCelcius(Math.round(Float.valueOf(t)));
            remoteViews.setTextViewText(R.id.tempcity_tv, String.valueOf(temp) + " ℃" + " (" + MyService.TempList.get(0).getWeathr_type() + ")");

        } else {
            // Only "f" is handled here; any unit other than "c" or "f" leaves tempcity_tv as the
            // layout defines it. Example: a temperature of "72.5" rounds to 73 and, with condition
            // "Rain", reads "73 ℉ (Rain)".
            if (temperatureUnit.equals("f")) {
                int temp = Math.round(Float.valueOf(MyService.TempList.get(0).getTemperature()));
                remoteViews.setTextViewText(R.id.tempcity_tv, String.valueOf(temp) + " ℉" + " (" + MyService.TempList.get(0).getWeathr_type() + ")");

            }
        }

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


        // Ongoing stops the notification being swiped away, while auto-cancel still removes it
        // when it is tapped; it is posted at minimum priority.
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        // Trimmed and matched case-insensitively against exact names, so " rain " gets the
        // heavy-rain icon. A condition not listed, such as "Haze", leaves image_icon as the layout
        // sets it. Sunny, Mostly Sunny, Clear and Mostly Clear all share the clear icon.
        String weathertype = MyService.TempList.get(0).getWeathr_type().trim();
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


        // City and country are joined with a bare comma, for example "Paris,France".
        remoteViews.setTextViewText(R.id.location_tv, MyService.TempList.get(0).getCityName() + "," + MyService.TempList.get(0).getCountryName());

        // Create Notification Manager
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Build Notification with Notification Manager
        notificationmanager.notify(1, builder.build());
    }

}
