/*
 * Builds MainActivity with no server behind it and checks its page set. Every page fragment must
 * already have a view, the main pager's adapter must report KeyPreferences.NUM_ITEMS pages, and an
 * ACTION_DOWN on the pager must not be consumed.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** MainActivity's pages, without the server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private MainActivity main;

    @Before
    public void startMain() {
        // The launcher leaves the banners here before MainActivity starts.
        splash.myApplication = new MyApplication();
        // setup drives create, start and resume, and the idle then runs what those steps posted to
        // the main looper, such as fragment transactions.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the class in the activity's manager, or null; a null makes the
     * caller's getView throw NullPointerException rather than report the page's name.
     */
    private Fragment page(Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    @Test
    public void mainStartsWithAllPagesAliveAndNoSwiping() {
        for (Class<?> type : Arrays.asList(fragment_home.class, fragment_content.class, fragment_viewall.class,
                fragment_vod.class, fragment_packages.class, fragment_customer_package.class, fragment_myaccount.class,
                fragment_detail_movie.class, fragment_payment_channel.class, fragment_payment.class,
                fragment_howtouse.class, fragment_pay_tv.class, fragment_setting.class)) {
            // A non-null view means the page is created when MainActivity starts, not only once
            // the pager scrolls near it.
            assertNotNull(type.getSimpleName(), page(type).getView());
        }
        assertEquals(KeyPreferences.NUM_ITEMS, MainActivity.vpPager.getAdapter().getCount());
        long t = SystemClock.uptimeMillis();
        // onTouchEvent returning false for an ACTION_DOWN means the pager does not take up the
        // gesture, so a drag cannot move it between pages.
        assertFalse(MainActivity.vpPager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0)));
    }
}
