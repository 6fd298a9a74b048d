package com.velnovik.weather.Fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.velnovik.weather.Database.SqlLiteDbHelper;
import com.velnovik.weather.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The home pager's last page: a city typed here is looked up with the platform Geocoder and, when
 * found, saved as a new location whose page the pager then shows.
 */
public class AddLocationFragment extends Fragment {

    View rootView;
    EditText city_et;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_location, container, false);
        city_et = (EditText) rootView.findViewById(R.id.city_et);
        rootView.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty.
                addLocation(city_et.getText().toString().trim());
            }
        });
        return rootView;
    }

    private void addLocation(String city) {
        if (city.equals("")) {
            Toast.makeText(getActivity(), "Enter a city", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Address> found = null;
        try {
            // Asks for at most one match, in English. An IOException, such as having no network,
            // is handled like having no match.
            found = new Geocoder(getActivity(), Locale.ENGLISH).getFromLocationName(city, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null after an IOException, empty when nothing matched; neither is saved.
        if (found == null || found.isEmpty()) {
            Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_SHORT).show();
            return;
        }
        SqlLiteDbHelper db = new SqlLiteDbHelper(getActivity());
        // Saves the text as typed, not the geocoder's name for the place, with the coordinates as
        // text.
        db.insertLocation(city, String.valueOf(found.get(0).getLatitude()), String.valueOf(found.get(0).getLongitude()));
        // Page 0 is the current location and the rows follow in id order, so the new last row's
        // page index equals the row count.
        int newPage = db.getDatabaseWeather().size();

        // The home fragment builds one page per row when its view is created, so it is built
        // again. This page is removed first: the pager would otherwise find it again under its old
        // position, where the new location's page now goes.
        Fragment home = getParentFragment();
        getFragmentManager().beginTransaction().remove(this).commitNow();
        home.getFragmentManager().beginTransaction().detach(home).commitNow();
        // commitNow runs each step at once, so the rebuilt view and pager exist when the page is
        // chosen below.
        home.getFragmentManager().beginTransaction().attach(home).commitNow();
        ((ViewPager) home.getView().findViewById(R.id.pager)).setCurrentItem(newPage);
    }
}
