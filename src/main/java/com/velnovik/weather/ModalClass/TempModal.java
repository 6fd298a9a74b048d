/*
 * A mutable bag of strings filled through setters and read through getters, with no parsing or
 * conversion of its own. Every field starts null and stays null until its setter runs.
 * reginonName, wind_direction, atmosphere_rising, atmosphere_visibility, latitude and longitude
 * have setters but no getters, so code outside the package can write them but cannot read them
 * back.
 */
package com.velnovik.weather.ModalClass;

/**
 * Holds the current conditions of one daily reply as the plain strings the parsers read; the
 * temperature is in Fahrenheit and the wind speed in miles per hour, as the reply gives them.
 */
public class TempModal {

    /**
     * Package-private, so code in the same package can read any of them directly, including the
     * six without getters.
     */
    String cityName, countryName, reginonName, wind_chill, wind_direction, wind_speed, atmosphere_humidity,
            atmosphere_pressure, atmosphere_rising, atmosphere_visibility, sunrise, sunset, latitude, longitude,
            temperature, weathr_type;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setReginonName(String reginonName) {
        this.reginonName = reginonName;
    }

    public String getWind_chill() {
        return wind_chill;
    }

    public void setWind_chill(String wind_chill) {
        this.wind_chill = wind_chill;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    /**
     * Miles per hour as received; nothing here converts it.
     */
    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getAtmosphere_humidity() {
        return atmosphere_humidity;
    }

    public void setAtmosphere_humidity(String atmosphere_humidity) {
        this.atmosphere_humidity = atmosphere_humidity;
    }

    public String getAtmosphere_pressure() {
        return atmosphere_pressure;
    }

    public void setAtmosphere_pressure(String atmosphere_pressure) {
        this.atmosphere_pressure = atmosphere_pressure;
    }

    public void setAtmosphere_rising(String atmosphere_rising) {
        this.atmosphere_rising = atmosphere_rising;
    }

    public void setAtmosphere_visibility(String atmosphere_visibility) {
        this.atmosphere_visibility = atmosphere_visibility;
    }

    /**
     * Kept exactly as the reply gives it; no time format is applied here.
     */
    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Fahrenheit text as received; GlobalClass.convertFahrenheitToCelcius takes an int, so this
     * has to be parsed before converting.
     */
    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * The condition text as received, null until setWeathr_type runs.
     */
    public String getWeathr_type() {
        return weathr_type;
    }

    public void setWeathr_type(String weathr_type) {
        this.weathr_type = weathr_type;
    }
}
