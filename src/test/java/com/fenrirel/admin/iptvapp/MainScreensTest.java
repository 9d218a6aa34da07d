package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** MainActivity, its home menu, the movie grids and the help page, without the server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private MainActivity main;

    @Before
    public void startMain() {
        // The launcher leaves the banners here before MainActivity starts.
        splash.myApplication = new MyApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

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
            assertNotNull(type.getSimpleName(), page(type).getView());
        }
        assertEquals(KeyPreferences.NUM_ITEMS, MainActivity.vpPager.getAdapter().getCount());
        long t = SystemClock.uptimeMillis();
        assertFalse(MainActivity.vpPager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0)));
    }

    @Test
    public void bottomNavigationItemShowsItsPage() {
        main.findViewById(R.id.bbn_viewall).performClick();
        assertEquals(KeyPreferences.VIEWCONTENTALL, MainActivity.vpPager.getCurrentItem());
        main.onBackPressed();
        assertEquals(KeyPreferences.HOME, MainActivity.vpPager.getCurrentItem());
    }

    @Test
    public void homeMenuEntriesOpenTheirScreens() {
        RecyclerView menu = (RecyclerView) page(fragment_home.class).getView().findViewById(R.id.menu_home);
        Class<?>[] screens = {null, MyTvActivity.class, SearchActivity.class, SettingActivity.class, PlayBoyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            RecyclerView.ViewHolder holder = menu.getAdapter().createViewHolder(menu, 0);
            menu.getAdapter().bindViewHolder(holder, i);
            holder.itemView.performClick();
            if (i == 0) {
                assertEquals(KeyPreferences.MYACCOUNT, MainActivity.vpPager.getCurrentItem());
            } else {
                assertEquals(screens[i].getName(), started().getComponent().getClassName());
            }
        }
    }

    @Test
    public void movieTapsOpenDetailWithTheMovieId() {
        ArrayList<Movie> movies = new ArrayList<>();
        movies.add(new Movie("m7", "A movie", ""));
        new MovieAdapter(main, movies).getView(0, null, new GridView(main)).performClick();
        Intent intent = started();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m7", intent.getStringExtra("movieId"));

        RecyclerView row = new RecyclerView(main);
        MovieInCateDataAdapter adapter = new MovieInCateDataAdapter(movies, main);
        MovieInCateDataAdapter.SingleItemRowHolder holder = adapter.createViewHolder(row, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemImg.performClick();
        intent = started();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m7", intent.getStringExtra("movieId"));
    }

    @Test
    public void helpEntriesOpenTheirDocuments() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        fragment_setting.txtHelp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = null;
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragment_help) list = (ListView) f.getView().findViewById(R.id.help_list);
        }
        for (int n = 1; n <= 5; n++) {
            list.performItemClick(null, n - 1, n - 1);
            Intent intent = shadowOf(setting).getNextStartedActivity();
            assertEquals(DocumentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(n, intent.getIntExtra("Document", 0));
        }
    }
}
