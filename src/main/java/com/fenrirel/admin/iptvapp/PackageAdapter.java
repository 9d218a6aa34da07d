/*
 * Shows one banner card per package and runs the purchase flow when a banner is tapped. A
 * confirmation dialog comes first. On confirm, PackagesTask is sent "register_package" with the
 * package code and the mobile number saved under "MyMobile" in the "MOBILE" preferences, or an
 * empty string if none is saved. Each returned result gets its own dialog: code "200" shows a
 * plain message, and any other code offers a way on to top-up. The type given at construction
 * decides where that way leads.
 */
package com.fenrirel.admin.iptvapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Package;
import com.fenrirel.admin.iptvapp.ServiceApi.PackagesResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.PackagesTask;

import java.util.ArrayList;

public class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context mContext;
    public String type;
    public ArrayList<Package> packages;

    /**
     * findType only matters for failed purchases. "fromPLay", ignoring case, opens Topup_all; any
     * other value switches MainActivity's pager.
     */
    public PackageAdapter(Context context, ArrayList<Package> data, String findType){
        this.mContext = context;
        this.packages = data;
        this.type = findType;
    }

    /**
     * Keeps the caller's list as given and redraws every card.
     */
    public void setDataPackage(ArrayList<Package> packages){
        this.packages = packages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_core_package, null);

        return new PackageHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageHolder view = (PackageHolder) holder;

        // Only the banner is bound. Code and name are stored on the holder, while the click
        // listener reads the package captured here.
        final Package pack = this.packages.get(position);
        view.code = pack.getCode();
        view.name = pack.getName();

        Glide.with(mContext).load(Uri.parse(pack.getBanner())).into(view.banner);
        view.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message asks, in Thai, whether the user wants to buy package X, where X is
                // the package name. Cancel only closes the dialog; confirm starts the request.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getResources().getString(R.string.warning));

                builder.setMessage("คุณต้องการซื้อแพ็คเกจ "+ pack.getName() +" ใช่หรือไม่")
                        .setCancelable(true)
                        .setPositiveButton(mContext.getResources().getString(R.string.btnconfirm), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("MOBILE", Context.MODE_PRIVATE);
                                PackagesTask packagesTask = new PackagesTask(mContext, "register_package", pack.getCode(), sharedPreferences.getString("MyMobile",""), new PackagesResponse() {
                                    @Override
                                    public void processFinish(ArrayList<Package> packages) {

                                        // Each returned entry is read as a status: its code
                                        // decides the branch and its name is the message text. An
                                        // empty list shows nothing.
                                        for (Package result : packages) {

                                            if (result.getCode().equalsIgnoreCase("200")) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                builder.setTitle(mContext.getResources().getString(R.string.warning));

                                                // On success, the message has a single confirm
                                                // button that only closes the dialog.
                                                builder.setMessage(result.getName())
                                                        .setCancelable(true)
                                                        .setPositiveButton(mContext.getResources().getString(R.string.btnconfirm), new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, int id) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                AlertDialog alert = builder.create();
                                                alert.show();

                                                TextView messageView = alert.findViewById(android.R.id.message);
                                                messageView.setTextSize(20);

                                                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
                                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);

                                            } else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                builder.setTitle(mContext.getResources().getString(R.string.warning));

                                                builder.setMessage(result.getName())
                                                        .setCancelable(true)
                                                        .setPositiveButton(mContext.getResources().getString(R.string.btnconfirm), new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, int id) {

                                                                // On failure, confirm opens Topup_all when the
                                                                // adapter was made with "fromPLay". Otherwise it
                                                                // selects tab and page 1 of MainActivity through
                                                                // that activity's static fields.
                                                                if (type.equalsIgnoreCase("fromPLay")){
                                                                    Intent intent = new Intent(mContext, Topup_all.class);
                                                                    mContext.startActivity(intent);
                                                                }else {
                                                                    MainActivity.bottomNavigation.setSelectedIndex(1, true);
                                                                    MainActivity.vpPager.setCurrentItem(1, false);
                                                                }
                                                            }
                                                        })
                                                        .setNegativeButton(mContext.getResources().getString(R.string.btncancel), new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, int id) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                AlertDialog alert = builder.create();
                                                alert.show();

                                                TextView messageView = alert.findViewById(android.R.id.message);
                                                messageView.setTextSize(20);

                                                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
                                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
                                            }
                                        }
                                    }
                                });
                                packagesTask.execute();
                            }
                        })
                        .setNegativeButton(mContext.getResources().getString(R.string.btncancel), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                // Text sizes are set after show, once the dialog's message and buttons are in
                // place.
                AlertDialog alert = builder.create();
                alert.show();

                TextView messageView = alert.findViewById(android.R.id.message);
                messageView.setTextSize(20);

                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and so must any list later passed to setDataPackage.
        return packages.size();
    }

    /**
     * Only the banner view is looked up from the layout; the other fields are not filled from it.
     */
    public class PackageHolder extends RecyclerView.ViewHolder {
        public String idPackage;
        public TextView namePackage;
        public ImageView banner;

        String code, name, price, day;
        public PackageHolder(View view) {
            super(view);
            this.banner = view.findViewById(R.id.banner_package);
        }
    }

}
