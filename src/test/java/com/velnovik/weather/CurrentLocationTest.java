/*
 * Robolectric tests of the home screen's first page, which shows the weather at the device's
 * location. Each test launches MainActivity through AppRun with the device at a fixed point and
 * waits for page 0 to fill from the weather server's replies. It then checks the texts, icons and
 * background drawn, how preference changes and a broadcast redraw the page, and what the location
 * icon does when GPS or the network is off. The static helpers here are also used by the other
 * test classes.
 */
package com.velnovik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velnovik.weather.Database.SqlLiteDbHelper;

import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CurrentLocationTest {

    /**
     * Returns the resource id that Robolectric records as the source of the view's drawable. It is
     * meaningful only for drawables set from a resource.
     */
    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Shared starting point for tests here and elsewhere. It launches at 52.52,13.405 and waits up
     * to 20 s until the hourly list has an adapter and the current temperature reads 5, the value
     * given by the server's reply for that point.
     */
    static MainActivity loaded() throws Exception {
        MainActivity activity = AppRun.launch(52.52, 13.405);
        View page0 = AppRun.page(activity, 0);
        AppRun.runUntil(activity, () -> ((RecyclerView) page0.findViewById(R.id.cardView)).getAdapter() != null
                && AppRun.text(page0, R.id.temp_main).equals("5"), 20000);
        return activity;
    }

    @Test
    public void pageZeroShowsTheWeatherAtTheDeviceLocation() throws Exception {
        // Page 0 asks for the hourly forecast twice at start: from the location poll, then when the
        // daily reply is handled. Each request, once started, waits here until the other has started.
        AppRun.endEarlierRuns();
        // The count is 2, so the first hourly request blocks until the second one arrives and both
        // are in flight at once. If the second never comes, await gives up after 20 s and the
        // request proceeds anyway.
        CountDownLatch bothStarted = new CountDownLatch(2);
        // Interceptors run on the client's pool threads before a request is sent, so blocking here
        // holds back only the hourly requests.
        HttpRequestInterceptor gate = (request, context) -> {
            if (request.getRequestLine().getUri().contains("/hourly/")) {
                bothStarted.countDown();
                try {
                    bothStarted.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        };
        // The interceptor goes on the one shared client of the JVM, so it affects every request
        // until it is removed.
        DefaultHttpClient http = (DefaultHttpClient) AppRun.client().getHttpClient();
        http.addRequestInterceptor(gate);
        View page0;
        try {
            page0 = AppRun.page(loaded(), 0);
            // Waits until both hourly replies are handled, so the checks below see the page as the
            // later reply left it.
            AppRun.answerAll();
        } finally {
            // Removing the interceptor in finally keeps a failed launch from leaving the gate on
            // for later tests in the same JVM.
            http.removeRequestInterceptorByClass(gate.getClass());
        }
        assertEquals("\u2103", AppRun.text(page0, R.id.temp_symbol));
        // today's forecast high and low, as in the first day row
        assertEquals("Max: 6 \u2103  Min: 1 \u2103", AppRun.text(page0, R.id.max_min_temp));
        assertEquals("Partly Cloudy", AppRun.text(page0, R.id.weathr_type));
        assertEquals(R.drawable.weather_icon_clouds, drawableOf((ImageView) page0.findViewById(R.id.weather_image)));
        assertEquals("Wind: 18 km/h", AppRun.text(page0, R.id.windspeed));
        assertEquals("76", AppRun.text(page0, R.id.humadity_tv));
        assertEquals("1012", AppRun.text(page0, R.id.pressure_tv));
        assertEquals("8:10 am", AppRun.text(page0, R.id.sunrise_tv));
        assertEquals("3:53 pm", AppRun.text(page0, R.id.sunset_tv));
        assertEquals("6 \u2103", AppRun.text(page0, R.id.high_1));
        assertEquals("-2 \u2103", AppRun.text(page0, R.id.low_4));
        assertEquals(R.drawable.weather_icon_snow, drawableOf((ImageView) page0.findViewById(R.id.img_4)));
        // The clock's value depends on when the test runs, so only its 12-hour shape is checked.
        assertTrue(AppRun.text(page0, R.id.time_current).matches("\\d{1,2}:\\d\\d [AP]M"));
        assertEquals(8, ((RecyclerView) page0.findViewById(R.id.cardView)).getAdapter().getItemCount());
    }

    @Test
    public void distanceAndTimeFormatSettingsRedrawThePage() throws Exception {
        MainActivity activity = loaded();
        View page0 = AppRun.page(activity, 0);
        // The keys and values are used as they stand. "mi" changes the wind unit and "24" changes
        // the clock format.
        AppRun.prefs().edit().putString("distnace", "mi").putString("timeformat", "24").commit();
        // The redraw goes through the main looper, so the test waits for it instead of asserting
        // at once. 18 km/h becomes 18 / 1.609 = 11.2, which is shown as 11.
        activity.sendBroadcast(new Intent("INTERNET_LOST"));
        AppRun.runUntil(activity, () -> AppRun.text(page0, R.id.windspeed).equals("Wind: 11 m/h"), 5000);
        assertTrue(AppRun.text(page0, R.id.time_current).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void pageZeroBackgroundFollowsTheFirstSavedTypeElseTheHour() throws Exception {
        SqlLiteDbHelper db = new SqlLiteDbHelper(RuntimeEnvironment.getApplication());
        // insertLocation returns the new row's id, which is then the key passed to updateType.
        db.updateType("Snow", String.valueOf(db.insertLocation("Oslo", "59.9139", "10.7522")));
        MainActivity activity = loaded();
        View root = activity.findViewById(R.id.rootlayout);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Expected background by hour: before 12 is morning, up to 16 is afternoon, up to 21 is
        // evening, and anything later is night. At launch the hour decides even though a Snow
        // place is saved.
        int byHour = hour < 12 ? R.drawable.wall_morning : hour <= 16 ? R.drawable.wall_afternoon
                : hour <= 21 ? R.drawable.wall_evening : R.drawable.night_wall;
        assertEquals(byHour, backgroundOf(root));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Paging away and back is what applies the first saved place's type to page 0.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertEquals(R.drawable.wall_snow, backgroundOf(root));

        // "1" is taken as the id of the row inserted above. With Sunny as its type, the background
        // goes back to the hour's.
        db.updateType("Sunny", "1");
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertEquals(byHour, backgroundOf(root));
    }

    @Test
    public void locationIconRefreshesOrNamesWhatIsOff() throws Exception {
        MainActivity activity = loaded();
        View locationIcon = activity.findViewById(R.id.location_icon);
        locationIcon.performClick();
        // With GPS and the network on, a tap broadcasts "gps". That action is looked for among
        // every broadcast sent so far.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "gps".equals(i.getAction())));

        shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationIcon.performClick();
        assertEquals("Enable your gps", ShadowToast.getTextOfLatestToast());

        // GPS is still off for this tap, so only the latest toast is compared.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        locationIcon.performClick();
        assertEquals("Enable your internet", ShadowToast.getTextOfLatestToast());
    }
}
