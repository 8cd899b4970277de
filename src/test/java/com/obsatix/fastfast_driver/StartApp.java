/*
 * Walks the app screen by screen and records each one. run launches the first activity and
 * advances the host in one-second steps. Each time the current activity changes, it completes the
 * terms page through pageLoaded, lets the screen settle and has save paint the window into a PNG.
 * The host is stopped even when a step throws.
 */
package com.obsatix.fastfast_driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README), not a test: runs the app from its launcher activity under Robolectric
 * with the stub backend, doing the host's part only, prints each screen reached and saves a PNG of
 * each under target/screens/. With -Dagree=true it also taps "agree" on the terms screen, as a
 * driver would. Excluded from the plain test run; started with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws IOException {
        AppHost host = new AppHost();
        File dir = new File("target/screens");
        dir.mkdirs();
        try {
            host.launch(SplashActivity.class);
            // shown also caps the run at ten screens, so an app that keeps switching screens still
            // ends.
            int shown = 0;
            Activity last = null;
            // Ends after five seconds of the app's own time with no new screen.
            for (int quiet = 0; quiet < 5 && shown < 10; quiet++) {
                host.runUntil(() -> false, 1_000);
                Activity now = host.current();
                if (now != last) {
                    last = now;
                    // Set to -1 so that the loop's quiet++ brings it back to 0, which restarts the
                    // five-second count on each new screen.
                    quiet = -1;
                    // Runs before the settle and the screenshot, so the picture is taken after the
                    // activity has handled the finished page load.
                    if (now instanceof TnCActivity) pageLoaded((TnCActivity) now);
                    host.runUntil(() -> false, 500);
                    // For example, a TnCActivity reached as the third screen is saved as
                    // 03-TnCActivity.png.
                    String name = String.format("%02d-%s", ++shown, now.getClass().getSimpleName());
                    System.out.println("screen: " + now.getClass().getSimpleName() + " -> " + save(now, new File(dir, name + ".png")));
                    if (now instanceof TnCActivity && Boolean.getBoolean("agree")) {
                        now.findViewById(R.id.btn_agree).performClick();
                    }
                }
            }
        } finally {
            host.stop();
        }
    }

    /** The web view's engine finishing the terms page is the host's part. */
    private static void pageLoaded(TnCActivity tnc) {
        WebView page = tnc.findViewById(R.id.wv_tnc);
        // Calls the page client's onPageFinished with the URL last handed to the web view, since
        // Robolectric's web view loads nothing itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    private static String save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out measures 0 by 0, which createBitmap rejects, so the bitmap
        // falls back to 480 by 800.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
