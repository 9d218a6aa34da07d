/*
 * Hosts the account screen: a three-page ViewPager of account details, top-up history and
 * spending, plus a top-up button. onCreateView sets the pager adapter on the child fragment
 * manager. It then requests the customer for the stored username and, on a "200" reply, keeps it
 * in the static nexCustomer that fragment_myacc_1 reads. The static topupHistories and
 * subscriptions are the lists the history pages start with. The button moves MainActivity's pager
 * to the payment-channel page and clears fragment_payment_channel.formPackage.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrirel.admin.iptvapp.Customization.PassDataFragment;
import com.fenrirel.admin.iptvapp.Model.NexCustomer;
import com.fenrirel.admin.iptvapp.Model.Subscription;
import com.fenrirel.admin.iptvapp.Model.Topup;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_myaccount extends BaseFragment {

    public ViewPager vpPager;
    public Button btnTopup;
    /**
     * Shared with the child pages through the class, not through arguments. It stays null until a
     * "200" reply arrives, and a failed or rejected reply leaves any earlier value in place.
     */
    public static NexCustomer nexCustomer;
    /**
     * Handed to fragment_myacc_2's adapter as its first list; the page later swaps in its own
     * lists rather than adding to this one.
     */
    public static ArrayList<Topup> topupHistories = new ArrayList<>();
    public static ArrayList<Subscription> subscriptions = new ArrayList<>();
    private String TAG = "MyAccount";

    /**
     * page, title and context are ignored; the arguments bundle stays empty.
     */
    public static fragment_myaccount newInstance(int page, String title, Context context) {
        fragment_myaccount fragment = new fragment_myaccount();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_myaccount, container, false);

        /////////// VP Pager /////////
        vpPager = view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than in the activity.
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(this.getChildFragmentManager(), getActivity());
        vpPager.setAdapter(adapterViewPager);


        ////////////////////////// get Customer //////////////////
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
        NexRetrofitService nexRetrofitService = new NexRetrofitService();
        String username = sharedPreferences.getString("username", "");
        // The reply can arrive after the first page is built. In that case fragment_myacc_1 finds
        // nexCustomer null and makes its own request.
        nexRetrofitService.NexApiService().getCustomer(username).enqueue(new Callback<NexCustomer>() {
            @Override
            public void onResponse(Call<NexCustomer> call, Response<NexCustomer> response) {
                if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                    nexCustomer = response.body();
                }
            }

            @Override
            public void onFailure(Call<NexCustomer> call, Throwable t) {
                Log.d(TAG, t.getMessage());
            }
        });

        btnTopup = view.findViewById(R.id.btn_top);
        btnTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false switches pages without the scroll animation.
                MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL, false);
                fragment_payment_channel.formPackage = null;
            }
        });

        return view;
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the cases in getItem; any other position yields null.
         */
        private int NUM_ITEMS = 3;
        public Context context;
        public PassDataFragment passDataFragment;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            // Because of this cast, the context passed in must implement PassDataFragment, or
            // construction throws ClassCastException.
            this.passDataFragment = (PassDataFragment) context;
            this.context = context;
        }


        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: // account details
                    return fragment_myacc_1.newInstance(0, "myaccount");
                case 1: // top-up history
                    return fragment_myacc_2.newInstance(1, "topup_history");
                case 2: // spending history
                    return fragment_myacc_3.newInstance(2, "spending");
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }


}
