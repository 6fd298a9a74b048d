package com.velnovik.weather.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnovik.weather.ModalClass.DatabaseModal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The saved locations (table weather) and the country names with their two-letter codes (table
 * country, filled from the platform's ISO country list in English when the database is created).
 */
public class SqlLiteDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "weather.db";
    private static final int DATABASE_VERSION = 1;

    public SqlLiteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The type column defaults to '', so rows from insertLocation read back as "" rather than
        // null.
        db.execSQL("CREATE TABLE weather (id INTEGER PRIMARY KEY AUTOINCREMENT, city TEXT, latitude TEXT, longitude TEXT, type TEXT NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE country (name TEXT, code TEXT)");
        // The names are stored in English to match the English names getCountryCode is asked for.
        // For example, "FR" is stored as "France".
        for (String code : Locale.getISOCountries()) {
            ContentValues values = new ContentValues();
            // A locale with only a country part, used just for its display name.
            values.put("name", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            values.put("code", code);
            db.insert("country", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every saved location, in the order they were added. */
    public ArrayList<DatabaseModal> getDatabaseWeather() {
        ArrayList<DatabaseModal> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("weather", new String[]{"id", "city", "latitude", "longitude", "type"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(new DatabaseModal(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return list;
    }

    /** The stored "latitude" and "longitude" of row id; empty when there is no such row. */
    public HashMap<String, String> getLatitude(String id) {
        HashMap<String, String> map = new HashMap<>();
        Cursor cursor = getReadableDatabase().query("weather", new String[]{"latitude", "longitude"},
                "id = ?", new String[]{id}, null, null, null);
        // No row for id leaves the map empty, so callers must expect missing keys.
        if (cursor.moveToFirst()) {
            map.put("latitude", cursor.getString(0));
            map.put("longitude", cursor.getString(1));
        }
        cursor.close();
        return map;
    }

    /** The two-letter code of an English country name, such as "FR" for "France"; "" if unknown. */
    public String getCountryCode(String countryName) {
        String code = "";
        // An exact, case-sensitive match: "france" gives "". If names repeat, the first row found
        // wins.
        Cursor cursor = getReadableDatabase().query("country", new String[]{"code"},
                "name = ?", new String[]{countryName}, null, null, null);
        if (cursor.moveToFirst()) {
            code = cursor.getString(0);
        }
        cursor.close();
        return code;
    }

    public void updateType(String type, String id) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // An id with no row updates nothing and raises no error.
        getWritableDatabase().update("weather", values, "id = ?", new String[]{id});
    }

    /** Stores a new location with an empty weather type and returns its id. */
    public long insertLocation(String city, String latitude, String longitude) {
        ContentValues values = new ContentValues();
        values.put("city", city);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        // SQLiteDatabase.insert returns -1 if the row could not be written.
        return getWritableDatabase().insert("weather", null, values);
    }
}
