/*
 * Carries one hourly weather reading as a set of strings that are filled through setters and read
 * back through getters; no value is parsed, converted or checked, so a field stays null until its
 * setter runs.
 */
package com.velnovik.weather.ModalClass;

public class HourlyModel {
    /**
     * Fields have package access, so code in this package can read or write them directly without
     * the accessors. Temperatures in the two scales are stored separately, and nothing here
     * derives tempF from tempC or keeps the two consistent.
     */
    String timeNow, groundLevel, seaLevel, humadity, pressure, tempHigh, imageUrl, tempLow, tempC, tempF, hourlyWeathertype, timeNow24;

    /**
     * Stored alongside timeNow as an independent string; setting one never updates the other.
     */
    public void setTimeNow24(String timeNow24) {
        this.timeNow24 = timeNow24;
    }

    public String getTimeNow24() {
        return timeNow24;
    }

    public void setTempF(String tempF) {
        this.tempF = tempF;
    }

    public String getTempF() {
        return tempF;
    }

    /**
     * Kept as text only; no loading or URL check happens here.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTempC() {
        return tempC;
    }

    public void setTempC(String tempC) {
        this.tempC = tempC;
    }

    public String getTempLow() {
        return tempLow;
    }

    public void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumadity() {
        return humadity;
    }

    public void setHumadity(String humadity) {
        this.humadity = humadity;
    }

    public String getSeaLevel() {
        return seaLevel;
    }

    public void setSeaLevel(String seaLevel) {
        this.seaLevel = seaLevel;
    }

    public String getGroundLevel() {
        return groundLevel;
    }

    public void setGroundLevel(String groundLevel) {
        this.groundLevel = groundLevel;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public String getHourlyWeathertype() {
        return hourlyWeathertype;
    }

    public void setHourlyWeathertype(String hourlyWeathertype) {
        this.hourlyWeathertype = hourlyWeathertype;
    }
}
