/*
 * Shows the customer's packages in a grid. onCreateView inflates the layout, attaches a
 * PackageGridViewAdapter to the GridView and starts initDataPackage, whose Retrofit callback hands
 * the package list to that adapter. A one-shot DataSetObserver hides the progress bar on the
 * adapter's first change notification, so the bar stays up until a successful response is applied.
 * A RecyclerView layout manager is also chosen during setup, and the static mRecyclerView backs
 * callItem, which other code can call to click a list item.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_packages extends BaseFragment {
    // GridLayout
    GridView gridView;
    private PackageGridViewAdapter packageGridViewAdapter;

    // RecyclerView
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    private static final int SPAN_COUNT = 2;

    public int page;
    public String title;

    private static final String TAG = "FragmentPackages";
    private RxNetworkCutomize rxNetworkCutomize;

    public static RecyclerView mRecyclerView;
    protected PackageAdapter packageAdapter;

    protected RadioButton mGridLayoutRadioButton, mLinearLayoutRadioButton;
    protected LayoutManagerType mCurrentLayoutManagerType;

    /**
     * Page and title go into the arguments bundle under "someInt" and "someTitle"; the public
     * fields page and title are not filled from them here.
     */
    public static fragment_packages newInstance(int page, String title) {
        fragment_packages fragmentFirst = new fragment_packages();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public fragment_packages() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ProgressBar progressBar;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected ArrayList<com.fenrirel.admin.iptvapp.Model.Package> packages = new ArrayList<>();

    /**
     * Clicks the item at adapter position 1, the second row, of the static mRecyclerView.
     * findViewHolderForAdapterPosition gives null when that position has no laid-out holder, and
     * the result is used directly, so the list must already show at least two items.
     */
    public static void callItem() {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(1);
        viewHolder.itemView.performClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages, container, false);
        // Inflate the layout for this fragment
        view.setTag(TAG);

        progressBar = view.findViewById(R.id.progress_packages);
        gridView = view.findViewById(R.id.gv_package);

        packageGridViewAdapter = new PackageGridViewAdapter(getActivity());
        gridView.setAdapter(packageGridViewAdapter);


        // Hide the progress bar once the first data arrives
        packageGridViewAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Unregistering inside onChanged makes this run once, so later setData calls leave
                // the bar alone. If no response passes the 200 check, setData is never called and
                // the bar stays visible.
                progressBar.setVisibility(View.GONE);
                packageGridViewAdapter.unregisterDataSetObserver(this);
            }
        });

        // RecyclerView
        mLayoutManager = new LinearLayoutManager(getActivity());
        // setRecyclerViewLayoutManager then builds the manager again from this type, replacing the
        // one created just above.
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);

        initDataPackage();

        return view;
    }

    public void initDataPackage() {

        // The username saved in the "customer" preferences file selects whose packages to request;
        // a missing entry gives an empty string, which is still sent.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
        String dataUsername = sharedPreferences.getString("username", "");

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the adapter can be updated directly.
        new NexRetrofitService().NexApiService().getPackages(dataUsername).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {

                // The list is applied only when a body was parsed and its code equals "200",
                // ignoring case. Any other code, or an HTTP error with no body, leaves the grid
                // empty.
                if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                    packageGridViewAdapter.setData(response.body().getPackages());
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                // Network and parse failures are only logged; the grid and the progress bar stay
                // as they were.
                Log.i(TAG, t.getMessage());
            }
        });
    }

    /**
     * Sets mLayoutManager and mCurrentLayoutManagerType together so that both describe the same
     * choice. GRID uses SPAN_COUNT, two columns, and any other value falls back to linear.
     */
    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            default:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }


}
