package com.velnovik.weather.ModalClass;

/**
 * One saved location row as strings: its id, city, coordinates and the last weather type written
 * back for it (empty until its page has loaded once).
 */
public class DatabaseModal {

    /**
     * Every column is held as text: the integer id reads as "3", for example. type is "" rather
     * than null because of the column default.
     */
    String id, city, latitude, longitude, type;

    public DatabaseModal(String id, String city, String latitude, String longitude, String type) {
        this.id = id;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }
}
