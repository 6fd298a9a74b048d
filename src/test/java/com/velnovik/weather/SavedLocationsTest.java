/*
 * Tests the saved places: adding a city through the form on the pager's last page and each place's
 * page loading its own weather and local time. It also covers pages releasing receivers and
 * threads when their views go, rejected input, and the SqlLiteDbHelper queries behind the rows.
 * The PlacesGeocoder shadow resolves city names from the places file, and the app's requests reach
 * WeatherStandIn, so Berlin (52.52, 13.405) reads 5 C and Paris 9 C with Rain. Page 0 is the
 * device's place, each saved row follows in order, and the add form comes last.
 */
package com.velnovik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.velnovik.weather.Database.SqlLiteDbHelper;
import com.velnovik.weather.ModalClass.DatabaseModal;

import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponseInterceptor;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class SavedLocationsTest {

    static void add(MainActivity activity, String city) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Selecting the last page first makes the ViewPager create its view, so AppRun.page can
        // find the form's fields.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        View addPage = AppRun.page(activity, pager.getAdapter().getCount() - 1);
        ((EditText) addPage.findViewById(R.id.city_et)).setText(city);
        addPage.findViewById(R.id.add_btn).performClick();
    }

    @Test
    public void addingAPlaceShowsItsOwnPage() throws Exception {
        MainActivity activity = AppRun.launch(52.52, 13.405);
        add(activity, "Paris");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // With one place saved the pages are 0 Berlin, 1 Paris and 2 the form, and adding moves to
        // the new place's page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Paris", FragmantMain.city_tv.getText().toString());

        // Waits up to 20000 for page 1 to exist with its hourly adapter set, its temperature at 9
        // and its clock filled, since these come from different requests.
        AppRun.runUntil(activity, () -> AppRun.page(activity, 1) != null
                && ((RecyclerView) AppRun.page(activity, 1).findViewById(R.id.cardView)).getAdapter() != null
                && AppRun.text(AppRun.page(activity, 1), R.id.temp_main).equals("9")
                && !AppRun.text(AppRun.page(activity, 1), R.id.time_current).isEmpty(), 20000);
        View paris = AppRun.page(activity, 1);
        RecyclerView hours = (RecyclerView) paris.findViewById(R.id.cardView);
        assertEquals("Rain", AppRun.text(paris, R.id.weathr_type));
        assertEquals("10 \u2103", AppRun.text(paris, R.id.high_1));
        // its own hours: Paris is at 48 F (9 C) in the first hour, the device's place at 41 F (5 C)
        hours.measure(0, 0);
        hours.layout(0, 0, 1000, 200);
        // 48 F converts as (48 - 32) * 5 / 9 = 8.9, shown as 9.
        assertEquals("9 \u2103", AppRun.text(hours.getChildAt(0), R.id.hour_temp));
        // the place's own time, from the time service for FR (UTC+1)
        SimpleDateFormat clock = new SimpleDateFormat("h:mm a");
        clock.setTimeZone(TimeZone.getTimeZone("GMT+1"));
        String shown = AppRun.text(paris, R.id.time_current);
        // The previous minute is also accepted in case the minute turns between the app writing
        // the clock text and this check; the shown text is the failure message.
        assertTrue(shown, shown.equals(clock.format(new Date())) || shown.equals(clock.format(new Date(System.currentTimeMillis() - 60000))));

        List<DatabaseModal> rows = new SqlLiteDbHelper(activity).getDatabaseWeather();
        // The saved row's type is filled from the fetched condition.
        assertEquals("Rain", rows.get(0).getType());
        // Leaving the page and coming back makes the activity choose the background for page 1, so
        // Rain gives wall_rain.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        assertEquals(R.drawable.wall_rain, CurrentLocationTest.backgroundOf(activity.findViewById(R.id.rootlayout)));
    }

    @Test
    public void aPlaceTheWeatherServiceFindsNothingForKeepsItsPage() throws Exception {
        // The row is stored before launch so the app opens with Paris already at page 1.
        new SqlLiteDbHelper(RuntimeEnvironment.getApplication()).insertLocation("Paris", "48.8566", "2.3522");
        AppRun.endEarlierRuns();
        // the weather service's reply when its query matches no place
        HttpResponseInterceptor nothingFound = (response, context) -> {
            // Only the daily weather query's path is rewritten; the hourly, time and other replies
            // pass unchanged.
            if (((HttpRequest) context.getAttribute("http.request")).getRequestLine().getUri().contains("/v1/public/yql")) {
                // The received body is consumed before it is replaced so the connection behind it
                // is released.
                EntityUtils.consume(response.getEntity());
                response.setEntity(new StringEntity("{\"query\":{\"count\":0,\"results\":null}}", ContentType.APPLICATION_JSON));
            }
        };
        // The interceptor goes on the client the app itself uses, so the app sees the empty reply.
        DefaultHttpClient http = (DefaultHttpClient) AppRun.client().getHttpClient();
        http.addResponseInterceptor(nothingFound);
        try {
            MainActivity activity = AppRun.launch(52.52, 13.405);
            AppRun.answerAll();
            activity.sendBroadcast(new Intent("INTERNET_LOST"));
            AppRun.answerAll();
            assertEquals("", AppRun.text(AppRun.page(activity, 1), R.id.weathr_type));
        } finally {
            // The client is shared, so the interceptor is taken off again even on failure; the
            // lambda's class belongs to this expression alone, so nothing else is removed.
            http.removeResponseInterceptorByClass(nothingFound.getClass());
        }
    }

    /**
     * Counts registered receivers whose filter holds the action "gps".
     */
    static long gpsReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("gps")).count();
    }

    @Test
    public void pagesLetGoOfWhatTheirEarlierViewsAndRedrawsStarted() throws Exception {
        SqlLiteDbHelper db = new SqlLiteDbHelper(RuntimeEnvironment.getApplication());
        db.insertLocation("Paris", "48.8566", "2.3522");
        // Two saved places give four pages: 0 Berlin, 1 Paris, 2 Oslo and 3 the form.
        db.insertLocation("Oslo", "59.9139", "10.7522");
        MainActivity activity = AppRun.launch(52.52, 13.405);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // away to the last page, which lets go of the views of pages 0 and 1, and back (2 and 3 let go)
        pager.setCurrentItem(3);
        AppRun.answerAll();
        pager.setCurrentItem(0);
        // Waits for pages 0 and 1, rebuilt after the trip to page 3, to show 5 for Berlin and 9
        // for Paris.
        AppRun.runUntil(activity, () -> AppRun.text(AppRun.page(activity, 0), R.id.temp_main).equals("5")
                && AppRun.text(AppRun.page(activity, 1), R.id.temp_main).equals("9"), 20000);
        activity.sendBroadcast(new Intent("INTERNET_LOST"));
        AppRun.answerAll();
        // one receiver and one clock for each page with a view: 0 and 1
        assertEquals(2, gpsReceivers());
        // Threads of released pages may end a little later, so their count is polled for up to
        // 5000 rather than read at once.
        AppRun.runUntil(activity, () -> AppRun.pagesThreads().size() == 2, 5000);
    }

    @Test
    public void anEmptyOrUnknownCityStoresNothing() throws Exception {
        MainActivity activity = AppRun.launch(52.52, 13.405);
        // Two spaces count as an empty city.
        add(activity, "  ");
        assertEquals("Enter a city", ShadowToast.getTextOfLatestToast());
        // The geocoder finds no place named Atlantis in the places file.
        add(activity, "Atlantis");
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertTrue(new SqlLiteDbHelper(activity).getDatabaseWeather().isEmpty());
        // Neither attempt adds a page: only Berlin and the form remain.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void helperFindsCountryCodesAndUpdatesTheRightRow() {
        SqlLiteDbHelper db = new SqlLiteDbHelper(RuntimeEnvironment.getApplication());
        assertEquals("FR", db.getCountryCode("France"));
        assertEquals("GB", db.getCountryCode("United Kingdom"));
        // An unknown country name gives an empty code, not null.
        assertEquals("", db.getCountryCode("Atlantis"));

        // insertLocation returns the new row's id, turned into the String form that updateType and
        // getLatitude take.
        String paris = String.valueOf(db.insertLocation("Paris", "48.8566", "2.3522"));
        String oslo = String.valueOf(db.insertLocation("Oslo", "59.9139", "10.7522"));
        db.updateType("Snow", oslo);
        List<DatabaseModal> rows = db.getDatabaseWeather();
        // A new row's type is empty until updateType sets it, and the update touched only Oslo's
        // row.
        assertEquals("", rows.get(0).getType());
        assertEquals("Snow", rows.get(1).getType());
        // getLatitude returns a map holding both coordinates, as the Oslo longitude check shows.
        assertEquals("48.8566", db.getLatitude(paris).get("latitude"));
        assertEquals("10.7522", db.getLatitude(oslo).get("longitude"));
    }
}
