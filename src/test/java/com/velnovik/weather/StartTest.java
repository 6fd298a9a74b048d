/*
 * Tests the first screen, the drawer and the temperature conversion. The first test waits for
 * Berlin's page and switches the unit with the row-7 toggle. It then uses drawer items 2 and 1 to
 * jump to the form and back home. The second checks that drawer toggles write only their own
 * setting and only on a tap, even when a row view is reused. The third checks
 * convertFahrenheitToCelcius on whole Fahrenheit values.
 */
package com.velnovik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.velnovik.weather.BroascastReceivers.NotificationUpdateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsHomeAndTheDrawerSwitchesTheTemperatureUnit() throws Exception {
        MainActivity activity = AppRun.launch(52.52, 13.405);
        View page0 = AppRun.page(activity, 0);
        // page0 is looked up once, before the data arrives, and polled until its temperature reads
        // 5.
        AppRun.runUntil(activity, () -> AppRun.text(page0, R.id.temp_main).equals("5"), 20000);
        assertEquals("Berlin,Germany", AppRun.text(activity.findViewById(R.id.rootlayout), R.id.city_tv));
        assertFalse(activity.mDrawerLayout.isDrawerOpen(activity.mDrawerList));

        activity.findViewById(R.id.drawer_icon).performClick();
        AppRun.runUntil(activity, () -> activity.mDrawerLayout.isDrawerOpen(activity.mDrawerList), 5000);
        assertEquals(13, activity.mDrawerList.getAdapter().getCount());

        // getChildAt counts visible rows only, so adapter position 7 is shifted by the first
        // visible position to reach the temperature row.
        View temperatureRow = activity.mDrawerList.getChildAt(7 - activity.mDrawerList.getFirstVisiblePosition());
        ((ToggleButton) temperatureRow.findViewById(R.id.mswitch)).performClick();
        // The default "c" makes the check fail unless the tap wrote "f".
        assertEquals("f", AppRun.prefs().getString("temp", "c"));
        AppRun.runUntil(activity, () -> AppRun.text(page0, R.id.temp_symbol).equals("\u2109"), 5000);
        // Berlin's 5 C came from 41 F and its high reads 43 F, so the page now shows the
        // Fahrenheit values.
        assertEquals("41", AppRun.text(page0, R.id.temp_main));
        assertEquals("43 \u2109", AppRun.text(page0, R.id.high_1));

        activity.findViewById(R.id.drawer_icon).performClick();
        // isDrawerVisible stays true while the drawer slides shut, so this waits for it to be
        // fully closed before the items are clicked.
        AppRun.runUntil(activity, () -> !activity.mDrawerLayout.isDrawerVisible(activity.mDrawerList), 5000);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Item 2 moves the pager to its last page, the add form, and item 1 back to page 0.
        activity.mDrawerList.performItemClick(null, 2, 2);
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        activity.mDrawerList.performItemClick(null, 1, 1);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aToggleChangesOnlyItsOwnSettingAndOnlyWhenTapped() throws Exception {
        MainActivity activity = CurrentLocationTest.loaded();
        ListView list = activity.mDrawerList;
        NavDrawerListAdapter adapter = (NavDrawerListAdapter) list.getAdapter();

        // the row the list bound last, as after scrolling back up, is the one tapped
        ToggleButton lockScreen = (ToggleButton) adapter.getView(3, null, list).findViewById(R.id.mswitch);
        lockScreen.performClick();
        assertFalse(lockScreen.isChecked());
        assertEquals("0", AppRun.prefs().getString("lockscreen", "1"));

        // notifications off, the status bar setting still shows it
        AppRun.prefs().edit().putString("notification", "0").commit();
        NotificationsTest.fire(NotificationUpdateReceiver.class);
        assertNotNull(NotificationsTest.shown());
        // a scrolled-off distance row (on) comes back as the notification row (off)
        adapter.getView(4, adapter.getView(8, null, list), list);
        assertNotNull(NotificationsTest.shown());
        assertEquals("km", AppRun.prefs().getString("distnace", "km"));
    }

    @Test
    public void fahrenheitToCelsiusRoundsToTheNearestDegree() {
        // Each case rounds to the nearest degree: 46 F is 7.8 C so 8, 33 F is 0.6 so 1, 31 F is
        // -0.6 so -1, and 0 F is -17.8 so -18.
        assertEquals(8, GlobalClass.convertFahrenheitToCelcius(46));
        assertEquals(1, GlobalClass.convertFahrenheitToCelcius(33));
        assertEquals(-1, GlobalClass.convertFahrenheitToCelcius(31));
        assertEquals(-18, GlobalClass.convertFahrenheitToCelcius(0));
    }
}
