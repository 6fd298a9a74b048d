package com.velnovik.weather;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks and conversions shared by the screens, the receivers and the lock screen.
 */
public class GlobalClass {

    /** True when the active network is connected. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // null when there is no active network at all.
        return netInfo != null && netInfo.isConnected();
    }

    /** True when the GPS location provider is enabled. */
    public static boolean checkGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network-based location being on does not make this true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Fahrenheit to Celsius, rounded to the nearest whole degree: 46 gives 8, 31 gives -1. */
    public static int convertFahrenheitToCelcius(int fahrenheit) {
        // The 9f makes the division floating-point: (46 - 32) * 5 = 70, and 70 / 9f = 7.78, which
        // rounds to 8. An integer 9 would truncate that to 7.
        return Math.round((fahrenheit - 32) * 5 / 9f);
    }
}
