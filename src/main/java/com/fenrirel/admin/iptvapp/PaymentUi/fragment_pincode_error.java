/*
 * Shows the result of a rejected pin top-up, painting a fixed phrase in the layout's message red.
 * Its footer views are static and filled by fragment_pincode after the request fails. One button
 * returns the payment pager to the pin entry page and copies the footer back there, and the other
 * moves the main pager to the payment-channel page.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.MainActivity;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.fragment_payment;

public class fragment_pincode_error extends BaseFragment implements View.OnClickListener {

    private String TAG = "PincodeError";

    public static TextView txt1,txt2,txt3,txt4;

    public static TextView txtPincode;

    public Button topupAgain,topupCancle;

    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    public static fragment_pincode_error newInstance(int index, String param2) {
        fragment_pincode_error fragment = new fragment_pincode_error();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pincode_error, container, false);
        txtPincode = view.findViewById(R.id.txt_pincode_error);

        topupAgain = view.findViewById(R.id.topup_again);
        topupCancle = view.findViewById(R.id.topup_cancle);

        topupAgain.setOnClickListener(this);
        topupCancle.setOnClickListener(this);

        txt1 = view.findViewById(R.id.txt_payment_1);
        txt2 = view.findViewById(R.id.txt_payment_2);
        txt3 = view.findViewById(R.id.txt_payment_3);
        txt4 = view.findViewById(R.id.txt_payment_4);

        // Runs after txtPincode is assigned, because doTask reads and rewrites that view.
        doTask();

        return view;
    }

    /**
     * Static, so it can only be called after onCreateView has stored the views.
     */
    public static void setFooterDetail(String data1,String data2, String data3,String data4){
        txt1.setText(data1);
        txt2.setText(data2);
        txt3.setText(data3);
        txt4.setText(data4);
    }

    /**
     * Replaces every occurrence of the fixed phrase in the message with the same phrase wrapped in
     * a red font tag, then renders the result as HTML; text without the phrase is shown unchanged.
     */
    protected void doTask() {
        String hilightError = "<font color='red'>"+ "ไม่ถูกต้อง" + "</font>";
        String sourceData = txtPincode.getText().toString().replaceAll("ไม่ถูกต้อง", hilightError);
        txtPincode.setText(Html.fromHtml(sourceData));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topup_again:
                // Index 0 of the payment pager is the pin entry page; its pin is cleared and its
                // footer refilled from this page so the retry shows the same details.
                fragment_payment.vpPager.setCurrentItem(0, false);
                fragment_pincode.pinCode.setText("");
                fragment_pincode.setFooterDetail(
                        txt1.getText().toString(),
                        txt2.getText().toString(),
                        txt3.getText().toString(),
                        txt4.getText().toString());
                break;

            case R.id.topup_cancle: MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL, false); break;
        }
    }
}
