/*
 * Robolectric tests of browsing from MainActivity: the home tiles and menu, live TV rows, the
 * view-all grid for channels, movies, packages and radio, and the VOD cinema page. Each test
 * starts MainActivity through the Server rule and finds pager pages by fragment type. It lays
 * lists out at a fixed screen size so their item views exist, then clicks them. It checks either
 * the static pager position or the next started intent, whose data is a stream URL built from the
 * server's base URL. Static fragment members such as fragment_content.mRecyclerView and the fields
 * of fragment_viewall are read and set directly.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10-14: home, live TV, view all, radio and VOD against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Rule
    public Server server = new Server();

    /**
     * Set at the start of each test; page, tile and started all go through it.
     */
    private MainActivity main;

    /**
     * Returns the view of the first attached fragment of that class, or null, so it is only useful
     * once the page has been created.
     */
    private View page(Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Lays a list out as a full screen shows it. */
    private static void layOut(View list) {
        // Without a measure and layout pass, a RecyclerView or GridView creates no item views, so
        // lookups would return null; 1080 by 1920 leaves room for the items the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Scrolls first and idles the main looper so the scroll is processed, then lays the list out
     * so that the holder for that position exists.
     */
    private View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View tile(int position) {
        return item((RecyclerView) page(fragment_home.class).findViewById(R.id.my_recycler_view), position)
                .findViewById(R.id.content_img);
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    private View cell(GridView grid, int position) {
        layOut(grid);
        // A GridView's children are only its visible cells, so the adapter position is shifted by
        // the first visible one; position 4 with first visible 0 is child 4.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Swaps "mobile/" in the base URL for "stream/" plus the path, so a base ending in "mobile/"
     * gives one ending in "stream/live/ch02.m3u8".
     */
    private String stream(String path) {
        return server.middleware.baseUrl().replace("mobile/", "stream/" + path);
    }

    private void assertPlays(Class<?> player, String path, String title) {
        Intent play = started();
        assertEquals(player.getName(), play.getComponent().getClassName());
        assertEquals(stream(path), play.getDataString());
        assertEquals(title, play.getStringExtra("title"));
    }

    private void assertOpensDetail(String movieId) {
        Intent detail = started();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(movieId, detail.getStringExtra("movieId"));
    }

    /** Job 10. */
    @Test
    public void homeTilesAndMenuOpenTheirPages() {
        main = server.startMain();
        // A drawable on the first tile shows that the home list has been bound.
        Wait.until(() -> ((ImageView) tile(0)).getDrawable() != null);
        // Each pair is a tile position and the pager page its click must select.
        int[][] tiles = {{0, KeyPreferences.CONTENT}, {1, KeyPreferences.PAYTV}, {4, KeyPreferences.VIEWCONTENTALL},
                {5, KeyPreferences.PACKAGES}};
        for (int[] t : tiles) {
            tile(t[0]).performClick();
            assertEquals(t[1], MainActivity.vpPager.getCurrentItem());
        }
        // Menu item 0 moves the pager to the account page, and items 1 to 4 start the four
        // activities in this order.
        RecyclerView menu = (RecyclerView) page(fragment_home.class).findViewById(R.id.menu_home);
        item(menu, 0).performClick();
        assertEquals(KeyPreferences.MYACCOUNT, MainActivity.vpPager.getCurrentItem());
        Class<?>[] screens = {MyTvActivity.class, SearchActivity.class, SettingActivity.class, PlayBoyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            item(menu, i + 1).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    /** Job 11. */
    @Test
    public void liveTvShowsTheServersCategoriesAndPlaysAChannel() {
        main = server.startMain();
        tile(0).performClick();
        assertEquals(KeyPreferences.CONTENT, MainActivity.vpPager.getCurrentItem());
        RecyclerView rows = fragment_content.mRecyclerView;
        // The server is expected to return two category rows, the first being Live TV.
        Wait.until(() -> rows.getAdapter().getItemCount() == 2);
        View live = item(rows, 0);
        assertEquals("Live TV", text(live, R.id.itemTitle));
        RecyclerView channels = (RecyclerView) live.findViewById(R.id.recycler_view_list);
        // The page asks for 4 channels a category; the server holds 5 in this one.
        assertEquals(4, channels.getAdapter().getItemCount());
        // Clicking the second channel's image must start the player with that channel's stream and
        // title.
        item(channels, 1).findViewById(R.id.itemImage).performClick();
        assertPlays(PlayExoPlayer.class, "live/ch02.m3u8", "City News");
    }

    /** Job 12: "more" on a channel category and on a movie category. */
    @Test
    public void viewAllShowsACategorysChannelsOrMovies() {
        main = server.startMain();
        tile(0).performClick();
        RecyclerView rows = fragment_content.mRecyclerView;
        Wait.until(() -> rows.getAdapter().getItemCount() == 2);
        item(rows, 0).findViewById(R.id.btnMore).performClick();
        assertEquals(KeyPreferences.VIEWCONTENTALL, MainActivity.vpPager.getCurrentItem());
        View all = page(fragment_viewall.class);
        GridView grid = (GridView) all.findViewById(R.id.gridView1);
        assertEquals("Live TV", text(all, R.id.title));
        Wait.until(() -> grid.getAdapter().getCount() == 5);
        cell(grid, 4).performClick();
        assertPlays(PlayExoPlayer.class, "live/ch05.m3u8", "Cooking Show");

        // VOD's cinema page reuses the same content rows and view-all page, which now hold three
        // movie categories.
        main.findViewById(R.id.bbn_vod).performClick();
        page(fragment_vod.class).findViewById(R.id.cinema_img).performClick();
        Wait.until(() -> rows.getAdapter().getItemCount() == 3);
        item(rows, 0).findViewById(R.id.btnMore).performClick();
        assertEquals("Hollywood", text(all, R.id.title));
        // The adapter type is checked as well as the count, so the wait ends only once a movie
        // adapter has replaced the channel one.
        Wait.until(() -> grid.getAdapter() instanceof MovieAdapter && grid.getAdapter().getCount() == 3);
        // Movies are shown four to a row.
        assertEquals(4, grid.getNumColumns());
        cell(grid, 1).performClick();
        assertOpensDetail("m2");
    }

    /** Job 12, a package's channels, after a view all of another category: they show and play. */
    @Test
    public void packageChannelsPlayFromViewAll() {
        main = server.startMain();
        tile(0).performClick();
        RecyclerView rows = fragment_content.mRecyclerView;
        Wait.until(() -> rows.getAdapter().getItemCount() == 2);
        item(rows, 1).findViewById(R.id.btnMore).performClick();
        GridView grid = (GridView) page(fragment_viewall.class).findViewById(R.id.gridView1);
        // This first view all loads another category, so the package below has to replace its grid
        // content.
        Wait.until(() -> grid.getAdapter().getCount() == 3);

        tile(1).performClick();
        GridView packages = (GridView) page(fragment_pay_tv.class).findViewById(R.id.gv_pay_tv);
        Wait.until(() -> packages.getAdapter().getCount() == 4);
        cell(packages, 0).findViewById(R.id.img_package).performClick();
        assertEquals(KeyPreferences.VIEWCONTENTALL, MainActivity.vpPager.getCurrentItem());
        assertEquals("Free TV", text(page(fragment_viewall.class), R.id.title));
        // The earlier category also has three channels, so the first item's id of "1" is what
        // shows that the package's channels have arrived.
        Wait.until(() -> grid.getAdapter().getCount() == 3 && ((Channel) grid.getAdapter().getItem(0)).getId().equals("1"));
        cell(grid, 0).performClick();
        assertPlays(PlayExoPlayer.class, "live/ch01.m3u8", "Channel One");
    }

    /** Jobs 12 and 13: each kind of view all stays as it was when the server fails. */
    @Test
    public void viewAllStaysWhenTheServerFails() {
        main = server.startMain();
        for (String endpoint : new String[] {"get_digital_tv", "get_radio", "mobile_get_movie_by_category", "get_digital_by_package"}) {
            server.middleware.fail(endpoint);
        }
        // The static fields are set by hand and setData is called once for each content kind, so
        // all four failing endpoints are hit.
        fragment_viewall.category = "news";
        fragment_viewall.mPackageID = "1";
        for (fragment_viewall.TypeContent type : new fragment_viewall.TypeContent[] {fragment_viewall.TypeContent.digitaltv,
                fragment_viewall.TypeContent.radio, fragment_viewall.TypeContent.movie, fragment_viewall.TypeContent.mPackage}) {
            fragment_viewall.typeContent = type;
            fragment_viewall.setData(main);
        }
        // After four failures the grid must still be empty, since no reply filled it.
        server.untilFailed(4);
        assertEquals(0, fragment_viewall.gridView.getAdapter().getCount());
    }

    /** Job 13. */
    @Test
    public void radioTileListsTheStationsAndPlaysOne() {
        main = server.startMain();
        // Tile 4 also opens the view-all page, this time listing radio stations.
        tile(4).performClick();
        View all = page(fragment_viewall.class);
        assertEquals("Radio", text(all, R.id.title));
        GridView grid = (GridView) all.findViewById(R.id.gridView1);
        // The wait is on the adapter type because the grid is only filled with stations once the
        // radio reply has arrived.
        Wait.until(() -> grid.getAdapter() instanceof RadioAdapter);
        assertEquals(3, grid.getAdapter().getCount());
        View station = cell(grid, 1);
        assertEquals("Jazz Radio", text(station, R.id.radio_txt));
        station.findViewById(R.id.radio_img).performClick();
        assertPlays(ActivityRadioPlayer.class, "radio/fm02.m3u8", "Jazz Radio");
    }

    /** Job 14. */
    @Test
    public void vodCinemaShowsTheMovieCategoriesAndAMovieOpensItsDetail() {
        main = server.startMain();
        main.findViewById(R.id.bbn_vod).performClick();
        assertEquals(KeyPreferences.VOD, MainActivity.vpPager.getCurrentItem());
        page(fragment_vod.class).findViewById(R.id.cinema_img).performClick();
        assertEquals(KeyPreferences.CONTENT, MainActivity.vpPager.getCurrentItem());
        RecyclerView rows = fragment_content.mRecyclerView;
        Wait.until(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Hollywood", text(item(rows, 0), R.id.itemTitle));
        View thai = item(rows, 1);
        assertEquals("Thai", text(thai, R.id.itemTitle));
        item((RecyclerView) thai.findViewById(R.id.recycler_view_list), 1).findViewById(R.id.itemImage).performClick();
        assertOpensDetail("m5");
        // Pressing back from the content page returns the pager to home.
        main.onBackPressed();
        assertEquals(KeyPreferences.HOME, MainActivity.vpPager.getCurrentItem());
    }
}
