package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the search calls: search_contents for a keyword, categories for one category's
 * full list.
 */
public class SearchContent {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("search_contents")
    @Expose
    private ArrayList<itemSearch> searchContents;
    @SerializedName("categories")
    @Expose
    private ArrayList<SearchCategory> categories;

    public String getCode() {
        return code;
    }

    public ArrayList<itemSearch> getSearchContents() {
        return searchContents;
    }

    public ArrayList<SearchCategory> getCategories() {
        return categories;
    }
}
