/*
 * Shows a grid of eight partner icons and turns a click on one into the setup of a payment flow.
 * Each click goes through openPayMent, which sets the shared channel on fragment_payment, rebuilds
 * its pager, returns it to the first step, switches the main pager to the payment tab and sets the
 * header. The click handler then writes the partner's details into static fields of
 * fragment_pincode or fragment_topup_point. All of this works through static members of other
 * fragments, so those fragments must already have created their views.
 */
package com.fenrirel.admin.iptvapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrirel.admin.iptvapp.PaymentUi.fragment_pincode;
import com.fenrirel.admin.iptvapp.PaymentUi.fragment_topup_point;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

public class fragment_payment_channel extends BaseFragment implements View.OnClickListener {

    private String TAG = "Payment";
    public static com.fenrirel.admin.iptvapp.Model.Package formPackage;

    /**
     * All eight icons share this fragment as their click listener, and onClick tells them apart by
     * view id.
     */
    private ImageView ic_cat, ic_pay4, ic_truemoney, ic_bigc, ic_lotus, ic_seven, ic_creditcard, ic_banking ;


    public static fragment_payment_channel newInstance(int page, String title) {
        fragment_payment_channel fragmentFirst = new fragment_payment_channel();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public fragment_payment_channel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_channel, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        ic_cat = view.findViewById(R.id.pc_cat);
        ic_pay4 = view.findViewById(R.id.pc_pay);
        ic_truemoney = view.findViewById(R.id.pc_truemoney);
        ic_bigc = view.findViewById(R.id.pc_bigc);
        ic_lotus = view.findViewById(R.id.pc_lotus);
        ic_seven = view.findViewById(R.id.pc_seven);
        ic_creditcard = view.findViewById(R.id.pc_credit_card);
        ic_banking = view.findViewById(R.id.pc_banking);


        ic_cat.setOnClickListener(this);
        ic_pay4.setOnClickListener(this);
        ic_truemoney.setOnClickListener(this);
        ic_bigc.setOnClickListener(this);
        ic_lotus.setOnClickListener(this);
        ic_seven.setOnClickListener(this);
        ic_creditcard.setOnClickListener(this);
        ic_banking.setOnClickListener(this);
    }

    public void openPayMent(fragment_payment.PaymentChannel channel, int resource, String title) {
        // The channel must be set before setNUM_ITEMS, because both the page count and getItem
        // read it.
        fragment_payment.paymentChannel = channel;
        fragment_payment.myPagerAdapter.setNUM_ITEMS();
        // Jumping to page 2 and then to page 0 without animation leaves the inner pager on the
        // first step of the rebuilt channel, whatever page was showing before.
        fragment_payment.vpPager.setCurrentItem(2, false);
        fragment_payment.vpPager.setCurrentItem(0, false);
        // Moves the activity's main pager to the tab at index KeyPreferences.PAYMENT so the
        // payment flow becomes visible.
        MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENT, false);

        // The header is chosen by comparing titles while ignoring case. The R.string.nexiptv title
        // passes resource 0 instead of the given drawable, the R.string.truemoney title uses the
        // padded setIconTrue, and every other title uses plain setIconTitle.
        if (title.equalsIgnoreCase(getString(R.string.nexiptv))) {
            fragment_payment.setIconTitle(getActivity(), 0, title);
        } else if (title.equalsIgnoreCase(getString(R.string.truemoney))) {
            fragment_payment.setIconTrue(getActivity(), resource, title);
        } else {
            fragment_payment.setIconTitle(getActivity(), resource, title);
        }
    }

    @Override
    public void onClick(View view) {
        // The first three ids start the Pincode channel and then set the partner string, clear the
        // PIN field and fill the footer. The point-based ids instead set paymentPlatform on the
        // top-up step and clear its radio group.
        switch (view.getId()) {
            case R.id.pc_cat:
                openPayMent(fragment_payment.PaymentChannel.Pincode, R.drawable.cash_cat_iptv, getString(R.string.nexiptv));
                // These writes come after openPayMent and target the pincode step's static fields
                // and views, which must already exist.
                fragment_pincode.typePartnerString = "catiptv";
                fragment_pincode.pinCode.setText("");
                // setFooterDetail always takes four lines; a partner with fewer passes empty
                // strings, so this one fills only two.
                fragment_pincode.setFooterDetail("1.  ณ สำนักงานบริการลูกค้า CAT", "2.  ร้านค้าตัวแทนจำหน่ายทั่วประเทศ", "", "");
                break;
            case R.id.pc_pay:
                openPayMent(fragment_payment.PaymentChannel.Pincode, R.drawable.pay_4_cash, getString(R.string.pay4cash));
                fragment_pincode.typePartnerString = "pay4cash";
                fragment_pincode.pinCode.setText("");
                fragment_pincode.setFooterDetail("1.  7-Eleven ทุกสาขา", "2.  ณ  ที่ทำการไปรษณีย์ไทยทุกสาขา ทั่วประเทศ", "3.  www.payforu.com  หรือ Application PayForU(Android/ios)", "");
                break;
            case R.id.pc_truemoney:
                openPayMent(fragment_payment.PaymentChannel.Pincode, R.drawable.truemoney, getString(R.string.truemoney));
                fragment_pincode.typePartnerString = "true";
                fragment_pincode.pinCode.setText("");
                fragment_pincode.setFooterDetail("1.  ทรูซ็อป/ทรูมูฟซ็อป ทุกสาขาในเขตกรุงเทพ และปริมณฑล", "2.  7-Eleven ทุกสาขา", "3. " +
                        " ร้านตัวแทนจำหน่ายทั่วประเทศ", "4.  True Money Express, ตู้อัตโนมัติ 24 ชั่วโมง, Lotus");
                break;
            case R.id.pc_bigc:
                // The first two point partners use PointQRCode, a six-step flow, while the next
                // uses PointBarCode, with four steps.
                openPayMent(fragment_payment.PaymentChannel.PointQRCode, R.drawable.big_c, getString(R.string.bigc));
                fragment_topup_point.paymentPlatform = "bigc";
                fragment_topup_point.radioGroup.clearCheck();
                break;
            case R.id.pc_lotus:
                openPayMent(fragment_payment.PaymentChannel.PointQRCode, R.drawable.tesco_lotus,  getString(R.string.tescolotus));
                fragment_topup_point.paymentPlatform = "lotus";
                fragment_topup_point.radioGroup.clearCheck();
                break;
            case R.id.pc_seven:
                openPayMent(fragment_payment.PaymentChannel.PointBarCode, R.drawable.seven, getString(R.string.eleven));
                fragment_topup_point.paymentPlatform = "CounterService";
                fragment_topup_point.radioGroup.clearCheck();
                break;
            case R.id.pc_credit_card:
                openPayMent(fragment_payment.PaymentChannel.CreditCard, R.drawable.credit_card, getString(R.string.creditcard));
                fragment_topup_point.paymentPlatform = "Credit";
                fragment_topup_point.radioGroup.clearCheck();
                break;
            case R.id.pc_banking:
                openPayMent(fragment_payment.PaymentChannel.DirectLink, R.drawable.direct_link, getString(R.string.banking));
                // This branch shows the spinner and selects the item at index 4 instead of setting
                // paymentPlatform, which keeps the value from the channel chosen before. The
                // spinner needs at least five items.
                fragment_topup_point.viewSpinner.setVisibility(View.VISIBLE);
                fragment_topup_point.spinner.setSelection(4);
                fragment_topup_point.radioGroup.clearCheck();
                break;
            default:
                break;
        }
    }
}
