/*
 * Produces labels for the current month and the three before it, in the language the user chose.
 * getPastMonth formats each month while the calendar steps back one month at a time.
 * getStringMonth turns that list into "month year" strings, with the year shifted by 543.
 */
package com.fenrirel.admin.iptvapp.Util;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil{


    public static ArrayList<ModelDate> getPastMonth(Context context) {
        String languageToLoad;
        ArrayList<ModelDate> listDate = new ArrayList<>();

       // The stored code, "th" by default, fills both the language and the country of the locale,
       // so "en" gives Locale("en", "EN").
       languageToLoad = PreferenceManager.getDefaultSharedPreferences(context).getString(KeyPreferences.language, "th");
        SimpleDateFormat mm = new SimpleDateFormat("MMMM", new Locale(languageToLoad,languageToLoad.toUpperCase()));
        SimpleDateFormat yy = new SimpleDateFormat("yyyy", new Locale(languageToLoad,languageToLoad.toUpperCase()));
        // No locale is given, so the device default is used; pattern "M" yields 1 to 12 with no
        // leading zero.
        SimpleDateFormat mm_num = new SimpleDateFormat("M");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Four entries, newest first. Calendar.add rolls the year over, so starting from February
        // the list runs February, January, December, November, the last two in the year before.
        for (int i = 1; i <= 4; i++) {
            String month = mm.format(calendar.getTime());
            String year = yy.format(calendar.getTime());
            String num_month = mm_num.format(calendar.getTime());
            listDate.add(new ModelDate(month, year, num_month));
            calendar.add(Calendar.MONTH, -1);
        }
        return listDate;
    }

    public static ArrayList<String> getStringMonth(Context context){
        ArrayList<String> listMonth=new ArrayList<>();
        for(ModelDate dateModel:getPastMonth(context)){
            listMonth.add(dateModel.getMonth()+" "+dateModel.getYearTH());
        }
        return listMonth;
    }

    /**
     * Holds the three values as the strings getPastMonth formatted them.
     */
    public static class ModelDate {
        String month;
        String year;
        String numberMonth;

        public ModelDate(String month, String year, String numberMonth) {
            this.month = month;
            this.year = year;
            this.numberMonth = numberMonth;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * Adds 543 to the stored year after parsing it as an integer; a non-numeric year set
         * through setYear throws NumberFormatException.
         */
        public String getYearTH() {
            return String.valueOf(Integer.parseInt(this.year)+543);
        }
        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getNumberMonth() {
            return numberMonth;
        }

        public void setNumberMonth(String numberMonth) {
            this.numberMonth = numberMonth;
        }
    }
}
