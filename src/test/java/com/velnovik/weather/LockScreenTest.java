/*
 * Tests of the lock-screen weather page and of the swipe detector that closes it. After page 0 has
 * loaded, the screen-off and screen-on broadcasts are replayed, and the LockScreen activity they
 * start is built from its intent. The test then checks that it shows the weather, ignores the back
 * key and closes on an upward fling. Its own threads must end once it is destroyed, and a
 * preference turns the feature off. A second test feeds made-up flings to a bare view.
 */
package com.velnovik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.velnovik.weather.LockScreen.LockScreen;
import com.velnovik.weather.LockScreen.lockScreenReeiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /** Screen off, then on, as the system broadcasts them; returns what that started. */
    static Intent screenOffAndOn() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Runs the receivers queued by both broadcasts before reading what they started.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started, which the last check of the first test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A fling from (x,y) by (dx,dy) in 100 ms, fed to the view's touch listener. */
    static void fling(View view, float x, float y, float dx, float dy) {
        // All three events share the down time t, and their event times are 0, 50 and 100 ms
        // later, which gives the detector a velocity. For example, 250 px in 100 ms is about 2500
        // px/s, far above the limit of 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void screenOnShowsTheWeatherUntilASwipe() throws Exception {
        CurrentLocationTest.loaded();
        lockScreenReeiver.wasScreenOn = true;
        Intent started = screenOffAndOn();
        assertEquals(LockScreen.class.getName(), started.getComponent().getClassName());

        ActivityController<LockScreen> controller = Robolectric.buildActivity(LockScreen.class, started).setup();
        LockScreen lock = controller.get();
        View root = lock.getWindow().getDecorView();
        // Read right after setup with no wait, so the lock screen shows data that was already
        // loaded.
        assertEquals("5", AppRun.text(root, R.id.temp_main));
        assertEquals("Partly Cloudy", AppRun.text(root, R.id.weathr_type));
        assertEquals("Wind: 18 km/h", AppRun.text(root, R.id.windspeed));
        assertEquals(R.drawable.weather_icon_clouds, CurrentLocationTest.drawableOf(lock.findViewById(R.id.weather_image)));
        assertTrue(AppRun.text(root, R.id.time_current).matches("\\d{1,2}:\\d\\d [AP]M"));

        // onKeyDown returns true for back, which consumes the key, and the activity stays open.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(lock.isFinishing());
        // From (100,300) straight up by 250 px is a top swipe, and that closes the screen.
        fling(lock.findViewById(R.id.scrollView), 100, 300, 0, -250);
        assertTrue(lock.isFinishing());
        // once closed, its shimmer and clock stop
        controller.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Its threads are recognised by their class being nested in LockScreen.
            if (thread.getClass().getName().startsWith(LockScreen.class.getName() + "$")) {
                // Each thread gets up to 2 s to end after destroy.
                thread.join(2000);
                assertFalse(thread.getClass().getName(), thread.isAlive());
            }
        }

        // With "lockscreen" set to "0", the same two broadcasts start nothing.
        AppRun.prefs().edit().putString("lockscreen", "0").commit();
        assertNull(screenOffAndOn());
    }

    @Test
    public void aFlingIsASwipeInTheDirectionItMovedMost() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<String> swipes = new ArrayList<>();
        view.setOnTouchListener(new OnSwipeTouchListener(view.getContext()) {
            @Override
            public void onSwipeRight() {
                swipes.add("right");
            }

            @Override
            public void onSwipeLeft() {
                swipes.add("left");
            }

            @Override
            public void onSwipeTop() {
                swipes.add("top");
            }

            @Override
            public void onSwipeBottom() {
                swipes.add("bottom");
            }
        });
        // 250 across and 40 down is a right swipe. The next three flings mirror it to give left,
        // top and bottom.
        fling(view, 200, 200, 250, 40);
        fling(view, 200, 200, -250, -40);
        fling(view, 200, 200, 40, -250);
        fling(view, 200, 200, -40, 250);
        // 30 by 20 is under the 100 px distance, so no callback fires and exactly four swipes
        // remain.
        fling(view, 200, 200, 30, 20);
        assertEquals(List.of("right", "left", "top", "bottom"), swipes);
    }
}
