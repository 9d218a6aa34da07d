/*
 * Lists search results in a RecyclerView, one list_content_search row per itemSearch, showing its
 * icon and name. Taps on the icon, the name or the surrounding layout all go to Click, which acts
 * on the result's type. A movie opens the movie detail page of the main pager and closes the
 * search screen, while radio and digitaltv results start playback through MyApplication. The list
 * is held by reference and replaced through setContents.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.Model.itemSearch;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import java.util.ArrayList;

public class AdapterSearchContent extends RecyclerView.Adapter<AdapterSearchContent.ItemHolder> {

    public ArrayList<itemSearch> contents;
    public Context context;
    /**
     * Passed to the detail fragment in place of context, which is an Activity that is finished
     * right after a movie is chosen.
     */
    public Context appCon;
    public MyApplication myapp;


    public AdapterSearchContent(ArrayList<itemSearch> contents, Context context, Context appCon) {
        this.contents = contents;
        this.context = context;
        this.appCon = appCon;
    }



    public void setContents(ArrayList<itemSearch> contents) {
        this.contents = new ArrayList<>();
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_search, null);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        final itemSearch content = contents.get(position);

        Glide.with(context).load(Uri.parse(content.getIcon())).into(holder.imageView);

        holder.textView.setText(content.getName());

        // Three separate listeners route to the same Click, so the whole row responds to a tap on
        // any of its parts.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(content);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(content);
            }
        });

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(content);
            }
        });



    }

    /**
     * Types are compared case-insensitively. Each if tests a different literal, so at most one
     * branch runs, and a type that matches none of movie, radio or digitaltv does nothing.
     */
    public void Click (itemSearch search) {

        if (search.getType().equalsIgnoreCase("movie")) {
            Log.d("AdapterSearch", search.getCategory());
            MainActivity.vpPager.setCurrentItem(KeyPreferences.DETAILMOVIE, false);

            // The Movie passed on carries only the result's id; no other field is copied from the
            // search result.
            Movie movie = new Movie();
            movie.setId(search.getId());
            fragment_detail_movie.setMovie(movie, appCon, fragment_detail_movie.FromActivity.search);
            ((Activity) context).finish();
        }

        if (search.getType().equalsIgnoreCase("radio")) {
            Log.d("AdapterSearch", search.getCategory());
            myapp = new MyApplication();
            // Radio and digital TV results are played the same way, from the result's name, url,
            // icon and id, with context being the calling Activity.
            myapp.play(context, search.getName(), search.getUrl(), search.getIcon(), search.getId());
        }

        if (search.getType().equalsIgnoreCase("digitaltv")) {
            Log.d("AdapterSearch", search.getCategory());
            myapp = new MyApplication();
            myapp.play(context, search.getName(), search.getUrl(), search.getIcon(), search.getId());
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textView;
        public RelativeLayout cardView;


        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.content_img);
            textView = itemView.findViewById(R.id.content_name);
            cardView = itemView.findViewById(R.id.layout_search);
        }
    }
}
