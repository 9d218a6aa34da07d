/*
 * Adapts a list of Channel items into a grid of rounded channel icons that report clicks to a
 * callback. DataList is filled by the Channel-list constructor, setData or setfilter, and
 * getCount, getItem and getView all read it. Each cell reuses a ViewHolder stored in the view tag.
 * Glide loads the channel's icon URI with rounded corners. A CustomOnClickListener passes the
 * channel's code, url, id and name to the callback. mContext must be an Activity because getView
 * casts it for its inflater and window manager.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenrirel.admin.iptvapp.CustomClickListener.CustomOnClickListener;
import com.fenrirel.admin.iptvapp.CustomClickListener.OnCustomClickListener;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class gridViewAdapter extends BaseAdapter {

    private OnCustomClickListener callback;
    private ViewHolder holder;
    private String header;
    private int position;
    private Context mContext;
    private ArrayList<Category> itemList;
    private ArrayAdapter<SingleItemModel> adapter;
    /**
     * The list that backs every row. setData shares the caller's list, while setfilter copies it.
     */
    private ArrayList<Channel> DataList;
    private ArrayList<SingleItemModel> filterDataList;
    /**
     * Overwritten with the display size on every getView call.
     */
    int width, height;

    public gridViewAdapter(){
    }

    public gridViewAdapter(OnCustomClickListener callback, Context mContext, String header, ArrayList<Category> itemList, int position) {
        this.callback = callback;
        this.header = header;
        this.position = position;
        this.itemList = itemList;
        this.mContext = mContext;
    }

    public gridViewAdapter(Context mContext, OnCustomClickListener callback, ArrayList<Channel> DataList , String header) {
        this.mContext = mContext;
        this.callback = callback;
        this.DataList = DataList;
        this.header = header;

    }


    public void setData(ArrayList<Channel> DataList) {
        // The fresh list is replaced at once by the caller's reference. Later changes to that list
        // show up after the next notifyDataSetChanged.
        this.DataList = new ArrayList<>();
        this.DataList =  DataList;
        notifyDataSetChanged();
    }


    public void setfilter(ArrayList<Channel> DataList){
            // Copies the given items into a new list, so later changes to the caller's list do not
            // affect the grid.
            this.DataList = new ArrayList<>();
            this.DataList.addAll(DataList);
            notifyDataSetChanged();


    }



    @Override
    public int getCount() {
        return this.DataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.DataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final Channel singleSectionItems = DataList.get(i);
        holder = null;

        // Inflates a row and creates its holder only when no view is being recycled. A recycled
        // view brings its holder back through its tag.
        if (convertView == null) {
            LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
            convertView = mInflater.inflate(R.layout.gridview_row, null);
            holder = new ViewHolder();
            holder.Imgview = convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        //get display size
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        int SliderWidth = this.width;
        int SliderHeight = this.height;

        // Refreshed on each bind because a recycled holder still carries the previous row's
        // channel code and icon.
        holder.chanel = singleSectionItems.getCode();
        holder.uri = Uri.parse(singleSectionItems.getIcon());

        // Corner radius 25 with margin 0. DiskCacheStrategy.ALL caches both the source and the
        // transformed image. Both listener methods return false, so Glide handles errors and
        // results itself.
        Glide.with(mContext)
            .load(Uri.parse(singleSectionItems.getIcon()))
            .bitmapTransform(new RoundedCornersTransformation(mContext, 25, 0))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(new RequestListener<Uri, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            })
            .into(holder.Imgview);

        //item click listener
        convertView.setOnClickListener(new CustomOnClickListener(callback, position, holder.chanel,
                singleSectionItems.getUrl(), singleSectionItems.getId() , singleSectionItems.getName()));


        return convertView;
    }

    public void setDataList(){


    }

    /**
     * Per-row view cache. Only Imgview is filled from the layout, and getView updates chanel and
     * uri on each bind.
     */
    public class ViewHolder {
        public ImageView Imgview;
        public Uri uri;
        public String chanel;
        public String url;
        public ProgressBar progressBar;
    }
}
