/*
 * Runs the second registration step: the user enters an OTP, which is checked locally and then
 * verified by the server. The local check only requires at least 4 characters. Two SmsOtpTask
 * requests are then chained. "check_otp" sends the host's stored mobile number and the code. Only
 * on a "200" reply does a second "sms" request go out with the full registration Customer from the
 * host's PassDataFragment. A "200" reply to that moves StepRegisterActivity's pager to its third
 * page and recolours the step labels. Any other reply shows the server's detail in a toast.
 */
package com.fenrirel.admin.iptvapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.PassDataFragment;
import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.ServiceApi.SmsOtpResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.SmsOtpTask;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;

/**
 * Provide a SmsOtp form
 */
public class fragment_sms_otp extends BaseFragment {

    private int page;
    private String title;
    public String otp;
    public EditText otpText;
    public PassDataFragment passDataFragment;
    public Customer custom;
    public String mobile;

    //newInstance constructor for creating fragment with arguments
    public static fragment_sms_otp newInstance(int page, String name) {
        fragment_sms_otp fragmentFirst = new fragment_sms_otp();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", name);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");

        //host activity provides the registration data
        passDataFragment = (PassDataFragment) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regis_fragment_2, container, false);

        //init ui objects
        Button btn = view.findViewById(R.id.confirm_btn);
        otpText = view.findViewById(R.id.reg_);


        //click confirm button
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the typed code in the field before validating, because isValidateOtp
                // reads that field.
                otp = otpText.getText().toString();
                // Fetches the registration data at click time, so it reflects what the earlier
                // step left in the host.
                custom = passDataFragment.getData();
                Log.i("Sms", " mobile + otp onClickBtn  [" + custom.getMobile() + "]");
                // The server is contacted only if this local check passes.
                boolean status = isValidateOtp();

                //check if otp is correct
                if(status) {
                    new SmsOtpTask(getActivity(), "check_otp", custom.getMobile(), otp, new SmsOtpResponse() {
                        @Override
                        public void processFinish(Customer result) {
                            // Ignores the reply if the fragment was detached while the request
                            // ran, since getActivity and getResources would then be unusable.
                            if (!isAdded()) return;

                            //if otp correct api will response code 200.
                            if(result.getCode().equalsIgnoreCase("200")){
                                //send the "sms" request with the registration data
                                custom = passDataFragment.getData();
                                new SmsOtpTask(getActivity(), "sms", custom, new SmsOtpResponse() {
                                    @Override
                                    public void processFinish(Customer result) {
                                        if (!isAdded()) return;
                                        //check if api sms is response code 200, go step 3 content.
                                        if(result.getCode().equalsIgnoreCase("200")){
                                            // Index 2 is the third step. Step 2's label turns
                                            // accent-coloured and step 3's label gets the register
                                            // colour.
                                            StepRegisterActivity.vpPager.setCurrentItem(2, false);
                                            StepRegisterActivity.text_2.setTextColor(getResources().getColor(R.color.colorAccent));
                                            StepRegisterActivity.text_3.setTextColor(getResources().getColor(R.color.registerText));
                                        }else{
                                            Toast.makeText(getActivity(), result.getDetail(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }).execute();
                            }else{
                                Toast.makeText(getActivity(), result.getDetail(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).execute();
                }else{
                    // Shows a fixed message when the local length check fails. isValidateOtp has
                    // already marked the field with an error.
                    Toast.makeText(getActivity(), "กรุณากรอก รหัส Otp ให้ถูกต้อง", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }


    /**
     * Only the length is checked, not the characters. For example, "123" has length 3 < 4, so the
     * field gets an error and false is returned. "1234" or "abcd" returns true.
     */
    public boolean isValidateOtp() {
        if (TextUtils.isEmpty(otp) || otp.length() < 4) {
            otpText.setError("กรุณากรอก รหัส otp ให้ถูกต้อง");
            return false;
        }
        return true;
    }
}
