/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps, not served here). It draws no
 * map: it keeps the markers and the camera it is given and writes them on the placeholder view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final TextView placeholder;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;

    GoogleMap(TextView placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Returns nothing, where the library returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map (stand-in)");
        if (cameraTarget != null) {
            text.append("\ncentred on ").append(cameraTarget.latitude).append(",").append(cameraTarget.longitude);
        }
        for (MarkerOptions marker : markers) {
            text.append("\nmarker: ").append(marker.getTitle());
        }
        placeholder.setText(text);
    }
}
