/*
 * Drives the app's watching screens under Robolectric against the server rule: movie and series
 * detail, the player's preview cut-off, sharing, favourites, search and the PlayBoyActivity grid.
 * Before each test the INTERNET permission is granted and the rule logs the app in. Each test then
 * builds activities, clicks their views and reads the Intents those clicks start from the shadow
 * application's queue. Loading happens asynchronously, so most checks poll with Wait.until for an
 * adapter count or a text, and dialogs are answered through press. Several tests read static
 * fields of MainActivity, MyApplication, fragment_content and fragment_detail_movie, so they
 * depend on state those classes keep across screens.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Movie detail, player, series, favourites, search and Playboy against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {

    /**
     * A JUnit rule, so it wraps every test. The tests use its middleware to make named endpoints
     * fail, then call untilFailed with the number of endpoints they made fail.
     */
    @Rule
    public Server server = new Server();

    /**
     * Every shadowOf(app) call below reads the started-activity queue and the granted permissions
     * of this one application instance.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // The platform grants the manifest's normal permissions at install; Robolectric does not.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The rule logs the app in before each test, so every test starts from a logged-in app.
        server.logIn(app);
    }

    private Intent started() {
        // Takes the next queued Intent and removes it from the queue. It returns null when nothing
        // was started, which the tests use to assert that no screen opened.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent waitStarted() {
        // Used for starts that follow a server reply: it polls until an Intent is queued and then
        // takes it, where started() alone could return null too early.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return started();
    }

    private static String source(String path) {
        // Turns the API base into a stream URL by replacing every "mobile/" with "stream/" plus
        // the path. For example, a base ending in .../mobile/ with the path movies/m1.m3u8 gives
        // .../stream/movies/m1.m3u8.
        return NexRetrofitService.BASE_URL.replace("mobile/", "stream/" + path);
    }

    /** Subscribes the user to a package as the packages page does (points pay for it). */
    private void subscribe(String code) throws Exception {
        // Registers the package straight with the API through a fresh OkHttpClient, outside the
        // app's screens. execute() blocks, so the subscription exists before the test's next step,
        // and the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(NexRetrofitService.BASE_URL + "mobile_register_package")
                .post(new FormBody.Builder().add("email", Server.MOBILE).add("code", code).build()).build()).execute().close();
    }

    /** Row i of a list, bound by its adapter as the list binds it. */
    private static View row(RecyclerView list, int i) {
        // Creates a holder of the row's view type and binds it by hand, so any row can be reached
        // even if the list never laid it out. The returned view is not attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Presses a dialog's button; the dialog hands the press on through the main looper. */
    private static void press(int button) {
        // Waits for the dialog first because it may appear only after a server reply. Idling the
        // main looper afterwards runs the click's queued handling before the test goes on.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on a substring. The first match is clicked,
        // and when nothing matches get(0) throws, failing the test.
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private DetailActivity detail(String movieId) {
        // setup() takes the activity through create, start, resume and visible, so the screen has
        // begun loading the movie when this returns.
        return Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("movieId", movieId)).setup().get();
    }

    /** The movie as the detail screen lays it out. */
    private View detailRow(DetailActivity detail) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view_detail);
        // The detail list shows the movie as its one row, so a single child means the data arrived
        // and was laid out.
        Wait.until(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    /** A text the user reads is laid out whole: each line fits, no word broken across lines, no line cut off. */
    private static void assertReadable(TextView text) {
        Layout layout = text.getLayout();
        // The whole layout must fit inside the padded height, so no line is cut off at the bottom.
        assertTrue(layout.getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
        for (int line = 0; line < layout.getLineCount(); line++) {
            assertTrue(layout.getLineWidth(line) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight());
            int end = layout.getLineEnd(line);
            // Line ends are exclusive, so end - 1 is the line's last character. For "Harbor of
            // Stars" broken after "of ", the first line ends at 10 and charAt(9) is a space, so it
            // passes. The last line ends at text.length() and needs no trailing space.
            assertTrue(end == text.length() || Character.isWhitespace(text.getText().charAt(end - 1)));
        }
    }

    @Test
    public void movieDetailShowsTheMovieItsRelatedShareAndMyTv() {
        DetailActivity detail = detail("m1");
        View movie = detailRow(detail);
        assertEquals("Harbor of Stars", ((TextView) movie.findViewById(R.id.title_movie)).getText().toString());
        assertEquals("A pilot brings a lost crew home.", ((TextView) movie.findViewById(R.id.desc_movie)).getText().toString());
        for (int id : new int[] {R.id.title_movie, R.id.btnclick, R.id.mytv_btn, R.id.desc_movie, R.id.direc_data, R.id.actor_data}) {
            assertReadable((TextView) movie.findViewById(id));
        }

        ((RecyclerView) movie.findViewById(R.id.recycler_detail_movie)).getChildAt(1).findViewById(R.id.itemImage).performClick();
        // Child 1 of the related list is m3. Opening it starts another DetailActivity and finishes
        // this one.
        Intent related = started();
        assertEquals(DetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("m3", related.getStringExtra("movieId"));
        assertTrue(detail.isFinishing());

        // The My TV button still starts MyTvActivity from this screen, although the screen is
        // already finishing.
        movie.findViewById(R.id.mytv_btn).performClick();
        assertEquals(MyTvActivity.class.getName(), started().getComponent().getClassName());

        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.tool_bar);
        // The share action shows a menu sheet inside the bottomsheet view, and click finds the
        // sheet's items by their visible titles.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        View sheet = detail.findViewById(R.id.bottomsheet);
        click(sheet, "LINE");
        Intent line = started();
        // This share goes through a chooser. Its wrapped Intent names the target app's package,
        // and its text starts with the movie description followed by a newline.
        assertEquals(Intent.ACTION_CHOOSER, line.getAction());
        Intent toLine = line.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jp.naver.line.android", toLine.getComponent().getPackageName());
        assertTrue(toLine.getStringExtra(Intent.EXTRA_TEXT).startsWith("A pilot brings a lost crew home.\n"));

        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        click(sheet, "Facebook");
        Intent facebook = started();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The dialog falls back to Facebook's web feed: the link carries the user's mobile number.
        Bundle args = facebook.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS).getBundle("params");
        assertEquals("https://www.portal-site.example/logins/register?aff=" + Server.MOBILE, args.getString("link"));
    }

    @Test
    public void watchPlaysAFreeMovieAndAPackagedMovieInFull() throws Exception {
        // m2 plays without any package: the player starts at once, with the stream as its data and
        // a timeout extra of 0.
        detailRow(detail("m2")).findViewById(R.id.btnclick).performClick();
        Intent free = started();
        assertEquals(PlayExoPlayer.class.getName(), free.getComponent().getClassName());
        assertEquals(source("movies/m2.m3u8"), free.getDataString());
        assertEquals(0, free.getIntExtra("timeout", -1));

        subscribe("1002");
        // After subscribing to 1002, m1 plays in full too. Here the start arrives asynchronously,
        // hence waitStarted rather than started.
        detailRow(detail("m1")).findViewById(R.id.btnclick).performClick();
        Intent full = waitStarted();
        assertEquals(source("movies/m1.m3u8"), full.getDataString());
        assertEquals(0, full.getIntExtra("timeout", -1));
    }

    @Test
    public void withoutThePackageAMovieWarnsPlaysThePreviewAndThenOpensThePackages() {
        detailRow(detail("m1")).findViewById(R.id.btnclick).performClick();
        // Without package 1002, watching m1 first shows a dialog, and its positive button starts a
        // preview of the same stream.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.nohavePackage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Intent preview = started();
        assertEquals(source("movies/m1.m3u8"), preview.getDataString());

        // Building the player from the preview Intent sets the VideoView's URI from that Intent's
        // data.
        PlayExoPlayer player = Robolectric.buildActivity(PlayExoPlayer.class, preview).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        assertEquals(preview.getDataString(), shadowOf(video).getVideoURIString());
        // The prepared callback is fired by hand, because nothing else prepares the shadowed
        // VideoView. This starts the preview's countdown.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // Advancing the looper 304 s starts nothing, and one more second opens the packages. So
        // the preview ends after 304 s but no later than 305 s of looper time after prepare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(304000));
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent packages = started();
        assertEquals(CorePackageActivity.class.getName(), packages.getComponent().getClassName());
        assertTrue(player.isFinishing());
        PaymentJobsTest.banner(Robolectric.buildActivity(CorePackageActivity.class, packages).setup().get(), 0);
    }

    @Test
    public void seriesListsItsEpisodesAndPlaysOneOnlyWithTheTigaPackage() throws Exception {
        MainActivity main = server.startMain();
        // Cleared so that only starts caused by the clicks below are read.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.bbn_vod).performClick();
        main.findViewById(R.id.cinema_img).performClick();
        // fragment_content keeps its list in a static field, which is read here after the VOD and
        // cinema taps.
        RecyclerView rows = fragment_content.mRecyclerView;
        Wait.until(() -> rows.getAdapter().getItemCount() == 3);
        // Three rows are expected, and the row at index 2 is the one titled tiga.
        View tiga = row(rows, 2);
        assertEquals("tiga", ((TextView) tiga.findViewById(R.id.itemTitle)).getText().toString());
        // The first poster in tiga's inner list opens DetailSeriesActivity with the series id and
        // title as extras.
        row((RecyclerView) tiga.findViewById(R.id.recycler_view_list), 0).findViewById(R.id.itemImage).performClick();
        Intent open = started();
        assertEquals(DetailSeriesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("s1", open.getStringExtra("movieId"));
        assertEquals("Dragon Valley", open.getStringExtra("titleSeries"));
        // btnMore lists all of the row's items in gridView1. filterEquals compares action, data,
        // type, component and categories but not extras, so only the target is checked against the
        // poster's Intent.
        tiga.findViewById(R.id.btnMore).performClick();
        GridView all = (GridView) main.findViewById(R.id.gridView1);
        Wait.until(() -> all.getAdapter() instanceof MovieAdapter && all.getAdapter().getCount() == 2);
        all.getAdapter().getView(0, null, all).performClick();
        assertTrue(open.filterEquals(started()));
        // Back leaves the grid before the series screen is built from the saved Intent.
        main.onBackPressed();

        DetailSeriesActivity series = Robolectric.buildActivity(DetailSeriesActivity.class, open).setup().get();
        RecyclerView episodes = (RecyclerView) series.findViewById(R.id.recycler_view_series);
        Wait.until(() -> episodes.getAdapter().getItemCount() == 3);
        row(episodes, 0).findViewById(R.id.cardview_series).performClick();
        // Without package 1003, tapping an episode shows a dialog. Its negative button finishes
        // the series screen and leaves the main pager on page 2.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(series.isFinishing());
        assertEquals(2, MainActivity.vpPager.getCurrentItem());

        subscribe("1003");
        // A new screen is built because the first one finished. Once subscribed, the second
        // episode starts the player with its own stream and the series title.
        series = Robolectric.buildActivity(DetailSeriesActivity.class, open).setup().get();
        RecyclerView again = (RecyclerView) series.findViewById(R.id.recycler_view_series);
        Wait.until(() -> again.getAdapter().getItemCount() == 3);
        View second = row(again, 1);
        assertEquals("Dragon Valley 2", ((TextView) second.findViewById(R.id.title_series)).getText().toString());
        // Cleared so that waitStarted cannot return a start left over from the earlier steps.
        shadowOf(app).clearNextStartedActivities();
        second.findViewById(R.id.cardview_series).performClick();
        Intent play = waitStarted();
        assertEquals(PlayExoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(source("series/s1e2.m3u8"), play.getDataString());
        assertEquals("Dragon Valley", play.getStringExtra("title"));
    }

    @Test
    public void shareWaitsForTheMovieAndASeriesStandsWithNoEpisodesOrAServerError() {
        // The screens' tasks are held until the test lets them run.
        ArrayList<Runnable> held = new ArrayList<>();
        // From here, every AsyncTask the screens start lands in held instead of running, so the
        // detail screen has no movie when share is chosen.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        DetailActivity loading = detail("m1");
        ((Toolbar) loading.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // Sharing before the movie loads must start nothing.
        assertNull(started());
        // The detail screen's held tasks are dropped and never run, so held keeps only the series
        // screen's tasks.
        held.clear();

        DetailSeriesActivity series = Robolectric.buildActivity(DetailSeriesActivity.class, new Intent(app, DetailSeriesActivity.class)
                .putExtra("movieId", "s2").putExtra("titleSeries", "Jade Mountain").putExtra("poster", "")).setup().get();
        // Keeps the adapter's current list object. The wait below checks for a different object,
        // so it passes once the load replaces the list, even with an empty result as for s2.
        ArrayList<Movie> none = series.seriesAdapter.seriesList;
        // The override is cleared before the held tasks are handed to the thread pool by hand.
        ShadowPausedAsyncTask.reset();
        for (Runnable task : held) AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        Wait.until(() -> series.seriesAdapter.seriesList != none);
        assertEquals(0, series.seriesAdapter.getItemCount());

        // With get_tiga failing, the s1 series screen must still build. untilFailed(1) waits for
        // that one failure.
        server.middleware.fail("get_tiga");
        Robolectric.buildActivity(DetailSeriesActivity.class, new Intent(app, DetailSeriesActivity.class)
                .putExtra("movieId", "s1").putExtra("titleSeries", "Dragon Valley").putExtra("poster", "")).setup();
        server.untilFailed(1);
    }

    /** The movie page before its data, across a new process, and when the server fails. */
    @Test
    public void moviePageStandsBeforeItsDataAcrossRestartsAndOnServerErrors() throws Exception {
        // As in a new process: nothing loaded yet. The trailer is tapped, and the state saved, before the movie comes.
        fragment_detail_movie.mMovie = null;
        fragment_detail_movie.urlPoster = null;
        fragment_detail_movie.urlYouTube = null;
        server.startMain();
        // Tapping the trailer with no movie loaded must not throw.
        fragment_detail_movie.txtTeaser.performClick();
        Bundle early = new Bundle();
        // State is saved from a MainActivity that has no movie and restored into another, covering
        // a restore before any data exists.
        Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(early);
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup(early);

        // Only the id is given; the wait shows the title comes from the server's reply.
        fragment_detail_movie.setMovie(new Movie("m3", "", ""), app, fragment_detail_movie.FromActivity.search);
        Wait.until(() -> fragment_detail_movie.titleMovie.getText().toString().equals("Night Runner"));
        // No app here opens the trailer's link.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, a start that no activity resolves throws
        // ActivityNotFoundException. This tap therefore passes only if the page copes with the
        // missing app, and the check is switched off right after.
        fragment_detail_movie.txtTeaser.performClick();
        shadowOf(app).checkActivities(false);
        Bundle late = new Bundle();
        // Saves the restored activity's state now that m3 is loaded.
        restored.saveInstanceState(late);
        // The process ends; the saved state brings the page back and its favourite button works.
        fragment_detail_movie.mMovie = null;
        fragment_detail_movie.urlPoster = null;
        // The static movie fields were cleared, so this restore alone must bring the movie back
        // for the favourite tap to succeed.
        Robolectric.buildActivity(MainActivity.class).setup(late);
        fragment_detail_movie.txtFav.performClick();
        Wait.until(() -> "Added to My TV".equals(ShadowToast.getTextOfLatestToast()));

        server.middleware.fail("mobile_get_movie");
        server.middleware.fail("mobile_favorite_movie");
        // With both endpoints failing, loading m1 and favouriting it fail. After those two
        // failures the page must still show the previous movie.
        fragment_detail_movie.setMovie(new Movie("m1", "", ""), app, fragment_detail_movie.FromActivity.search);
        fragment_detail_movie.txtFav.performClick();
        server.untilFailed(2);
        assertEquals("Night Runner", fragment_detail_movie.titleMovie.getText().toString());
    }

    @Test
    public void myTvSearchAndPlayboyStayWhenTheServerFails() {
        server.startMain();
        shadowOf(app).clearNextStartedActivities();
        for (String endpoint : new String[] {"mobile_get_favorite", "mobile_search", "get_content_playboy"}) {
            // Each of the three screens built below loads from one of these endpoints, so
            // untilFailed(3) waits for all three, and none of the screens may start another.
            server.middleware.fail(endpoint);
        }
        Robolectric.buildActivity(MyTvActivity.class).setup();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("city", false);
        Robolectric.buildActivity(PlayBoyActivity.class, new Intent(app, PlayBoyActivity.class).putExtra("type", "playboy")).setup();
        server.untilFailed(3);
        assertNull(started());
    }

    @Test
    public void favouriteIsAddedThenListedInMyTvAndOpensItsDetail() {
        server.startMain();
        fragment_detail_movie.setMovie(new Movie("m3", "", ""), app, fragment_detail_movie.FromActivity.search);
        Wait.until(() -> fragment_detail_movie.titleMovie.getText().toString().equals("Night Runner"));
        fragment_detail_movie.txtFav.performClick();
        Wait.until(() -> "Added to My TV".equals(ShadowToast.getTextOfLatestToast()));

        MyTvActivity myTv = Robolectric.buildActivity(MyTvActivity.class).setup().get();
        RecyclerView list = (RecyclerView) myTv.findViewById(R.id.recycler_view_my_tv);
        // The favourite just added for m3 is the only row in My TV.
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // The title is cleared so the wait below passes only when tapping the row reloads Night
        // Runner into the detail fragment.
        fragment_detail_movie.titleMovie.setText("");
        row(list, 0).findViewById(R.id.layout_search).performClick();
        assertTrue(myTv.isFinishing());
        // The tap finishes My TV and moves the main pager to page 7.
        assertEquals(7, MainActivity.vpPager.getCurrentItem());
        Wait.until(() -> fragment_detail_movie.titleMovie.getText().toString().equals("Night Runner"));
    }

    @Test
    public void searchShowsMatchesOpensAMovieAndPlaysAChannelAndSaysWhenOffline() {
        server.startMain();
        shadowOf(app).clearNextStartedActivities();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchView field = (SearchView) search.findViewById(R.id.search);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_content);
        field.setQuery("city", false);
        // "city" gives two results, and the first one plays a live channel in the player.
        Wait.until(() -> results.getAdapter().getItemCount() == 2);
        row(results, 0).findViewById(R.id.layout_search).performClick();
        Intent play = started();
        assertEquals(PlayExoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(source("live/ch02.m3u8"), play.getDataString());

        field.setQuery("night", false);
        // "night" gives one movie. Opening it finishes the search screen and shows the movie on
        // pager page 7, as the My TV row does.
        Wait.until(() -> results.getAdapter().getItemCount() == 1);
        row(results, 0).findViewById(R.id.layout_search).performClick();
        assertTrue(search.isFinishing());
        assertEquals(7, MainActivity.vpPager.getCurrentItem());
        Wait.until(() -> fragment_detail_movie.titleMovie.getText().toString().equals("Night Runner"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        field.setQuery("news", false);
        // The toast is read without waiting, so with no active network the query is refused at
        // once.
        assertEquals("ไม่มีการเชื่อมต่ออินเทอร์เน็ต", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playboyShowsTheBannersAndItemsAndPlaysAnItemFromItsFirstVideo() {
        server.startMain();
        shadowOf(app).clearNextStartedActivities();
        PlayBoyActivity playboy = Robolectric.buildActivity(PlayBoyActivity.class,
                new Intent(app, PlayBoyActivity.class).putExtra("type", "playboy")).setup().get();
        // The carousel's first child is its ViewPager, which holds three banners.
        ViewPager pages = (ViewPager) ((ViewGroup) playboy.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        GridView grid = (GridView) playboy.findViewById(R.id.playboy_gridview);
        Wait.until(() -> grid.getAdapter().getCount() == 2);
        // The item at index 1 plays its first video: the Intent carries p2a's stream and position
        // 0, and the app's static list holds that item's title at index 1.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView1).performClick();
        Intent play = started();
        assertEquals(PlayExoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(source("playboy/p2a.m3u8"), play.getDataString());
        assertEquals(0, play.getIntExtra("position", -1));
        assertEquals("City Lights 2", MyApplication.vdoPlayBoyses.get(1).getTitle());
    }
}
