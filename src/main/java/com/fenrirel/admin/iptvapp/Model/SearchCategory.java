/*
 * Gson-filled holder whose fields cover two JSON shapes: a category name with its search_items
 * list, or a single item's id, code, name, title and imageURL. In any one object only the keys
 * present in the JSON are set, and the rest stay null.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A category of search results with its items, or one item of a category's full list.
 */
public class SearchCategory {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("search_items")
    @Expose
    private ArrayList<SearchItem> searchItems;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The key is exactly "imageURL"; Gson matches key names case-sensitively, so "imageUrl" would
     * leave this field null.
     */
    @SerializedName("imageURL")
    @Expose
    private String imageURL;

    public String getCategory() {
        return category;
    }

    public ArrayList<SearchItem> getSearchItems() {
        return searchItems;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageURL() {
        return imageURL;
    }
}
