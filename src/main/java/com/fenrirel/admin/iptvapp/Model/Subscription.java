/*
 * Read-only holder that Gson fills with one history row's date, package name and point cost. All
 * three stay strings as sent; nothing here parses the date or the number.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the spending history: a package bought with points.
 */
public class Subscription {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("point")
    @Expose
    private String point;

    public String getDate() {
        return date;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPoint() {
        return point;
    }
}
