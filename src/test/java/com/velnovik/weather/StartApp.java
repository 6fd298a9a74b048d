package com.velnovik.weather;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (kept out of the default test run): MainActivity under Robolectric,
 * the app's host here, with the weather stand-in. It lets the app run for a while, then prints the
 * texts on screen and writes a PNG of the window to target/screenshots/home.png. The device
 * location comes from the property "location" ("lat,lon").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Berlin by default, the point the tests use; spaces around the comma are allowed.
        String[] location = System.getProperty("location", "52.52,13.405").split(",");
        MainActivity activity = AppRun.launch(Double.parseDouble(location[0].trim()), Double.parseDouble(location[1].trim()));
        // Runs for the "seconds" property, 12 by default.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 12) * 1000;
        // A timeout no run reaches, so only the end time above stops the wait.
        AppRun.runUntil(activity, () -> System.currentTimeMillis() > end, Long.MAX_VALUE / 2);

        System.out.println("On screen:");
        for (String text : AppRun.texts(activity)) {
            System.out.println("  " + text.replace("\n", " / "));
        }
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "home.png");
        // mkdirs' result is not checked; a folder that can't be made shows up when the file is
        // opened.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            AppRun.draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
