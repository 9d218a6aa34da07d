/*
 * Gson model holding one string read from the JSON key "banner", with a plain getter and setter;
 * @Expose only matters when Gson is built to skip unannotated fields.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("banner")
    @Expose
    String banner;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
