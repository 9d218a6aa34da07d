/*
 * Gson model that wraps the array found under the JSON key "playboys" as a list of Playboy
 * objects.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayboyList {


    @SerializedName("playboys")
    @Expose
    private ArrayList<Playboy> playboys = new ArrayList<>();

    public ArrayList<Playboy> getPlayboys() {
        return playboys;
    }

    public void setPlayboys(ArrayList<Playboy> playboys) {
        this.playboys = playboys;
    }
}
