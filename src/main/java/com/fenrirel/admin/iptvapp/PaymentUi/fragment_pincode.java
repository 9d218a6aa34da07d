/*
 * Collects a top-up pin code, sends it to the remote topupCard call, and moves the payment pager
 * to a success or an error page depending on the reply. The pin field and the four footer texts
 * are static, so the error and success fragments can clear the pin and copy the footer back and
 * forth. The partner value comes from the static typePartnerString, which this class reads but
 * never assigns. The network checker is created in onResume and its subscription cleared in
 * onPause, and the confirm button reads it.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.MainActivity;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;
import com.fenrirel.admin.iptvapp.Util.Signature;
import com.fenrirel.admin.iptvapp.Util.TimeStamp;
import com.fenrirel.admin.iptvapp.fragment_payment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_pincode extends BaseFragment implements View.OnClickListener {

    private String TAG = "Pincode";

    /**
     * Static so the error and success pages can empty it when the user chooses to top up again.
     */
    public static EditText pinCode;

    public RxNetworkCutomize rxNetworkCutomize;

    public static TypePartner typePartner;
    /**
     * Sent as the partner field and also fed into the signature; the enum above is not used to
     * fill it here.
     */
    public static String typePartnerString;

    public Button confirm,cancle;

    /**
     * Footer texts that get copied into the error or success page after each attempt, and copied
     * back from those pages.
     */
    public static TextView txt1,txt2,txt3,txt4;

    /**
     * Both parameters are ignored and the arguments bundle is left empty.
     */
    public static fragment_pincode newInstance(int index, String param2) {
        fragment_pincode fragment = new fragment_pincode();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static enum TypePartner {
        catiptv,
        pay4cash,
        truemove
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pincode, container, false);
        confirm = view.findViewById(R.id.pin_confirm);
        cancle = view.findViewById(R.id.pin_cancle);
        pinCode = view.findViewById(R.id.pin_code);

        txt1 = view.findViewById(R.id.txt_payment_1);
        txt2 = view.findViewById(R.id.txt_payment_2);
        txt3 = view.findViewById(R.id.txt_payment_3);
        txt4= view.findViewById(R.id.txt_payment_4);

        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        return view;
    }

    /**
     * Static, so it writes into whichever views the latest onCreateView stored; it needs that call
     * to have run first.
     */
    public static void setFooterDetail(String data1,String data2, String data3,String data4){
        txt1.setText(data1);
        txt2.setText(data2);
        txt3.setText(data3);
        txt4.setText(data4);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Cancel switches the main pager, not the payment pager, to the payment-channel page
            // with no animation.
            case R.id.pin_cancle: MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL,false); break;
            case R.id.pin_confirm:

                // Uses the checker built in onResume; when offline only a toast is shown and
                // nothing is sent.
                if (rxNetworkCutomize.isIsConnectedToInternet()){

                    // Mode 0 is the private mode; a missing username is sent as an empty string.
                    SharedPreferences sh = getActivity().getSharedPreferences("customer", 0);
                    // One timestamp is taken and reused for both the request field and the
                    // signature so the two agree.
                    String timeStamp = TimeStamp.getTimeStamp();
                    Log.d(TAG, "Check Username =[" + sh.getString("username", "") + "]");
                    Log.d(TAG, "Check TimeStamp =[" + timeStamp + "]");
                    Log.d(TAG, "Check Partner =[" + typePartnerString + "]");

                    NexRetrofitService nexRetrofitService = new NexRetrofitService();
                    // The request takes username, pin, partner, timestamp, signature in that
                    // order, while the signature is built from username, partner, pin, timestamp
                    // in a different order.
                    nexRetrofitService.NexApiService().topupCard(
                            sh.getString("username", ""),
                            pinCode.getText().toString(),
                            typePartnerString,
                            timeStamp,
                            Signature.getSignature(
                                    sh.getString("username", ""),
                                    typePartnerString,
                                    pinCode.getText().toString(),
                                    timeStamp)).enqueue(new Callback<JsonArrayFromApi>() {
                        @Override
                        public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                            // The pin is cleared after every reply, good or bad, so a retry starts
                            // empty.
                            pinCode.setText("");
                            // Success needs a parsed body whose code is "200", compared ignoring
                            // case; for example a reply with body code "500", or one with no body,
                            // goes to the error branch.
                            if (response.body() != null && "200".equalsIgnoreCase(response.body().getCode())){
                                Log.d(TAG, "Check balance =[" + response.body().getBalance() + "]");
                                // Index 3 of the payment pager holds the success page, index 2 the
                                // error page.
                                fragment_payment.vpPager.setCurrentItem(3, false);
                                // The balance must be stored before doTask, which reads this
                                // static field to build its text.
                                fragment_pincode_success.balacne = response.body().getBalance();
                                fragment_pincode_success.doTask();
                                fragment_pincode_success.setFooterDetail(
                                        txt1.getText().toString(),
                                        txt2.getText().toString(),
                                        txt3.getText().toString(),
                                        txt4.getText().toString());
                            }else{
                                fragment_payment.vpPager.setCurrentItem(2,false);
                                fragment_pincode_error.setFooterDetail(
                                        txt1.getText().toString(),
                                        txt2.getText().toString(),
                                        txt3.getText().toString(),
                                        txt4.getText().toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                            // A transport failure is handled like a rejected pin: clear the field
                            // and show the error page with the same footer.
                            pinCode.setText("");
                            fragment_payment.vpPager.setCurrentItem(2,false);
                            fragment_pincode_error.setFooterDetail(
                                    txt1.getText().toString(),
                                    txt2.getText().toString(),
                                    txt3.getText().toString(),
                                    txt4.getText().toString());
                        }
                    });

                }else RxNetworkCutomize.displayToast();

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so the online check in onClick has a live instance.
        rxNetworkCutomize = new RxNetworkCutomize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Static clear, matching the instance created in onResume.
        RxNetworkCutomize.clearSubscribe();
    }

}
