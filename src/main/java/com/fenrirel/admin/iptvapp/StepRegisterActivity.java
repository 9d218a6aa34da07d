/*
 * Runs a two-page registration wizard in a pager that the user cannot swipe. onCreate reads
 * optional first name, last name, email and id extras and hands them to MyPagerAdapter for the
 * first page. It also ties a StepIndicator and a toolbar to the pager. The activity implements
 * PassDataFragment, holding one Customer that pages can store with setData and read back with
 * getData; the second page is built from whatever getData returns when the pager first asks for
 * it. Back and the toolbar up arrow both return to LoginActivity and finish this screen.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Customization.CustomViewpager;
import com.fenrirel.admin.iptvapp.Customization.PassDataFragment;
import com.fenrirel.admin.iptvapp.Model.Customer;
import com.layer_net.stepindicator.StepIndicator;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StepRegisterActivity extends AppCompatActivity implements PassDataFragment {
    /**
     * Static so the pager and the step labels below can be reached without a reference to this
     * activity instance; each onCreate overwrites them.
     */
    public static CustomViewpager vpPager;
    FragmentPagerAdapter adapterViewPager;
    public static TextView text_1,text_2,text_3;
    /**
     * These stay empty strings unless the launching intent carries all four extras.
     */
    String firstname = "",lastname ="",email ="",facebookId ="";
    /**
     * Shared record behind setData and getData; it starts as a fresh Customer, so getData returns
     * a non-null value until setData stores something else.
     */
    Customer customer = new Customer();
    @Override
    public void onBackPressed() {
        // Unlike the toolbar arrow, back also calls LoginActivity.disconnectFromFacebook before
        // finishing.
        Intent loginIntent = new Intent(StepRegisterActivity.this,LoginActivity.class);
        startActivity(loginIntent);
        LoginActivity.disconnectFromFacebook();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_register);
        Intent intent = getIntent();

        // All four keys must be present; if any one is missing, none are read and the first page
        // receives empty strings.
        if (intent.hasExtra("firstname")  && intent.hasExtra("lastname") && intent.hasExtra("email") && intent.hasExtra("id")){

            firstname = intent.getExtras().getString("firstname");
            lastname = intent.getExtras().getString("lastname");
            email = intent.getExtras().getString("email");
            facebookId = intent.getExtras().getString("id");

            Log.i("StepRegister","name ["+firstname+"] ["+ lastname+"]" + " "+" email ["+email +"]");

        }

        vpPager = findViewById(R.id.vpPager);
        // The activity itself is passed as the Context and cast to PassDataFragment inside the
        // adapter, so this class must keep implementing that interface.
        adapterViewPager = new StepRegisterActivity.MyPagerAdapter(getSupportFragmentManager(),this,firstname,lastname,email,facebookId);
        vpPager.setAdapter(adapterViewPager);
        // With swiping switched off, moving between the two pages has to be done in code rather
        // than by the user.
        vpPager.setAllowedSwipeDirection(CustomViewpager.SwipeDirection.none);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        StepIndicator stepIndicator = findViewById(R.id.step_indicator);
        stepIndicator.setupWithViewPager(vpPager);
        stepIndicator.setOnClickListener(new StepIndicator.OnClickListener() {
            @Override
            public void onClick(int position) {
            }
        });

        Toolbar mToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Returns to login without the Facebook disconnect that onBackPressed performs.
                Intent intent = new Intent(StepRegisterActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mToolbar.setTitle(getResources().getString(R.string.register));

        text_1 = findViewById(R.id.text_profile);
        text_3 = findViewById(R.id.text_finish);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void setData(Customer customer) {
        // Replaces the shared record; the second page sees it only if that page is created after
        // this call, because getItem reads getData when it builds the fragment.
        this.customer = customer;
    }

    @Override
    public Customer getData() {
        return this.customer;
    }


    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed page count; getItem returns null for any position of 2 or above.
         */
        private static int NUM_ITEMS = 2;
        String firstname;
        String lastname;
        String email;
        String facebookId;
        public PassDataFragment passDataFragment;

        public MyPagerAdapter(FragmentManager fragmentManager,Context context,String firstname,String lastname,String email,String facebookId) {
            super(fragmentManager);
            this.firstname = firstname;
            this.lastname = lastname;
            this.email = email;
            this.facebookId = facebookId;
            // Throws ClassCastException if the given context does not implement PassDataFragment.
            passDataFragment = (PassDataFragment) context;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: // Fragment # 0 - This will show fragment_register
                    // Page 0 gets the name, email and id taken from the launching intent.
                    return fragment_register .newInstance(0, firstname,lastname,email,facebookId);
                case 1: // Fragment # 1 - This will show fragment_register_finish
                    // FragmentPagerAdapter keeps a fragment once getItem has created it, so this
                    // line reads the shared Customer only on first creation; later setData calls
                    // do not pass through here again.
                    return fragment_register_finish.newInstance(2, "Page # 3",passDataFragment.getData());
                default:
                    return null;
            }

        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, so position 1 gives "Page 1".
            return "Page " + position;
        }

    }
}
