/*
 * Follows the same flow as the package grid, with its own layout and adapter. onCreateView wires
 * an AdapterPayTV into the GridView and registers a one-shot observer that hides the progress bar
 * on the first data change, then calls initDataPackage. That method requests packages for the
 * username stored in the "customer" preferences and passes them to the adapter only when the
 * response code is "200".
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_pay_tv extends BaseFragment {


    // Log tag
    private static final String TAG = "FragmentPayTv";

    // Data
    public int page;
    public String title;

    // Customize Class
    private RxNetworkCutomize rxNetworkCutomize;

    ProgressBar progressBar;


    private AdapterPayTV adapterPayTV;
    protected ArrayList<com.fenrirel.admin.iptvapp.Model.Package> packages = new ArrayList<>();
    GridView gridView;


    /**
     * Page and title are stored in the arguments under "someInt" and "someTitle"; nothing here
     * reads them back into the page and title fields.
     */
    public static fragment_pay_tv newInstance(int page, String title) {
        fragment_pay_tv fragmentFirst = new fragment_pay_tv();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public fragment_pay_tv() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_tv, container, false);
        // Inflate the layout for this fragment
        view.setTag(TAG);

        progressBar = view.findViewById(R.id.progress_pay_tv);
        gridView = view.findViewById(R.id.gv_pay_tv);

        adapterPayTV = new AdapterPayTV(getActivity());
        gridView.setAdapter(adapterPayTV);


        // Hide the progress bar once the first data arrives
        adapterPayTV.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Because the observer removes itself right after hiding the bar, only the first
                // data change has any effect. A failed or non-200 response never triggers it, so
                // the bar keeps spinning.
                progressBar.setVisibility(View.GONE);
                adapterPayTV.unregisterDataSetObserver(this);
            }
        });

        initDataPackage();

        return view;

    }

    public void initDataPackage() {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
        // A missing username yields an empty string, and the request is still made with it.
        String dataUsername = sharedPreferences.getString("username", "");

        new NexRetrofitService().NexApiService().getPackages(dataUsername).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {

                // A null body, which is what an HTTP error gives, or any code other than "200" in
                // any letter case, leaves the adapter without data.
                if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                    adapterPayTV.setData(response.body().getPackages());
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                // Failures are only logged here; nothing is shown to the user and no retry is
                // made.
                Log.i(TAG, t.getMessage());
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


}
