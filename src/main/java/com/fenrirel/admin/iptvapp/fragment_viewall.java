/*
 * Shows a grid of channels, radio stations or movies and reacts to taps on its items. onCreateView
 * builds the grid, its progress bar and an empty shared adapter; a caller then sets the static
 * typeContent, category and, for packages, mPackageID, and calls setData, which attaches that
 * adapter and sends one Retrofit request chosen by typeContent. Channel responses and
 * calApiDigitalTv fill the static livetv list and feed the shared adapter, while radio and movie
 * responses put their own adapters on the grid instead. OnCustomClick looks the tapped id up in
 * livetv and, from the position and category, opens a detail screen, plays a stream, or first
 * checks the stored mobile number's package. All view and data fields are static, so setData and
 * calApiDigitalTv act on the views of the most recently created instance.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.CustomClickListener.OnCustomClickListener;
import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelTask;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grid screen whose state lives in static fields, so the static setData and calApiDigitalTv can
 * reach the views without an instance; each onCreateView overwrites those fields with its own
 * views and adapter.
 */
public class fragment_viewall  extends BaseFragment implements OnCustomClickListener {

    /**
     * Used both as the tag set on the inflated root view and as the log tag for every message
     * here.
     */
    public static String TAG ="FragmentViewAll";
    /**
     * Selects which request setData sends; it must be set before setData is called, since a null
     * value matches no branch and only the empty adapter gets attached.
     */
    public static TypeContent typeContent;
    /**
     * Created empty in onCreateView and filled by the channel branches of setData and by
     * calApiDigitalTv; setData dereferences it, so onCreateView has to have run first.
     */
    public static gridViewAdapter gridViewAdapter;
    /**
     * Hidden by the one-shot observer on the shared adapter, or directly by the radio and movie
     * branches, which bypass that adapter.
     */
    public static ProgressBar progressBar;
    public RxNetworkCutomize rxNetworkCutomize;
    public MyApplication myApplication;
    /**
     * Starts each setData call holding the shared adapter; the radio and movie branches later
     * replace its adapter and the movie branch also changes its column count.
     */
    public  static  GridView gridView;
    /**
     * Channel list that OnCustomClick searches by id. Only the digitaltv and mPackage responses
     * and calApiDigitalTv replace it; radio and movie responses leave whatever list was there
     * before.
     */
    private static ArrayList<Channel> livetv;
    static TextView title;
    /**
     * Sent as a query value by the digitaltv, movie and mPackage requests and switched on in
     * OnCustomClick, where a null value would throw because Java's switch on a String dereferences
     * it.
     */
    static String category;
    /**
     * Sent together with category, only by the mPackage request.
     */
    public static String mPackageID;

    /**
     * One constant per branch of setData; each value sends a different API request and decides
     * whether the shared adapter or a type-specific adapter ends up on the grid.
     */
    public enum TypeContent {
        radio,
        movie,
        digitaltv,
        mPackage
    }

    /**
     * Builds the fragment with its two values stored in the arguments Bundle under the keys
     * someInt and someTitle, so the framework keeps them when it recreates the fragment.
     */
    public static fragment_viewall newInstance (int someInt, String someTitle){
        fragment_viewall fragmentFirst = new fragment_viewall();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to container (false), as onCreateView must, since the
        // fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.activity_gridview, container, false);
        view.setTag(TAG);
        progressBar = view.findViewById(R.id.progress_viewall);
        title = view.findViewById(R.id.title);
        ArrayList<Channel>data = new ArrayList<>();
        gridView = view.findViewById(R.id.gridView1);
        // Column count comes from the integer resource row, so it can vary by screen
        // configuration; the movie branch of setData later forces it to 4.
        gridView.setNumColumns(this.getResources().getInteger(R.integer.row));
        // Starts with an empty list so the grid has an adapter before any data arrives, and passes
        // this fragment, which implements OnCustomClickListener, as the click listener.
        gridViewAdapter = new gridViewAdapter(getActivity(),this,data,"header");

        // Hide the progress bar once the adapter receives its first data set
        gridViewAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Fires on the first data-set change of the shared adapter, for example the first
                // gridViewAdapter.setData from a channel response or from calApiDigitalTv.
                super.onChanged();
                progressBar.setVisibility(View.GONE);
                // Removing itself inside onChanged makes the hide happen once; later setData calls
                // on the same adapter leave the progress bar alone.
                gridViewAdapter.unregisterDataSetObserver(this);
            }
        });
        return view;
    }

    /**
     * Must run after onCreateView, because it reads gridView and gridViewAdapter, and after
     * typeContent and category are set. Only the branch matching typeContent sends its request;
     * Retrofit's enqueue returns at once and, on Android, runs the callbacks on the main thread,
     * which is where they update the views. context is used only by the radio and movie branches
     * to build their adapters.
     */
    public static void setData(Context context){
        // Attaching the shared adapter first means each call starts from that adapter, even if an
        // earlier radio or movie response had replaced it.
        gridView.setAdapter(gridViewAdapter);
        if(typeContent==TypeContent.digitaltv){
            // Requests channels of the type given by the static category.
            Call<JsonArrayFromApi> call = new NexRetrofitService().NexApiService().getDigitalTvByType(category);
            call.enqueue(new Callback<JsonArrayFromApi>() {
                @Override
                public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                    // Accepts only a non-null body whose code reads 200, ignoring case; any other
                    // code, an empty body or a failure leaves the grid and the progress bar as
                    // they were.
                    if(response.body() != null && response.body().getCode().equalsIgnoreCase("200"))  {
                        // Replacing livetv here lets OnCustomClick find channels from this
                        // response by id.
                        livetv = response.body().getChannels();
                        // The progress bar is not touched in this branch; hiding it is left to the
                        // observer registered in onCreateView.
                        gridViewAdapter.setData(livetv);
                        Log.d(TAG, "Check size channel =[" + String.valueOf(livetv.size()) + "]");
                    }
                }
                @Override
                public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                    // Failures are only logged; nothing in the view changes.
                    Log.d(TAG, t.getMessage());
                }
            });
        }

        if(typeContent==TypeContent.radio){
            // Unlike the other branches, the radio request takes no category.
            Call<JsonArrayFromApi> call = new NexRetrofitService().NexApiService().getRadio();
            call.enqueue(new Callback<JsonArrayFromApi>() {
                @Override
                public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                    if(response.body() != null && response.body().getCode().equalsIgnoreCase("200"))  {

                        // The anonymous callback can use context because that parameter is never
                        // reassigned, which Java requires for capture.
                        RadioAdapter adapter = new RadioAdapter(context, response.body().getRadios());
                        // The radio list gets its own adapter, so the shared adapter and livetv
                        // are not updated by this branch.
                        gridView.setAdapter(adapter);
                        // Hidden directly, since the observer that would hide it belongs to the
                        // shared adapter, which this branch has replaced.
                        progressBar.setVisibility(View.GONE);

                        Log.d(TAG, "Check size Radio =[" + String.valueOf(response.body().getRadios().size()) + "]");
                    }
                }
                @Override
                public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                    Log.d(TAG, t.getMessage());
                }
            });
        }

        if(typeContent==TypeContent.movie){
            // Requests the movies of the static category.
            Call<JsonArrayFromApi> call = new NexRetrofitService().NexApiService().getMoviesByCategory(category);
            call.enqueue(new Callback<JsonArrayFromApi>() {
                @Override
                public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                    if(response.body() != null && response.body().getCode().equalsIgnoreCase("200"))  {
                        MovieAdapter adapter = new MovieAdapter(context, response.body().getMovies());
                        // Overrides the column count read from the row resource in onCreateView,
                        // and stays at 4 for this grid until the next onCreateView.
                        gridView.setNumColumns(4);
                        // As in the radio branch, a separate adapter replaces the shared one, so
                        // livetv keeps its old contents.
                        gridView.setAdapter(adapter);
                        // Hidden here for the same reason as in the radio branch: the shared
                        // adapter's observer never fires.
                        progressBar.setVisibility(View.GONE);
                        Log.d(TAG, "Check size Movies =[" +String.valueOf(response.body().getMovies().size()));
                    }
                }
                @Override
                public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                    Log.d(TAG, t.getMessage());
                }
            });
        }

        if(typeContent==TypeContent.mPackage){
            // Sends both the package id and the category.
            Call<JsonArrayFromApi> call = new NexRetrofitService().NexApiService().getDigitalTvByPackage(mPackageID,category);
            call.enqueue(new Callback<JsonArrayFromApi>() {
                @Override
                public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                    if(response.body() != null && response.body().getCode().equalsIgnoreCase("200"))  {
                        // livetv is replaced as in the digitaltv branch, so OnCustomClick finds
                        // the clicked channel.
                        livetv = response.body().getChannels();
                        gridViewAdapter.setData(livetv);
                        Log.d(TAG,"Check DigitalTv size ["+response.body().getChannels().size()+"]");
                        // Writes the name and icon of every returned channel to the log, two lines
                        // per channel.
                        for (Channel data : response.body().getChannels()) {
                            Log.d(TAG,"Check DigitalTv in array ["+data.getName() +"]");
                            Log.d(TAG,"Check DigitalTv in array ["+data.getIcon() +"]");
                        }
                    }
                }
                @Override
                public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                }
            });
        }
    }



    /**
     * Fills livetv with a fixed list of 80 channels, with ids from 1 to 80, and hands it to the
     * shared adapter without any network request. It needs onCreateView to have run, since it
     * calls gridViewAdapter.setData. Inside this method the int parameter category shadows the
     * static String field of the same name.
     */
    public static void calApiDigitalTv(int category, boolean showDialog) {

        // A fresh list replaces livetv, so OnCustomClick will search these entries from now on.
        livetv        = new ArrayList<>();
        // Each entry is built with id, a second code, name, icon address and stream address, in
        // that order, as OnCustomClick later reads them back through getId and getUrl.
        Channel livedata = new Channel("1", "001",
                "CH5", "http://middleware1.iptv.example/iptv-middleware/img/channels/ch5.png",
                "http://stream01.iptv.example:1935/live/5hd/playlist.m3u8");
        livetv.add(livedata);

        // The variable livedata is reused for each entry; this is safe because each add stores the
        // new object before the next new Channel replaces the reference.
        livedata = new Channel("2", "1002",
                "NBT", "http://middleware1.iptv.example/iptv-middleware/img/channels/NBT.png",
                "http://stream01.iptv.example:1935/live/nbt/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("3", "1002",
                "TPBS", "http://middleware1.iptv.example/iptv-middleware/img/channels/Thai_PBS.png",
                "http://stream01.iptv.example:1935/live/tpbshd/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("4", "1002",
                "TPTV",  "http://middleware1.iptv.example/iptv-middleware/img/channels/TPTV.png",
                "http://stream01.iptv.example:1935/live/tctv/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("5", "1002",
                "3 Family", "http://middleware1.iptv.example/iptv-middleware/img/channels/3family.png",
                "http://203.0.113.10:1935/live/test104/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("6", "1002",
                "MCOT KIDS&FAMILY", "http://middleware1.iptv.example/iptv-middleware/img/channels/mcot_family.png",
                "http://stream01.iptv.example:1935/live/mfa/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("7", "1002",
                "TNN", "http://middleware1.iptv.example/iptv-middleware/img/channels/TNN24.png",
                "http://stream01.iptv.example:1935/live/tnn/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("8", "1002",
                "New) TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/newTV.png",
                "http://stream01.iptv.example:1935/live/new/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("9", "1002",
                "Spring News", "http://middleware1.iptv.example/iptv-middleware/img/channels/spring_news.png",
                "http://stream01.iptv.example:1935/live/bri/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("10", "1002",
                "BRIGHT TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/bright.png",
                "http://stream01.iptv.example:1935/live/spr/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("11", "1002",
                "VOICE TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/voice_TV.png",
                "http://stream01.iptv.example:1935/live/voi/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("12", "1002",
                "NATION", "http://middleware1.iptv.example/iptv-middleware/img/channels/nation.png",
                "http://stream01.iptv.example:1935/live/nat/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("13", "1002",
                "WORKPOINT", "http://middleware1.iptv.example/iptv-middleware/img/channels/workpoint.png",
                "http://203.0.113.10:1935/live/test105/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("14", "1002",
                "True4u", "http://middleware1.iptv.example/iptv-middleware/img/channels/true_4U.png",
                "http://203.0.113.10:1935/live/test106/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("15", "1002",
                "GMM 25","http://middleware1.iptv.example/iptv-middleware/img/channels/gmm25.png",
                "http://stream01.iptv.example:1935/live/gmm/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("16", "1002",
                "NOW","http://middleware1.iptv.example/iptv-middleware/img/channels/NOW26.png",
                "http://stream01.iptv.example:1935/live/now/playlist.m3u8");
        livetv.add(livedata);


       livedata = new Channel("17", "1002",
                "Channel 8", "http://middleware1.iptv.example/iptv-middleware/img/channels/ch8.png",
                "http://stream01.iptv.example:1935/live/ch8/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("18", "1002",
                "3 SD", "http://middleware1.iptv.example/iptv-middleware/img/channels/3sd.png",
                "http://stream01.iptv.example:1935/live/3sd/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("19", "1002",
                "MONO TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/mono29.png",
                "http://203.0.113.10:1935/live/test107/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("20", "1002",
                "MCOT HD", "http://middleware1.iptv.example/iptv-middleware/img/channels/MCOT_HD.png",
                "http://stream01.iptv.example:1935/live/mcothd/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("21", "1002",
                "GMM One", "http://middleware1.iptv.example/iptv-middleware/img/channels/one.png",
                "http://stream01.iptv.example:1935/live/one/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("22", "1002",
                "THAIRATH TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/thairath.png",
                "http://stream01.iptv.example:1935/live/tha/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("23", "1002",
                "3 HD", "http://middleware1.iptv.example/iptv-middleware/img/channels/3hd.png",
                "http://203.0.113.10:1935/live/demo3fhd/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("24", "1002",
                "AMARIN TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/AMARIN_TV.png",
                "http://203.0.113.10:1935/live/ama/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("25", "1002",
                "7 HD", "http://middleware1.iptv.example/iptv-middleware/img/channels/ch7hd.png",
                "http://stream01.iptv.example:1935/live/7hd/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("26", "1002",
                "PPTV HD", "http://middleware1.iptv.example/iptv-middleware/img/channels/pptv_HD.png",
                "http://stream01.iptv.example:1935/live/pptv/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("27", "1002",
                "CAT Channel", "http://middleware1.iptv.example/iptv-middleware/img/channels/CAT.png",
                "http://stream01.iptv.example:1935/live/cat/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("28", "1002",
                "TGN", "http://middleware1.iptv.example/iptv-middleware/img/channels/TGN.png",
                "http://stream01.iptv.example:1935/live/tgn/playlist.m3u8");
        livetv.add(livedata);


        livedata = new Channel("29", "1002",
                "Money Channel", "http://middleware1.iptv.example/iptv-middleware/img/channels/money_channel.png",
                "http://stream01.iptv.example:1935/live/mone/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("30", "1002",
                "NEWS1", "http://middleware1.iptv.example/iptv-middleware/img/channels/news1.png",
                "http://stream01.iptv.example:1935/live/news/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("31", "1002",
                "FAH WAN MAI", "http://middleware1.iptv.example/iptv-middleware/img/channels/fah_wan_mai.png",
                "http://stream01.iptv.example:1935/live/fah/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("32", "1002",
                "IPM Motor Sport", "http://middleware1.iptv.example/iptv-middleware/img/channels/motorsport_Tv.png",
                "http://stream01.iptv.example:1935/live/ipm/playlist.m3u8");
        livetv.add(livedata);

        livedata = new Channel("33", "1002",
                "T Sport", "http://middleware1.iptv.example/iptv-middleware/img/channels/tsport.png",
                "http://stream01.iptv.example:1935/live/tsp/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("34", "1002",
                "SMM TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/SMMTV.png",
                "http://stream01.iptv.example:1935/live/smm/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("35", "1002",
                "M CHANNEL", "http://middleware1.iptv.example/iptv-middleware/img/channels/M_channel.png",
                "http://stream01.iptv.example:1935/live/mch/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("36", "1002",
                "Monoplus", "http://middleware1.iptv.example/iptv-middleware/img/channels/mono_plus.png",
                "http://stream01.iptv.example:1935/live/mono/playlist.m3u8");
        livetv.add(livedata);
        livedata = new Channel("37", "1002",
                "MONGKOL CHANNEL", "http://middleware1.iptv.example/iptv-middleware/img/channels/MONGKOL_CHANNEL.png",
                "http://stream01.iptv.example:1935/live/mong/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("38", "1002",
                "goodfilm", "http://middleware1.iptv.example/iptv-middleware/img/channels/goodfilms.png",
                "http://stream01.iptv.example:1935/live/goo/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("39", "1002",
                "YOU CHANNEL", "http://middleware1.iptv.example/iptv-middleware/img/channels/YOU_CHANNEL.png",
                "http://stream01.iptv.example:1935/live/you/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("40", "1002",
                "SABAIDEE", "http://middleware1.iptv.example/iptv-middleware/img/channels/sbuydee.png",
                "http://stream01.iptv.example:1935/live/sab/playlist.m3u8");


        livetv.add(livedata);
        livedata = new Channel("41", "1002",
                "FAN TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/fantv.png",
                "http://stream01.iptv.example:1935/live/fan/playlist.m3u8");


        livetv.add(livedata);




        livedata = new Channel("42", "1002",
                "Thai Chaiyo", "http://middleware1.iptv.example/iptv-middleware/img/channels/thaichaiyo.png",
                "http://stream01.iptv.example:1935/live/thai/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("43", "1002",
                "MAYA CHANNEL", "http://middleware1.iptv.example/iptv-middleware/img/channels/maya.png",
                "http://stream01.iptv.example:1935/live/may/playlist.m3u8");


        livetv.add(livedata);




        livedata = new Channel("44", "1002",
                "40-50 Channel", "http://middleware1.iptv.example/iptv-middleware/img/channels/4050.png",
                "http://stream01.iptv.example:1935/live/4050/playlist.m3u8");


        livetv.add(livedata);




        livedata = new Channel("45", "1002",
                "Channel 2", "http://middleware1.iptv.example/iptv-middleware/img/channels/ch2.png",
                "http://stream01.iptv.example:1935/live/ch2/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("46", "1002",
                "Miracle", "http://middleware1.iptv.example/iptv-middleware/img/channels/miracle.png",
                "http://stream01.iptv.example:1935/live/mir/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("47", "1002",
                "JKN Channel", "http://middleware1.iptv.example/iptv-middleware/img/channels/JKN.png",
                "http://stream01.iptv.example:1935/live/jkn/playlist.m3u8");


        livetv.add(livedata);




        livedata = new Channel("48", "1002",
                "MV_ Lao TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/MV_ Lao_TV.png",
                "http://stream01.iptv.example:1935/live/mv/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("49", "1002",
                "TV Lao HD", "http://middleware1.iptv.example/iptv-middleware/img/channels/TV_Lao_HD.png",
                "http://stream01.iptv.example:1935/live/tvl/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("50", "1002",
                "O Shopping", "http://middleware1.iptv.example/iptv-middleware/img/channels/O_Shopping.png",
                "http://stream01.iptv.example:1935/live/osh/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("51", "1002",
                "Boomerang", "http://middleware1.iptv.example/iptv-middleware/img/channels/Boomerang.png",
                "http://stream01.iptv.example:1935/live/boo/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("52", "1002",
                "Toonami", "http://middleware1.iptv.example/iptv-middleware/img/channels/Toonami.png",
                "http://stream01.iptv.example:1935/live/toon/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("53", "1002",
                "Ja ting Ja ", "http://middleware1.iptv.example/iptv-middleware/img/channels/ja_ting_ja.png",
                "http://stream01.iptv.example:1935/live/ja/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("54", "1002",
                "CARTOON CLUB", "http://middleware1.iptv.example/iptv-middleware/img/channels/cartoon_club.png",
                "http://stream01.iptv.example:1935/live/car/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("55", "1002",
                "GANG CARTOON", "http://middleware1.iptv.example/iptv-middleware/img/channels/GANG_CARTOON.png",
                "http://stream01.iptv.example:1935/live/gang/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("56", "1002",
                "TV Muslim", "http://middleware1.iptv.example/iptv-middleware/img/channels/TV_muslim.png",
                "http://stream01.iptv.example:1935/live/tvm/playlist.m3u8");


        livetv.add(livedata);




        livedata = new Channel("57", "1002",
                "Dharma TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/DharmaTV.png",
                "http://stream01.iptv.example:1935/live/dha/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("58", "1002",
                "TV5 MONDE Asia ", "http://middleware1.iptv.example/iptv-middleware/img/channels/TV5_MONDE.png",
                "http://stream01.iptv.example:1935/live/tv5/playlist.m3u8");


        livetv.add(livedata);




        livedata = new Channel("59", "1002",
                "France24", "http://middleware1.iptv.example/iptv-middleware/img/channels/France24.png",
                "http://stream01.iptv.example:1935/live/fra/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("60", "1002",
                "Fashion TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/fashiontv.png",
                "http://stream01.iptv.example:1935//live/fas/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("61", "1002",
                "DW-TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/DW.png",
                "http://stream01.iptv.example:1935/live/dw/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("62", "1002",
                "Russia Today", "http://middleware1.iptv.example/iptv-middleware/img/channels/RUSSIA_TODAY.png",
                "http://stream01.iptv.example:1935/live/rus/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("63", "1002",
                "NHK WORLD ", "http://middleware1.iptv.example/iptv-middleware/img/channels/NHK_WORLD.png",
                "http://stream01.iptv.example:1935/live/nhk/playlist.m3u8");


        livetv.add(livedata);






        livedata = new Channel("64", "1002",
                "Arirang", "http://middleware1.iptv.example/iptv-middleware/img/channels/arirang.png",
                "http://stream01.iptv.example:1935/live/ari/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("65", "1002",
                "CCTV 4", "http://middleware1.iptv.example/iptv-middleware/img/channels/CCTV_NEWS.png",
                "http://stream01.iptv.example:1935/live/cctv4/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("66", "1002",
                "Xing Kong", "http://middleware1.iptv.example/iptv-middleware/img/channels/Xing_Kong.png",
                "http://stream01.iptv.example:1935/live/xin/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("67", "1002",
                "Phoenix", "http://middleware1.iptv.example/iptv-middleware/img/channels/Phoenix.png",
                "http://stream01.iptv.example:1935/live/pho/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("68", "1002",
                "SUN TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/SUN_TV.png",
                "http://stream01.iptv.example:1935/live/sun/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("69", "1002",
                "Channel V Chinese", "http://middleware1.iptv.example/iptv-middleware/img/channels/V.png",
                "http://stream01.iptv.example:1935/live/chv/playlist.m3u8");


        livetv.add(livedata);




        livedata = new Channel("70", "1002",
                "Macau Lotus ", "http://middleware1.iptv.example/iptv-middleware/img/channels/Lotus_Macau.png",
                "http://stream01.iptv.example:1935/live/lot/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("71", "1002",
                "Channel NewsAsia", "http://middleware1.iptv.example/iptv-middleware/img/channels/NEWASIA.png",
                "http://stream01.iptv.example:1935/live/cha/playlist.m3u8");


        livetv.add(livedata);





        livedata = new Channel("72", "1002",
                "Al Jazeera", "http://middleware1.iptv.example/iptv-middleware/img/channels/ALJAZEERA.png",
                "http://stream01.iptv.example:1935/live/alj/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("73", "1002",
                "Film Asia", "http://middleware1.iptv.example/iptv-middleware/img/channels/Film_Asia.png",
                "http://stream01.iptv.example:1935/live/film/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("74", "1002",
                "ARY Digital Asia", "http://middleware1.iptv.example/iptv-middleware/img/channels/ARY_Digital_Asia.png",
                "http://stream01.iptv.example:1935/live/ary/playlist.m3u8");


        livetv.add(livedata);

        livedata = new Channel("75", "1002",
                "B4U Music", "http://middleware1.iptv.example/iptv-middleware/img/channels/B4U.png",
                "http://stream01.iptv.example:1935/live/b4u/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("76", "1002",
                "Zing Asia", "http://middleware1.iptv.example/iptv-middleware/img/channels/Zing_Asia.png",
                "http://stream01.iptv.example:1935/live/zing/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("77", "1002",
                "Star Utsav", "http://middleware1.iptv.example/iptv-middleware/img/channels/Star_Utsav.png",
                "http://stream01.iptv.example:1935/live/sta/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("78", "1002",
                "Sahara Nat", "http://middleware1.iptv.example/iptv-middleware/img/channels/Sahara_Nat.png",
                "http://stream01.iptv.example:1935/live/sah/playlist.m3u8");


        livetv.add(livedata);



        livedata = new Channel("79", "1002",
                "Hum TV", "http://middleware1.iptv.example/iptv-middleware/img/channels/Humtv.png",
                "http://stream01.iptv.example:1935/live/hum/playlist.m3u8");


        livetv.add(livedata);


        livedata = new Channel("80", "1002",
                "ARY News", "http://middleware1.iptv.example/iptv-middleware/img/channels/ARY_News.png",
                "http://stream01.iptv.example:1935/live/aryn/playlist.m3u8");


        livetv.add(livedata);


        // If this is the shared adapter's first data change, the one-shot observer from
        // onCreateView hides the progress bar.
        gridViewAdapter.setData(livetv);
    }


    @Override
    public void OnCustomClick(View view, final int position, final String chanelTv, String url, final String id, String image) {
        Log.i(TAG, "position[" + position + "]" + "chanel[" + chanelTv + "]" + "url[" + url + "]" + "id[" + id + "]"+"img["+image+"]");

        // channel stays null when no entry in livetv has the clicked id. Only the default branch
        // below reads it, and then plays nothing.
        Channel channel = null;
        // Linear search over livetv; the first entry whose id equals the tapped id wins, and the
        // search stops at that point.
        for (Channel live : livetv){
            if(live.getId().equals(id)){
                channel = live;
                break ;
            }
        }

        // The split depends only on position, not on typeContent, so the same position can lead to
        // a detail screen or to playback depending on where the item sits.
        if(position > 1 ){

            // Here the tapped values are passed straight to the next screen; the channel found
            // above is not used.
            switch (category){

                // For category tiga the series screen gets the id as movieId, plus the poster
                // image and the tapped name as titleSeries.
                case "tiga":
                    Intent intent2 = new Intent(getActivity(), DetailSeriesActivity.class);
                    intent2.putExtra("movieId", id);
                    intent2.putExtra("poster", image);
                    intent2.putExtra("titleSeries", chanelTv);
                    startActivity(intent2);
                    break;

                // Every other category opens the general detail screen, told the category and that
                // it was opened from the grid.
                default:
                    Intent intent3 = new Intent(getActivity(), DetailActivity.class);
                    intent3.putExtra("category", category);
                    intent3.putExtra("activity", "grid");
                    intent3.putExtra("movieId", id);
                    startActivity(intent3);
                    break;
            }
        }else {
            switch (category){
                // For radio, ChanelTask resolves the tapped name to a Channel and the callback
                // plays that Channel's name, url and icon with the tapped id.
                case "radio" :
                    new ChanelTask(getActivity(), chanelTv, new ChanelResponse() {
                        @Override
                        public void processFinish(Channel data) {
                            // A new MyApplication is created for every playback and stored in the
                            // field, replacing the previous one.
                            myApplication = new MyApplication();
                            myApplication.play(getActivity(), data.getName(), data.getUrl(),data.getIcon(), id);
                        }
                    },true).execute();
                    break;

                case "inter":
                    // The mobile number is read from the MOBILE preferences in private mode (0);
                    // when no number is stored, the empty default is logged and sent to the
                    // package check unchanged.
                    SharedPreferences pref = getActivity().getSharedPreferences("MOBILE",0);
                    Log.d("ContentInCateData", pref.getString("MyMobile",""));

                    // Only play if the stored mobile number has the inter TV package
                    Call<JsonArrayFromApi> chkPakageMobile = new NexRetrofitService().NexApiService().checkPackages(pref.getString("MyMobile",""),"intertv");
                    // Playback waits for the package check, so nothing plays until the server
                    // answers.
                    chkPakageMobile.enqueue(new Callback<JsonArrayFromApi>() {
                        @Override
                        public void onResponse(Call <JsonArrayFromApi> call, Response <JsonArrayFromApi> response) {

                            // An empty body ends the callback quietly: no playback and no message.
                            if (response.body() == null) return;
                            // A code of 200, in any case, means the package is active, and only
                            // then is the channel resolved and played.
                            if(response.body().getCode().equalsIgnoreCase("200")){


                                // Same flow as the radio case, except that ChanelTask gets false
                                // as its last argument instead of true.
                                new ChanelTask(getActivity(), chanelTv, new ChanelResponse() {
                                    @Override
                                    public void processFinish(Channel data) {

                                        myApplication = new MyApplication();
                                        myApplication.play(getActivity(), data.getName(), data.getUrl(),data.getIcon(), id);

                                    }
                                },false).execute();


                            }else {
                                // Any other code shows the server's detail text to the user as a
                                // long error toast.
                                Toasty.error(getActivity(), response.body().getDetail(), Toast.LENGTH_LONG,true).show();
                            }
                        }

                        @Override
                        public void onFailure(Call <JsonArrayFromApi> call, Throwable t) {
                            // A failed package check is only logged, so the user sees no message
                            // and nothing plays.
                            Log.d("ContentInCateData", t.getMessage());
                        }

                    });

                    break;

                default:
                    // Default covers every category other than radio and inter, including the
                    // channel grids filled by setData and calApiDigitalTv.
                    Log.d(TAG, " check URL image[" + url + "]");
                    myApplication = new MyApplication();
                    // The stream URL is taken from the livetv entry found above, not from the url
                    // argument. This branch therefore depends on the clicked id being present in
                    // livetv; a click on an id it no longer holds does nothing.
                    if (channel == null) break;
                    // Arguments are passed in the order image, channel stream url, url, id; it is
                    // the tapped id that ties this call to the livetv entry found before the
                    // switch.
                    myApplication.play(getActivity(), image, channel.getUrl(), url, id);
                    break;
            }
        }
    }
}
