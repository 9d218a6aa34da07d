/*
 * Shows the signed-in customer's account details in seven text views. onCreateView binds the views
 * with initUi. It then fills them from fragment_myaccount.nexCustomer if the parent has already
 * loaded it. Otherwise it requests the customer by the username saved in the "customer"
 * preferences and fills the views from a successful reply.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Model.NexCustomer;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_myacc_1 extends BaseFragment {
    private String TAG = "MyAccount_sub";
    public TextView accID, balance, packagePlan, name, email, phone, address;

    /**
     * page and title are ignored; the arguments bundle stays empty.
     */
    public static fragment_myacc_1 newInstance(int page, String title) {
        fragment_myacc_1 fragment = new fragment_myacc_1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_myacc_1, container, false);

        // Must run before setCustomer, which writes into the fields that initUi assigns.
        initUi(view);
        // The parent's request is asynchronous, so this static can still be null when the page is
        // first built. In that case the branch below asks the server itself.
        if (fragment_myaccount.nexCustomer != null) {
            setCustomer(fragment_myaccount.nexCustomer);
        } else {
            ////////////////////////// get Customer //////////////////
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
            NexRetrofitService nexRetrofitService = new NexRetrofitService();
            // With no stored username, the request goes out with an empty string.
            String username = sharedPreferences.getString("username", "");
            nexRetrofitService.NexApiService().getCustomer(username).enqueue(new Callback<NexCustomer>() {
                @Override
                public void onResponse(Call<NexCustomer> call, Response<NexCustomer> response) {
                    // Only a body code equal to "200", ignoring case, fills the views. Any other
                    // code, or no body, leaves them as inflated.
                    if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                        // The reply fills only this page; fragment_myaccount.nexCustomer is left
                        // as it was.
                        setCustomer(response.body());
                    }
                }

                @Override
                public void onFailure(Call<NexCustomer> call, Throwable t) {
                    Log.d(TAG, t.getMessage());
                }
            });

        }
        return view;
    }

    /**
     * Copies seven customer fields into the views. First and last name are joined with two spaces,
     * so "A" and "B" become "A  B".
     */
    public void setCustomer(NexCustomer nexCustomer) {
        accID.setText(nexCustomer.getAccountID());
        balance.setText(nexCustomer.getBalance());
        packagePlan.setText(nexCustomer.getPackagePlan());
        name.setText(nexCustomer.getFname() + "  " + nexCustomer.getLname());
        email.setText(nexCustomer.getEmail());
        phone.setText(nexCustomer.getMobile());
        address.setText(nexCustomer.getAddress());
    }

    /**
     * Looks up the seven text views in the given layout and keeps them in the public fields.
     */
    public void initUi(View view) {
        accID = view.findViewById(R.id.acc_id);
        balance = view.findViewById(R.id.balance);
        packagePlan = view.findViewById(R.id.package_plan);
        name = view.findViewById(R.id.name);
        email = view.findViewById(R.id.email);
        phone = view.findViewById(R.id.phone);
        address = view.findViewById(R.id.address);


    }
}
