/*
 * Drives the settings screens, help documents, date picker, player, grids, package screen, code
 * screens, playlists and search through Robolectric, against the test middleware that the Server
 * rule starts for each test. Each screen is built with Robolectric.buildActivity(...).setup(), and
 * its views are clicked directly. The intent a click starts is then read back from the shadow
 * activity: next() reads it at once, and waitForNext() polls when a server reply must arrive
 * first. Several checks read static views on fragment_setting and SettingActivity, so they see
 * whichever screen set them last. Endpoint failures are switched on through the middleware and
 * counted with untilFailed.
 */
package com.fenrirel.admin.iptvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenrirel.admin.iptvapp.Customization.CustomDatePickerDialog;
import com.fenrirel.admin.iptvapp.Customization.wheel.WheelView;
import com.fenrirel.admin.iptvapp.PaymentUi.FullBarCodeActivity;
import com.fenrirel.admin.iptvapp.PaymentUi.FullQrCodeActivity;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.Signature;
import com.fenrirel.admin.iptvapp.Util.TimeStamp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

/** Settings, the documents, the date picker and the screens only an intent opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Gives every test a fresh middleware and points NexRetrofitService.BASE_URL at it for the
     * length of the test.
     */
    @Rule
    public Server server = new Server();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric removes the intent it returns, so two calls never report the same start. It
     * returns null when nothing was started, which the tests use to assert that a click opened
     * nothing.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The one-element array carries the intent out of the lambda, because a lambda cannot assign a
     * local variable. Polling is needed because the start happens only after a server reply is
     * handled on the main looper.
     */
    private static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = next(activity)) != null);
        return next[0];
    }

    /**
     * The class name is compared because the intent holds a ComponentName, not the Class object;
     * an intent with no component would throw a NullPointerException here.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void languageSwitchChangesTheTextsAtOnceAndIsKeptAcrossStarts() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleSwitch toggle = (ToggleSwitch) setting.findViewById(R.id.toggle);
        // At the first start, child 0 is selected and the texts are in Thai; clicking child 1
        // switches them to English.
        assertTrue(toggle.getChildAt(0).isSelected());
        assertEquals("วิธีใช้งาน", fragment_setting.txtHowtouse.getText().toString());

        // The expected text has two spaces between the label and the number, as the screen writes
        // it.
        assertEquals("เวอร์ชัน  1.0", fragment_setting.txtVersion.getText().toString());

        toggle.getChildAt(1).performClick();
        // The static fragment views are checked without rebuilding the activity, so the switch
        // must update the visible texts at once.
        assertEquals("How to use", fragment_setting.txtHowtouse.getText().toString());
        assertEquals("Settings", fragment_setting.txtTitle.getText().toString());

        // A new start: the process comes up in Thai, as on a device set to Thai.
        Locale.setDefault(new Locale("th"));
        // A new MyApplication is attached to a base context configured for Thai, to stand for a
        // restart on a Thai device. Its strings still come out in English, so the saved choice
        // must win over the device locale.
        Context base = ((MyApplication) app).getBaseContext();
        Configuration thai = new Configuration(base.getResources().getConfiguration());
        thai.setLocale(new Locale("th"));
        MyApplication restarted = new MyApplication();
        restarted.attachBaseContext(base.createConfigurationContext(thai));
        assertEquals("How to use", restarted.getString(R.string.howtouse));
        // The rebuilt settings screen must show the English toggle selected and English texts.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((ToggleSwitch) again.findViewById(R.id.toggle)).getChildAt(1).isSelected());
        assertEquals("How to use", fragment_setting.txtHowtouse.getText().toString());
    }

    @Test
    public void settingsPagesGoBackToTheFirstThenToMainAndSearchOpensSearch() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The back and search buttons live in the action bar's custom view, not in the activity's
        // layout.
        View back = setting.getSupportActionBar().getCustomView().findViewById(R.id.back_draw);
        fragment_setting.txtHowtouse.performClick();
        // Idling lets the pager finish the page change and attach the fragment before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SettingActivity.vpPager.getCurrentItem());
        // Only the fragment_howtouse fragment is checked. Its first child must show the long help
        // text from resources.
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragment_howtouse) {
                TextView text = (TextView) ((ViewGroup) f.getView()).getChildAt(0);
                assertEquals(setting.getString(R.string.howtouse_text), text.getText().toString());
            }
        }
        // Back from any later page only turns the pager to page 0; the assertNull below checks
        // that no screen was started.
        back.performClick();
        assertEquals(0, SettingActivity.vpPager.getCurrentItem());
        fragment_setting.txtHelp.performClick();
        assertEquals(2, SettingActivity.vpPager.getCurrentItem());
        back.performClick();
        assertEquals(0, SettingActivity.vpPager.getCurrentItem());
        assertNull(next(setting));

        setting.getSupportActionBar().getCustomView().findViewById(R.id.search_draw).performClick();
        assertOpens(SearchActivity.class, next(setting));
        // Back on page 0 leaves the settings for MainActivity and finishes the settings activity.
        back.performClick();
        assertOpens(MainActivity.class, next(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void helpDocumentsLoadTheirPagesFromTheServerWithTheirTitles() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        fragment_setting.txtHelp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) setting.findViewById(R.id.help_list);
        // The titles are in the order the help list shows its rows, so row n must open a document
        // titled titles[n].
        int[] titles = {R.string.campaignandpromotion, R.string.qustion, R.string.help, R.string.conditionservice,
                R.string.conditionadvisor};
        // The page bodies are collected in a set so that duplicates collapse; five entries mean
        // each row loaded a different page.
        Set<String> pages = new HashSet<>();
        for (int n = 0; n < titles.length; n++) {
            // No row view is needed; only the position and id, both n, reach the list's click
            // listener.
            list.performItemClick(null, n, n);
            // The document screen is built from the intent the click started, so its title and URL
            // come from that intent's extras.
            DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, next(setting)).setup().get();
            assertEquals(document.getString(titles[n]), ((Toolbar) document.findViewById(R.id.tool_bar)).getTitle());
            String url = shadowOf((android.webkit.WebView) document.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server.middleware.baseUrl()));
            // The page is fetched directly over HTTP to prove that the URL the WebView was given
            // is served as HTML by the middleware.
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            assertTrue(page.getContentType().startsWith("text/html"));
            try (InputStream in = page.getInputStream()) {
                pages.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertEquals(titles.length, pages.size());
    }

    @Test
    public void datePickerShowsBuddhistYearsAndReturnsTheDateWithTheMonthsRealLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the date is set, so the time of day stays at the current one; the checks below read
        // only year, month and day.
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.JANUARY, 15);
        Calendar[] picked = new Calendar[1];
        CustomDatePickerDialog dialog = new CustomDatePickerDialog(activity, start, new CustomDatePickerDialog.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                picked[0] = c;
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
            }
        });
        dialog.show();
        // Under the dialog's content frame, the layout's first child holds the row of wheels at
        // index 0 and the row of buttons at index 1. Changing the dialog layout changes these
        // indexes.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) content.getChildAt(0);
        // The wheels are day, month and year, from left to right.
        WheelView day = (WheelView) wheels.getChildAt(0);
        WheelView month = (WheelView) wheels.getChildAt(1);
        WheelView year = (WheelView) wheels.getChildAt(2);
        assertEquals("15", shown(day));
        assertEquals("มกราคม", shown(month));
        // The year wheel shows the Buddhist year, 2024 + 543 = 2567, and the month wheel shows the
        // Thai name for January.
        assertEquals("2567", shown(year));

        // February 2024 has 29 days: the last day is 29.
        month.setCurrentItem(1);
        // Item 40 is beyond the end of any month, yet the wheel ends on 29. With February 2024
        // chosen, the day wheel's range has been cut to that month's length.
        day.setCurrentItem(40);
        assertEquals("29", shown(day));
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        // The returned Calendar holds the Gregorian year 2024, not the Buddhist year the wheel
        // shows.
        assertEquals(2024, picked[0].get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, picked[0].get(Calendar.MONTH));
        assertEquals(29, picked[0].get(Calendar.DAY_OF_MONTH));
    }

    /** The text of the wheel's middle (current) item. */
    private static String shown(WheelView wheel) {
        // Integer halving picks the middle child; for example, 5 laid-out children give index 2.
        return ((TextView) wheel.getChildAt(wheel.getChildCount() / 2)).getText().toString();
    }

    @Test
    public void playActivityPlaysAndStopsAMovieWithoutThePackageAfterItsTimer() {
        // Robolectric's VideoView shadow only records the URI and never fetches it.
        String url = "http://127.0.0.1:9/movies/m1.m3u8";
        Intent intent = new Intent(app, PlayActivity.class).putExtra("title", "Harbor of Stars").putExtra("url", url)
                .putExtra("activity", "movie");
        // The "activity" extra marks the source as a movie, which this screen treats differently
        // from other sources.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoURIString());
        // The prepared callback is fired by hand, because the shadow never prepares media itself.
        video.getOnPreparedListener().onPrepared(null);
        // Two seconds of looper time are enough for the player to start without opening any other
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertNull(next(play));

        // After 303 seconds in all, the player is stopped, the package screen is opened and this
        // screen finishes. The movie timer therefore runs out somewhere between 2 and 303 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertOpens(CorePackageActivity.class, next(play));
        assertTrue(play.isFinishing());
    }

    private gridviewActivity grid(String category) {
        Intent intent = new Intent(app, gridviewActivity.class).putExtra("category", category);
        return Robolectric.buildActivity(gridviewActivity.class, intent).setup().get();
    }

    /**
     * A fresh view is asked from the adapter instead of reading a laid-out child, so any position
     * works. A click on it reaches only the listeners the adapter sets on its item views.
     */
    private static View cell(Activity screen, int id, int position) {
        GridView grid = (GridView) screen.findViewById(id);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void gridShowsEachCategoryAndATapPlaysOrOpensTheDetail() {
        gridviewActivity live = grid("live");
        // Eighty live channels are there right after setup, with no wait, unlike the movie and
        // series grids below, which fill from server replies.
        assertEquals(80, ((GridView) live.findViewById(R.id.gridView1)).getAdapter().getCount());
        cell(live, R.id.gridView1, 0).performClick();
        Intent played = next(live);
        assertOpens(PlayExoPlayer.class, played);
        // The first live cell plays its stream address directly, with the channel name as the
        // title.
        assertEquals("http://stream01.tv.example:1935/live/5hd/playlist.m3u8", played.getDataString());
        assertEquals("CH5", played.getStringExtra("title"));

        gridviewActivity radio = grid("radio");
        cell(radio, R.id.gridView1, 0).performClick();
        // Radio needs the polling form, because its play intent is started only after a server
        // reply. The item is passed as "item_id" rather than as a stream URL.
        Intent radioPlayed = waitForNext(radio);
        assertOpens(PlayExoPlayer.class, radioPlayed);
        assertEquals("1", radioPlayed.getStringExtra("item_id"));

        gridviewActivity movies = grid("Hollywood");
        GridView movieGrid = (GridView) movies.findViewById(R.id.gridView1);
        // Movie categories load from the server, so the test waits for the three results before
        // clicking.
        Wait.until(() -> movieGrid.getAdapter().getCount() == 3);
        cell(movies, R.id.gridView1, 2).performClick();
        Intent detail = next(movies);
        assertOpens(DetailActivity.class, detail);
        // The third movie cell, at position 2, opens the detail for m3.
        assertEquals("m3", detail.getStringExtra("movieId"));

        gridviewActivity tiga = grid("tiga");
        GridView seriesGrid = (GridView) tiga.findViewById(R.id.gridView1);
        // A series category opens DetailSeriesActivity with the series id and its title, rather
        // than the movie detail.
        Wait.until(() -> seriesGrid.getAdapter().getCount() == 2);
        cell(tiga, R.id.gridView1, 0).performClick();
        Intent series = next(tiga);
        assertOpens(DetailSeriesActivity.class, series);
        assertEquals("s1", series.getStringExtra("movieId"));
        assertEquals("Dragon Valley", series.getStringExtra("titleSeries"));
    }

    @Test
    public void packageScreenDescribesThePackageAndBackOpensTheMovie() {
        Intent intent = new Intent(app, PackageActivity.class).putExtra("id", "m1");
        PackageActivity pack = Robolectric.buildActivity(PackageActivity.class, intent).setup().get();
        // The description comes from the package_desc string resource.
        assertEquals(pack.getString(R.string.package_desc),
                ((TextView) pack.findViewById(R.id.package_desc)).getText().toString());
        // Back from the package screen returns to the detail of the movie whose id it was given,
        // and finishes this screen.
        pack.findViewById(R.id.back_btn).performClick();
        Intent detail = next(pack);
        assertOpens(DetailActivity.class, detail);
        assertEquals("m1", detail.getStringExtra("movieId"));
        assertTrue(pack.isFinishing());
    }

    /**
     * Reads the image view's bitmap into ARGB ints and decodes it with ZXing. When no code is
     * found, decode throws NotFoundException and the test fails.
     */
    private static Result decode(Activity screen, int id) throws Exception {
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    @Test
    public void fullBarcodeAndQrCodeScreensDrawTheirData() throws Exception {
        // A store order's barcode, as the server returns it to the top-up page.
        String time = TimeStamp.getTimeStamp();
        // The signature is built from the same user, channel, amount and time stamp as the request
        // itself. The barcode string in the reply is what the full-screen view must draw.
        String data = new NexRetrofitService().NexApiService().topupThirdParty(Server.USER, "CounterService", "100", time,
                Signature.getThirdPartySignature(Server.USER, "CounterService", "100", time)).execute().body().getBarcodeString();
        Intent intent = new Intent(app, FullBarCodeActivity.class).putExtra("data", data);
        Result barcode = decode(Robolectric.buildActivity(FullBarCodeActivity.class, intent).setup().get(), R.id.barcode);
        // The full barcode screen must draw CODE_128, and the decoded text must equal the data it
        // was given.
        assertEquals(BarcodeFormat.CODE_128, barcode.getBarcodeFormat());
        assertEquals(data, barcode.getText());

        // The "type" extra selects a QR code for the full QR screen.
        intent = new Intent(app, FullQrCodeActivity.class).putExtra("data", "ORDER-42").putExtra("type", "qrcode");
        Result qr = decode(Robolectric.buildActivity(FullQrCodeActivity.class, intent).setup().get(), R.id.qrcode);
        assertEquals(BarcodeFormat.QR_CODE, qr.getBarcodeFormat());
        assertEquals("ORDER-42", qr.getText());
    }

    /**
     * Creates and binds a holder of view type 0 outside layout, so rows can be read without
     * scrolling. Each call makes a new holder.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void playlistShowsItsItemsFromTheServerAndOpensOrPlaysThem() {
        Intent intent = new Intent(app, MyTvShowContent.class).putExtra("playlist_id", "1").putExtra("playlist_title", "Weekend");
        MyTvShowContent show = Robolectric.buildActivity(MyTvShowContent.class, intent).setup().get();
        assertEquals("Weekend", ((TextView) show.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = (RecyclerView) show.findViewById(R.id.recycler_view_my_tv);
        // Holds the inner list of each of the first two playlist rows.
        RecyclerView[] items = new RecyclerView[2];
        // Both rows are rebound on every poll, because the inner lists fill only after their
        // server replies arrive. The wait ends once the second row has items.
        Wait.until(() -> {
            for (int i = 0; i < 2; i++) items[i] = (RecyclerView) bound(rows, i).itemView.findViewById(R.id.recycler_view_list);
            return items[1].getAdapter().getItemCount() > 0;
        });
        assertEquals(2, items[0].getAdapter().getItemCount());
        assertEquals(1, items[1].getAdapter().getItemCount());

        // The item in the second row opens the movie detail for m1.
        bound(items[1], 0).itemView.findViewById(R.id.itemImage).performClick();
        Intent detail = next(show);
        assertOpens(DetailActivity.class, detail);
        assertEquals("m1", detail.getStringExtra("movieId"));

        // The first item in the first row is played instead, and only after a server reply, hence
        // the polling wait.
        bound(items[0], 0).itemView.findViewById(R.id.itemImage).performClick();
        Intent played = waitForNext(show);
        assertOpens(PlayExoPlayer.class, played);
        assertEquals(server.middleware.baseUrl().replace("mobile/", "stream/inter/in01.m3u8"), played.getDataString());
    }

    @Test
    public void gridsSearchAllAndPlaylistStayWhenTheServerFails() {
        // With the package check failing, clicks that need it must start nothing.
        server.middleware.fail("mobile_check_packages");
        gridviewActivity inter = grid("inter");
        cell(inter, R.id.gridView1, 0).performClick();
        SearchAllActivity world = searchAll("world", "Inter TV");
        cell(world, R.id.search_gridview, 0).performClick();
        // The test waits for two failed requests and the pause for their replies, then checks that
        // neither click has started a screen.
        server.untilFailed(2);
        assertNull(next(inter));
        assertNull(next(world));

        // These three endpoints feed the movie grid, search and playlist screens built below.
        server.middleware.fail("mobile_search_all");
        server.middleware.fail("get_my_tv");
        server.middleware.fail("mobile_get_movie_by_category");
        grid("Hollywood");
        Robolectric.buildActivity(SearchAllActivity.class,
                new Intent(app, SearchAllActivity.class).putExtra("kw", "world").putExtra("type", "Inter TV")).setup();
        Robolectric.buildActivity(MyTvShowContent.class, new Intent(app, MyTvShowContent.class).putExtra("playlist_id", "1")).setup();
        // The count of five is cumulative: the two failures above plus one for each newly failed
        // endpoint. The test passes as long as no screen throws while handling the failed replies.
        server.untilFailed(5);
    }

    /**
     * Waits until exactly one result is shown, so a tap on position 0 always has a target.
     */
    private SearchAllActivity searchAll(String kw, String type) {
        Intent intent = new Intent(app, SearchAllActivity.class).putExtra("kw", kw).putExtra("type", type);
        SearchAllActivity search = Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
        GridView grid = (GridView) search.findViewById(R.id.search_gridview);
        Wait.until(() -> grid.getAdapter().getCount() == 1);
        return search;
    }

    @Test
    public void searchAllShowsTheCategorysResultsAndATapPlaysOrOpens() {
        SearchAllActivity channels = searchAll("news", "Live TV");
        cell(channels, R.id.search_gridview, 0).performClick();
        Intent played = waitForNext(channels);
        assertOpens(PlayExoPlayer.class, played);
        // A live result plays its stream from the server root, and the channel name is passed as
        // the title.
        assertEquals(server.middleware.baseUrl().replace("mobile/", "stream/live/ch02.m3u8"), played.getDataString());
        assertEquals("City News", played.getStringExtra("title"));

        SearchAllActivity movies = searchAll("night", "Hollywood");
        cell(movies, R.id.search_gridview, 0).performClick();
        Intent detail = next(movies);
        assertOpens(DetailActivity.class, detail);
        // A movie result opens the detail for m3 instead of playing.
        assertEquals("m3", detail.getStringExtra("movieId"));
    }
}
