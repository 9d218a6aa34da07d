package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a My TV playlist; type "movie" or a channel type, ref_id the item's id.
 */
public class MyTv {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("ref_id")
    @Expose
    private String ref_id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("img")
    @Expose
    private String img;

    public String getType() {
        return type;
    }

    public String getRef_id() {
        return ref_id;
    }

    public String getCode() {
        return code;
    }

    public String getImg() {
        return img;
    }
}
