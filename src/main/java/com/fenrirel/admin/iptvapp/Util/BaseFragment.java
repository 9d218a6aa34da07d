/*
 * Runs the same token check as the activity base class, but for fragments and at two moments. In
 * onCreate the stored token is loaded into a field and checked; a status of "n" shows a warning
 * dialog whose dismissal opens login and finishes the host activity. Later, each time the fragment
 * becomes visible to the user, the check runs again with the cached token. That time a status of
 * "n" goes to login and finishes the host at once, with no dialog. Both reply handlers require
 * isAdded() before acting on that status.
 */
package com.fenrirel.admin.iptvapp.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.LoginActivity;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseFragment extends Fragment {

    /**
     * Set in onCreate, so token stays null until then; setUserVisibleHint can be called before
     * onCreate, which is why the visibility check tests for null.
     */
    SharedPreferences sp;
    String token;
    public RxNetworkCutomize rxNetworkCutomize;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming hidden and calls that arrive before onCreate are both skipped.
        if (isVisibleToUser && token != null) {
            Log.d("BaseFragment", "onVisibleToUser");
            if (!token.equalsIgnoreCase("")) {
                new NexRetrofitService().NexApiService().getTokenStatus(token).enqueue(new Callback<JsonArrayFromApi>() {
                    @Override
                    public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                        if (response.body() != null && response.body().getCode().equals("200")) {
                            Log.d("BaseActivity", "Status Token [" + response.body().getStatus() + "]");
                            // isAdded() guards against a reply that arrives after the fragment has
                            // left its activity, when getActivity() would be null.
                            if (response.body().getStatus().equalsIgnoreCase("n") && isAdded()) {
                                startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                                // Finishing the host keeps the back key from returning to a screen
                                // whose session has ended.
                                getActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("BaseFragment", "onCreate Fragment");

        // Same preference file and key as the activity base class, so both read the one saved
        // token; the host activity must already be attached here.
        sp = getActivity().getSharedPreferences(KeyPreferences.CUSTOMER, Activity.MODE_PRIVATE);
        token = sp.getString(KeyPreferences.TOKEN, "");

        if (!token.equalsIgnoreCase("")) {
            new NexRetrofitService().NexApiService().getTokenStatus(token).enqueue(new Callback<JsonArrayFromApi>() {
                @Override
                public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                    if (response.body() != null && response.body().getCode().equals("200")) {
                        Log.d("BaseActivity", "Status Token [" + response.body().getStatus() + "]");
                        if (response.body().getStatus().equalsIgnoreCase("n") && isAdded()) {
                            showDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Unlike the activity version, dismissal also finishes the host activity. Since the dialog is
     * cancelable, pressing back dismisses it and takes the same path.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.warning));
        builder.setMessage(getResources().getString(R.string.errortoken))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.btnconfirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        startActivity(new Intent().setClass(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        TextView messageText = alert.findViewById(android.R.id.message);
        messageText.setTextSize(18);
        Button okBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setTextSize(18);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the host activity as the helper's context; rebuilt on each resume and released
        // through clearSubscribe on pause.
        rxNetworkCutomize = new RxNetworkCutomize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        rxNetworkCutomize.clearSubscribe();
    }
}
