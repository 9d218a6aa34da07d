/*
 * Shows pay-TV packages as banner images in a BaseAdapter list and decides what a tap on a banner
 * does. Tapping the package whose code is 1004 opens its contents at once. Any other package is
 * first checked against the server with the stored username: only an approved package opens, and
 * otherwise the user is asked whether to buy it and, on yes, is taken to the customer package
 * page. Opening a package works through static state: MainActivity.vpPager selects a page, and
 * fragment_viewall's static fields are set before its setData reloads.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.Package;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterPayTV extends BaseAdapter {

    public ArrayList<Package> packages = new ArrayList<>();
    Context context;
    /**
     * Holds the holder of the row bound in the latest getView call; each call overwrites it.
     */
    private ViewHolder holder;

    public AdapterPayTV(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<Package> packages) {
        this.packages = new ArrayList<>();
        this.packages = packages;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.packages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Rows are recycled: a new row is inflated only when none is offered, and its ImageView is
        // found once and cached in the tag. The cast requires context to be an Activity.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.paytv_item, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.img_package);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the list is empty, the row is returned without a banner or a click handler.
        if (!packages.isEmpty()) {
            final Package p = packages.get(position);

            Glide.with(context).load(p.getBanner()).into(holder.imageView);

            // A new listener is set on each bind so that it closes over the package at this
            // position, even on a recycled row.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (p.getCode().equalsIgnoreCase("1004")) {
                        // Switches the pager to page 2, then sets the title, package id, category
                        // (none: all the package's channels) and type on fragment_viewall before
                        // setData runs.
                        MainActivity.vpPager.setCurrentItem(2, false);
                        fragment_viewall.title.setText(p.getName());
                        fragment_viewall.mPackageID = p.getId();
                        fragment_viewall.category = "";
                        fragment_viewall.typeContent = fragment_viewall.TypeContent.mPackage;
                        fragment_viewall.setData(context);
                    } else {
                        // The username comes from the customer preferences and is empty when none
                        // is saved; it is sent to checkPackage together with the package id.
                        String username = context.getSharedPreferences("customer", Context.MODE_PRIVATE).getString("username", "");

                        NexRetrofitService nexRetrofitService = new NexRetrofitService();

                        // enqueue runs the request off the main thread and delivers the callbacks
                        // back on it, so the UI changes inside them happen on the main thread.
                        nexRetrofitService.NexApiService().checkPackage(username, p.getId()).enqueue(new Callback<JsonArrayFromApi>() {
                            @Override
                            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                                // A code of 200 in the response body lets the user open this
                                // package, and the same navigation as the 1004 branch runs. Any
                                // other code leads to the purchase prompt.
                                if (response.body().getCode().equalsIgnoreCase("200")) {
                                    MainActivity.vpPager.setCurrentItem(2, false);
                                    fragment_viewall.title.setText(p.getName());
                                    fragment_viewall.mPackageID = p.getId();
                                    fragment_viewall.category = "";
                                    fragment_viewall.typeContent = fragment_viewall.TypeContent.mPackage;
                                    fragment_viewall.setData(context);
                                } else {
                                    // Asks whether the user wants to buy the package; cancel only
                                    // dismisses the dialog.
                                    new MaterialDialog.Builder(context)
                                            .title("แจ้งเตือน")
                                            .content("คุณต้องการซื้อแพ็คเกจใช่หรือไม่")
                                            .negativeText("ยกเลิก")
                                            .positiveText("ใช่")
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Yes moves the pager to page 5 and hands the package
                                            // and context to fragment_customer_package.setData.
                                            MainActivity.vpPager.setCurrentItem(5, false);
                                            fragment_customer_package.setData(p, context);
                                        }
                                    }).show();
                                }
                            }

                            // A failed request is ignored, with no navigation and no message, so
                            // the tap has no visible effect.
                            @Override
                            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                            }
                        });
                    }

                }
            });
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView imageView;
        TextView price;
        Button button;
    }
}
