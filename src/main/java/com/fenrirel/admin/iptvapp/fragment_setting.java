/*
 * Shows the settings screen: a two-position Thai/English toggle, links to the how-to-use and help
 * pages and the app version. The toggle's starting position comes from "language" in the default
 * shared preferences. Changing it passes the language code to the host's setLanguage callback and
 * writes the code back to the same key. The text views are static so that setNewText can relabel
 * them from a context in the new locale, which needs onCreateView to have run. Fragment fields
 * survive configuration changes because the instance is retained.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.akexorcist.localizationactivity.LocalizationDelegate;
import com.akexorcist.localizationactivity.OnLocaleChangedListener;
import com.fenrirel.admin.iptvapp.Customization.Localization.LocalDelegate;
import com.fenrirel.admin.iptvapp.Customization.Localization.OnLocaleChange;
import com.fenrirel.admin.iptvapp.Customization.setLanguage;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;

/**
 * Provide a list of application settings and customization
 */
public class fragment_setting extends BaseFragment implements View.OnClickListener, OnLocaleChangedListener, OnLocaleChange {

    private LocalizationDelegate localizationDelegate;
    private LocalDelegate localDelegate;
    public final String TAG = "SETTING";
    /**
     * Set in onAttach only when the host implements setLanguage; otherwise it stays null. The
     * toggle listener calls it without a check, so the host must implement the interface.
     */
    public setLanguage callBack;
    public ToggleSwitch toggleSwitch;
    public String lang;


    /**
     * Static so setNewText can reach them without an instance. They hold the views from the most
     * recent onCreateView.
     */
    public static TextView txtLang, txtVersion, txtTitle, txtHowtouse, txtHelp;

    public static fragment_setting newInstance(int page, String title) {
        fragment_setting fragmentFirst = new fragment_setting();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and so its fields, across configuration changes. The views
        // are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            //callBack listener to host activity
            callBack = (setLanguage) context;
        } catch (ClassCastException e) {
        }
    }

    //ui objects
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        txtTitle = view.findViewById(R.id.title_setting);
        txtLang = view.findViewById(R.id.txt_langue);
        txtHowtouse = view.findViewById(R.id.txt_howtouse);
        txtVersion = view.findViewById(R.id.txt_version);
        txtHelp = view.findViewById(R.id.txt_help);
        toggleSwitch = view.findViewById(R.id.toggle);

        txtHowtouse.setOnClickListener(this);
        txtHelp.setOnClickListener(this);


        //get value of language from shared preference
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With the default empty string, neither case matches, and the toggle keeps the position
        // from its layout.
        String language = preferences.getString("language", "");
        Log.d(TAG, "Language afterLocale =[" + language + "]");

        //set language for toggle button
        switch (language) {
            case "th":
                // Position 0 means "th" and position 1 means "en". This mapping must match the one
                // in the change listener below.
                toggleSwitch.setCheckedTogglePosition(0);
                break;
            case "en":
                toggleSwitch.setCheckedTogglePosition(1);
                break;
        }

        //choose language
        toggleSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                Log.d(TAG, "position ande boolean =[" + position + String.valueOf(isChecked) + "]");

                //set language for the selected position
                switch (position) {
                    // For example, tapping position 1 sets lang to "en", calls
                    // callBack.setLang("en"), then storeLang saves "en". The next onCreateView
                    // then checks position 1. Any other position does nothing.
                    case 0:
                        lang = "th";
                        callBack.setLang(lang);
                        storeLang();
                        break;
                    case 1:
                        lang = "en";
                        callBack.setLang(lang);
                        storeLang();
                        break;
                }
            }
        });



        try {
            // Shows the version label, two spaces, then the installed versionName. A missing
            // package info is only printed.
            txtVersion.setText(getResources().getText(R.string.version) + "  " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public void onClick(View view) {
        if (view == txtHowtouse) {
            // Page 1 of SettingActivity's pager is how-to-use and page 2 is help. Both are reached
            // without animation.
            SettingActivity.vpPager.setCurrentItem(1, false);
        }
        if (view == txtHelp) {
            SettingActivity.vpPager.setCurrentItem(2, false);
        }
    }

    @Override
    public void onBeforeLocaleChanged() {

    }

    @Override
    public void onAfterLocaleChanged() {

    }

    /**
     * Uses the passed context's resources, so the strings come from whatever locale that context
     * carries. Throws if the static views were never assigned.
     */
    public static void setNewText(Context context) {
        txtHowtouse.setText(context.getResources().getString(R.string.howtouse));
        txtLang.setText(context.getResources().getString(R.string.language));
        txtTitle.setText(context.getResources().getString(R.string.setting));
        txtHelp.setText(context.getResources().getString(R.string.help));
        try {
            txtVersion.setText(context.getResources().getText(R.string.version) + "  " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    //store value to shared preference
    void storeLang() {
        // Writes to the same default preferences file that onCreateView reads. apply() saves in
        // the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putString("language", lang);
        editor.apply();

        Log.d(TAG, "Language afterChangeLocale =[" + lang + "]");
    }

}
