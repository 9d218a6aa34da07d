/*
 * Shows one category of content as a grid and reacts to taps on its cells. The category string
 * from the launching intent picks both the adapter and the data source. The three channel
 * categories ("inter", "live" and "radio") load a channel list built in code into the channel
 * adapter. Every other category fetches a category of titles through a background task into the
 * title adapter. Taps come back through OnCustomClick, which looks the tapped id up in the shared
 * channel list and then opens a detail screen or plays a stream, for "inter" only after a network
 * check. The category field and the channel list are set up in onCreate and read later by the
 * click handler, so the click path relies on onCreate having run first.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.CustomClickListener.OnCustomClickListener;
import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.CategoryResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.CategoryTask;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelTask;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the search listener and the custom click listener itself, and onCreate passes this
 * instance to both adapters as their second argument. Cell taps in either adapter can therefore
 * come back to OnCustomClick here.
 */
public  class gridviewActivity extends BaseActivity
        implements SearchView.OnQueryTextListener, OnCustomClickListener {

    /**
     * Channel list shared by two methods. calApiDigitalTv replaces it with a freshly built list,
     * and OnCustomClick searches it by id. For "tiga" and the other title categories
     * calApiDigitalTv never runs, so it stays the empty list created here and every lookup in
     * OnCustomClick finds nothing.
     */
    private ArrayList<Channel> livetv = new ArrayList<>();
    /**
     * Reassigned to a new MyApplication instance right before each play call, so no playback state
     * is carried from one tap to the next through this field.
     */
    public MyApplication myApplication;

    /**
     * Log tag used by most log lines in this activity; the "inter" branch logs under its own tag
     * instead.
     */
    private String TAG = "gridviewActivity";
    private Toolbar toolbar;
    private GridView gridView;
    private AdapterGrid adapterGrid;
    private gridViewAdapter gridViewAdapter;

    private DrawerLayout mDrawer;

    private NavigationView nvDrawer;
    /**
     * Key that drives all branching, both in onCreate's adapter choice and in OnCustomClick's
     * routing. It is set once from the intent extras and never changed afterwards.
     */
    public String category;
    /**
     * Set to 1 for "inter" and 0 for "live" before the channel list is built. The "radio" branch
     * does not assign it, so there it keeps the int default of 0 on a new activity.
     */
    private int positionGetDataInList;

    private Customer Customer = new Customer();
    RxNetworkCutomize rxNetworkCutomize;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before findViewById below, because the grid is looked up in this layout;
        // without it the grid reference would be null.
        setContentView(R.layout.activity_gridview);

        Log.i(TAG, "Test");
        sqlHelper sql = new sqlHelper(this);
        sql.open();
        // getExtras returns null when the intent carries no extras. Reading from null, or
        // switching on a null category string below, throws, so every caller must put a "category"
        // string into the intent.
        Bundle extra = getIntent().getExtras();

        category = extra.getString("category");
        Log.i(TAG, "check category when start activity ["+category+"]");

        // Both lists start empty and the adapters are created around them. Real content arrives
        // later through each adapter's setData.
        ArrayList<Movie> movies = new ArrayList<>();
        ArrayList<Channel> channels = new ArrayList<>();


        gridView = findViewById(R.id.gridView1);
        // The column count comes from an integer resource, so it can differ by device
        // configuration without code changes.
        gridView.setNumColumns(getResources().getInteger(R.integer.row));
        // Both adapters are built up front, but the switch below attaches only one of them. The
        // channel adapter also receives the category string, which the title adapter does not.
        adapterGrid = new AdapterGrid(gridviewActivity.this, gridviewActivity.this, movies);
        gridViewAdapter = new gridViewAdapter(this, gridviewActivity.this, channels, category);

        // Example: "live" attaches the channel adapter and fills it from the fixed list at once.
        // "tiga", or any string not listed, attaches the title adapter and starts the background
        // fetch, which fills the grid later.
        switch (category) {
            case "inter":
                positionGetDataInList = 1;
                // The adapter is attached before its data is loaded. The grid shows empty until
                // calApiDigitalTv calls setData.
                gridView.setAdapter(gridViewAdapter);
                calApiDigitalTv(positionGetDataInList, false);
                break;

            case "live":
                positionGetDataInList = 0;
                gridView.setAdapter(gridViewAdapter);
                calApiDigitalTv(positionGetDataInList, false);
                break;

            // Radio shares the channel adapter and the same fixed list. The true flag in its call
            // is the only difference from the "live" branch.
            case "radio":
                Log.i(TAG, "Case Radio gridview");

                //Adapter
                gridView.setAdapter(gridViewAdapter);

                //Data
                calApiDigitalTv(positionGetDataInList, true);
                break;

            // Series titles use the same title adapter and fetch as the default branch. They
            // differ only in where a tap leads in OnCustomClick, which opens the series detail
            // screen.
            case "tiga": // New category = Tiga
                Log.i(TAG, "Case Tiga gridview");
                gridView.setAdapter(adapterGrid);

                //Api Tiga
                callApiCategoryTask();

                break;
            // Any category string other than the four named cases lands here and is treated as a
            // title category.
            default: // Movie
                Log.i(TAG, "Case Default (movie) gridview");
                //New adapter, because different display
                gridView.setAdapter(adapterGrid);

                //call Api
                callApiCategoryTask();

                break;
        }

    }

    /**
     * Starts a CategoryTask for the current category string and hands the resulting Category to
     * the title adapter in processFinish. onCreate returns before that result arrives. Inside the
     * callback the parameter shadows the category field, so the name there means the returned
     * object, not the string.
     */
    public void callApiCategoryTask(){

        new CategoryTask(gridviewActivity.this, category, "1000", new CategoryResponse() {
            @Override
            public void processFinish(Category category) {
                // A category whose id is "0" counts as no result, and so does a failed request,
                // which gives no list. The adapter keeps its empty list and the grid stays blank.
                if (!"0".equals(category.getId()) && category.getMoviesInCategory() != null) {
                    adapterGrid.setData(category);
                }

            }
        }).execute();
    }
    /**
     * Builds the channel list entirely in code, with no request, and hands it to the channel
     * adapter. Each call replaces livetv with a new list, so OnCustomClick always searches the
     * list from the latest call. Ids run from "1" to "80" in the order the entries are added, so
     * grid order matches id order.
     */
    public void calApiDigitalTv(int positionGetDataInList, boolean radio) {

        // Replaced rather than cleared, so the entries from any earlier call are not mixed into
        // the new list.
        livetv = new ArrayList<>();

        // Arguments in order: an id, a second code, a display name, an image address and a
        // playlist address. The id is the key OnCustomClick matches on, so every id in this list
        // must stay unique.
        Channel ch5 = new Channel("1", "001", "CH5", "http://middleware1.tv.example/iptv-middleware/img/channels/ch5.png",
                "http://stream01.tv.example:1935/live/5hd/playlist.m3u8");
        livetv.add(ch5);

        // From here on every entry shares the same second code, which differs from the first
        // entry's.
        Channel NBT = new Channel("2", "1002", "NBT", "http://middleware1.tv.example/iptv-middleware/img/channels/NBT.png",
                "http://stream01.tv.example:1935/live/nbt/playlist.m3u8");
        livetv.add(NBT);

        Channel Thai_PBS = new Channel("3", "1002", "TPBS", "http://middleware1.tv.example/iptv-middleware/img/channels/Thai_PBS.png",
                "http://stream01.tv.example:1935/live/tpbshd/playlist.m3u8");
        livetv.add(Thai_PBS);

        Channel TPTV = new Channel("4", "1002", "TPTV", "http://middleware1.tv.example/iptv-middleware/img/channels/TPTV.png",
                "http://stream01.tv.example:1935/live/tctv/playlist.m3u8");
        livetv.add(TPTV);

        Channel Family_3 = new Channel("5", "1002", "3 Family", "http://middleware1.tv.example/iptv-middleware/img/channels/3family.png",
                "http://203.0.113.254:1935/live/test104/playlist.m3u8");
        // Some entries point their playlist at a host given by IP address rather than the shared
        // stream host. The id and ordering scheme is the same for them.
        livetv.add(Family_3);

        Channel MCOT = new Channel("6", "1002", "MCOT KIDS&FAMILY", "http://middleware1.tv.example/iptv-middleware/img/channels/mcot_family.png",
                "http://stream01.tv.example:1935/live/mfa/playlist.m3u8");
        livetv.add(MCOT);

        Channel TNN = new Channel("7", "1002", "TNN", "http://middleware1.tv.example/iptv-middleware/img/channels/TNN24.png",
                "http://stream01.tv.example:1935/live/tnn/playlist.m3u8");
        livetv.add(TNN);


        Channel New_TV = new Channel("8", "1002", "New) TV", "http://middleware1.tv.example/iptv-middleware/img/channels/newTV.png",
                "http://stream01.tv.example:1935/live/new/playlist.m3u8");
        livetv.add(New_TV);

        Channel Spring_news = new Channel("9", "1002", "Spring News", "http://middleware1.tv.example/iptv-middleware/img/channels/spring_news.png",
                "http://stream01.tv.example:1935/live/bri/playlist.m3u8");
        livetv.add(Spring_news);

        Channel Bright_TV = new Channel("10", "1002", "BRIGHT TV", "http://middleware1.tv.example/iptv-middleware/img/channels/bright.png",
                "http://stream01.tv.example:1935/live/spr/playlist.m3u8");
        livetv.add(Bright_TV);

        Channel voice_TV = new Channel("11", "1002", "VOICE TV", "http://middleware1.tv.example/iptv-middleware/img/channels/voice_TV.png",
                "http://stream01.tv.example:1935/live/voi/playlist.m3u8");
        livetv.add(voice_TV);

        Channel nation = new Channel("12", "1002", "NATION", "http://middleware1.tv.example/iptv-middleware/img/channels/nation.png",
                "http://stream01.tv.example:1935/live/nat/playlist.m3u8");
        livetv.add(nation);

        Channel workpoint = new Channel("13", "1002", "WORKPOINT", "http://middleware1.tv.example/iptv-middleware/img/channels/workpoint.png",
                "http://203.0.113.254:1935/live/test105/playlist.m3u8");
        livetv.add(workpoint);

        Channel true4U = new Channel("14", "1002", "True4u", "http://middleware1.tv.example/iptv-middleware/img/channels/true_4U.png",
                "http://203.0.113.254:1935/live/test106/playlist.m3u8");
        livetv.add(true4U);

        Channel gmm25 = new Channel("15", "1002", "GMM 25", "http://middleware1.tv.example/iptv-middleware/img/channels/gmm25.png",
                "http://stream01.tv.example:1935/live/gmm/playlist.m3u8");
        livetv.add(gmm25);

        Channel NOW26 = new Channel("16", "1002", "NOW", "http://middleware1.tv.example/iptv-middleware/img/channels/NOW26.png",
                "http://stream01.tv.example:1935/live/now/playlist.m3u8");
        livetv.add(NOW26);

        Channel ch8 = new Channel("17", "1002", "Channel 8", "http://middleware1.tv.example/iptv-middleware/img/channels/ch8.png",
                "http://stream01.tv.example:1935/live/ch8/playlist.m3u8");
        livetv.add(ch8);

        Channel ThreeSd = new Channel("18", "1002", "3 SD", "http://middleware1.tv.example/iptv-middleware/img/channels/3sd.png",
                "http://stream01.tv.example:1935/live/3sd/playlist.m3u8");
        livetv.add(ThreeSd);

        Channel mono29 = new Channel("19", "1002", "MONO TV", "http://middleware1.tv.example/iptv-middleware/img/channels/mono29.png",
                "http://203.0.113.254:1935/live/test107/playlist.m3u8");
        livetv.add(mono29);

        Channel MCOT_HD = new Channel("20", "1002", "MCOT HD", "http://middleware1.tv.example/iptv-middleware/img/channels/MCOT_HD.png",
                "http://stream01.tv.example:1935/live/mcothd/playlist.m3u8");
        livetv.add(MCOT_HD);

        Channel GMM_One = new Channel("21", "1002", "GMM One", "http://middleware1.tv.example/iptv-middleware/img/channels/one.png",
                "http://stream01.tv.example:1935/live/one/playlist.m3u8");
        livetv.add(GMM_One);

        Channel THAIRATH_TV = new Channel("22", "1002", "THAIRATH TV", "http://middleware1.tv.example/iptv-middleware/img/channels/thairath.png",
                "http://stream01.tv.example:1935/live/tha/playlist.m3u8");
        livetv.add(THAIRATH_TV);

        Channel Three_FHD = new Channel("23", "1002", "3 HD", "http://middleware1.tv.example/iptv-middleware/img/channels/3hd.png",
                "http://203.0.113.254:1935/live/demo3fhd/playlist.m3u8");
        livetv.add(Three_FHD);

        Channel AMARIN_TV = new Channel("24", "1002", "AMARIN TV", "http://middleware1.tv.example/iptv-middleware/img/channels/AMARIN_TV.png",
                "http://203.0.113.254:1935/live/ama/playlist.m3u8");
        livetv.add(AMARIN_TV);

        Channel ch7hd = new Channel("25", "1002", "7 HD", "http://middleware1.tv.example/iptv-middleware/img/channels/ch7hd.png",
                "http://stream01.tv.example:1935/live/7hd/playlist.m3u8");
        livetv.add(ch7hd);

        Channel PPTV_HD = new Channel("26", "1002", "PPTV HD", "http://middleware1.tv.example/iptv-middleware/img/channels/pptv_HD.png",
                "http://stream01.tv.example:1935/live/pptv/playlist.m3u8");
        // The add order sets each channel's grid index. For example, id "26" is the 26th add and
        // sits at position 25, which takes the position-above-1 branch in OnCustomClick.
        livetv.add(PPTV_HD);

        Channel CAT = new Channel("27", "1002", "CAT Channel", "http://middleware1.tv.example/iptv-middleware/img/channels/CAT.png",
                "http://stream01.tv.example:1935/live/cat/playlist.m3u8");
        livetv.add(CAT);

        Channel TGN = new Channel("28", "1002", "TGN", "http://middleware1.tv.example/iptv-middleware/img/channels/TGN.png",
                "http://stream01.tv.example:1935/live/tgn/playlist.m3u8");
        livetv.add(TGN);

        Channel money_channel = new Channel("29", "1002", "Money Channel", "http://middleware1.tv.example/iptv-middleware/img/channels/money_channel.png",
                "http://stream01.tv.example:1935/live/mone/playlist.m3u8");
        livetv.add(money_channel);

        Channel news1 = new Channel("30", "1002", "NEWS1", "http://middleware1.tv.example/iptv-middleware/img/channels/news1.png",
                "http://stream01.tv.example:1935/live/news/playlist.m3u8");
        livetv.add(news1);

        Channel fah_wan_mai = new Channel("31", "1002", "FAH WAN MAI", "http://middleware1.tv.example/iptv-middleware/img/channels/fah_wan_mai.png",
                "http://stream01.tv.example:1935/live/fah/playlist.m3u8");
        livetv.add(fah_wan_mai);

        Channel Motor_Sport = new Channel("32", "1002", "IPM Motor Sport", "http://middleware1.tv.example/iptv-middleware/img/channels/motorsport_Tv.png",
                "http://stream01.tv.example:1935/live/ipm/playlist.m3u8");
        livetv.add(Motor_Sport);

        Channel T_Sport = new Channel("33", "1002", "T Sport", "http://middleware1.tv.example/iptv-middleware/img/channels/tsport.png",
                "http://stream01.tv.example:1935/live/tsp/playlist.m3u8");
        livetv.add(T_Sport);

        Channel SMM_TV = new Channel("34", "1002", "SMM TV", "http://middleware1.tv.example/iptv-middleware/img/channels/SMMTV.png",
                "http://stream01.tv.example:1935/live/smm/playlist.m3u8");
        livetv.add(SMM_TV);

        Channel M_CHANNEL = new Channel("35", "1002", "M CHANNEL", "http://middleware1.tv.example/iptv-middleware/img/channels/M_channel.png",
                "http://stream01.tv.example:1935/live/mch/playlist.m3u8");
        livetv.add(M_CHANNEL);

        Channel Mono_plus = new Channel("36", "1002", "Monoplus", "http://middleware1.tv.example/iptv-middleware/img/channels/mono_plus.png",
                "http://stream01.tv.example:1935/live/mono/playlist.m3u8");
        livetv.add(Mono_plus);

        Channel MONGKOL_CHANNEL = new Channel("37", "1002", "MONGKOL CHANNEL", "http://middleware1.tv.example/iptv-middleware/img/channels/MONGKOL_CHANNEL.png",
                "http://stream01.tv.example:1935/live/mong/playlist.m3u8");
        livetv.add(MONGKOL_CHANNEL);

        Channel goodfilms = new Channel("38", "1002", "goodfilm", "http://middleware1.tv.example/iptv-middleware/img/channels/goodfilms.png",
                "http://stream01.tv.example:1935/live/goo/playlist.m3u8");
        livetv.add(goodfilms);

        Channel YOU_CHANNEL = new Channel("39", "1002", "YOU CHANNEL", "http://middleware1.tv.example/iptv-middleware/img/channels/YOU_CHANNEL.png",
                "http://stream01.tv.example:1935/live/you/playlist.m3u8");
        livetv.add(YOU_CHANNEL);

        Channel sbuydee = new Channel("40", "1002", "SABAIDEE", "http://middleware1.tv.example/iptv-middleware/img/channels/sbuydee.png",
                "http://stream01.tv.example:1935/live/sab/playlist.m3u8");
        livetv.add(sbuydee);

        Channel FAN_TV = new Channel("41", "1002", "FAN TV", "http://middleware1.tv.example/iptv-middleware/img/channels/fantv.png",
                "http://stream01.tv.example:1935/live/fan/playlist.m3u8");
        livetv.add(FAN_TV);

        Channel thaichaiyo = new Channel("42", "1002", "Thai Chaiyo", "http://middleware1.tv.example/iptv-middleware/img/channels/thaichaiyo.png",
                "http://stream01.tv.example:1935/live/thai/playlist.m3u8");
        livetv.add(thaichaiyo);

        Channel maya = new Channel("43", "1002", "MAYA CHANNEL", "http://middleware1.tv.example/iptv-middleware/img/channels/maya.png",
                "http://stream01.tv.example:1935/live/may/playlist.m3u8");
        livetv.add(maya);

        Channel fours = new Channel("44", "1002", "40-50 Channel", "http://middleware1.tv.example/iptv-middleware/img/channels/4050.png",
                "http://stream01.tv.example:1935/live/4050/playlist.m3u8");
        livetv.add(fours);

        Channel ch2 = new Channel("45", "1002", "Channel 2", "http://middleware1.tv.example/iptv-middleware/img/channels/ch2.png",
                "http://stream01.tv.example:1935/live/ch2/playlist.m3u8");
        livetv.add(ch2);

        Channel miracle = new Channel("46", "1002", "Miracle", "http://middleware1.tv.example/iptv-middleware/img/channels/miracle.png",
                "http://stream01.tv.example:1935/live/mir/playlist.m3u8");
        livetv.add(miracle);

        Channel JKN = new Channel("47", "1002", "JKN Channel", "http://middleware1.tv.example/iptv-middleware/img/channels/JKN.png",
                "http://stream01.tv.example:1935/live/jkn/playlist.m3u8");
        livetv.add(JKN);

        // The display name and image address are taken exactly as written. No trimming or escaping
        // happens in this method.
        Channel MV = new Channel("48", "1002", "MV_ Lao TV", "http://middleware1.tv.example/iptv-middleware/img/channels/MV_ Lao_TV.png",
                "http://stream01.tv.example:1935/live/mv/playlist.m3u8");
        livetv.add(MV);

        Channel TV_Lao_HD = new Channel("49", "1002", "TV Lao HD", "http://middleware1.tv.example/iptv-middleware/img/channels/TV_Lao_HD.png",
                "http://stream01.tv.example:1935/live/tvl/playlist.m3u8");
        livetv.add(TV_Lao_HD);

        Channel O_Shopping = new Channel("50", "1002", "O Shopping", "http://middleware1.tv.example/iptv-middleware/img/channels/O_Shopping.png",
                "http://stream01.tv.example:1935/live/osh/playlist.m3u8");
        livetv.add(O_Shopping);

        Channel Boomerang = new Channel("51", "1002", "Boomerang", "http://middleware1.tv.example/iptv-middleware/img/channels/Boomerang.png",
                "http://stream01.tv.example:1935/live/boo/playlist.m3u8");
        livetv.add(Boomerang);

        Channel Toonami = new Channel("52", "1002", "Toonami", "http://middleware1.tv.example/iptv-middleware/img/channels/Toonami.png",
                "http://stream01.tv.example:1935/live/toon/playlist.m3u8");
        livetv.add(Toonami);

        Channel ja_ting_ja = new Channel("53", "1002", "Ja ting Ja ", "http://middleware1.tv.example/iptv-middleware/img/channels/ja_ting_ja.png",
                "http://stream01.tv.example:1935/live/ja/playlist.m3u8");
        livetv.add(ja_ting_ja);

        Channel CARTOON_CLUB = new Channel("54", "1002", "CARTOON CLUB", "http://middleware1.tv.example/iptv-middleware/img/channels/cartoon_club.png",
                "http://stream01.tv.example:1935/live/car/playlist.m3u8");
        livetv.add(CARTOON_CLUB);

        Channel GANG_CARTOON = new Channel("55", "1002", "GANG CARTOON", "http://middleware1.tv.example/iptv-middleware/img/channels/GANG_CARTOON.png",
                "http://stream01.tv.example:1935/live/gang/playlist.m3u8");
        livetv.add(GANG_CARTOON);

        Channel TV_muslim = new Channel("56", "1002", "TV Muslim", "http://middleware1.tv.example/iptv-middleware/img/channels/TV_muslim.png",
                "http://stream01.tv.example:1935/live/tvm/playlist.m3u8");
        livetv.add(TV_muslim);

        Channel DharmaTV = new Channel("57", "1002", "Dharma TV", "http://middleware1.tv.example/iptv-middleware/img/channels/DharmaTV.png",
                "http://stream01.tv.example:1935/live/dha/playlist.m3u8");
        livetv.add(DharmaTV);

        Channel TV5_MONDE = new Channel("58", "1002", "TV5 MONDE Asia ", "http://middleware1.tv.example/iptv-middleware/img/channels/TV5_MONDE.png",
                "http://stream01.tv.example:1935/live/tv5/playlist.m3u8");
        livetv.add(TV5_MONDE);

        Channel France24 = new Channel("59", "1002", "France24", "http://middleware1.tv.example/iptv-middleware/img/channels/France24.png",
                "http://stream01.tv.example:1935/live/fra/playlist.m3u8");
        livetv.add(France24);

        Channel fashiontv = new Channel("60", "1002", "Fashion TV", "http://middleware1.tv.example/iptv-middleware/img/channels/fashiontv.png",
                "http://stream01.tv.example:1935//live/fas/playlist.m3u8");
        livetv.add(fashiontv);

        Channel DW = new Channel("61", "1002", "DW-TV", "http://middleware1.tv.example/iptv-middleware/img/channels/DW.png",
                "http://stream01.tv.example:1935/live/dw/playlist.m3u8");
        livetv.add(DW);

        Channel RUSSIA_TODAY = new Channel("62", "1002", "Russia Today", "http://middleware1.tv.example/iptv-middleware/img/channels/RUSSIA_TODAY.png",
                "http://stream01.tv.example:1935/live/rus/playlist.m3u8");
        livetv.add(RUSSIA_TODAY);

        Channel NHK_WORLD = new Channel("63", "1002", "NHK WORLD ", "http://middleware1.tv.example/iptv-middleware/img/channels/NHK_WORLD.png",
                "http://stream01.tv.example:1935/live/nhk/playlist.m3u8");
        livetv.add(NHK_WORLD);

        Channel arirang = new Channel("64", "1002", "Arirang", "http://middleware1.tv.example/iptv-middleware/img/channels/arirang.png",
                "http://stream01.tv.example:1935/live/ari/playlist.m3u8");
        livetv.add(arirang);

        // Display names need not match the image or playlist file names. Only the id is used for
        // lookup.
        Channel CCTV_NEWS = new Channel("65", "1002", "CCTV 4", "http://middleware1.tv.example/iptv-middleware/img/channels/CCTV_NEWS.png",
                "http://stream01.tv.example:1935/live/cctv4/playlist.m3u8");
        livetv.add(CCTV_NEWS);

        Channel Xing_Kong = new Channel("66", "1002", "Xing Kong", "http://middleware1.tv.example/iptv-middleware/img/channels/Xing_Kong.png",
                "http://stream01.tv.example:1935/live/xin/playlist.m3u8");
        livetv.add(Xing_Kong);

        Channel Phoenix = new Channel("67", "1002", "Phoenix", "http://middleware1.tv.example/iptv-middleware/img/channels/Phoenix.png",
                "http://stream01.tv.example:1935/live/pho/playlist.m3u8");
        livetv.add(Phoenix);

        Channel SUN_TV = new Channel("68", "1002", "SUN TV", "http://middleware1.tv.example/iptv-middleware/img/channels/SUN_TV.png",
                "http://stream01.tv.example:1935/live/sun/playlist.m3u8");
        livetv.add(SUN_TV);

        Channel V = new Channel("69", "1002", "Channel V Chinese", "http://middleware1.tv.example/iptv-middleware/img/channels/V.png",
                "http://stream01.tv.example:1935/live/chv/playlist.m3u8");
        livetv.add(V);

        Channel Lotus_Macau = new Channel("70", "1002", "Macau Lotus ", "http://middleware1.tv.example/iptv-middleware/img/channels/Lotus_Macau.png",
                "http://stream01.tv.example:1935/live/lot/playlist.m3u8");
        livetv.add(Lotus_Macau);

        Channel NEWASIA = new Channel("71", "1002", "Channel NewsAsia", "http://middleware1.tv.example/iptv-middleware/img/channels/NEWASIA.png",
                "http://stream01.tv.example:1935/live/cha/playlist.m3u8");
        livetv.add(NEWASIA);

        Channel ALJAZEERA = new Channel("72", "1002", "Al Jazeera", "http://middleware1.tv.example/iptv-middleware/img/channels/ALJAZEERA.png",
                "http://stream01.tv.example:1935/live/alj/playlist.m3u8");
        livetv.add(ALJAZEERA);

        Channel Film_Asia = new Channel("73", "1002", "Film Asia", "http://middleware1.tv.example/iptv-middleware/img/channels/Film_Asia.png",
                "http://stream01.tv.example:1935/live/film/playlist.m3u8");
        livetv.add(Film_Asia);

        Channel ARY_Digital_Asia = new Channel("74", "1002", "ARY Digital Asia", "http://middleware1.tv.example/iptv-middleware/img/channels/ARY_Digital_Asia.png",
                "http://stream01.tv.example:1935/live/ary/playlist.m3u8");
        livetv.add(ARY_Digital_Asia);

        Channel B4U = new Channel("75", "1002", "B4U Music", "http://middleware1.tv.example/iptv-middleware/img/channels/B4U.png",
                "http://stream01.tv.example:1935/live/b4u/playlist.m3u8");
        livetv.add(B4U);

        Channel Zing_Asia = new Channel("76", "1002", "Zing Asia", "http://middleware1.tv.example/iptv-middleware/img/channels/Zing_Asia.png",
                "http://stream01.tv.example:1935/live/zing/playlist.m3u8");
        livetv.add(Zing_Asia);

        Channel Star_Utsav = new Channel("77", "1002", "Star Utsav", "http://middleware1.tv.example/iptv-middleware/img/channels/Star_Utsav.png",
                "http://stream01.tv.example:1935/live/sta/playlist.m3u8");
        livetv.add(Star_Utsav);

        Channel Sahara_Nat = new Channel("78", "1002", "Sahara Nat", "http://middleware1.tv.example/iptv-middleware/img/channels/Sahara_Nat.png",
                "http://stream01.tv.example:1935/live/sah/playlist.m3u8");
        livetv.add(Sahara_Nat);

        Channel Humtv = new Channel("79", "1002", "Hum TV", "http://middleware1.tv.example/iptv-middleware/img/channels/Humtv.png",
                "http://stream01.tv.example:1935/live/hum/playlist.m3u8");
        livetv.add(Humtv);

        Channel ARY_News = new Channel("80", "1002", "ARY News", "http://middleware1.tv.example/iptv-middleware/img/channels/ARY_News.png",
                "http://stream01.tv.example:1935/live/aryn/playlist.m3u8");
        livetv.add(ARY_News);


        // Handed to the adapter once, after all 80 entries are added, so the grid is filled in a
        // single update rather than one cell at a time.
        gridViewAdapter.setData(livetv);


    }



    /**
     * Adds no menu items. Returning true still lets the options menu be created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Every selected item falls through to the base class handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {



        return super.onOptionsItemSelected(item);
    }

    /**
     * Only forwards to the base class. No drawer toggle or other state is synced here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }


    /**
     * Returning false leaves a submitted query to the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Returning true reports each text change as handled, and the grid's contents are left as they
     * are.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        return true;
    }


    /**
     * Called by the adapters with the tapped cell's index and its name, url, id and cover values.
     * It first finds the channel in livetv whose id equals the given id, then branches on position
     * before category. Positions above 1 open a detail screen for any category; positions 0 and 1,
     * and any negative index, play. Example: a tap on the third cell gives position 2 and opens
     * DetailActivity even when the category is "live".
     */
    @Override
    public void OnCustomClick(View view, int position, String name, String url, String id, String cover) {
        Log.i(TAG, "position[" + position + "]chanel[" + name + "]url[" + url + "]id[" + id + "]img[" + cover + "]");
        Channel channel = null;
        // Linear scan that stops at the first match, so a duplicated id would resolve to the
        // earlier entry. For title categories livetv is empty and channel stays null.
        for (Channel tv : livetv
                ) {
            if (tv.getId().equals(id)) //get ID form gridAdapter
            {
                channel = tv;
                break;
            }
        }

        if (position > 1) {
            switch (category) {
                // Passes the tapped id, cover and name so the series screen can show its title and
                // poster without another lookup.
                case "tiga":
                    //gridview series to list series
                    Intent intent = new Intent(gridviewActivity.this, DetailSeriesActivity.class);
                    intent.putExtra("movieId", id);
                    intent.putExtra("poster", cover);
                    intent.putExtra("titleSeries",name);
                    startActivity(intent);
                    break;

                // Every other category, the channel ones included, opens the general detail
                // screen. The extras tag the request with the category and with "grid" as the
                // calling screen.
                default:
                    Intent intent1 = new Intent(gridviewActivity.this, DetailActivity.class);
                    intent1.putExtra("category", category);
                    intent1.putExtra("activity", "grid");
                    intent1.putExtra("movieId", id);
                    startActivity(intent1);
                    break;
            }

        } else {
            // Play path for positions 1 and below. What is played depends on the category: a task
            // result for "radio" and "inter", or the local match for the rest.
            switch (category) {
                case "radio":
                    // Looks the channel up by its name through ChanelTask with the true flag and
                    // plays the result. The local match from livetv is not used on this path.
                    new ChanelTask(this, name, new ChanelResponse() {
                        @Override
                        public void processFinish(Channel data) {
                            myApplication = new MyApplication();
                            myApplication.play(gridviewActivity.this, data.getName(), data.getUrl(), data.getIcon(), id);
                        }
                    }, true).execute();
                    break;

                case "inter":
                    // Reads the stored mobile number from the "MOBILE" preferences. If none was
                    // saved, the empty string is logged here and sent in the request below.
                    final SharedPreferences myPrefs = getSharedPreferences("MOBILE", MODE_PRIVATE);
                    Log.d("ContentInCateData", myPrefs.getString("MyMobile", ""));

                    // Built before the request so it can be passed to enqueue. It runs later,
                    // after OnCustomClick has already returned.
                    Callback<JsonArrayFromApi> JsonArrayFromApi = new Callback<JsonArrayFromApi>() {
                        @Override
                        public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                            // Only a body code equal to "200", ignoring case, goes on to load the
                            // channel. Any other code shows the server's detail text in an error
                            // toast and nothing plays. A reply with no body does nothing.
                            if (response.body() == null) return;
                            if (response.body().getCode().equalsIgnoreCase("200")){
                                // Same lookup as the radio branch, but with the false flag. It
                                // runs only after the code check above has passed.
                                new ChanelTask(gridviewActivity.this, name, new ChanelResponse() {
                                    @Override
                                    public void processFinish(Channel data) {
                                        myApplication = new MyApplication();
                                        myApplication.play(gridviewActivity.this, data.getName(), data.getUrl(), data.getIcon(), id);
                                    }
                                }, false).execute();

                            }else {
                                Toasty.error(gridviewActivity.this, response.body().getDetail(), Toast.LENGTH_LONG, true).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                            // A network failure is only logged. The user sees no message and
                            // nothing plays.
                            Log.d("ContentInCateData", t.getMessage());
                        }
                    };

                   // Sends the stored number and the fixed string "intertv" to checkPackages.
                   // Retrofit's enqueue runs the request asynchronously and delivers the reply to
                   // the callback above.
                   new NexRetrofitService().NexApiService().checkPackages(myPrefs.getString("MyMobile", ""), "intertv").enqueue(JsonArrayFromApi);

                    break;

                // Reached by "live" and any category without its own case here, as long as the
                // tapped position is 1 or below.
                default:    //play the channel picked from the local list

                    Log.d(TAG, " check URL image[" + url + "]");
                    myApplication = new MyApplication();
                    // When no local channel matched the tapped id, nothing plays and the tap is
                    // ignored. For example, tapping a title-category cell at position 0 finds
                    // nothing in the empty livetv and stops here.
                    if (channel == null) break;
                    // Passes the tapped cover value first, then the matched channel's playlist
                    // address, then the tapped url value and id. The "radio" and "inter" paths
                    // instead pass name, url and icon from the task's result, followed by the id.
                    myApplication.play(gridviewActivity.this, cover, channel.getUrl(), url, id);
                    break;
            }
        }
    }
}
