/*
 * Checks, each time an activity built on this class is created, whether the server still accepts
 * the stored session token. The token is read from the private "customer" preferences. If it is
 * non-empty, an asynchronous status request is queued. A reply with code "200" and status "n"
 * raises a warning dialog, and dismissing that dialog opens the login screen. A network helper is
 * created anew in onResume, and clearSubscribe is called on it in onPause.
 */
package com.fenrirel.admin.iptvapp.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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

public class BaseActivity extends AppCompatActivity {

    /**
     * Replaced with a new instance on every resume; onPause uses whatever the latest onResume
     * stored.
     */
    public RxNetworkCutomize rxNetworkCutomize;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("BaseActivity", "onCreate BaseActivity");

        SharedPreferences sp = getSharedPreferences(KeyPreferences.CUSTOMER, Activity.MODE_PRIVATE);
        String token = sp.getString(KeyPreferences.TOKEN, "");

        // An empty string is also the default when no token was saved, so a user who never logged
        // in triggers no request.
        if (!token.equalsIgnoreCase("")) {

            // The check runs asynchronously. A failed request or a reply with no body is ignored,
            // so the user stays on the screen.
            new NexRetrofitService().NexApiService().getTokenStatus(token).enqueue(new Callback<JsonArrayFromApi>() {
                @Override
                public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                    if (response.body() != null && response.body().getCode().equals("200")) {
                        Log.d("BaseActivity", "Status Token [" + response.body().getStatus() + "]");
                        // Compared ignoring case, so "n" and "N" both mean the token is no longer
                        // valid; any other status leaves the user where they are.
                        if (response.body().getStatus().equalsIgnoreCase("n")) {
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
     * The dialog is cancelable, so the back key dismisses it too. Every dismissal, by button or
     * otherwise, starts the login activity, and this activity is not finished, so it stays on the
     * stack.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                        startActivity(new Intent().setClass(getApplicationContext(), LoginActivity.class));
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // The message view and positive button only exist once the dialog is shown, so their text
        // size is set after show().
        TextView messageText = alert.findViewById(android.R.id.message);
        messageText.setTextSize(18);
        Button okBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        okBtn.setTextSize(18);
    }

    @Override
    public void onResume() {
        super.onResume();

        rxNetworkCutomize = new RxNetworkCutomize(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        rxNetworkCutomize.clearSubscribe();
    }

}
