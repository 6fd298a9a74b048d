/*
 * Holds one forecast entry as four plain strings (day name, high, low and weather type) behind
 * getters and setters; nothing is parsed or checked, so unset fields stay null and any text is
 * kept as given.
 */
package com.velnovik.weather.ModalClass;

public class ForcastModal {

    String day_name, tem_high, temp_low,forcast_weather_type;

    public String getDay_name() {
        return day_name;
    }

    public void setDay_name(String day_name) {
        this.day_name = day_name;
    }

    public String getTem_high() {
        return tem_high;
    }

    public void setTem_high(String tem_high) {
        this.tem_high = tem_high;
    }

    public String getTemp_low() {
        return temp_low;
    }

    public void setTemp_low(String temp_low) {
        this.temp_low = temp_low;
    }

    public String getForcast_weather_type() {
        return forcast_weather_type;
    }

    public void setForcast_weather_type(String forcast_weather_type) {
        this.forcast_weather_type = forcast_weather_type;
    }
}
