/*
 * Fills a grid with Playboy items through a BaseAdapter, one grid_viewall_movie cell per item
 * showing its image, with cells recycled through a ViewHolder kept as the view's tag. A tap on the
 * image does nothing while PlayBoyActivity's network monitor reports no connection. When
 * connected, it plays the item's videos through MyApplication, or shows a coming-soon alert if the
 * item has none. setData swaps the list and redraws.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.CustomClickListener.OnCustomClickListener;
import com.fenrirel.admin.iptvapp.Model.Content;
import com.fenrirel.admin.iptvapp.Model.Playboy;

import java.util.ArrayList;

public class AdapterPlayBoy extends BaseAdapter {
    public Context mContext;
    public Content content;
    public ArrayList<Playboy> playboys = new ArrayList<>();
    private ViewHolder holder;
    private String TAG = "AdapterPlayBoy";

    private OnCustomClickListener callback;

    /**
     * Leaves callback null; the three-argument constructor also stores a click callback.
     */
    public AdapterPlayBoy(Context context, ArrayList<Playboy> list) {
        this.mContext = context;
        this.playboys = list;
    }

    public AdapterPlayBoy(OnCustomClickListener callBack, Context context, ArrayList<Playboy> list) {
        this.mContext = context;
        this.playboys = list;
        this.callback = callBack;
    }

    /**
     * Replaces the list by reference, so getCount and getView then read from the new list.
     */
    public void setData(ArrayList<Playboy> list) {
        this.playboys = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playboys.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final Playboy content = playboys.get(position);
        holder = null;

        if (convertView == null) {

            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.grid_viewall_movie, null);

            holder = new ViewHolder();
            holder.Imgview = convertView.findViewById(R.id.imageView1);
            // The 8-pixel padding on every side is set only when the cell is created. Recycled
            // cells keep it, so it need not be applied again.
            holder.Imgview.setPadding(8, 8, 8, 8);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind reloads the image from the current item's URI into the reused ImageView,
        // replacing what a recycled cell showed.
        holder.uri = Uri.parse(content.getImage());

        Glide.with(mContext)
                .load(holder.uri)
                .into(holder.Imgview);

        // The handler sits on the image, not on the whole cell, and is replaced on every bind so
        // it refers to the item now at this position.
        holder.Imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayBoyActivity.rxNetworkCutomize.isIsConnectedToInternet()) {
                    // An item with an empty video list is treated as not yet available. The alert
                    // is cancellable, uses the warning, coming-soon and confirm string resources,
                    // and its button only dismisses it.
                    if (content.getVdoPlayBoysArrayList().size() != 0) {
                        MyApplication myApp = new MyApplication();
                        myApp.playContentPlayBoy(mContext, content.getVdoPlayBoysArrayList(), content);
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                        alertDialog.setTitle(mContext.getResources().getString(R.string.warning));
                        alertDialog.setMessage(mContext.getResources().getString(R.string.comingsoon))
                                .setCancelable(true)
                                .setPositiveButton(mContext.getResources().getString(R.string.btnconfirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            }
        });

        return convertView;
    }


    public class ViewHolder {
        public ImageView Imgview;
        public String source;
        public String id;
        public String title;
        public Uri uri;
    }
}
