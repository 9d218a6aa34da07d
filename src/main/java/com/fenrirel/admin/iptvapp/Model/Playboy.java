package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A Playboy item: a cover image and its videos. The video list starts empty, so an item
 * without "vdo_play_boys" has no videos.
 */
public class Playboy {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("vdo_play_boys")
    @Expose
    private ArrayList<VdoPlayBoys> vdoPlayBoysArrayList = new ArrayList<>();

    public String getImage() {
        return image;
    }

    public ArrayList<VdoPlayBoys> getVdoPlayBoysArrayList() {
        return vdoPlayBoysArrayList;
    }
}
