/*
 * Channel data that Gson fills from the JSON keys named in the annotations, or that code builds
 * through the constructors. The four-argument constructor leaves url null, and the five-argument
 * one chains to it and then sets url.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A TV or radio channel. Gson reads the same keys the AsyncTasks read with org.json.
 */
public class Channel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Filled from the key "category_id" or through setCategory_id. code has no setter, so after
     * construction only Gson or a constructor can change it.
     */
    @SerializedName("category_id")
    @Expose
    private String category_id;

    /**
     * No-argument constructor for Gson and for callers that fill the fields through setters.
     */
    public Channel() {
    }

    /**
     * Without a stream url, as DigitalTvTask builds radio entries.
     */
    public Channel(String id, String code, String name, String icon) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.icon = icon;
    }

    public Channel(String id, String code, String name, String icon, String url) {
        // Chains to the four-argument constructor so the shared fields are set in one place, then
        // adds url.
        this(id, code, name, icon);
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
