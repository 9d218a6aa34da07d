/*
 * Shows a date picker dialog with day, month and year wheels, using Thai month names and
 * Buddhist-era years, starting at the given Calendar's date. The constructor builds the layout in
 * code and fills the month and year wheels. It then calls updateDays, which rebuilds the day wheel
 * for the selected month and returns the picked date. Every month or year change calls updateDays
 * again, so the day count follows. Done recomputes the date and passes it to the
 * DatePickerListner, while Cancel only notifies it.
 */
package com.fenrirel.admin.iptvapp.Customization;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Customization.wheel.ArrayWheelAdapter;
import com.fenrirel.admin.iptvapp.Customization.wheel.NumericWheelAdapter;
import com.fenrirel.admin.iptvapp.Customization.wheel.OnWheelChangedListener;
import com.fenrirel.admin.iptvapp.Customization.wheel.WheelView;

import java.text.ParseException;
import java.util.Calendar;

public class CustomDatePickerDialog extends Dialog {

    private Context Mcontex;
    /**
     * Number of years shown on either side of the current year, so the year wheel holds 201
     * entries. Index 100 is the current year, both for the highlight and in the offset that
     * updateDays applies.
     */
    private int NoOfYear=100;

    public CustomDatePickerDialog(Context context, Calendar calendar, final DatePickerListner
            pickerListener){
        super(context);
        this.Mcontex = context;
        final LinearLayout content=new LinearLayout(Mcontex);
        content.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout wheelRow=new LinearLayout(Mcontex);
        final LinearLayout buttonRow=new LinearLayout(Mcontex);
        final Button btndone = new Button(Mcontex);
        final Button btncancel = new Button(Mcontex);
        btndone.setText("ตกลง");
        btncancel.setText("ยกเลิก");
        final WheelView month = new WheelView(Mcontex);
        final WheelView year = new WheelView(Mcontex);
        final WheelView day = new WheelView(Mcontex);
        wheelRow.addView(day, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT,1.2f));
        wheelRow.addView(month, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT,.8f));
        wheelRow.addView(year,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT,1f));

        // Must stay before setContentView below, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        buttonRow.addView(btndone, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT,1f));
        buttonRow.addView(btncancel,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT,1f));

        buttonRow.setPadding(5,5,5,5);
        content.addView(wheelRow);
        content.addView(buttonRow);
        setContentView(content);
        // Widens the dialog window to the full width, while the height still wraps the wheels and
        // buttons.
        getWindow().setLayout( TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams
                .WRAP_CONTENT);

        // Shared by the month and year wheels, so changing either one rebuilds the day wheel to
        // the new month's length.
        OnWheelChangedListener listener = new OnWheelChangedListener()
        {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year,month, day);
            }
        };

        // month
        int curMonth = calendar.get(Calendar.MONTH);
        String months[] = new String[] {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        String monthsTH[] = new String[] {"มกราคม","กุมภาพันธ์","มีนาคม","เมษายน","พฤษภาคม","มิถุนายน",
                "กรกฎาคม","สิงหาคม","กันยายน","ตุลาคม","พฤศจิกายน","ธันวาคม"};
        month.setViewAdapter(new DateArrayAdapter(context, monthsTH, curMonth));
        month.setCurrentItem(curMonth);
        month.addChangingListener(listener);

        // year (Buddhist era = Gregorian + 543)
        Calendar calender = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curYear_EN = calender.get(Calendar.YEAR);
        int curYear_TH = curYear_EN+543;
        // The range is built around the current year, not the given Calendar's year. For example,
        // in 2024 it spans 2467 to 2667 BE.
        int year_start = curYear_TH - NoOfYear;
        int year_end = curYear_TH + NoOfYear;

        year.setViewAdapter(new DateNumericAdapter(context, year_start, year_end, NoOfYear));
        // Gives the index of the Calendar's year within that range, since year_start-543 is the
        // Gregorian start. For a Calendar year of 2000 in 2024 the index is 2000-1924 = 76, which
        // shows 2543; this is meaningful only when the year lies in the range.
        year.setCurrentItem(curYear-(year_start-543));
        year.addChangingListener(listener);

        // day
        updateDays(year, month, day);
        // Runs after updateDays so the day wheel already has its adapter. The given Calendar's day
        // becomes the starting selection, with day 1 at index 0.
        day.setCurrentItem(calendar.get(Calendar.DATE) - 1);

        btndone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The date is read from the wheels at click time, so it reflects the last scroll.
                // The returned Calendar keeps the current time of day, because updateDays sets
                // only the year, month and day.
                Calendar calendar = updateDays(year,month,day);
                try {
                    pickerListener.OnDoneButton(CustomDatePickerDialog.this,calendar);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerListener.OnCancelButton(CustomDatePickerDialog.this);
            }
        });
    }

    /**
     * Rebuilds the day wheel for the chosen month and returns the selected date. Its YEAR is the
     * Gregorian year the wheel shows in Buddhist era: index 100 in 2024 shows 2567 and gives 2024.
     */
    Calendar updateDays(WheelView year, WheelView month, WheelView day)
    {
        Calendar calendar = Calendar.getInstance();
        // Both the base year and the highlighted day come from today, not from the Calendar the
        // dialog was opened with.
        int thisYear = calendar.get(Calendar.YEAR);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // Index 100 (NoOfYear) maps to this year, and each step away from it is one year. For
        // example, index 76 in 2024 gives 2000.
        int gregorianYear = thisYear + (year.getCurrentItem()-NoOfYear);
        // The Gregorian year gives the month's length (taken as year 2567, 2567 BE would lose 29
        // February 2024); the first day keeps today's day from running past a shorter month.
        calendar.set(gregorianYear, month.getCurrentItem(), 1);

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Today's day stays the highlighted item.
        day.setViewAdapter(new DateNumericAdapter(Mcontex, 1, maxDays, today - 1));
        // Keeps the previous day index where the month allows it and otherwise clamps to the last
        // day. For example, index 30 (day 31) in February 2023 gives day 28 at index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        calendar.set(Calendar.DAY_OF_MONTH, curDay);

        return calendar;
    }
    //Adapter classes
    /**
     * Numeric Adapter
     *
     */
    private class DateNumericAdapter extends NumericWheelAdapter
    {
        /**
         * Holds the index last passed to getItem; configureTextView has no index parameter, so it
         * reads this field.
         */
        int currentItem;
        /**
         * The index to highlight, not a displayed value: 100 for the year wheel and today-1 for
         * the day wheel.
         */
        int currentValue;

        /** Constructor*/
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current)
        {
            super(context, minValue, maxValue);
            this.currentValue=current;
            this.setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view)
        {
            super.configureTextView(view);
            // Only the colour depends on the match; every item is set bold.
            if (currentItem==currentValue)
                view.setTextColor(0xFF0000F0);
            view.setTypeface(null, Typeface.BOLD);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
    /**
     * Uses the same highlight scheme over a fixed array of labels, where currentValue is the
     * starting month's index.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String>
    {
        int currentItem;
        int currentValue;

        /** Constructor */
        public DateArrayAdapter(Context context, String[] items, int current)
        {
            super(context, items);
            this.currentValue=current;
            this.setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view)
        {
            super.configureTextView(view);
            if (currentItem==currentValue)
                view.setTextColor(0xFF0000F0);
            view.setTypeface(null, Typeface.BOLD);
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    public interface DatePickerListner
    {
        public void OnDoneButton(Dialog datedialog, Calendar c) throws ParseException;
        public void OnCancelButton(Dialog datedialog);
    }

}
