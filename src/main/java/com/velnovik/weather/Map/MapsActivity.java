/*
 * Waits for the map fragment to deliver its GoogleMap, then places one marker titled
 * "latitude,longitude" and moves the camera onto it without changing the zoom.
 */
package com.velnovik.weather.Map;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velnovik.weather.R;
import com.velnovik.weather.Service.MyService;

/**
 * Shows the place given in the extras "lati" and "longi" on a map, centred on it with a marker; with
 * no place given (both null), the device location.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called back once the map can be used, and the extras are read there rather
        // than here.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        String lati = getIntent().getStringExtra("lati");
        String longi = getIntent().getStringExtra("longi");
        LatLng place;
        // If either extra is missing, the last device fix stored by MainActivity is used instead.
        if (lati == null || longi == null) {
            place = new LatLng(MyService.latitude_1, MyService.longitude_1);
        } else {
            // Text that is not a number makes parseDouble throw NumberFormatException.
            place = new LatLng(Double.parseDouble(lati), Double.parseDouble(longi));
        }
        googleMap.addMarker(new MarkerOptions().position(place).title(place.latitude + "," + place.longitude));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(place));
    }
}
