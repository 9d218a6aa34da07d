/*
 * Lets the user pick a point amount and a payment channel, then requests a signed top-up from the
 * server and passes the result on to the next screen. Clicks on the amount radio buttons write the
 * chosen amount, and spinner selections write the channel code, into static fields that onClick
 * reads when Confirm is tapped. Confirm routes to one of three request methods according to the
 * channel value; each sends the username, channel, amount, timestamp and a signature built from
 * those four. Bank codes and card payments open the returned link in a WebView activity, while
 * counter and store channels fill an order page and switch the payment pager to it. The network
 * helper is created in onResume, so a request depends on that callback having run first.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.AdapterSpinnerBank;
import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.MainActivity;
import com.fenrirel.admin.iptvapp.Model.Topup;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;
import com.fenrirel.admin.iptvapp.Util.Signature;
import com.fenrirel.admin.iptvapp.Util.TimeStamp;
import com.fenrirel.admin.iptvapp.WebView;
import com.fenrirel.admin.iptvapp.fragment_payment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for both the amount and action buttons and for the bank
 * spinner, so onClick and onItemSelected are the only places the selection state changes.
 */
public class fragment_topup_point extends BaseFragment implements  AdapterView.OnItemSelectedListener,View.OnClickListener {
    private String TAG = "TopupPoint";
    public static Spinner spinner ;
    public Button topupPointCancle;
    public Button topupPointConfirm;
    public static RadioGroup radioGroup;
    public static RadioButton p100, p200, p300, p500, p1000;
    public static String amount, paymentPlatform;
    public static LinearLayout viewSpinner ;
    public static AdapterSpinnerBank spinnerBank ;
    public static Topup topup;
    /**
     * The same index reads nameBank, codeBank and iconBank: the adapter shows names and icons, and
     * onItemSelected maps the position back into codeBank, so all three must keep the same length
     * and order. The last entry is a placeholder with an empty code and icon 0.
     */
    static String[] nameBank = { "ธนาคารไทยพาณิชย์" ,"ธนาคารกรุงไทย" ,"ธนาคารกรุงศรีอยุธยา" ,"ธนาคารกรุงเทพ","เลือกธนาคาร"};
    static String[] codeBank = { "SCB" ,"KTB" ,"BAY" ,"BBL",""};
    int[] iconBank = new int[]{R.drawable.scb,R.drawable.ktb,R.drawable.kma,R.drawable.bkkbank,0};
    public RxNetworkCutomize rxNetworkCutomize;
    /**
     * The page and title are not stored; the fragment gets an empty arguments bundle.
     */
    public static fragment_topup_point newInstance(int page, String title) {
        fragment_topup_point fragment_p = new fragment_topup_point();
        Bundle args = new Bundle();
        fragment_p.setArguments(args);
        return fragment_p;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Test","Topup point onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Test","Topup point onCreateView");
        View view = inflater.inflate(R.layout.fragment_topup_point, container, false);
        viewSpinner= view.findViewById(R.id.view_spinner);
        initView(view);
        spinner= view.findViewById(R.id.spinner);
        spinnerBank = new AdapterSpinnerBank(getActivity(),iconBank,nameBank);
        spinner.setAdapter(spinnerBank);
        spinner.setOnItemSelectedListener(this);
        // The listener is attached before this call, so selecting index 4 (length 5 minus 1) shows
        // the placeholder and, once the selection callback fires, sets paymentPlatform to the
        // empty code. Confirm then warns until a bank is chosen.
        spinner.setSelection(iconBank.length-1);
        spinner.clearFocus();
        return view;
    }

    /**
     * Wires the five amount buttons and the two action buttons to onClick. It resets amount to an
     * empty string, so a recreated view starts with no amount even though the field is static and
     * outlives the view.
     */
    public void initView(View view) {
        radioGroup = view.findViewById(R.id.radio);
        p100 = view.findViewById(R.id.point_100);
        p200 = view.findViewById(R.id.point_200);
        p300 = view.findViewById(R.id.point_300);
        p500 = view.findViewById(R.id.point_500);
        p1000 = view.findViewById(R.id.point_1000);
        p100.setOnClickListener(this);
        p200.setOnClickListener(this);
        p300.setOnClickListener(this);
        p500.setOnClickListener(this);
        p1000.setOnClickListener(this);

        topupPointConfirm = view.findViewById(R.id.topup_point_confirm);
        topupPointCancle = view.findViewById(R.id.topup_point_cancle);
        topupPointCancle.setOnClickListener(this);
        topupPointConfirm.setOnClickListener(this);

        amount = "";
        radioGroup.clearFocus();
    }

    /**
     * Sends the top-up for channels that are neither bank codes nor Credit and, on success, fills
     * an order page instead of opening a browser. The timestamp is read once, so the logged
     * signature and the sent signature are built from the same four values.
     */
    public void TopUpPoint() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
        String timesTamp = TimeStamp.getTimeStamp();
        Log.d(TAG, "Check Username =[" + sharedPreferences.getString("username", "")+"]");
        Log.d(TAG, "Check TimeStamp =[" + timesTamp+"]");
        Log.d(TAG, "Check platform =[" + paymentPlatform+"]");
        Log.d(TAG, "Check amount =[" + amount+"]");
        Log.d(TAG, "Check Signature =[" + Signature.getThirdPartySignature(sharedPreferences.getString("username", ""),paymentPlatform,amount,timesTamp)+"]");
        // Nothing is sent, and no message is shown, when the helper reports no connection.
        if (rxNetworkCutomize.isIsConnectedToInternet()){
            new NexRetrofitService().NexApiService().topupThirdParty(sharedPreferences.getString("username", ""),paymentPlatform
                    , amount, timesTamp, Signature.getThirdPartySignature(sharedPreferences.getString("username", ""),paymentPlatform,amount,timesTamp))
                    .enqueue(new Callback<Topup>() {
                @Override
                public void onResponse(Call<Topup> call, Response<Topup> response) {

                    // Only code "200" moves to the order page. Any other code, or no body, is
                    // ignored here without a message.
                    if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")){
                        // Switches the payment pager to page 2 without animation before filling
                        // the order views. CounterService gets the barcode view, while bigc and
                        // lotus share the QR view with the same payee text. Any other channel name
                        // switches the page but fills nothing.
                        fragment_payment.vpPager.setCurrentItem(2,false);
                        if (paymentPlatform.equalsIgnoreCase("CounterService")){
                            fragment_order_barcode.setOrderBarcode(response.body());
                            fragment_order_barcode.txtCompany.setText("ชำระให้แก่ : บจก.ตัวอย่างหนึ่งฯ เพื่อบริการNEX TV");
                        }
                        if (paymentPlatform.equalsIgnoreCase("bigc")){
                            fragment_order_qrcode.setOrderDetail(response.body());
                            fragment_order_qrcode.txtCompany.setText("ชำระให้แก่ : บริษัท ตัวอย่างสอง จำกัด เพื่อบริการNEX TV");
                        }
                        if (paymentPlatform.equalsIgnoreCase("lotus")){
                            fragment_order_qrcode.setOrderDetail(response.body());
                            fragment_order_qrcode.txtCompany.setText("ชำระให้แก่ : บริษัท ตัวอย่างสอง จำกัด เพื่อบริการNEX TV");
                        }
                    }
                }
                @Override
                public void onFailure(Call<Topup> call, Throwable t) {
                    // A failed call is only logged, so the user gets no feedback.
                    Log.d(TAG, t.getMessage());
                }
            });
        }
    }

    /**
     * Used for the Credit channel. It makes the same signed request as the bank path, but the
     * result is a payment link rather than an order page.
     */
    public void useCreditCard() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
        String timesTamp = TimeStamp.getTimeStamp();
        String username=sharedPreferences.getString("username", "");

        Log.d(TAG, "Check Username =[" + sharedPreferences.getString("username", "")+"]");
        Log.d(TAG, "Check TimeStamp =[" + timesTamp+"]");
        Log.d(TAG, "Check platform =[" + paymentPlatform+"]");
        Log.d(TAG, "Check amount =[" + amount+"]");
        Log.d(TAG, "Check Signature =[" + Signature.getThirdPartySignature(sharedPreferences.getString("username", ""),paymentPlatform,amount,timesTamp)+"]");

        if (rxNetworkCutomize.isIsConnectedToInternet()){
            new NexRetrofitService().NexApiService().topupThirdParty(username,paymentPlatform
                    , amount, timesTamp, Signature.getThirdPartySignature(username,paymentPlatform,amount,timesTamp))
                    .enqueue(new Callback<Topup>() {
                        @Override
                        public void onResponse(Call<Topup> call, Response<Topup> response) {

                            // isAdded guards getActivity, which returns null once the fragment has
                            // left its activity. A missing body, a code other than 200 or a
                            // detached fragment each fall through to logging the HTTP message.
                            if (response.body() != null && response.body().getCode().equalsIgnoreCase("200") && isAdded()){
                                Intent i = new Intent(getActivity(), WebView.class);
                                i.putExtra("url", response.body().getPayforuLink());
                                getActivity().startActivity(i);
                            }else {
                                Log.d(TAG, response.message());
                            }
                        }
                        @Override
                        public void onFailure(Call<Topup> call, Throwable t) {
                            Log.d(TAG, t.getMessage());
                        }
                    });
        }
    }

    /**
     * Used for the bank codes and for the empty placeholder code. The empty code stops here with a
     * warning toast, so only a chosen bank reaches the server.
     */
    public void useDirectLink() {
        if (paymentPlatform.equalsIgnoreCase("")){
            Toasty.warning(getActivity(), "กรุณาเลือกธนาคาร", Toast.LENGTH_SHORT, true).show();
            return;
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
        String timesTamp = TimeStamp.getTimeStamp();
        String username=sharedPreferences.getString("username", "");
        Log.d(TAG, "Check Username =[" + sharedPreferences.getString("username", "")+"]");
        Log.d(TAG, "Check TimeStamp =[" + timesTamp+"]");
        Log.d(TAG, "Check platform =[" + paymentPlatform+"]");
        Log.d(TAG, "Check amount =[" + amount+"]");
        Log.d(TAG, "Check Signature =[" + Signature.getThirdPartySignature(sharedPreferences.getString("username", ""),paymentPlatform,amount,timesTamp)+"]");
        if (rxNetworkCutomize.isIsConnectedToInternet()){
            // The request and response handling are the same as in useCreditCard: the payment link
            // from the response is opened in the WebView activity under the extra key url.
            new NexRetrofitService().NexApiService().topupThirdParty(username,paymentPlatform
                    , amount, timesTamp, Signature.getThirdPartySignature(username,paymentPlatform,amount,timesTamp))
                    .enqueue(new Callback<Topup>() {
                        @Override
                        public void onResponse(Call<Topup> call, Response<Topup> response) {

                            if (response.body() != null && response.body().getCode().equalsIgnoreCase("200") && isAdded()){
                                Intent i = new Intent(getActivity(), WebView.class);
                                i.putExtra("url", response.body().getPayforuLink());
                                getActivity().startActivity(i);
                            }else {
                                Log.d(TAG, response.message());
                            }
                        }
                        @Override
                        public void onFailure(Call<Topup> call, Throwable t) {
                            Log.d(TAG, t.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Each amount button clears the group before checking itself, so only one amount shows as
        // checked. amount holds the value as a string; for example, tapping the 300 button stores
        // "300".
        switch (v.getId()) {
            case R.id.point_100:
                amount = "100";
                radioGroup.clearCheck();
                p100.setChecked(true);
                Log.d(TAG, "Select amount =[" + amount+"]");
                break;
            case R.id.point_200:
                radioGroup.clearCheck();
                p200.setChecked(true);
                amount = "200";
                Log.d(TAG, "Select amount =[" + amount+"]");
                break;
            case R.id.point_300:
                radioGroup.clearCheck();
                p300.setChecked(true);
                amount = "300";
                Log.d(TAG, "Select amount =[" + amount+"]");
                break;
            case R.id.point_500:
                radioGroup.clearCheck();
                p500.setChecked(true);
                amount = "500";
                Log.d(TAG, "Select amount =[" + amount+"]");
                break;
            case R.id.point_1000:
                radioGroup.clearCheck();
                p1000.setChecked(true);
                amount = "1000";
                Log.d(TAG, "Select amount =[" + amount+"]");
                break;
            // Clears the checked amount and moves the main pager to the payment channel page
            // without animation.
            case R.id.topup_point_cancle:
                radioGroup.clearCheck();
                MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL,false);
                break;
            case R.id.topup_point_confirm:
                // An empty amount means no amount button was tapped since initView reset the
                // field.
                if (amount.equalsIgnoreCase("")||amount==null){
                    Toasty.warning(getActivity(), "กรุณาเลือก พ้อยต์ ที่ต้องการเติม", Toast.LENGTH_SHORT, true).show();
                }else {
                    // bank codes (three letters) or no selection go through the direct link
                    if (paymentPlatform.equalsIgnoreCase("")||paymentPlatform.length()==3){
                        // For example, spinner position 1 gives KTB, which has length 3 and comes
                        // here; position 4 gives the empty code and also comes here, where
                        // useDirectLink shows the bank warning.
                        useDirectLink();
                    }else {
                        // The spinner only supplies codeBank values, so Credit and the store
                        // channels reach these branches only when the public static
                        // paymentPlatform holds another value. The match ignores case.
                        if (paymentPlatform.equalsIgnoreCase("Credit")) {
                            useCreditCard();
                        } else {
                            TopUpPoint();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes codeBank directly. The adapter is built from nameBank and iconBank,
        // which have the same length of 5, so every position maps to a code.
        paymentPlatform=codeBank[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Test","Topup point onResume");
        // A new helper is made on every resume, and the three request methods read it, so they
        // depend on onResume having run.
        rxNetworkCutomize = new RxNetworkCutomize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Test","Topup point onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("Test","Topup point onDestroyView");
    }
}
