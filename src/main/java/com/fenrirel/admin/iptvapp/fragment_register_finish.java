/*
 * Shows the last registration step, which displays a Customer's email and password and logs in
 * with them when the user confirms. The Customer arrives through the arguments bundle. Its email
 * and password go into two static TextViews. On confirm, CustomerProfileTask runs a "login" call
 * with whatever those views hold at that moment. A "200" result opens MainActivity, stores the
 * shown value in two preference files and records a login row through sqlHelper. Any other code
 * returns the user to LoginActivity. setTextFinish can overwrite the shown values, but only after
 * onCreateView has assigned the static views.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Model.Customer;
import com.fenrirel.admin.iptvapp.ServiceApi.CustomerProfileResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.CustomerProfileTask;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;

public class fragment_register_finish extends BaseFragment {

    private int page;
    private String title;
    /**
     * Static, so every instance shares these fields. onCreateView assigns them, and setTextFinish
     * and the click handler read them. They are null until a view has been created.
     */
    public static TextView mobile, pass;
    private Customer customer;

    //newInstance constructor for creating fragment with arguments
    public static fragment_register_finish newInstance(int page, String name,Customer customer) {
        // The keys "someInt", "someTitle" and "customer" must match the keys that onCreate reads
        // back.
        fragment_register_finish fragmentFirst = new fragment_register_finish();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", name);
        args.putParcelable("customer", customer);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the bundle set by newInstance. A fragment built with the plain constructor has
        // no arguments to read here.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
        customer = getArguments().getParcelable("customer");
    }

    //Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.regis_fragment_3, container, false);
        mobile = view.findViewById(R.id.mobile_finish);
        pass = view.findViewById(R.id.mobile_finish_pass);
        // The field named mobile displays the customer's email. That text is what the login call
        // and the stored preferences use later.
        mobile.setText(customer.getEmail());
        pass.setText(customer.getPassword());
        // Recolours the step-3 label through a static reference, so the host
        // StepRegisterActivity's views must already exist.
        StepRegisterActivity.text_3.setTextColor(getResources().getColor(R.color.registerText));

        Button btn = view.findViewById(R.id.confirm_btn);
        Log.i("Sms", " mobile  [" + customer.getMobile() + "]");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final sqlHelper sql = new sqlHelper(getContext());
                // Reads the views' text at click time, so values set by setTextFinish after the
                // view was built are the ones sent.
                new CustomerProfileTask(getActivity(), "login", mobile.getText().toString(), pass.getText().toString(), new CustomerProfileResponse() {
                    @Override
                    public void processFinish(Customer result) {


                        if (result.getCode().equals("200")) {
                            Toast.makeText(getContext(), result.getDetail(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();

                            //store mobile number in shared preferences
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("MOBILE", Context.MODE_PRIVATE).edit();
                            // The stored value is the text of the first view, normally the email.
                            // fragment_reset_password later reads this key from the "MOBILE" file
                            // as the account identifier.
                            editor.putString("MyMobile", mobile.getText().toString());
                            editor.apply();

                            //store username in shared preferences, the account pages read it
                            SharedPreferences.Editor customerEditor = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE).edit();
                            // Writes the same value as "username" in the "customer" file, which
                            // the account pages read.
                            customerEditor.putString("username", mobile.getText().toString());
                            customerEditor.apply();


                            //store customer login in sqlite
                            sql.addCustomerLogin(mobile.getText().toString(), "");
                        } else {
                            // Any code other than "200" sends the user back to the login screen
                            // and closes the registration activity.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }).execute();
            }
        });


        return view;
    }

    /**
     * Throws if it is called before any onCreateView has assigned the static views.
     */
    public static void setTextFinish(String email, String password) {
        mobile.setText(email);
        pass.setText(password);
    }

}
