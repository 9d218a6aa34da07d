/*
 * Drives the app's first screen. onCreate registers this activity as the click listener on four
 * buttons and sets the default Calligraphy font. onClick routes a tap by comparing the clicked
 * view with each stored button field. The chosen TypeCustomer goes to Condition_service as an
 * extra under the key "typeCustomer", and activity results are passed on to the static Facebook
 * CallbackManager.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.mikhaellopez.circularimageview.CircularImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Entry screen. Three buttons each choose a customer type and open Condition_service, and the
 * fourth opens StepRegisterActivity. Every branch finishes this activity, so back does not return
 * here.
 */
public class firstPageActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static; onActivityResult forwards every activity result to it.
     */
    static CallbackManager callbackManager;
    static AccessToken accessToken;
    /**
     * Sent as an intent extra; a Java enum is Serializable, so putExtra stores it with no extra
     * code.
     */
    public enum TypeCustomer {
        cnemaplus, nex, iptv
    }

    public Button nexBtn,iptvBtn,loginBtn,registerBtn;
    public TypeCustomer typeCustomer;
    public ViewGroup viewGroup;
    public CircularImageView circleImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);

        nexBtn = findViewById(R.id.nex_btn);
        iptvBtn = findViewById(R.id.iptv_btn);
        loginBtn = findViewById(R.id.login_btn);
        registerBtn = findViewById(R.id.regis_btn);

        nexBtn.setOnClickListener(this);
        iptvBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);


        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    @Override
    public void onClick(View v) {
        // Whatever its field name suggests, this button selects cnemaplus and opens
        // Condition_service.
        if (v == loginBtn) {
            typeCustomer = TypeCustomer.cnemaplus;
            Intent i = new Intent(this, Condition_service.class);
            // The receiving screen must read the value back under the same "typeCustomer" key.
            i.putExtra("typeCustomer", typeCustomer);
            startActivity(i);
            finish();
        }
        // These are separate ifs rather than else-if, but a view equals at most one button, so
        // only one branch runs per click.
        if (v == nexBtn) {
            typeCustomer = TypeCustomer.nex;
            Intent i = new Intent(this, Condition_service.class);
            i.putExtra("typeCustomer", typeCustomer);
            startActivity(i);
            finish();
        }
        if (v == iptvBtn) {
            typeCustomer = TypeCustomer.iptv;
            Intent i = new Intent(this, Condition_service.class);
            i.putExtra("typeCustomer", typeCustomer);
            startActivity(i);
            finish();
        }
        // No extras are added here, so StepRegisterActivity starts with empty name, email and id
        // fields.
        if (v==registerBtn){
            Intent intent = new Intent(this,StepRegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    //--------------------- Start for calligraphy ------------
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font set in onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        Log.d(this.getClass().getSimpleName(), "attachBaseContext");
    }

}
