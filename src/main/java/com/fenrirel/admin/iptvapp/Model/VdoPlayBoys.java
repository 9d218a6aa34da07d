/*
 * Read-only holder that Gson fills from one video object: the title from "title" and the source
 * string from "source"; a missing key leaves its getter returning null.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of a Playboy item.
 */
public class VdoPlayBoys {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("source")
    @Expose
    private String source;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }
}
