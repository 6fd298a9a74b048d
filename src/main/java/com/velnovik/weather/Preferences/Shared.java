/*
 * Stores a first-run boolean in the private "weather" preferences file, fetching that file afresh
 * from the given Context on every call.
 */
package com.velnovik.weather.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    private String shared_preferences_name = "weather";
    String isFirstTime="isFirstTime";
    /**
     * Returns a new object on every call.
     */
    public static Shared getInstance() {

        return new Shared();
    }


    public void setIsFirstTime(Context context,boolean action) {

        sharedPreferences = context.getSharedPreferences(shared_preferences_name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean(isFirstTime, action);
        editor.apply();
    }
    public boolean getIsFirstTime(Context context){
        sharedPreferences = context.getSharedPreferences(shared_preferences_name, Context.MODE_PRIVATE);
        // A missing key reads as true, so a first launch sees true until setIsFirstTime stores
        // false.
        return sharedPreferences.getBoolean(isFirstTime, true);


    }


}
