/*
 * Runs the settings screen as three fixed pages in a pager with swiping turned off: settings,
 * how-to-use and help. A custom action-bar back button goes through onBackPressed, and a search
 * button opens SearchActivity. Back on page 0 returns to MainActivity and finishes, while back on
 * page 1 or 2 jumps to page 0. Language changes arrive through setLang, which updates the
 * LocalDelegate and refreshes the settings fragment's text. The pager and its adapter are static
 * fields, shared by all instances and reassigned on each onCreate.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.akexorcist.localizationactivity.LocalizationActivity;
import com.fenrirel.admin.iptvapp.Customization.CustomViewpager;
import com.fenrirel.admin.iptvapp.Customization.Localization.LocalDelegate;
import com.fenrirel.admin.iptvapp.Customization.Localization.OnLocaleChange;
import com.fenrirel.admin.iptvapp.Customization.setLanguage;
import com.fenrirel.admin.iptvapp.Util.LocalUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends LocalizationActivity implements setLanguage, OnLocaleChange {

    /**
     * Static, so onBackPressed and outside code reach the pager most recently built by onCreate.
     */
    public static CustomViewpager vpPager;
    public static MyPagerAdapter myPageAdapter;
    public setLanguage callBaclLang;

    private LocalDelegate localizationDelegate;
    private String TAG = "SETTING";
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public void onBackPressed() {

        // Positions are only 0 to 2 because the adapter reports three pages, so no default case is
        // reached.
        switch (vpPager.getCurrentItem()) {
            case 0 : { // หน้าตั้งค่า
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            }
            case 1 : {
                // Passing false jumps without the smooth-scroll animation.
                vpPager.setCurrentItem(0, false);
                break;
            }
            case 2: {
                vpPager.setCurrentItem(0, false);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The delegate must exist before setLang runs, because setLang calls it without a null
        // check.
        localizationDelegate = new LocalDelegate(this);
        localizationDelegate.addOnLocaleChengedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        setSupportActionBar(findViewById(R.id.tool_bar));
        // Replaces the standard title with the custom layout, which holds the back and search
        // icons looked up below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_title_back);
        ImageView backDraw = getSupportActionBar().getCustomView().findViewById(R.id.back_draw);
        ImageView searchDraw = getSupportActionBar().getCustomView().findViewById(R.id.search_draw);
        backDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        searchDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, SearchActivity.class));
            }
        });

        // Sets the app-wide default Calligraphy font and the attribute used to override it per
        // view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Initilize View Page
        vpPager = findViewById(R.id.vpPager);
        myPageAdapter = new MyPagerAdapter(getSupportFragmentManager(), this);
        vpPager.setAdapter(myPageAdapter);
        // Swiping is disabled, so pages change only through setCurrentItem calls such as those in
        // onBackPressed.
        vpPager.setAllowedSwipeDirection(CustomViewpager.SwipeDirection.none);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every page selection, not only for the settings page, so the settings
                // text is refreshed each time.
                fragment_setting.setNewText(getApplicationContext());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Static nested class, so it keeps the context only through its own field rather than an
     * implicit outer reference.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter{
        public Context context;
        public  setLanguage callback;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
            // The cast requires the context to implement setLanguage; this activity does.
            this.callback = (setLanguage) context;
        }

        public void setData(){
            notifyDataSetChanged();
        }
        // Returns total number of pages
        @Override
        public int getCount() {
            // The fixed count of 3 matches the three cases in getItem and in onBackPressed.
            return 3;
        }
        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return fragment_setting.newInstance(0, "setting");
                case 1:
                    return fragment_howtouse.newInstance(1, "howtouse");
                case 2:
                    return fragment_help.newInstance(2, "help");
                default:
                    return null;
            }
        }
        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Gives "Page 0", "Page 1" and "Page 2"; titles are not localized.
            return "Page " + position;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("SETTING", "OnConfigChange");
    }

    @Override
    public void setLang(String lang) {
        // Set Language
        localizationDelegate.setLanguage(lang);
        // Set new text
        Log.d("SETTING", "set new Language");
        // LocalUtil.setLocale returns a context for the chosen language, and setNewText reads the
        // settings fragment's strings from that context.
        fragment_setting.setNewText(LocalUtil.setLocale(SettingActivity.this, lang));
    }
}
