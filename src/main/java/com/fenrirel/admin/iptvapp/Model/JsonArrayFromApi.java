/*
 * Reply type that Gson fills from a JSON object, whatever the call. Each field maps the one JSON
 * key named in its annotation, and the class has only getters, so its values come from parsing
 * alone. Callers read the getters that fit their call. Unlike Movie.movie_related, the lists here
 * start with no empty list, so a reply without an array key gives null, not an empty list.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the Retrofit calls: code and detail, plus whichever values and lists the call
 * answers with. Absent keys stay null.
 */
public class JsonArrayFromApi {

    /**
     * code and detail are the two strings shared by replies; each caller decides for itself what a
     * given code means.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("detail")
    @Expose
    private String detail;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * balance, like every value here, stays the string the JSON gave; nothing in this class turns
     * it into a number.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("exp_date")
    @Expose
    private String expDate;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("teaser_url")
    @Expose
    private String teaserUrl;
    /**
     * Each list keeps the JSON array order, and Gson builds each element as the class named in the
     * list's type argument.
     */
    @SerializedName("banners")
    @Expose
    private ArrayList<Banner> banners;
    /**
     * The key "digitaltvs" fills channels and the key "radio" fills radios. Both hold Channel
     * objects, so the two lists differ only by the key they came from.
     */
    @SerializedName("digitaltvs")
    @Expose
    private ArrayList<Channel> channels;
    @SerializedName("radio")
    @Expose
    private ArrayList<Channel> radios;
    @SerializedName("movies")
    @Expose
    private ArrayList<Movie> movies;
    @SerializedName("packages")
    @Expose
    private ArrayList<Package> packages;
    @SerializedName("playboys")
    @Expose
    private ArrayList<Playboy> playboys;
    @SerializedName("my_tvs")
    @Expose
    private ArrayList<MyTv> myTvs;
    @SerializedName("topups")
    @Expose
    private ArrayList<Topup> topups;
    @SerializedName("subscriptions")
    @Expose
    private ArrayList<Subscription> subscriptions;
    /**
     * sale_channels is an array of plain strings, not of objects.
     */
    @SerializedName("sale_channels")
    @Expose
    private ArrayList<String> saleChannels;

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getBalance() {
        return balance;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public String getTeaserUrl() {
        return teaserUrl;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public ArrayList<Channel> getRadios() {
        return radios;
    }

    public ArrayList<Movie> getMovies() {
        return movies;
    }

    public ArrayList<Package> getPackages() {
        return packages;
    }

    public ArrayList<Playboy> getPlayboys() {
        return playboys;
    }

    public ArrayList<MyTv> getMyTvs() {
        return myTvs;
    }

    public ArrayList<Topup> getTopups() {
        return topups;
    }

    public ArrayList<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public ArrayList<String> getSaleChannels() {
        return saleChannels;
    }
}
