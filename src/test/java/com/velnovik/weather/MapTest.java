/*
 * Tests where the map, opened by the home screen's floating button, centres and places its marker.
 * mapAfterTheButton launches the app with the device at 52.52,13.405, taps the button and builds
 * MapsActivity from the intent that was started. It returns the one visible text, which describes
 * the map's centre and marker.
 */
package com.velnovik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnovik.weather.Database.SqlLiteDbHelper;
import com.velnovik.weather.Map.MapsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    static String mapAfterTheButton() throws Exception {
        MainActivity activity = AppRun.launch(52.52, 13.405);
        activity.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), started.getComponent().getClassName());
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, started).setup().get();
        List<String> texts = AppRun.texts(map);
        // The map screen must show exactly one visible text, which is then returned.
        assertEquals(1, texts.size());
        return texts.get(0);
    }

    @Test
    public void theButtonShowsTheLastSavedPlaceOrElseTheDevice() throws Exception {
        String map = mapAfterTheButton();
        assertTrue(map, map.contains("centred on 52.52,13.405") && map.contains("marker: 52.52,13.405"));

        SqlLiteDbHelper db = new SqlLiteDbHelper(RuntimeEnvironment.getApplication());
        // With two places saved, the later insert, Paris, is the one the map uses instead of the
        // device location.
        db.insertLocation("Oslo", "59.9139", "10.7522");
        db.insertLocation("Paris", "48.8566", "2.3522");
        // A second launch within the same test. The rows inserted above stay in the database
        // across it.
        map = mapAfterTheButton();
        assertTrue(map, map.contains("centred on 48.8566,2.3522") && map.contains("marker: 48.8566,2.3522"));
    }
}
