/*
 * Lets a logged-in user redeem a TrueMoney card code. The confirm button reads the code field and
 * refuses an empty one with a warning toast. When the inherited rxNetworkCutomize reports a
 * connection, it starts a TopupTask with the kind "truemoney", the code and the username saved in
 * the CUSTOMER preferences. The task hands back a Topup through processFinish, which clears the
 * field and shows the reply's desc as a success toast when its code is "200", otherwise as an
 * error toast. Fonts come from the Calligraphy wrapper set in attachBaseContext.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.Topup;
import com.fenrirel.admin.iptvapp.ServiceApi.TopupResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.TopupTask;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Tops up with a TrueMoney card code through TopupTask, for the logged-in username, and shows the
 * reply's detail.
 */
public class topup_truemoney extends BaseActivity {
    private String TAG = "TopupTrueMoney";
    public EditText truemoneyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_truemoney);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.truemoney);
        setSupportActionBar(toolbar);
        // The action bar exists here only because setSupportActionBar ran just above; the up arrow
        // it shows is handled by the toolbar listener below, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        truemoneyCode = findViewById(R.id.truemoney_code);
        Button confirm = findViewById(R.id.truemoney_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = truemoneyCode.getText().toString();
                // Only a truly empty text matches here, so a code made only of spaces still goes
                // to the server.
                if (code.equalsIgnoreCase("")) {
                    Toasty.warning(topup_truemoney.this, getString(R.string.truemoney_empty), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                if (rxNetworkCutomize.isIsConnectedToInternet()) {
                    // When no username is saved, the empty default is used and the top-up request
                    // is still sent.
                    String username = getSharedPreferences(KeyPreferences.CUSTOMER, MODE_PRIVATE)
                            .getString(KeyPreferences.USERNAME, "");
                    new TopupTask(topup_truemoney.this, "truemoney", code, username, new TopupResponse() {
                        @Override
                        public void processFinish(Topup topup) {
                            // The field is cleared on every reply, success or failure, so a
                            // rejected code must be typed again.
                            truemoneyCode.setText("");
                            // The constant "200" is the receiver, so a null code in the reply
                            // simply falls to the error branch instead of throwing.
                            if ("200".equalsIgnoreCase(topup.getCode())) {
                                Toasty.success(topup_truemoney.this, topup.getDesc(), Toast.LENGTH_LONG, true).show();
                            } else {
                                // No reply at all leaves the detail null.
                                Toasty.error(topup_truemoney.this, topup.getDesc() != null ? topup.getDesc()
                                        : getString(R.string.truemoney_failed), Toast.LENGTH_LONG, true).show();
                            }
                        }
                    }).execute();
                } else RxNetworkCutomize.displayToast();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
