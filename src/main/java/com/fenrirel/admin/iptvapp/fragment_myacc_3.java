/*
 * Lists a customer's spending for one month chosen from a spinner. It follows the same flow as
 * fragment_myacc_2: the list starts with fragment_myaccount.subscriptions, and the spinner shows
 * DateUtil.getStringMonth labels. Each selection, including the initial one Android reports,
 * requests getSpendHistories for the month at the same index of DateUtil.getPastMonth and swaps
 * the reply into SpendingAdapter. Unlike that page, it logs a rejected reply before emptying the
 * list.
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
import com.fenrirel.admin.iptvapp.Model.Subscription;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.DateUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_myacc_3 extends BaseFragment {
    private String TAG = "MyAccount_sub";
    public RecyclerView recyclerView;
    public SpendingAdapter spendingAdapter;
    public Spinner spinner;
    public ArrayList<Subscription> subscriptions = new ArrayList<>();
    public ArrayList<String> mouth = new ArrayList<>();


    /**
     * page and title are ignored; the arguments bundle stays empty.
     */
    public static fragment_myacc_3 newInstance(int page, String title) {
        fragment_myacc_3 fragment = new fragment_myacc_3();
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
        View view = inflater.inflate(R.layout.fragment_myacc_3, container, false);
        recyclerView = view.findViewById(R.id.rv_spending_acc);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds the static list object itself until setSpend replaces its reference.
        spendingAdapter = new SpendingAdapter(fragment_myaccount.subscriptions, getActivity());
        recyclerView.setAdapter(spendingAdapter);

        spinner = view.findViewById(R.id.spinner_mouth);

        // Each label's position must match the month at the same index of getPastMonth, which the
        // listener below relies on.
        ArrayAdapter monthAdapter = new ArrayAdapter(getActivity(), R.layout.custom_dropdrowlist, DateUtil.getStringMonth(getActivity()));
        spinner.setAdapter(monthAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {

                // Example: choosing position 0 sends getNumberMonth() and getYear() of
                // getPastMonth(...).get(0) to the server.
                DateUtil.ModelDate modelDate = DateUtil.getPastMonth(getActivity()).get(position);
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("customer", Context.MODE_PRIVATE);
                NexRetrofitService nexRetrofitService = new NexRetrofitService();
                // An empty string is sent when no username is stored.
                String username = sharedPreferences.getString("username", "");
                // A request goes out on every selection. A reply for a month that is no longer
                // selected is dropped.
                nexRetrofitService.NexApiService().getSpendHistories(username, modelDate.getNumberMonth(), modelDate.getYear()).enqueue(new Callback<JsonArrayFromApi>() {
                    @Override
                    public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {

                        if (spinner.getSelectedItemPosition() != position) return;
                        // A code other than "200" logs the server's detail text and empties the
                        // list; so does a reply with no body.
                        if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                            // Logs the list itself, not its size, between the brackets.
                            Log.d(TAG, "init Spend Histories (size)[" + response.body().getSubscriptions() + "]");
                            spendingAdapter.setSpend(response.body().getSubscriptions());
                        } else {
                            // With no body, response.message() from the HTTP status line is logged
                            // in place of the detail.
                            Log.d(TAG, "init Spend Histories [" + (response.body() != null ? response.body().getDetail() : response.message()) + "]");
                            spendingAdapter.setSpend(new ArrayList<Subscription>());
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

        checkHistory();

        return view;
    }

    public void checkHistory() {

    }

    /**
     * Binds Subscription rows, showing each entry's date, package name and point.
     */
    public class SpendingAdapter extends RecyclerView.Adapter<SpendingAdapter.SpendHolder> {
        private ArrayList<Subscription> subscriptions;
        private Context context;

        public SpendingAdapter(ArrayList<Subscription> subscriptions, Context context) {
            this.subscriptions = subscriptions;
            this.context = context;
        }

        /**
         * Keeps the given list object, not a copy, so the empty list made first is discarded.
         * notifyDataSetChanged then rebinds every row.
         */
        public void setSpend(ArrayList<Subscription> subscriptions) {
            this.subscriptions = new ArrayList<Subscription>();
            this.subscriptions = subscriptions;
            notifyDataSetChanged();
        }

        @Override
        public SpendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the top-up row layout, so both history pages share date_txt, detail_txt and
            // point_txt.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_topup_history, null);
            return new SpendHolder(view);
        }


        @Override
        public void onBindViewHolder(SpendHolder holder, int position) {
            Subscription modelHistorySpending = subscriptions.get(position);
            holder.date.setText(modelHistorySpending.getDate());
            holder.detail.setText(modelHistorySpending.getPackageName());
            holder.point.setText(modelHistorySpending.getPoint());
        }

        @Override
        public int getItemCount() {
            return subscriptions.size();
        }

        /**
         * Caches the row's three text views so that binding does not search the layout again.
         */
        public class SpendHolder extends RecyclerView.ViewHolder {
            TextView date, detail, point;

            public SpendHolder(View view) {
                super(view);
                date = view.findViewById(R.id.date_txt);
                detail = view.findViewById(R.id.detail_txt);
                point = view.findViewById(R.id.point_txt);

            }
        }
    }
}
