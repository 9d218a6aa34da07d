/*
 * Package data that Gson can fill from any of its ten keys, or that code builds with one of two
 * constructors. The four-argument form sets the dates, name and id. The six-argument form sets
 * code, days, price, name, id and banner. The class implements Serializable so that lists of it
 * can travel inside a Customer parcel.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A package for sale (code, days, price) or, from a profile, one the customer holds (start and
 * end date).
 */
public class Package implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * days and price stay strings; nothing here checks that they are numbers, so any arithmetic
     * must parse them first.
     */
    @SerializedName("days")
    @Expose
    private String days;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Kept as the raw string from the reply; nothing here turns it into a boolean, so callers
     * compare the string themselves.
     */
    @SerializedName("is_current_package")
    @Expose
    private String isCurrentPackage;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;

    public Package() {
    }

    /**
     * The argument order differs from the field order: the start and end dates come first and the
     * id comes last.
     */
    public Package(String startDate, String endDate, String name, String id) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.name = name;
        this.id = id;
    }

    /**
     * All six arguments are strings, so swapped arguments, for example name and id, compile
     * without error and fill the wrong fields.
     */
    public Package(String code, String days, String price, String name, String id, String banner) {
        this.code = code;
        this.days = days;
        this.price = price;
        this.name = name;
        this.id = id;
        this.banner = banner;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDays() {
        return days;
    }

    public String getPrice() {
        return price;
    }

    public String getBanner() {
        return banner;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsCurrentPackage() {
        return isCurrentPackage;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
