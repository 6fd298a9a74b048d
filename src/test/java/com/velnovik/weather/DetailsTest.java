/*
 * Tests of the two detail screens reached from page 0's "more" links, the seven-day list and the
 * hourly list. They also cover the status a day list shows for a city the weather server does not
 * know. follow loads page 0, taps a link, checks which activity the tap started and builds that
 * activity from the recorded intent. row renders one list row through the adapter and reads its
 * two texts. One test holds the hourly replies back to check that taps made before those replies
 * arrive start nothing.
 */
package com.velnovik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velnovik.weather.Activities.SevenDaysDetailsActivity;
import com.velnovik.weather.Database.SqlLiteDbHelper;
import com.velnovik.weather.Hourly.HourlyDetails;

import cz.msebera.android.httpclient.HttpRequestInterceptor;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /** Taps the link on page 0 and opens the screen it starts. */
    static <T extends Activity> T follow(int link, Class<T> screen) throws Exception {
        // The screen is built from the intent the tap recorded, so it gets exactly the extras that
        // page 0 put in.
        MainActivity activity = CurrentLocationTest.loaded();
        AppRun.page(activity, 0).findViewById(link).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static String row(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        // A null convertView makes the adapter inflate a fresh row, so the row can be read without
        // the list being laid out.
        View row = list.getAdapter().getView(position, null, list);
        // Two row layouts are handled, the platform two-line item or the app's detail row. Either
        // one is read as "title | text".
        return row.findViewById(android.R.id.text1) != null
                ? AppRun.text(row, android.R.id.text1) + " | " + AppRun.text(row, android.R.id.text2)
                : AppRun.text(row, R.id.detail_title) + " | " + AppRun.text(row, R.id.detail_text);
    }

    @Test
    public void moreUnderTheDaysListsSevenDays() throws Exception {
        SevenDaysDetailsActivity screen = follow(R.id.dayMoreTV, SevenDaysDetailsActivity.class);
        // Checked right after setup, before the list has loaded, so this line does not wait on the
        // daily reply.
        assertEquals("Berlin,Germany,Berlin", AppRun.text(screen.getWindow().getDecorView(), R.id.address_tv));
        ListView list = (ListView) screen.findViewById(R.id.list);
        // The adapter is set only once the daily reply is handled, hence the wait of up to 10 s.
        AppRun.runUntil(screen, () -> list.getAdapter() != null, 10000);
        assertEquals(7, list.getAdapter().getCount());
        String first = row(screen, 0);
        // Here Min comes before Max, unlike on page 0, and the wind carries its direction in
        // degrees.
        assertTrue(first, first.contains("Partly Cloudy") && first.contains("Min 1 \u2103  Max 6 \u2103") && first.contains("Wind 18 km/h 250\u00b0"));
    }

    @Test
    public void moreUnderTheHoursListsEveryHour() throws Exception {
        HourlyDetails screen = follow(R.id.moreTV, HourlyDetails.class);
        ListView list = (ListView) screen.findViewById(R.id.list);
        // There is no wait here: right after setup the list already holds all 8 hours.
        assertEquals(8, list.getAdapter().getCount());
        String last = row(screen, 7);
        // The hour of the last row depends on when the test runs, so only its shape is matched.
        assertTrue(last, last.matches("\\d{1,2}:00 [AP]M   2 \u2103 \\| Fog  Humidity 90%  Pressure 1015 hPa"));
    }

    @Test
    public void moreUnderTheHoursWaitsForThem() throws Exception {
        // The saved place adds page 1, whose hourly request is held back as well.
        new SqlLiteDbHelper(RuntimeEnvironment.getApplication()).insertLocation("Paris", "48.8566", "2.3522");
        AppRun.endEarlierRuns();
        // the hourly forecasts are held back until the taps are done
        CountDownLatch tapped = new CountDownLatch(1);
        // Unlike the gate in CurrentLocationTest, this holds every hourly request until the latch
        // opens, for up to 20 s each.
        HttpRequestInterceptor hold = (request, context) -> {
            if (request.getRequestLine().getUri().contains("/hourly/")) {
                try {
                    tapped.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        };
        DefaultHttpClient http = (DefaultHttpClient) AppRun.client().getHttpClient();
        http.addRequestInterceptor(hold);
        try {
            MainActivity activity = AppRun.launch(52.52, 13.405);
            // The current temperatures come from other replies, so both pages show them while the
            // hourly data is still held back.
            AppRun.runUntil(activity, () -> AppRun.text(AppRun.page(activity, 0), R.id.temp_main).equals("5")
                    && AppRun.text(AppRun.page(activity, 1), R.id.temp_main).equals("9"), 20000);
            AppRun.page(activity, 0).findViewById(R.id.moreTV).performClick();
            AppRun.page(activity, 1).findViewById(R.id.moreTV).performClick();
            // Neither tap starts an activity while its page has no hourly data yet.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // The latch is opened before answerAll, because answerAll would otherwise wait on the
            // held requests.
            tapped.countDown();
            AppRun.answerAll();
            http.removeRequestInterceptorByClass(hold.getClass());
        }
    }

    @Test
    public void aCityTheServiceDoesNotKnowSaysSo() throws Exception {
        // Only the server is started, with no MainActivity, so the screen gets its city solely
        // from the extra.
        AppRun.startStandIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SevenDaysDetailsActivity.class).putExtra("city", "Atlantis");
        SevenDaysDetailsActivity screen = Robolectric.buildActivity(SevenDaysDetailsActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Passes once the status reports a failed load. The wording before "could not be loaded"
        // is not checked.
        AppRun.runUntil(screen, () -> AppRun.text(root, R.id.status_tv).contains("could not be loaded"), 10000);
    }
}
