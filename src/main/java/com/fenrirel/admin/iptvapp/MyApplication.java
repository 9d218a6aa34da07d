/*
 * Holds app-wide state and starts the players. Before any component runs, attachBaseContext
 * applies the saved language, or Thai ("th") when none is saved, and onCreate sets up multidex and
 * a default Calligraphy font. Screens share loaded data through the public fields and
 * getter/setter pairs. These start null except vod and category, and except havePackage under the
 * no-arg constructor. Each play method builds an intent whose data URI is the stream source and
 * whose extras carry a title, a poster and a key of "N". It then starts the video or radio player
 * from the caller's context, and any exception is only logged.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Banner;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Content;
import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.Model.Package;
import com.fenrirel.admin.iptvapp.Model.Playboy;
import com.fenrirel.admin.iptvapp.Model.VOD;
import com.fenrirel.admin.iptvapp.Model.VdoPlayBoys;
import com.fenrirel.admin.iptvapp.Util.LocalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends MultiDexApplication {

    public Customer customer;
    /**
     * Both start as empty objects, so getVod and getCategory return non-null until a setter stores
     * null.
     */
    public VOD vod = new VOD();
    public Category category = new Category();
    public List<Category> categoryList;

    public Channel channel;

    //    list playboy
    public ArrayList<Playboy> playboys;
    /**
     * Static, so the list and pb stored by playContentPlayBoy are shared across instances and
     * readable through getPb without an instance; the instance setter setVdoPlayBoyses also writes
     * this shared field.
     */
    public static ArrayList<VdoPlayBoys> vdoPlayBoyses;
    public static Playboy pb;
    public String TAG = "MyApplication";

    private String myMobile;

    /**
     * Boxed Boolean: only the no-arg constructor sets it to false, so under the other two
     * constructors getHavePackage returns null until setHavePackage is called.
     */
    private Boolean havePackage;

    public List<Movie> movieList;
    private String myIp;
    public ArrayList<Category> categoryArrayList;
    public ArrayList<VOD> vodArrayList;
    public ArrayList<Channel> digitalTvList;
    public ArrayList<Category> contentSeriesList;
    public Category contentSeries;
    public ArrayList<Movie> movieArrayList;
    public ArrayList<Content> contentArrayList;
    /**
     * Holds Package items despite its name; the Banner items live in bannerArrayList below.
     */
    public ArrayList<Package> BannerList;
    public ArrayList<Banner> bannerArrayList;
    public ArrayList<Package> packageArrayList;


    public MyApplication() {
        havePackage = false;
    }

    public MyApplication(Customer customer) {
        this.customer = customer;
    }

    public MyApplication(List<Movie> movieList) {
        this.movieList = movieList;
    }

    @Override
    protected void attachBaseContext(Context base) {

        //created for set person language
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String lang = prefs.getString("language", "");

        // getString with a default of "" returns "" when no language has been saved, so a first
        // run takes the else branch and starts in "th"; any saved value, such as "en", is passed
        // to LocalUtil.onAttach unchanged.
        if (!lang.equalsIgnoreCase("") && lang != null) {
            super.attachBaseContext(LocalUtil.onAttach(base, lang));
        } else {
            super.attachBaseContext(LocalUtil.onAttach(base, "th"));
            Timber.d("run app 1 st");
        }
        Log.d(TAG, "Check lang1 =[" + lang + "]");
        String language = LocalUtil.getPersistedData(base, Locale.getDefault().getLanguage());
        Log.d(TAG, "attachBaseContext [" + language + "]");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(MyApplication.this);
        // Sets the default font for views that Calligraphy inflates through a wrapped context; the
        // activities below wrap their context in attachBaseContext and repeat this same config.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }


    /**
     * Plays the first entry of the given list and keeps the whole list and the parent item in the
     * static fields, where getVdoPlayBoyses and getPb can read them later. An empty or null list
     * throws inside the try; the exception is logged and no player starts.
     */
    public void playContentPlayBoy(Context context, ArrayList<VdoPlayBoys> vdoPlayBoyses,
                                   Playboy playboy) {
        try {
            this.vdoPlayBoyses = vdoPlayBoyses;
            pb = playboy;

            Log.i(TAG, "PlayContentPlayBoy");
            VdoPlayBoys vdoPlayBoy = this.vdoPlayBoyses.get(0);

            Intent intent = new Intent(context, PlayExoPlayer.class);
            intent.setData(Uri.parse(vdoPlayBoy.getSource()));
            Bundle bundle = new Bundle();
            bundle.putString("title", vdoPlayBoy.getTitle());
            bundle.putString("key", "N");
            bundle.putBoolean("playboy", true);
            // Position 0 matches the index of the entry taken with get(0) above.
            bundle.putInt("position", 0);
            bundle.putString("poster", playboy.getImage());
            intent.putExtras(bundle);
            context.startActivity(intent);


        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Starts PlayExoPlayer for a movie. Without a package the timeout is 305 * 1000 = 305000; with
     * one it is 0. The parameter decides this, not the field of the same name, and it is also sent
     * in the bundle as "havePackage"; item_type is "movie".
     */
    public void play(Context context, Movie movie, boolean havePackage, String item_id) {
        int timeOut = 305 * 1000;
        try {
            if (havePackage) {
                timeOut = 0;
            }
            Log.i(TAG, "Play title[" + movie.getNameMovie() + "]source[" + movie.getUrlSource() + "]");

            Intent intent = new Intent(context, PlayExoPlayer.class);
            intent.setData(Uri.parse(movie.getUrlSource()));
            Bundle bundle = new Bundle();
            bundle.putString("title", movie.getNameMovie());
            bundle.putString("key", "N");
            bundle.putString("poster", movie.getUrlImg());
            bundle.putString("item_id", item_id);
            bundle.putString("item_type", "movie");
            bundle.putBoolean("havePackage", havePackage);
            intent.putExtras(bundle);
            // Added after putExtras, so "timeout" joins the same extras as an int alongside the
            // bundle's keys.
            intent.putExtra("timeout", timeOut);
            context.startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Plays a digital TV stream; unlike the movie overload it sends no "timeout" or "havePackage"
     * extra, so the player finds neither key.
     */
    public void play(Context context, String title, String source, String imgUrl, String itemId) {
        try {
            Log.i(TAG, "Play title[" + title + "]source[" + source + "]URL imgaes[" + imgUrl + "]");

            Intent intent = new Intent(context, PlayExoPlayer.class);
            intent.setData(Uri.parse(source));
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("key", "N");
            bundle.putString("poster", imgUrl);
            bundle.putString("item_id", itemId);
            bundle.putString("item_type", "digital tv");
            intent.putExtras(bundle);

            context.startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Same extras as the digital TV overload, with item_id taken from the channel, but the target
     * is ActivityRadioPlayer instead of PlayExoPlayer.
     */
    public void playRadio(Context context, Channel channel) {
        try {
            Log.i(TAG, "Play title[" + channel.getName() + "]source[" + channel.getUrl() +
                    "]URL imgaes[" + channel.getIcon() + "]");

            Intent intent = new Intent(context, ActivityRadioPlayer.class);
            intent.setData(Uri.parse(channel.getUrl()));
            Bundle bundle = new Bundle();
            bundle.putString("title", channel.getName());
            bundle.putString("key", "N");
            bundle.putString("poster", channel.getIcon());
            bundle.putString("item_id", channel.getId());
            bundle.putString("item_type", "digital tv");
            intent.putExtras(bundle);

            context.startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    public List<Movie> getMovieList() {
        return movieList;
    }

    public void setMovieList(List<Movie> movieList) {
        this.movieList = movieList;
    }

    public String getMyIp() {
        return myIp;
    }

    public void setMyIp(String myIp) {
        this.myIp = myIp;
    }

    public ArrayList<Category> getCategoryArrayList() {
        return categoryArrayList;
    }

    public void setCategoryArrayList(ArrayList<Category> categoryArrayList) {
        this.categoryArrayList = categoryArrayList;
    }

    public ArrayList<VOD> getVodArrayList() {
        return vodArrayList;
    }

    public void setVodArrayList(ArrayList<VOD> vodArrayList) {
        this.vodArrayList = vodArrayList;
    }

    public VOD getVod() {
        return vod;
    }

    public void setVod(VOD vod) {
        this.vod = vod;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public ArrayList<Channel> getDigitalTvList() {
        return digitalTvList;
    }

    public void setDigitalTvList(ArrayList<Channel> digitalTvList) {
        this.digitalTvList = digitalTvList;
    }

    public ArrayList<Category> getContentSeriesList() {
        return contentSeriesList;
    }

    public void setContentSeriesList(ArrayList<Category> contentSeriesList) {
        this.contentSeriesList = contentSeriesList;
    }

    public Category getContentSeries() {
        return contentSeries;
    }

    public void setContentSeries(Category contentSeries) {
        this.contentSeries = contentSeries;
    }

    public String getMyMobile() {
        return myMobile;
    }

    public void setMyMobile(String myMobile) {
        this.myMobile = myMobile;
    }

    public Boolean getHavePackage() {
        return havePackage;
    }

    public void setHavePackage(Boolean havePackage) {
        this.havePackage = havePackage;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ArrayList<Movie> getMovieArrayList() {
        return movieArrayList;
    }

    public void setMovieArrayList(ArrayList<Movie> movieArrayList) {
        this.movieArrayList = movieArrayList;
    }

    public ArrayList<Content> getContentArrayList() {
        return contentArrayList;
    }

    public void setContentArrayList(ArrayList<Content> contentArrayList) {
        this.contentArrayList = contentArrayList;
    }

    public ArrayList<Package> getBannerList() {
        return BannerList;
    }

    public void setBannerList(ArrayList<Package> bannerList) {
        BannerList = bannerList;
    }

    public ArrayList<Banner> getBannerArrayList() {
        return bannerArrayList;
    }

    public void setBannerArrayList(ArrayList<Banner> bannerArrayList) {
        this.bannerArrayList = bannerArrayList;
    }

    public ArrayList<Playboy> getPlayboys() {
        return playboys;
    }

    public void setPlayboys(ArrayList<Playboy> playboys) {
        this.playboys = playboys;
    }

    public ArrayList<VdoPlayBoys> getVdoPlayBoyses() {
        return vdoPlayBoyses;
    }

    /**
     * Writes the static list shared with playContentPlayBoy, even though this is an instance
     * method.
     */
    public void setVdoPlayBoyses(ArrayList<VdoPlayBoys> vdoPlayBoyses) {
        this.vdoPlayBoyses = vdoPlayBoyses;
    }

    /**
     * Returns the item last passed to playContentPlayBoy or stored by setPb; null until either
     * runs.
     */
    public static Playboy getPb() {
        return pb;
    }

    public static void setPb(Playboy pb) {
        MyApplication.pb = pb;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public ArrayList<Package> getPackageArrayList() {
        return packageArrayList;
    }

    public void setPackageArrayList(ArrayList<Package> packageArrayList) {
        this.packageArrayList = packageArrayList;
    }

}
