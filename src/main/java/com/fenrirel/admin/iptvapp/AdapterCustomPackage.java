/*
 * Lists packages in a RecyclerView, one list_custom_package row per Package, showing its name and
 * a date text. The list is kept by reference from the constructor or from setDataPackage, and each
 * swap triggers a full rebind.
 */
package com.fenrirel.admin.iptvapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Model.Package;

import java.util.ArrayList;

public class AdapterCustomPackage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Package> packages;
    public Context mContext;

    public class CustomPackage extends RecyclerView.ViewHolder {
        public TextView namePackage;
        public TextView timePackage;
        String name;
        String code;

        public CustomPackage(View view) {
            super(view);
            namePackage = view.findViewById(R.id.package_name);
            timePackage = view.findViewById(R.id.package_time);
        }

    }

    public AdapterCustomPackage(Context context,ArrayList<Package> arrayList) {
        this.mContext=context;
        this.packages = arrayList;

    }

    public void setDataPackage(ArrayList<Package>AdapterDataPackage) {
        this.packages=AdapterDataPackage;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_custom_package, null);
        return new CustomPackage(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds CustomPackage, whatever the
        // view type.
        CustomPackage customPackage = (CustomPackage) holder;
        Package p = packages.get(position);

        String dates = "";
        // The date text is built when at least one of the two dates is present, with the start
        // date on the first line and the end date on the second, each after a Thai label. When
        // both are null the field is set to empty, which also clears text left behind by a
        // recycled row.
        if (p.getStartDate()!=null  || p.getEndDate()!=null)
            dates = "เริ่มต้น " + p.getStartDate() + "\n" + "สิ้นสุด " + p.getEndDate();

        customPackage.timePackage.setText(dates);
        customPackage.namePackage.setText(p.getName());
    }


    @Override
    public int getItemCount() {
        return packages.size();
    }
}
