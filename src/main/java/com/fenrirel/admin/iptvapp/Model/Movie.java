/*
 * Movie data that Gson fills from a reply, that code fills through setters, or that the
 * three-argument constructor builds with only an id, a title and a thumbnail. Several field names
 * differ from their JSON keys: title fills nameMovie, thumbnail fills urlImg, source_url fills
 * urlSource, bg fills urlBackground and description fills detailMovie. movie_related nests objects
 * of this same type, so one reply can carry a movie together with the movies related to it. Every
 * value except movieFree is kept as a string.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A movie or series episode. movie_related starts empty, so a reply without it lists no
 * related movies.
 */
public class Movie {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String nameMovie;
    @SerializedName("thumbnail")
    @Expose
    private String urlImg;
    @SerializedName("source_url")
    @Expose
    private String urlSource;
    @SerializedName("bg")
    @Expose
    private String urlBackground;
    @SerializedName("description")
    @Expose
    private String detailMovie;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("directors")
    @Expose
    private String directors;
    @SerializedName("actors")
    @Expose
    private String actors;
    @SerializedName("genre")
    @Expose
    private String genre;
    /**
     * When the key is present, Gson replaces this list with the parsed one, so the starting empty
     * list survives only when the key is absent. Calling setMovie_related(null) removes that empty
     * default.
     */
    @SerializedName("movie_related")
    @Expose
    private ArrayList<Movie> movie_related = new ArrayList<>();
    /**
     * A primitive boolean, so a reply without movie_free reads as false.
     */
    @SerializedName("movie_free")
    @Expose
    private boolean movieFree;
    @SerializedName("category")
    @Expose
    private String category;

    public Movie() {
    }

    /**
     * Sets only these three values; every other string stays null, movieFree is false and
     * movie_related is the empty list.
     */
    public Movie(String id, String nameMovie, String urlImg) {
        this.id = id;
        this.nameMovie = nameMovie;
        this.urlImg = urlImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameMovie() {
        return nameMovie;
    }

    public void setNameMovie(String nameMovie) {
        this.nameMovie = nameMovie;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getUrlSource() {
        return urlSource;
    }

    public void setUrlSource(String urlSource) {
        this.urlSource = urlSource;
    }

    public String getUrlBackground() {
        return urlBackground;
    }

    public void setUrlBackground(String urlBackground) {
        this.urlBackground = urlBackground;
    }

    public String getDetailMovie() {
        return detailMovie;
    }

    public void setDetailMovie(String detailMovie) {
        this.detailMovie = detailMovie;
    }

    /**
     * rate can be set here, but this class has no getter for it.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public ArrayList<Movie> getMovie_related() {
        return movie_related;
    }

    public void setMovie_related(ArrayList<Movie> movie_related) {
        this.movie_related = movie_related;
    }

    /**
     * Returns false unless the parsed reply or setMovieFree made it true.
     */
    public boolean getMovieFree() {
        return movieFree;
    }

    public void setMovieFree(boolean movieFree) {
        this.movieFree = movieFree;
    }

    /**
     * The JSON key "category" holds a single string, not a Category object.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
