package com.velnovik.weather.LockScreen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Screen on and off are only sent to receivers registered at run time, so this sticky service keeps
 * a lockScreenReeiver registered for them while it runs.
 */
public class MyServiceLocker extends Service {

    private lockScreenReeiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new lockScreenReeiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered once per service instance in onCreate, so repeated startService calls do not
        // register a second receiver.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it recreates it, and onCreate registers the receiver
        // again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
