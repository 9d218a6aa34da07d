/*
 * Shows the service conditions in a scroll view and reveals the "next" button once the user
 * scrolls to the bottom. "Next" opens LoginActivity and finishes this screen. Back returns to
 * AdsActivity instead.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fenrirel.admin.iptvapp.Customization.RxScrollView;
import com.fenrirel.admin.iptvapp.Util.LocalUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Condition_service extends AppCompatActivity implements RxScrollView.OnBottomReachedListener, RxScrollView.OnTopReachedListener {
    private RxScrollView scrollView;
    private Button txtNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_service);

        // Made visible in onBottomReached, so the user reaches it after scrolling to the end.
        txtNext = findViewById(R.id.txt_next);
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Condition_service.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        scrollView = findViewById(R.id.scroll_view);
        // The activity itself gets both scroll edge events; only the bottom one acts.
        scrollView.setOnBottomReachedListener(this);
        scrollView.setOnTopReachedListener(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    @Override
    public void onBackPressed() {
        // AdsActivity finished itself when it opened this screen, so back starts it again rather
        // than returning through the stack.
        startActivity(new Intent(this,AdsActivity.class));
        finish();

    }

    @Override
    public void onTopReached(int y) {

    }

    @Override
    public void onBottomReached(int y) {
        Log.d("ConditionService", "Scroll Y =[" + String.valueOf(y) + "]");
        // Runs on every bottom reach; setting visible again has no further effect.
        txtNext.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocalUtil.onAttach(newBase)));
        Log.d(this.getClass().getSimpleName(), "attachBaseContext");
    }
}
