/*
 * Collects the profile fields and checks that none is empty. It then posts them to the register
 * endpoint, along with the Facebook id from the arguments and the chosen sale channel. The sale
 * channels are fetched while the view is built, so the spinner may still be empty when the form is
 * submitted. On code "200" it passes the email and password through the host, and through static
 * fields on StepRegisterActivity and fragment_register_finish, then moves the pager on. Any other
 * code shows the server's detail text.
 */
package com.fenrirel.admin.iptvapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.PassDataFragment;
import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First registration page: the profile form, prefilled from Facebook when the values come. A
 * registered account is handed to the finish page, which logs in with its email and password.
 */
public class fragment_register extends BaseFragment implements View.OnClickListener {

    private String TAG = "Register";
    private EditText firstnameTxt, lastnameTxt, mobileTxt, emailTxt, passwordTxt;
    private Spinner saleChannel;
    private Button confirmBtn;
    /**
     * Null when no Facebook id was given, and sent to the server as it is.
     */
    private String facebookId;
    /**
     * Set from the host in onCreateView; a host that does not implement PassDataFragment makes the
     * cast throw.
     */
    private PassDataFragment passDataFragment;

    public static fragment_register newInstance(int page, String firstname, String lastname, String email, String facebookId) {
        fragment_register fragmentFirst = new fragment_register();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("firstname", firstname);
        args.putString("lastname", lastname);
        args.putString("email", email);
        args.putString("facebookId", facebookId);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regis_fragment_1, container, false);
        // The host is StepRegisterActivity, which keeps the Customer for the finish page.
        passDataFragment = (PassDataFragment) getActivity();

        firstnameTxt = view.findViewById(R.id.firstname_txt);
        lastnameTxt = view.findViewById(R.id.lastname_txt);
        mobileTxt = view.findViewById(R.id.mobile_txt);
        emailTxt = view.findViewById(R.id.email_txt);
        passwordTxt = view.findViewById(R.id.password_txt);
        saleChannel = view.findViewById(R.id.sale_channel);
        confirmBtn = view.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);

        // Arguments may hold null strings; setText shows null as an empty field.
        firstnameTxt.setText(getArguments().getString("firstname"));
        lastnameTxt.setText(getArguments().getString("lastname"));
        emailTxt.setText(getArguments().getString("email"));
        facebookId = getArguments().getString("facebookId");

        // The adapter is set only on success; after a failure the spinner stays empty and
        // getSelectedItem returns null.
        new NexRetrofitService().NexApiService().getSaleChannels().enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                // Setting a new adapter resets the selection to the first channel.
                saleChannel.setAdapter(new ArrayAdapter<>(getContext(), R.layout.custom_dropdrowlist, response.body().getSaleChannels()));
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                Log.d(TAG, "sale channels [" + t.getMessage() + "]");
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only confirmBtn has this listener, and the check keeps any other view from submitting.
        if (view == confirmBtn) {
            final String firstname = firstnameTxt.getText().toString();
            final String lastname = lastnameTxt.getText().toString();
            final String mobile = mobileTxt.getText().toString();
            final String email = emailTxt.getText().toString();
            final String password = passwordTxt.getText().toString();

            // TextUtils.isEmpty rejects only zero length, so a field of spaces passes.
            if (TextUtils.isEmpty(firstname) || TextUtils.isEmpty(lastname) || TextUtils.isEmpty(mobile)
                    || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                Toasty.warning(getContext(), getString(R.string.fill_all_fields), Toast.LENGTH_SHORT, true).show();
            } else {
                register(firstname, lastname, mobile, email, password);
            }
        }
    }

    /**
     * The email is also the account's username. A sale channel not yet loaded is sent as null,
     * which Retrofit leaves out.
     */
    private void register(String firstname, String lastname, String mobile, final String email, final String password) {
        new NexRetrofitService().NexApiService().register(firstname, lastname, mobile, email, email, password, facebookId,
                (String) saleChannel.getSelectedItem()).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                // The code is compared as a string, so it must come back exactly as "200", with no
                // spaces.
                if (response.body().getCode().equals("200")) {
                    Customer customer = new Customer();
                    customer.setEmail(email);
                    customer.setPassword(password);
                    // Only the email and password go into the Customer; the other form fields are
                    // not kept.
                    passDataFragment.setData(customer);
                    // The finish page was built beside this one with the empty Customer, so its
                    // texts are set here.
                    fragment_register_finish.setTextFinish(customer.getEmail(), customer.getPassword());
                    // Recolours the step labels: text_1 takes the accent colour and text_3 the
                    // normal register text colour.
                    StepRegisterActivity.text_1.setTextColor(getResources().getColor(R.color.colorAccent));
                    StepRegisterActivity.text_3.setTextColor(getResources().getColor(R.color.registerText));
                    // Index 1 is the page after this one; false skips the page animation.
                    StepRegisterActivity.vpPager.setCurrentItem(1, false);
                } else {
                    Toasty.error(getContext(), response.body().getDetail(), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                // A network failure is only logged; the form keeps its values for another try.
                Log.d(TAG, "register [" + t.getMessage() + "]");
            }
        });
    }
}
