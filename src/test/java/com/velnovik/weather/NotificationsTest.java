/*
 * Tests that the alarms MyService schedules post the weather notification as the stored settings
 * direct. fire finds a scheduled alarm by the receiver class its PendingIntent targets and fires
 * it through Robolectric's alarm shadow. It then drains the main looper, so the receiver has run
 * before the test asserts. shown reads notification 1 back by inflating its RemoteViews. Both
 * tests start from CurrentLocationTest.loaded, whose home place is Berlin.
 */
package com.velnovik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.velnovik.weather.BroascastReceivers.DataWeatherUpdateReceiver;
import com.velnovik.weather.BroascastReceivers.NotificationUpdateReceiver;
import com.velnovik.weather.Service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Fires the alarm MyService set for the receiver class. */
    static void fire(Class<?> receiver) {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Only the first alarm whose saved intent names this receiver is fired; any other
            // alarms stay scheduled.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                shadowOf(alarms).fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when nothing is scheduled for this receiver, which fails the test at once.
        throw new AssertionError("no alarm for " + receiver);
    }

    static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** The texts of the shown notification's layout, "temperature (condition) | place". */
    static String shown() {
        Notification notification = shadowOf(notifications()).getNotification(1);
        if (notification == null) {
            // Null means no notification with id 1 is posted, as after the app removes it.
            return null;
        }
        // Inflating the RemoteViews against the application with no parent gives real TextViews
        // that AppRun.text can read.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return AppRun.text(view, R.id.tempcity_tv) + " | " + AppRun.text(view, R.id.location_tv);
    }

    @Test
    public void theNotificationAlarmPostsTheWeatherAsTheSettingsAllow() throws Exception {
        MainActivity activity = CurrentLocationTest.loaded();
        // The stored reading is Fahrenheit: (41.4 - 32) * 5 / 9 = 5.2, shown as 5 in Celsius below
        // and as 41 once the unit is switched to f.
        MyService.TempList.get(0).setTemperature("41.4");
        fire(NotificationUpdateReceiver.class);
        assertEquals("5 \u2103 (Partly Cloudy) | Berlin,Germany", shown());
        assertEquals(R.layout.customnotification, shadowOf(notifications()).getNotification(1).contentView.getLayoutId());

        activity.findViewById(R.id.drawer_icon).performClick();
        AppRun.runUntil(activity, () -> activity.mDrawerLayout.isDrawerOpen(activity.mDrawerList), 5000);
        ((ToggleButton) activity.mDrawerList.getChildAt(4).findViewById(R.id.mswitch)).performClick();
        // The default "1" makes the check fail if the tap in the fifth drawer row did not write
        // the setting; turning it off removes the posted notification at once.
        assertEquals("0", AppRun.prefs().getString("notification", "1"));
        assertNull(shown());

        // The alarm posts again even with "notification" at "0"; what stops it, as the last step
        // shows, is "statusbar".
        AppRun.prefs().edit().putString("temp", "f").commit();
        fire(NotificationUpdateReceiver.class);
        assertEquals("41 \u2109 (Partly Cloudy) | Berlin,Germany", shown());

        // Cancelling first means the null below comes from this firing posting nothing, not from
        // an earlier notification.
        notifications().cancelAll();
        AppRun.prefs().edit().putString("statusbar", "0").commit();
        fire(NotificationUpdateReceiver.class);
        assertNull(shown());
    }

    @Test
    public void theRefreshAlarmPostsAChangeOnlyWhenTheConditionChanges() throws Exception {
        MainActivity activity = CurrentLocationTest.loaded();
        fire(DataWeatherUpdateReceiver.class);
        // The first refresh finds the same condition at the same place, so once both lists are
        // refilled there must be nothing to announce.
        AppRun.runUntil(activity, () -> MyService.TempList.size() == 1 && MyService.ForcastList.size() == 10, 10000);
        assertNull(shown());

        // Paris has the condition Rain, which differs from Berlin's Partly Cloudy, so the next
        // refresh posts a change notification in its own layout.
        AppRun.moveTo(48.8566, 2.3522);
        fire(DataWeatherUpdateReceiver.class);
        // The refresh completes asynchronously, so the notification is polled for rather than read
        // at once.
        AppRun.runUntil(activity, () -> shown() != null, 10000);
        assertEquals("9 \u2103 (Rain) | Paris,France", shown());
        assertEquals(R.layout.customnotification_weather_change, shadowOf(notifications()).getNotification(1).contentView.getLayoutId());
    }
}
