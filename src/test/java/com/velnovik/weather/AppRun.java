package com.velnovik.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.loopj.android.http.AsyncHttpClient;
import com.velnovik.weather.Service.MyService;
import com.velnovik.weather.web.WebReq;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a run, for the tests and the start command: the weather stand-in server, the
 * location permission, GPS and the device location; then the main looper, run as a phone would.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts stubs/server once per JVM; it ends with this JVM (its standard input closes). */
    public static synchronized void startStandIn() throws Exception {
        // The flag is a system property, so it holds across test classes in one JVM; synchronized
        // keeps two callers from starting two servers.
        if (System.getProperty("stand-in.running") != null) {
            return;
        }
        // The command is one property, split into arguments on '|'. Stderr is merged so a failure
        // message also shows as the first line.
        Process server = new ProcessBuilder(System.getProperty("stand-in.command").split("\\|")).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        // A null line, when the process ended before writing anything, fails here too.
        if (!"ready".equals(line)) {
            server.destroy();
            throw new IllegalStateException("the weather stand-in did not start: " + line);
        }
        // Keeps draining the output so the server does not stall on a full pipe; as a daemon it
        // never keeps the JVM open.
        Thread echo = new Thread(() -> out.lines().forEach(l -> System.out.println("stand-in: " + l)));
        echo.setDaemon(true);
        echo.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        System.setProperty("stand-in.running", "yes");
    }

    /** A fresh app process: MyService's static lists and location are gone. */
    public static void freshProcess() {
        // These statics can outlive one test, so without this a run could start with the previous
        // run's weather and location.
        MyService.TempList = null;
        MyService.ForcastList = null;
        MyService.HourlyList = null;
        MyService.latitude_1 = 0;
        MyService.longitude_1 = 0;
    }

    /** Permission granted, GPS on, and the device at lat,lon. */
    public static void device(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        moveTo(lat, lon);
    }

    public static void moveTo(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Starts the stand-in, ends what earlier runs left going, sets up the device at lat,lon and launches MainActivity. */
    public static MainActivity launch(double lat, double lon) throws Exception {
        // Order matters: earlier runs are ended before the statics are reset, so nothing of theirs
        // lands after the reset; services are run only once setup has started them.
        startStandIn();
        endEarlierRuns();
        freshProcess();
        device(lat, lon);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records startService; this creates and starts each one.
        runStartedServices();
        return activity;
    }

    /**
     * Ends what earlier runs left going, as the end of their process would, so that nothing of them
     * lands in the next run: the pages' threads (their location poll and clocks, the only code that
     * asks for weather by itself) are stopped, and every request made until then is answered.
     */
    public static void endEarlierRuns() throws Exception {
        // first, so that every thread started so far runs code and shows whose it is
        answerAll();
        // join waits until each thread has really exited. A thread that ignored the interrupt
        // would make this wait forever.
        for (Thread thread : pagesThreads()) {
            thread.interrupt();
            thread.join();
        }
        // Answers what the threads asked for while they were being stopped.
        answerAll();
    }

    /** The threads that run the pages' code: their location poll and clocks. */
    public static List<Thread> pagesThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // Matched by the frames they run, not by name. A thread that runs no code yet has no
            // frames and is missed here, which is why answerAll runs first.
            if (Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.velnovik.weather.Fragments."))) {
                threads.add(thread.getKey());
            }
        }
        return threads;
    }

    /** The app's one shared web client (WebReq.client). */
    public static AsyncHttpClient client() throws ReflectiveOperationException {
        Field client = WebReq.class.getDeclaredField("client");
        client.setAccessible(true);
        return (AsyncHttpClient) client.get(null);
    }

    /**
     * Runs the main looper until every request of the app is answered: none is under way on the
     * client's pool, no reply is still being parsed (JsonHttpResponseHandler parses on a thread of
     * its own, then posts the result), and nothing is left to handle.
     */
    public static void answerAll() throws Exception {
        AsyncHttpClient client = client();
        // The pool is swapped once, and later calls reuse its counter. Requests already on the old
        // pool are not counted; only parsing() sees them.
        if (!(client.getThreadPool() instanceof Requests)) {
            client.setThreadPool(new Requests());
        }
        AtomicInteger underWay = ((Requests) client.getThreadPool()).underWay;
        do {
            // idle runs what has been posted. The short sleep gives pool and parser threads time
            // to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (underWay.get() > 0 || parsing() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The client's usual cached pool, counting the requests under way. */
    private static final class Requests extends ThreadPoolExecutor {
        final AtomicInteger underWay = new AtomicInteger();

        Requests() {
            // Same shape as a cached pool: no idle threads kept, no upper bound, each request
            // handed straight to a thread.
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
        }

        @Override
        public void execute(Runnable request) {
            // Counted before it is handed over, so the count is never 0 while a request is being
            // started.
            underWay.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable thrown) {
            // afterExecute runs even when the request throws, so a failed request still lowers the
            // count.
            underWay.decrementAndGet();
        }
    }

    /**
     * True while one of the app's threads runs the web library's code (a reply being parsed, or a
     * request on the pool) or has been started and runs no code yet (a parser just started).
     */
    private static boolean parsing() {
        // Only threads in the main thread's group count, so JVM and runner threads elsewhere do
        // not keep this true.
        ThreadGroup app = Looper.getMainLooper().getThread().getThreadGroup();
        // An empty stack means started but not yet running; counting it keeps answerAll from
        // leaving just before a parser begins.
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey().getThreadGroup() == app
                && (thread.getValue().length == 0 || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.loopj.android.http."))));
    }

    /** Does the system's part for the services the app started: creates and starts each one. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue, so each started service is built once, and a service started by
        // another one here is picked up too.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> service = (Class<? extends Service>) app.getClassLoader().loadClass(intent.getComponent().getClassName());
            // Flags 0 and start id 1, as for a first start.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the main looper (and draws frames of the activity, for animations) until done holds. */
    public static void runUntil(Activity activity, BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // The timeout is wall-clock time, while each turn moves the looper's clock 100 ms ahead.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the screen shows: " + texts(activity));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Animations only advance when frames are drawn.
            draw(activity);
            Thread.sleep(20);
        }
    }

    /** The view of the home pager's page i (0: current location, then the saved ones). */
    public static View page(MainActivity activity, int i) {
        FragmantMain home = (FragmantMain) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return home.adapter.getItem(i).getView();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // At least 1 by 1, because createBitmap rejects a zero width or height, which the decor
        // has before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The texts a person sees on the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and views wholly off-screen are skipped along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
