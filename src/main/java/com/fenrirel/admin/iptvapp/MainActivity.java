/*
 * Hosts the app's pages in a pager that cannot be swiped. The bottom bar, code elsewhere and the
 * back key move between them; back returns to home before it closes the screen. onCreate sets up
 * the network helper, the default font and the pager, which keeps every page alive. It then links
 * the bar to the pager, and both are published in static fields. The activity also holds the
 * Customer that the pages exchange through setData and getData.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenrirel.admin.iptvapp.Customization.CustomViewpager;
import com.fenrirel.admin.iptvapp.Customization.PassDataFragment;
import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.LocalUtil;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Main screen: a pager of KeyPreferences.NUM_ITEMS pages in KeyPreferences order that cannot be
 * swiped, and a bottom navigation whose item i shows page i. The pages share one Customer through
 * PassDataFragment.
 */
public class MainActivity extends BaseActivity implements PassDataFragment {
    /**
     * Static, so the pages and adapters can move the pager of the most recently created
     * MainActivity.
     */
    public static CustomViewpager vpPager;
    /**
     * Static for the same reason as vpPager. onBackPressed moves it together with the pager so the
     * highlighted item matches the page.
     */
    public static BottomNavigation bottomNavigation;
    /**
     * Created anew in each onCreate with this activity, and shared through the static field.
     */
    public static RxNetworkCutomize rxNetworkCutomize;
    FragmentPagerAdapter adapterViewPager;
    /**
     * Starts as a fresh Customer, so getData returns an object even before any page calls setData.
     */
    Customer customer = new Customer();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Locale first, Calligraphy on top, as in AdsActivity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocalUtil.onAttach(newBase)));
    }

    @Override
    public void onBackPressed() {
        // Any page other than home goes back home; home closes the screen.
        if (vpPager.getCurrentItem() != KeyPreferences.HOME) {
            // False turns the page change without animation.
            vpPager.setCurrentItem(KeyPreferences.HOME, false);
            bottomNavigation.setSelectedIndex(KeyPreferences.HOME, false);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rxNetworkCutomize = new RxNetworkCutomize(this);

        // Sets Calligraphy's default font for the app. A fontPath attribute on a view still picks
        // its own font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        vpPager = findViewById(R.id.vpPager);
        // Every page is kept alive, because other code calls the pages' static setters at any
        // time.
        vpPager.setOffscreenPageLimit(KeyPreferences.NUM_ITEMS);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), this);
        vpPager.setAdapter(adapterViewPager);
        // With swiping off, pages move only through setCurrentItem. Pages without a bar item can
        // be reached only from code.
        vpPager.setAllowedSwipeDirection(CustomViewpager.SwipeDirection.none);

        // Menu item i shows page i.
        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnMenuItemClickListener(new BottomNavigation.OnMenuItemSelectionListener() {
            @Override
            public void onMenuItemSelect(int itemId, int position, boolean fromUser) {
                // The bar position, not itemId, picks the page, so the menu order must match the
                // KeyPreferences page indexes. Reselect does the same, so tapping the highlighted
                // item returns to its page after code has moved elsewhere.
                vpPager.setCurrentItem(position, false);
            }

            @Override
            public void onMenuItemReselect(int itemId, int position, boolean fromUser) {
                vpPager.setCurrentItem(position, false);
            }
        });
    }

    @Override
    public void setData(Customer customer) {
        this.customer = customer;
    }

    @Override
    public Customer getData() {
        return this.customer;
    }

    /**
     * The context passed in is handed to the pages that cast it to PassDataFragment.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        Context context;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public int getCount() {
            // getItem has one case for each of thirteen constants. Any position without a case
            // yields null.
            return KeyPreferences.NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case KeyPreferences.HOME:
                    // Home and content get (0, 0). Every later page gets its own position and a
                    // name string.
                    return fragment_home.newInstance(0, 0);
                case KeyPreferences.CONTENT:
                    return fragment_content.newInstance(0, 0);
                case KeyPreferences.VIEWCONTENTALL:
                    return fragment_viewall.newInstance(position, "viewall");
                case KeyPreferences.VOD:
                    return fragment_vod.newInstance(position, "vod");
                case KeyPreferences.PACKAGES:
                    return fragment_packages.newInstance(position, "packages");
                case KeyPreferences.CUSTOMERPACKAGE:
                    return fragment_customer_package.newInstance(position, "customer_package");
                case KeyPreferences.MYACCOUNT:
                    // Only this page receives the context, which is this MainActivity.
                    return fragment_myaccount.newInstance(position, "myaccount", context);
                case KeyPreferences.DETAILMOVIE:
                    return fragment_detail_movie.newInstance(position, "detail_movie");
                case KeyPreferences.PAYMENTCHANNEL:
                    return fragment_payment_channel.newInstance(position, "payment_channel");
                case KeyPreferences.PAYMENT:
                    return fragment_payment.newInstance(position, "payment");
                case KeyPreferences.HOWTOUSE:
                    return fragment_howtouse.newInstance(position, "howtouse");
                case KeyPreferences.PAYTV:
                    return fragment_pay_tv.newInstance(position, "pay_tv");
                case KeyPreferences.SETTING:
                    return fragment_setting.newInstance(position, "setting");
                default:
                    return null;
            }
        }
    }
}
