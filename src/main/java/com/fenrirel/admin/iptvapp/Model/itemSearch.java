/*
 * Read-only holder that Gson fills from one search hit. It keeps id, name, icon, url, type and
 * category as sent. It has getters only, so its values come from parsing alone.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search hit; type is "movie", "radio" or "digitaltv".
 */
public class itemSearch {

    @SerializedName("id")
    @Expose
    private String id;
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
     * Nothing here checks the type value: any other string, or null, passes through unchanged, and
     * callers that branch on it must handle those cases.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("category")
    @Expose
    private String category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }
}
