/*
 * Lists a customer's top-ups for one month chosen from a spinner. onCreateView starts the list
 * with fragment_myaccount.topupHistories and fills the spinner with labels from
 * DateUtil.getStringMonth. On each selection it requests that month's history for the username in
 * the "customer" preferences, then swaps the reply's rows into TopupHistoryAdapter. The spinner
 * position is used as an index into DateUtil.getPastMonth, so both lists must line up. Android
 * reports the spinner's initial selection too, so the first month is fetched when the page
 * appears.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.Topup;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.DateUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_myacc_2 extends BaseFragment {
    private String TAG = "MyAccount_sub";
    public RecyclerView recyclerView;
    public TopupHistoryAdapter topupHistoryAdapter;
    public Spinner spinner;
    public ArrayList<Topup> topupHistories = new ArrayList<>();
    public ArrayList<String> mouth = new ArrayList<>();

    public static fragment_myacc_2 newInstance(int page, String title) {
        fragment_myacc_2 fragment = new fragment_myacc_2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mouth.add("กันยายน 2559");
        mouth.add("ตุลาคม 2559");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_myacc_2, container, false);
        recyclerView = view.findViewById(R.id.rv_topup_acc);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter keeps the static list object itself until setTopups replaces its reference.
        topupHistoryAdapter = new TopupHistoryAdapter(fragment_myaccount.topupHistories, getActivity());
        recyclerView.setAdapter(topupHistoryAdapter);


        spinner = view.findViewById(R.id.spinner_mouth);
        // Raw ArrayAdapter with custom_dropdrowlist as the row layout. The label at each position
        // must belong to the month at the same index of getPastMonth.
        ArrayAdapter monthAdapter = new ArrayAdapter(getActivity(), R.layout.custom_dropdrowlist, DateUtil.getStringMonth(getActivity()));
        spinner.setAdapter(monthAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {

                // The position indexes getPastMonth directly: picking the third label (position 2)
                // sends the month number and year of getPastMonth(...).get(2).
                DateUtil.ModelDate modelDate = DateUtil.getPastMonth(getActivity()).get(position);
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
                NexRetrofitService nexRetrofitService = new NexRetrofitService();
                // An empty string is sent when no username is stored.
                String username = sharedPreferences.getString("username", "");
                // Every selection sends a new request. A reply for a month that is no longer
                // selected is dropped.
                nexRetrofitService.NexApiService().getTopupHistories(username, modelDate.getNumberMonth(), modelDate.getYear()).enqueue(new Callback<JsonArrayFromApi>() {
                    @Override
                    public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {

                        if (spinner.getSelectedItemPosition() != position) return;
                        // Any code other than "200", or no body, clears the list to empty rather
                        // than keeping the previous month's rows.
                        if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                            Log.d(TAG, "init Topup Histories (size)[" + response.body().getTopups().size() + "]");
                            topupHistoryAdapter.setTopups(response.body().getTopups());
                        } else {
                            topupHistoryAdapter.setTopups(new ArrayList<Topup>());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {

                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    public void checkHistory() {

    }


    /**
     * Binds Topup rows to list_topup_history views and holds the list reference it is given.
     */
    public class TopupHistoryAdapter extends RecyclerView.Adapter<TopupHistoryAdapter.TopupHolder> {
        ArrayList<Topup> topups;
        Context context;

        public TopupHistoryAdapter(ArrayList<Topup> topups, Context context) {
            this.topups = topups;
            this.context = context;
        }

        /**
         * Keeps the given list object, not a copy, so the empty list made first is discarded.
         * notifyDataSetChanged then rebinds every row.
         */
        public void setTopups(ArrayList<Topup> topups) {
            this.topups = new ArrayList<Topup>();
            this.topups = topups;
            notifyDataSetChanged();
        }

        @Override
        public TopupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_topup_history, null);
            return new TopupHolder(view);
        }


        @Override
        public void onBindViewHolder(TopupHolder holder, int position) {
            // Shows the date, channel and point of the top-up at this position.
            Topup topup = topups.get(position);
            holder.date.setText(topup.getDate());
            holder.detail.setText(topup.getChannel());
            holder.point.setText(topup.getPoint());
        }

        @Override
        public int getItemCount() {
            // The count follows the current list reference, which setTopups swaps.
            return topups.size();
        }

        /**
         * Caches the row's three text views so that binding does not search the layout again.
         */
        public class TopupHolder extends RecyclerView.ViewHolder {
            TextView date, detail, point;

            public TopupHolder(View view) {
                super(view);
                date = view.findViewById(R.id.date_txt);
                detail = view.findViewById(R.id.detail_txt);
                point = view.findViewById(R.id.point_txt);

            }
        }
    }


}
