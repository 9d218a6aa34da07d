package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Movie;

import java.util.ArrayList;

/**
 * Grid of movie posters for a category's "view all" page. Tapping a poster opens DetailActivity
 * with the movie's id, or DetailSeriesActivity for a series (category tiga) with its poster and title.
 */
public class MovieAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Movie> movies;

    public MovieAdapter(Context context, ArrayList<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int i) {
        return movies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Movie movie = movies.get(i);
        if (view == null) {
            // The context passed in must be an Activity, or this cast throws.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.grid_viewall_movie, null);
        }
        ImageView imageView = view.findViewById(R.id.imageView1);
        Glide.with(context).load(movie.getUrlImg()).into(imageView);

        // Reattached on every bind, so a recycled cell opens the movie it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, "tiga".equalsIgnoreCase(movie.getCategory()) ? DetailSeriesActivity.class : DetailActivity.class);
                intent.putExtra("movieId", movie.getId());
                intent.putExtra("poster", movie.getUrlImg());
                intent.putExtra("titleSeries", movie.getNameMovie());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
