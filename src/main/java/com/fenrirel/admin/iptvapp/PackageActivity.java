/*
 * Shows a package description screen with two buttons: one places a phone call and the other goes
 * back to the detail screen. Calling needs the CALL_PHONE permission. Without it, the tap only
 * asks for the permission with request code 123 and places no call.
 */
package com.fenrirel.admin.iptvapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Util.BaseActivity;

public class PackageActivity extends BaseActivity {
    private TextView desc;
    private Button call, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);

        desc = findViewById(R.id.package_desc);

        call = findViewById(R.id.call_btn);
        back = findViewById(R.id.back_btn);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCall();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void onCall(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    Integer.parseInt("123"));
        }else {
            // ACTION_CALL dials the fixed number straight away, without opening the dialer first.
            Intent callIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:020000000"));
            startActivity(callIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the stack; it starts DetailActivity and passes this screen's "id"
        // extra on as "movieId". The launching intent must carry extras, and finish removes this
        // screen.
        Intent intent = new Intent(PackageActivity.this, DetailActivity.class);
        intent.putExtra("movieId", getIntent().getExtras().getString("id"));
        startActivity(intent);
        finish();
    }
}
