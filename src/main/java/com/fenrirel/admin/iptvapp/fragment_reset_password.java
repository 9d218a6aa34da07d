/*
 * Offers a change-password form that validates two fields and sends the new password to the
 * server. On submit, both fields must be at least 8 characters and equal. Retrofit's
 * ChangePassword call then sends the confirmed password along with the identifier stored under
 * "MyMobile" in the "MOBILE" preferences. fragment_register_finish writes that entry after a
 * successful login. The response detail appears as a success or error toast, depending on whether
 * the code is "200". Network failures are only logged. Focusing either field asks for the soft
 * keyboard, and the back button moves MainActivity's pager to the account page.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Provide a Reset Password form
 */
public class fragment_reset_password extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Tag for the failure log in onFailure.
     */
    private String TAG = "Reset Password";
    public static fragment_reset_password newInstance(int page, String title) {
        fragment_reset_password fragmentFirst = new fragment_reset_password();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    private EditText new_pass, confirm_pass;
    private Button summit, backAccount;
    private String newPass, confirmPass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rendering UI
        View view = inflater.inflate(R.layout.fragment_resetpassword, container, false);

        //init ui objects
        new_pass = view.findViewById(R.id.new_pass);
        confirm_pass = view.findViewById(R.id.confirm_new_pass);

        summit = view.findViewById(R.id.submit);
        backAccount = view.findViewById(R.id.back);
        summit.setOnClickListener(this);
        backAccount.setOnClickListener(this);
        new_pass.setOnFocusChangeListener(this);
        confirm_pass.setOnFocusChangeListener(this);

        return view;
    }


    @Override
    public void onClick(View view) {
        //calling change password api on click submit
        if (view == summit) {
            newPass = new_pass.getText().toString();
            confirmPass = confirm_pass.getText().toString();

            //validate password fields and display error message
            if (TextUtils.isEmpty(newPass) || newPass.length() < 8) {
                new_pass.setError("Error");
            } else if (TextUtils.isEmpty(confirmPass) || confirmPass.length() < 8) {
                confirm_pass.setError("Error");
            } else if(!confirmPass.equals(newPass)){
                confirm_pass.setError("Not Match");
            } else {
                SharedPreferences prefPhone = getActivity().getSharedPreferences("MOBILE", Context.MODE_PRIVATE);

                // If nothing was ever stored, the identifier is the empty string. The call runs
                // asynchronously, and Retrofit delivers the callbacks on the main thread.
                Call<JsonArrayFromApi> call = new NexRetrofitService().NexApiService().ChangePassword(prefPhone.getString("MyMobile",""),confirmPass);
                call.enqueue(new Callback<JsonArrayFromApi>() {
                    @Override
                    public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                        // Retrofit gives a null body for unsuccessful HTTP statuses. In that case
                        // the user sees no toast at all.
                        if (response.body() == null) return;
                        // The code is compared without regard to case. Only "200" counts as
                        // success, and any other code shows the server's detail as an error.
                        if(response.body().getCode().equalsIgnoreCase("200")){
                            Toasty.success(getContext(),response.body().getDetail(), Toast.LENGTH_SHORT,true).show();
                        } else{
                            Toasty.error(getContext(),response.body().getDetail(), Toast.LENGTH_SHORT,true).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                        // String.valueOf turns a null message into the text "null" before logging.
                        Log.d(TAG,String.valueOf(t.getMessage()));
                    }
                });
            }
        }
        //go back to the account page
        if (view == backAccount) {
            // Jumps to the account page without animation. Both view checks run on every click,
            // but a view can match at most one of them.
            MainActivity.vpPager.setCurrentItem(KeyPreferences.MYACCOUNT, false);
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each field requests the keyboard only when it gains focus. SHOW_IMPLICIT leaves the
        // system free to decline.
        if (view == new_pass && hasFocus) {

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(new_pass, InputMethodManager.SHOW_IMPLICIT);
        }
        if (view == confirm_pass && hasFocus) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(confirm_pass, InputMethodManager.SHOW_IMPLICIT);
        }
    }




}
