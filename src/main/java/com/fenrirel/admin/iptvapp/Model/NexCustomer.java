/*
 * Read-only holder that Gson fills from the customer reply; it has getters only. Several fields
 * are renamed from their keys: customer_id becomes accountID, firstname becomes fname, lastname
 * becomes lname and package_plan becomes packagePlan. A key missing from the reply leaves its
 * getter returning null.
 */
package com.fenrirel.admin.iptvapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getCustomer: the account shown on the my-account page.
 */
public class NexCustomer {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("customer_id")
    @Expose
    private String accountID;
    @SerializedName("firstname")
    @Expose
    private String fname;
    @SerializedName("lastname")
    @Expose
    private String lname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The JSON key is "point", but the value is read back through getBalance, so a caller that
     * shows a balance gets the point figure as a string.
     */
    @SerializedName("point")
    @Expose
    private String balance;
    @SerializedName("package_plan")
    @Expose
    private String packagePlan;

    public String getCode() {
        return code;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getBalance() {
        return balance;
    }

    public String getPackagePlan() {
        return packagePlan;
    }
}
