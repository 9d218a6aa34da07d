/*
 * Shows the balance left after a successful pin top-up, with the amount in green. fragment_pincode
 * stores the balance in the static balacne field, calls doTask to redraw the message and fills the
 * static footer views. Because onCreateView also runs doTask, a view built before any success
 * shows the initial "xxx". One button returns to the pin entry page and the other moves the main
 * pager to the home page.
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

public class fragment_pincode_success extends BaseFragment implements View.OnClickListener {

    private String TAG = "Pincodesuccess";

    /**
     * Holds the balance text from the last successful reply; doTask reads it each time.
     */
    public static String balacne = "xxx";

    public static TextView txtPincode;

    public Button topupAgain, toMain;

    public static TextView txt1, txt2, txt3, txt4;

    /**
     * Label placed before the balance in the message.
     */
    public static String txt = "ยอดเงินคงเหลือ";

    public static fragment_pincode_success newInstance(int index, String param2) {
        fragment_pincode_success fragment = new fragment_pincode_success();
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
        View view = inflater.inflate(R.layout.fragment_pincode_success, container, false);
        txtPincode = view.findViewById(R.id.txt_pincode_success);

        topupAgain = view.findViewById(R.id.topup_again);
        toMain = view.findViewById(R.id.topup_tomain);

        topupAgain.setOnClickListener(this);
        toMain.setOnClickListener(this);

        txt1 = view.findViewById(R.id.txt_payment_1);
        txt2 = view.findViewById(R.id.txt_payment_2);
        txt3 = view.findViewById(R.id.txt_payment_3);
        txt4 = view.findViewById(R.id.txt_payment_4);

        doTask();

        return view;
    }

    /**
     * Static, so it needs onCreateView to have stored the footer views first.
     */
    public static void setFooterDetail(String data1, String data2, String data3, String data4) {
        txt1.setText(data1);
        txt2.setText(data2);
        txt3.setText(data3);
        txt4.setText(data4);
    }

    /**
     * Builds "label balance unit" and wraps each match of the balance in a green font tag; for a
     * balance of "150" the message becomes the label, then 150 in green, then the unit word, all
     * rendered through HTML.
     */
    public static void doTask() {
        String hilightSuccess = "<font color='green'>" + balacne + "</font>";
        String sourceData = txt + " " + balacne + " บาท";
        sourceData = sourceData.replaceAll(balacne, hilightSuccess);
        txtPincode.setText(Html.fromHtml(sourceData));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topup_again:
                // Index 0 of the payment pager is the pin entry page; the pin is cleared and the
                // footer copied back so another top-up starts with the same details.
                fragment_payment.vpPager.setCurrentItem(0, false);
                fragment_pincode.pinCode.setText("");
                fragment_pincode.setFooterDetail(
                        txt1.getText().toString(),
                        txt2.getText().toString(),
                        txt3.getText().toString(),
                        txt4.getText().toString());
                break;

            case R.id.topup_tomain:
                // Leaves the payment flow by switching the main pager to its home page.
                MainActivity.vpPager.setCurrentItem(KeyPreferences.HOME, false);
                break;
        }
    }
}
