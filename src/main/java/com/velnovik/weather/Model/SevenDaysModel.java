/*
 * Holds one day of a multi-day forecast as eleven strings that are fixed at construction. There
 * are no setters and the fields are private, so the values do not change after the constructor
 * returns.
 */
package com.velnovik.weather.Model;

public class SevenDaysModel {
    private String date;
    private String day;
    private String night;
    private String min;
    private String max;
    private String humidity;
    private String pressure;
    private String wind_speed;
    private String wind_direction;
    private String condition;
    private String degree;

    /**
     * All eleven parameters are Strings taken by position, so swapping two arguments such as min
     * and max still compiles and only shows up as wrong values. Nulls are stored as given, with no
     * check.
     */
    public SevenDaysModel(String date, String day, String night, String min, String max, String humidity, String pressure, String wind_speed, String wind_direction, String condition, String degree) {
        this.date = date;
        this.day = day;
        this.night = night;
        this.min = min;
        this.max = max;
        this.humidity = humidity;
        this.pressure = pressure;
        this.wind_speed = wind_speed;
        this.wind_direction = wind_direction;
        this.condition = condition;
        this.degree = degree;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getNight() {
        return night;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getCondition() {
        return condition;
    }

    /**
     * Returns the raw string that was passed in; no unit is attached.
     */
    public String getDegree() {
        return degree;
    }
}
