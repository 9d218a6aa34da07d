/*
 * Backs a grid of movie posters through the BaseAdapter interface, one grid_viewall_movie cell per
 * Movie. getView recycles cells through a ViewHolder stored as the view's tag and refreshes the
 * holder from the current movie. It then starts a Glide load of the poster and attaches a
 * CustomOnClickListener that hands the movie's details to the callback given at construction.
 * setData swaps in the movies of a Category and redraws the grid.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenrirel.admin.iptvapp.CustomClickListener.CustomOnClickListener;
import com.fenrirel.admin.iptvapp.CustomClickListener.OnCustomClickListener;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Content;
import com.fenrirel.admin.iptvapp.Model.Movie;

import java.util.ArrayList;

public class AdapterGrid extends BaseAdapter {

    public Context mContext;
    public Category category;
    public Movie movie;
    /**
     * Points to the holder of the cell being bound in the latest getView call; each call reassigns
     * it, so it says nothing about other cells.
     */
    private ViewHolder holder;
    private String TAG = "adaapterGrid";
    public ArrayList<Movie> movies = new ArrayList<>();
    public ArrayList<Content> contents = new ArrayList<>();
    private OnCustomClickListener callback;


    public AdapterGrid(OnCustomClickListener callBack, Context context, ArrayList<Movie> list) {
        this.mContext = context;
        this.movies = list;
        this.callback = callBack;
    }


    public void setData(Category cate) {
        this.movies = cate.getMoviesInCategory();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return movies.size();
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
        final Movie movie = movies.get(position);
        holder = null;

        // A fresh cell is inflated and gets its holder attached as the tag. A recycled cell
        // already carries its holder, so only the data below has to change. Inflating this way
        // requires mContext to be an Activity.
        if (convertView == null) {

            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.grid_viewall_movie, null);

            holder = new ViewHolder();
            holder.Imgview = convertView.findViewById(R.id.imageView1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.id = movie.getId();
        holder.title = movie.getNameMovie();
        holder.uri = Uri.parse(movie.getUrlImg());

        Glide.with(mContext)
                .load(holder.uri)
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

        // The listener is replaced on every bind, so a recycled cell reports the movie now at this
        // position and not the one it showed before.
        convertView.setOnClickListener(new CustomOnClickListener(this.callback,holder.title,holder.url,holder.id,movie.getUrlImg()));

        return convertView;
    }


    public class ViewHolder {
        public ImageView Imgview;
        public String id;
        public String title;
        public String url;
        public Uri uri;
        public ProgressBar progressBar;
    }


}
