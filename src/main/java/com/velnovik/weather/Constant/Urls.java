package com.velnovik.weather.Constant;

import android.net.Uri;

/**
 * Addresses of the weather services besides the daily weather query, which the pages and the
 * refresh receiver write out themselves. Each service wants the app's own key in place of the
 * placeholder.
 */
public class Urls {

    private static final String HOURLY_KEY = "HOURLY_API_KEY";
    private static final String TIME_KEY = "TIME_API_KEY";
    private static final String DAILY_KEY = "DAILY_API_KEY";

    private static Urls instance;

    /** Country-wide time zones; a two-letter country code is appended. The reply's
     * zones[0].timestamp is that zone's wall-clock time in seconds. */
    public final String timeAPI = "https://api.timezonedb.com/v2.1/list-time-zone?key=" + TIME_KEY + "&format=json&country=";

    /**
     * Created on first use and reused after that.
     */
    public static Urls getInstance() {
        if (instance == null) {
            instance = new Urls();
        }
        return instance;
    }

    /** The hourly forecast (hourly_forecast[]) at a point. */
    public String getHourlyUrl(double lat, double lon) {
        // The coordinates are written with Java's default double text, for example "48.85,2.35".
        return "https://api.wunderground.com/api/" + HOURLY_KEY + "/hourly/q/" + lat + "," + lon + ".json";
    }

    /** Seven days of daily forecast (list[]) for a city, in Fahrenheit and miles per hour. */
    public String getSevenDaysUrl(String city) {
        // The city is URI-encoded, so spaces and commas survive: "New York" becomes "New%20York".
        // cnt=7 matches the seven rows the details screen keeps.
        return "https://api.openweathermap.org/data/2.5/forecast/daily?units=imperial&cnt=7&appid=" + DAILY_KEY + "&q=" + Uri.encode(city);
    }
}
