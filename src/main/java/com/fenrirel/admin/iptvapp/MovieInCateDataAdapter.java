/*
 * Binds a list of Movie objects to poster cards in a RecyclerView. onCreateViewHolder inflates a
 * card, and its holder looks up the image view once. onBindViewHolder then loads the poster with
 * Glide and attaches a click listener built around the movie of that bind. The list is kept by
 * reference, so the owner must notify the adapter after changing it.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Movie;

import java.util.ArrayList;

/**
 * Horizontal list of movie posters for one category. Tapping a poster opens DetailActivity with
 * the movie's id, or DetailSeriesActivity for a series (category tiga) with its poster and title.
 */
public class MovieInCateDataAdapter extends RecyclerView.Adapter<MovieInCateDataAdapter.SingleItemRowHolder> {

    /**
     * Kept as passed in; onBindViewHolder is only called for positions below getItemCount, which
     * treats null as empty.
     */
    private ArrayList<Movie> movies;
    /**
     * Glide ties each load to this context, and the detail screens are started from it.
     */
    private Context mContext;

    public MovieInCateDataAdapter(ArrayList<Movie> movies, Context context) {
        this.movies = movies;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context rather than mContext, so the card takes the theme of
        // the list it sits in.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        // Final so the listener below captures the movie of this bind.
        final Movie movie = movies.get(i);
        Glide.with(mContext).load(movie.getUrlImg()).into(holder.itemImg);

        // Set again on every bind, so a recycled holder opens the movie it now shows.
        holder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check ignores case, so "Tiga" also opens the series screen; any other value,
                // null included, opens DetailActivity.
                Intent intent = new Intent(mContext, "tiga".equalsIgnoreCase(movie.getCategory()) ? DetailSeriesActivity.class : DetailActivity.class);
                // All three extras go to whichever screen is chosen.
                intent.putExtra("movieId", movie.getId());
                intent.putExtra("poster", movie.getUrlImg());
                intent.putExtra("titleSeries", movie.getNameMovie());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null movie list counts as empty, so the row shows no items.
        return (null != movies ? movies.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected final ImageView itemImg;

        public SingleItemRowHolder(View view) {
            super(view);
            // Found once per holder, so later binds reuse the same view.
            this.itemImg = view.findViewById(R.id.itemImage);
        }
    }
}
