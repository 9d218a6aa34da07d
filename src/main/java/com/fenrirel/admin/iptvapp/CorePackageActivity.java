/*
 * Lists the available packages under a toolbar whose back arrow closes the screen. The list starts
 * empty with a PackageAdapter tagged "fromPlay". A PackagesTask for "get_packages" then hands its
 * result to the adapter through setDataPackage.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenrirel.admin.iptvapp.Model.Package;
import com.fenrirel.admin.iptvapp.ServiceApi.PackagesResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.PackagesTask;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CorePackageActivity extends BaseActivity {

    public RecyclerView packageRv;
    public PackageAdapter packageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_package);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above makes this action bar non-null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Starts empty so the list is on screen before the packages arrive.
        ArrayList<Package> packages = new ArrayList<>();
        packageRv = findViewById(R.id.package_rv);
       packageAdapter = new PackageAdapter(CorePackageActivity.this, packages, "fromPlay");
       packageRv.setHasFixedSize(true);
       packageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
       packageRv.setAdapter(packageAdapter);

       // The adapter gets the data only when PackagesTask calls processFinish.
       new PackagesTask(CorePackageActivity.this, "get_packages", new PackagesResponse() {
           @Override
           public void processFinish(ArrayList<Package> packages) {
               packageAdapter.setDataPackage(packages);
           }
       }).execute();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context for Calligraphy only, without LocalUtil's wrapping that the other
        // screens apply.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
