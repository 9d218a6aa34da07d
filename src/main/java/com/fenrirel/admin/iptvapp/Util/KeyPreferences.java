/*
 * Constants shared across the app: preference file and key names, language codes, integer screen
 * identifiers and payment platform names.
 */
package com.fenrirel.admin.iptvapp.Util;

public class KeyPreferences {
    public static final String CUSTOMER = "customer";
    public static final String USERNAME = "username";
    /**
     * Read from the CUSTOMER file by the base activity and fragment, where an empty value means no
     * session.
     */
    public static final String TOKEN = "token";
    public static final String TH = "th";
    public static final String EN = "en";
    public static final int HOME = 0;
    public static final int CONTENT = 1;
    public static final int VIEWCONTENTALL = 2;
    public static final int VOD = 3;
    public static final int PACKAGES=4;
    public static final int CUSTOMERPACKAGE=5;
    public static final int MYACCOUNT=6;
    public static final int DETAILMOVIE=7;
    public static final int PAYMENTCHANNEL=8;
    public static final int PAYMENT=9;
    public static final int HOWTOUSE=10;
    public static final int PAYTV=11;
    public static final int SETTING=12;
    /**
     * Equals the count of screen identifiers above, which run from 0 to 12.
     */
    public static final int NUM_ITEMS=13;
    /**
     * Key into the default shared preferences rather than the CUSTOMER file; DateUtil reads it
     * with "th" as the default.
     */
    public static final String language="language";
    public static final String YOUTUBE_API_KEY="YOUR_YOUTUBE_API_KEY";
    public static final String PlatformCreditCard="Credit";
    public static final String PlatformCounterService="CounterService";
    public static final String PlatformBigC="bigc";
    public static final String PlatformLotus="lotus";

}
