/*
 * Sets up the settings drawer, the home fragment, the two long-running services and location
 * tracking in onCreate. Drawer clicks move the pager that FragmantMain exposes. Location fixes
 * from each available provider are written straight into static fields of MyService, so readers
 * get the latest fix from whichever provider reported last. Updates start only once fine-location
 * permission is held, either at once or after the permission dialog, and stop in onDestroy.
 */
package com.velnovik.weather;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnovik.weather.LockScreen.MyServiceLocker;
import com.velnovik.weather.Service.MyService;

import java.util.ArrayList;

/**
 * The launcher: hosts FragmantMain beside the settings drawer, starts both services and writes each
 * device location fix into MyService.latitude_1/longitude_1, which the weather pages wait for.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    public DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

        String[] titles = getResources().getStringArray(R.array.nav_drawer_items);
        // Titles and icons are parallel arrays matched by index; getResourceId gives 0 for a
        // missing icon.
        TypedArray icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            navDrawerItems.add(new NavDrawerItem(titles[i], icons.getResourceId(i, 0)));
        }
        // A TypedArray has to be recycled once read.
        icons.recycle();
        mDrawerList.setAdapter(new NavDrawerListAdapter(this, navDrawerItems));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "Home" shows the current-location page, "Add location" the pager's last page.
                FragmantMain home = (FragmantMain) getSupportFragmentManager().findFragmentById(R.id.frame_container);
                // Any other row returns before closeDrawers, so the drawer stays open.
                if (position == 1) {
                    home.viewPager.setCurrentItem(0);
                } else if (position == 2) {
                    home.viewPager.setCurrentItem(home.viewPager.getAdapter().getCount() - 1);
                } else {
                    return;
                }
                mDrawerLayout.closeDrawers();
            }
        });

        // After a recreation the fragment manager restores FragmantMain itself; replacing here
        // would swap the restored one for a fresh instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new FragmantMain()).commit();
        }
        // Runs on every creation; starting a service that is already running only delivers another
        // onStartCommand.
        startService(new Intent(this, MyService.class));
        startService(new Intent(this, MyServiceLocker.class));

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            listenForLocation();
        } else {
            // Request code 1; the result handler below does not look at it and checks only the
            // first grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listenForLocation();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void listenForLocation() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                // Minimum interval of 60000 ms and minimum distance of 100 m between updates, with
                // this activity as the listener for both providers.
                locationManager.requestLocationUpdates(provider, 60000, 100, this);
                Location last = locationManager.getLastKnownLocation(provider);
                // The cached fix, if any, is written at once so the pages need not wait for a
                // fresh one; with both providers present, network runs second and its cached fix
                // wins.
                if (last != null) {
                    onLocationChanged(last);
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        MyService.latitude_1 = location.getLatitude();
        MyService.longitude_1 = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Stops updates so that the location manager no longer calls this destroyed activity.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
