/*
 * Formats the current moment in the JVM's default time zone as a fourteen-digit yyyyMMddHHmmss
 * string, using 24-hour hours.
 */
package com.fenrirel.admin.iptvapp.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeStamp {
    public static final String getTimeStamp()
    {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        return f.format(date);
    }
}
