/*
 * Robolectric shadow of Geocoder that resolves a city name from the places JSON file named by the
 * system property "places". Each call rereads the file and compares names ignoring case. It hands
 * the matching coordinates to the listener before returning; the bounding box arguments play no
 * part.
 */
package com.velnovik.weather;

import android.location.Address;
import android.location.Geocoder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoder for the tests: a name is found when the weather stand-in's places file holds
 * a place of that name, at that place's coordinates.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                       double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) throws Exception {
        // Paths.get throws a NullPointerException here when the "places" property is not set.
        JSONArray places = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("places"))), StandardCharsets.UTF_8));
        List<Address> found = new ArrayList<>();
        for (int i = 0; i < places.length() && found.size() < maxResults; i++) {
            JSONObject place = places.getJSONObject(i);
            if (place.getString("name").equalsIgnoreCase(locationName)) {
                Address address = new Address(Locale.ENGLISH);
                address.setLatitude(place.getDouble("lat"));
                address.setLongitude(place.getDouble("lon"));
                found.add(address);
            }
        }
        // An unmatched name such as "Atlantis" gives the listener an empty list, not an error.
        listener.onGeocode(found);
    }
}
