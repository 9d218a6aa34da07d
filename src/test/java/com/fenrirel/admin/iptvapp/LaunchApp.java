/*
 * Runs the middleware, points NexRetrofitService.BASE_URL at it, and then follows a chain of
 * activities. Each intent is resolved through the package manager, built with Robolectric, and
 * given up to three seconds of main-looper idling to start another activity, which becomes the
 * next intent. After at most five screens, or once a screen starts nothing, the last activity
 * built is the one printed and drawn.
 */
package com.fenrirel.admin.iptvapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import middleware.Middleware;

/**
 * Starts the app as its host would, for a look at it (not part of the test run): the stand-in
 * middleware (port from -Dport, default 8080), then the MAIN/LAUNCHER activity from the manifest,
 * following the screens it opens. Prints the shown screen's visible texts and writes its
 * screenshot to target/launch.png. Run: mvn test -Dtest=LaunchApp [-Dport=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Middleware middleware = Middleware.start(Integer.getInteger("port", 8080));
        // Assigned before any activity is built, so services created from then on read the
        // middleware's address.
        NexRetrofitService.BASE_URL = middleware.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity shown = null;
        // The first intent is never null, so shown is set at least once and is the last screen
        // built when the loop ends; the count caps a chain of screens that keep starting each
        // other.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + name);
            Activity current = shown;
            // Each screen gets three seconds, polled every 20 ms, to start its successor. The
            // do-while idles at least once even if that time has already passed.
            long end = System.currentTimeMillis() + 3000;
            do {
                // Idling runs the work posted to the main thread, which is where a screen's
                // decision to start the next one takes effect.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                intent = shadowOf(current).getNextStartedActivity();
                Thread.sleep(20);
            } while (intent == null && System.currentTimeMillis() < end);
        }
        // The decor view was measured and laid out by setup, so its width and height are those of
        // the emulated screen; createBitmap throws if either is zero.
        View root = shown.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        middleware.stop();
    }

    /**
     * Depth-first walk that stops at any view not VISIBLE, so texts inside an invisible or gone
     * group are never printed, and empty TextViews are skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
