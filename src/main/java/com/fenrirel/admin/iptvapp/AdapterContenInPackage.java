/*
 * Feeds a RecyclerView with channel icons: each gridview_row item shows one Channel's icon, which
 * Glide loads from the channel's icon string and draws with rounded corners. The list is held by
 * reference and swapped through setDataList, which triggers a full rebind. Rows carry no text and
 * no click handling.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrirel.admin.iptvapp.Model.Channel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AdapterContenInPackage extends RecyclerView.Adapter<AdapterContenInPackage.ContentInPackage> {


    private Context context;
    private ArrayList<Channel> DataList;

    public AdapterContenInPackage(Context context) {
        this.context = context;
    }

    public AdapterContenInPackage(Context context, ArrayList<Channel> DataList) {
        this.context = context;
        this.DataList = DataList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show only after
     * another notifyDataSetChanged.
     */
    public void setDataList(ArrayList<Channel> DataList) {
        this.DataList = new ArrayList<>();
        this.DataList = DataList;
        notifyDataSetChanged();
    }

    @Override
    public ContentInPackage onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_row, null);
        return new ContentInPackage(view);
    }

    @Override
    public void onBindViewHolder(ContentInPackage holder, int position) {
        Channel channel = DataList.get(position);
        // Corner radius is 25 with a margin of 0. DiskCacheStrategy.ALL keeps both the source and
        // the transformed image on disk, so a row scrolled back into view can reuse the rounded
        // bitmap.
        Glide.with(context)
                .load(Uri.parse(channel.getIcon()))
                .bitmapTransform(new RoundedCornersTransformation(context, 25, 0))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.Imgview);
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }


    public class ContentInPackage extends RecyclerView.ViewHolder {

        public ImageView Imgview;

        public ContentInPackage(View itemView) {
            super(itemView);
            Imgview = itemView.findViewById(R.id.imageView1);
        }
    }

}
