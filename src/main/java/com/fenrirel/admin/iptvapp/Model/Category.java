/*
 * Plain holder for one row of content: an id, category key and title, a count, and a list of
 * channels or a list of movies. It does no parsing and no checks, and every field stays null until
 * a setter fills it.
 */
package com.fenrirel.admin.iptvapp.Model;

import java.util.ArrayList;

/**
 * One row of contents: a channel category or a movie category with its items.
 */
public class Category {

    private String id;
    private String category;
    private String category_title;
    /**
     * count can be set, but this class has no getter for it.
     */
    private String count;
    /**
     * The caller decides whether channels or moviesInCategory is filled, and the other one stays
     * null, so a reader must check a list before iterating it.
     */
    private ArrayList<Channel> channels;
    private ArrayList<Movie> moviesInCategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public ArrayList<Movie> getMoviesInCategory() {
        return moviesInCategory;
    }

    public void setMoviesInCategory(ArrayList<Movie> moviesInCategory) {
        this.moviesInCategory = moviesInCategory;
    }
}
