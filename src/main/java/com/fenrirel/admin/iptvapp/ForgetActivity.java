/*
 * Requests a password reset by email. The confirm button hides the keyboard and rejects an empty
 * field. Otherwise it shows the progress bar and sends the address through
 * NexApiService().sendEmailForgetPassword. Every outcome, including the empty-field error, goes
 * through showDialog, which hides the progress bar again. Code 200 makes the dialog's positive
 * button leave through onBackPressed, which also unchecks LoginActivity.forgetRb.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgetActivity extends AppCompatActivity {
    /**
     * Also serves as the busy flag: it stays visible while a request is in flight and is hidden by
     * showDialog.
     */
    ProgressBar progressBar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        final CardView confirmButton = findViewById(R.id.confirmBtn);
        final EditText emailTxt = findViewById(R.id.email_txt);
        progressBar = findViewById(R.id.progress_bar);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the clicked button's window token to close whichever soft keyboard is open.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Only emptiness is checked, so any non-empty text, such as spaces, is sent.
                if(TextUtils.isEmpty(emailTxt.getText().toString())){
                    showDialog("แจ้งเตือน","โปรดกรอกอีเมลให้ถูกต้อง",201);
                }else{
                    // Blocks a second request while one is pending. The bar becomes invisible
                    // again only in showDialog.
                    if(progressBar.getVisibility() != View.VISIBLE){
                        progressBar.setVisibility(View.VISIBLE);
                        checkEmailAndSend(emailTxt.getText().toString());
                    }
                }
            }
        });
    }
    public void checkEmailAndSend(String email){

        // enqueue sends the request asynchronously. Retrofit on Android delivers these callbacks
        // on the main thread, so they can update views and open dialogs.
        new NexRetrofitService().NexApiService().sendEmailForgetPassword(email).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {

                // The server code is compared as the string "200", ignoring case. A reply with no
                // body is taken as not found.
                if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")){
                    showDialog("แจ้งเตือน","ส่ง SMS และ Email เรียบร้อย",200);
                }else{
                    showDialog("แจ้งเตือน","ไม่พบอีเมลผู้ใช้งานดังกล่าว",201);
                }

            }

            // The failure is shown, which also hides the progress bar so the user can try again.
            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of failing.
                showDialog("แจ้งเตือน", String.valueOf(t.getMessage()), 201);
            }
        });
    }

    /**
     * code carries meaning only for the positive button: 200 leaves the screen, and any other
     * value just closes the dialog.
     */
    public void showDialog(String title , String text , final int code){
        // Hiding the bar first re-enables the confirm button's send path before the user sees the
        // result.
        progressBar.setVisibility(View.INVISIBLE);
        new MaterialDialog.Builder(this)
                .title(title)
                .content(text)
                .negativeText(getString(R.string.close))
                .positiveText(getString(R.string.confirmcondition))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (code==200){
                            dialog.dismiss();
                            // Goes through onBackPressed rather than finish() so that forgetRb on
                            // the login screen gets unchecked too.
                            onBackPressed();
                        }else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy fonts apply to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reaches into LoginActivity's static radio button so the login screen no longer shows the
        // forget option selected.
        LoginActivity.forgetRb.setChecked(false);
        finish();

    }

}
