/*
 * Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment, which no registry here
 * serves. A map renderer is not rebuilt: the fragment shows a plain placeholder where the map would
 * be, and its GoogleMap writes the camera and markers it is given there as text.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private OnMapReadyCallback pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(getActivity());
        placeholder.setBackgroundColor(0xFFA5D6A7);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setGravity(Gravity.CENTER);
        map = new GoogleMap(placeholder);
        if (pending != null) {
            pending.onMapReady(map);
            pending = null;
        }
        return placeholder;
    }

    /**
     * Before the view, only the last callback survives; the library calls all.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            pending = callback;
        }
    }
}
