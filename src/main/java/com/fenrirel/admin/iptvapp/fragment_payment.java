/*
 * Hosts the payment flow as a pager of step fragments whose set and count depend on the static
 * paymentChannel. The pager, its adapter and the header icon and title views are static. This lets
 * fragment_payment_channel pick a channel, resize the adapter through setNUM_ITEMS and jump
 * between pages without holding a reference to this fragment, but onCreateView must have run
 * before any of those static members are used. Swiping is turned off, so pages change only through
 * setCurrentItem calls from code.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Customization.CustomViewpager;
import com.fenrirel.admin.iptvapp.Customization.PassDataFragment;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_barcode_full;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_loading;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_order_barcode;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_order_qrcode;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_payment_detail;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_pincode;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_pincode_error;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_pincode_success;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_qrcode_full;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_topup_point;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_webview;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;

public class fragment_payment extends BaseFragment {

    private String TAG = "Payment";
    /**
     * These static fields are shared with other fragments; each new onCreateView overwrites them
     * with the newest views and adapter.
     */
    public static MyPagerAdapter myPagerAdapter;
    public static CustomViewpager vpPager;
    /**
     * state is passed to the adapter as its page count, so the pager starts with zero pages until
     * setNUM_ITEMS sets four or six.
     */
    public int state = 0;
    public static PaymentChannel paymentChannel;

    public static ImageView iconPartner;
    public static TextView titlePartner;

    /**
     * page and title are ignored, and the arguments bundle stays empty.
     */
    public static fragment_payment newInstance(int page, String title) {
        fragment_payment fragmentFirst = new fragment_payment();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public fragment_payment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        // Inflate the layout for this fragment

        vpPager = view.findViewById(R.id.viewPager);
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), getActivity(), state);
        vpPager.setAdapter(myPagerAdapter);
        // With swiping disabled, the user cannot move between steps by hand; only setCurrentItem
        // calls advance the flow.
        vpPager.setAllowedSwipeDirection(CustomViewpager.SwipeDirection.none);

        iconPartner = view.findViewById(R.id.icon_partner);
        titlePartner = view.findViewById(R.id.title_payment);

        return view;
    }


    public enum PaymentChannel {
        Pincode, PointBarCode, PointQRCode, CreditCard, DirectLink
    }

    /**
     * Loads the drawable into the header icon with no padding and sets the header title.
     * fragment_payment_channel passes resource 0 here for one of its titles.
     */
    public static void setIconTitle(Context context, int resource, String title) {
        iconPartner.setPadding(0, 0, 0, 0);
        Glide.with(context).load(resource).into(iconPartner);
        titlePartner.setText(title);

    }

    /**
     * Works like setIconTitle but pads the icon by 25 pixels on every side, so the image is drawn
     * smaller inside the same view.
     */
    public static void setIconTrue(Context context, int resource, String title) {
        iconPartner.setPadding(25, 25, 25, 25);
        Glide.with(context).load(resource).into(iconPartner);
        titlePartner.setText(title);

    }

    /**
     * Builds a new step fragment for each position from whatever paymentChannel holds when getItem
     * runs. Combined with getItemPosition returning POSITION_NONE, a channel change followed by
     * notifyDataSetChanged replaces every page instead of keeping the old channel's steps.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private int NUM_ITEMS;
        public Context context;
        public PassDataFragment passDataFragment;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context, int NUM_ITEMS) {
            super(fragmentManager);
            // The context must implement PassDataFragment, or this cast throws ClassCastException
            // when the adapter is built.
            this.passDataFragment = (PassDataFragment) context;
            this.context = context;
            this.NUM_ITEMS = NUM_ITEMS;
        }

        /**
         * The six pages for PointQRCode match its cases 0 to 5, and the four pages for every other
         * channel match cases 0 to 3. For example, switching from Pincode to PointQRCode raises
         * the count from 4 to 6, and the pager asks getItem for all the pages again.
         */
        public void setNUM_ITEMS() {
            if (paymentChannel == PaymentChannel.PointQRCode) {
                this.NUM_ITEMS = 6;
            } else {
                this.NUM_ITEMS = 4;
            }
            // getItemPosition answers POSITION_NONE, so pages already created for the last channel
            // are rebuilt for this one.
            notifyDataSetChanged();
            // Drops any cached drawing of the pager so the rebuilt pages are drawn fresh.
            vpPager.destroyDrawingCache();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        // Returns total number of pages
        @Override
        public int getCount() {

            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Each channel maps positions to its own steps. Positions outside a channel's cases,
            // or a null channel, give null. Position 1 is the loading step for Pincode and for
            // both point channels, while CreditCard and DirectLink put a web view there.
            if (paymentChannel == PaymentChannel.Pincode) {
                switch (position) {
                    case 0:
                        return fragment_pincode.newInstance(0, "pincode");
                    case 1:
                        return fragment_loading.newInstance(1, "loading");
                    case 2:
                        return fragment_pincode_error.newInstance(2, "pincode_error");
                    case 3:
                        return fragment_pincode_success.newInstance(3, "pincode_success");
                    default:
                        return null;
                }
            } else if (paymentChannel == PaymentChannel.PointBarCode) {
                switch (position) {
                    case 0:
                        return fragment_topup_point.newInstance(0, "topupPoint");
                    case 1:
                        return fragment_loading.newInstance(1, "loading");
                    case 2:
                        return fragment_order_barcode.newInstance(2, "barcode");
                    case 3:
                        return fragment_payment_detail.newInstance(3, "payment_detail");
                    default:
                        return null;
                }
            } else if (paymentChannel == PaymentChannel.PointQRCode) {
                switch (position) {
                    case 0:
                        return fragment_topup_point.newInstance(0, "topupPoint");
                    case 1:
                        return fragment_loading.newInstance(1, "loading");
                    case 2:
                        return fragment_order_qrcode.newInstance(2, "qrcode");
                    case 3:
                        // For PointQRCode, positions 3 and 4 hold the full-size barcode and QR
                        // code screens, ahead of the detail page at 5.
                        return fragment_barcode_full.newInstance(3, "barcodefull");
                    case 4:
                        return fragment_qrcode_full.newInstance(4, "qrcodefull");
                    case 5:
                        return fragment_payment_detail.newInstance(5, "payment_detail");
                    default:
                        return null;
                }
            } else if (paymentChannel == PaymentChannel.CreditCard) {
                switch (position) {
                    case 0:
                        // CreditCard and DirectLink reuse the point top-up fragment and the
                        // pincode result screens, and differ only in the title string passed at
                        // position 0.
                        return fragment_topup_point.newInstance(0, "topupCreditCard");
                    case 1:
                        return fragment_webview.newInstance(1, "webview");
                    case 2:
                        return fragment_pincode_error.newInstance(2, "pincode_error");
                    case 3:
                        return fragment_pincode_success.newInstance(3, "pincode_success");
                    default:
                        return null;
                }
            } else if (paymentChannel == PaymentChannel.DirectLink) {
                switch (position) {
                    case 0:
                        return fragment_topup_point.newInstance(0, "topup DirectLink");
                    case 1:
                        return fragment_webview.newInstance(1, "webview");
                    case 2:
                        return fragment_pincode_error.newInstance(2, "pincode_error");
                    case 3:
                        return fragment_pincode_success.newInstance(3, "pincode_success");
                    default:
                        return null;
                }
            }
            return null;

        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are only "Page " plus the index, for example "Page 2".
            return "Page " + position;
        }

    }
}
