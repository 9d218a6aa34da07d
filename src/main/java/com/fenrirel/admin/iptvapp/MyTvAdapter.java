/*
 * Lists favorite movies as poster-and-title rows and opens the movie detail page on a tap. The
 * host activity passes itself as context, which is used for Glide and finished after a tap. It
 * also passes the application context, which goes to the detail fragment. setData swaps in the
 * list from the server reply and redraws every row.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import java.util.ArrayList;

public class MyTvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "MyTvAdapter";
    private ArrayList<Movie> movieArrayList;
    private boolean forShownPlayList;
    private Context context;
    private String contentId;
    private String type;
    private NexRetrofitService nexRetrofitService;
    private Context appCon;

    public MyTvAdapter(ArrayList<Movie> movieArrayList, Context con , Context appCon) {
        this.movieArrayList  = movieArrayList;
        this.context = con;
        this.appCon = appCon;
    }

    public void setData(ArrayList<Movie> movies) {
        this.movieArrayList = new ArrayList<>();
        // Keeps the caller's list itself rather than a copy; a null list would make getItemCount
        // throw on the next layout.
        this.movieArrayList = movies;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the root's layout params from the XML are dropped and
        // RecyclerView supplies default ones.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_content_search, null);
        return new ContentInMyTv(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentInMyTv viewHolder = (ContentInMyTv) holder;

        final Movie content = movieArrayList.get(position);

        Glide.with(context)
                    .load(Uri.parse(content.getUrlImg()))
                    .into(viewHolder.imageView);
        viewHolder.textView.setText(content.getNameMovie());

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(content);
            }
        });
        // All three views share one handler, so a tap on the image, the title or the row container
        // opens the same movie.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(content);
            }
        });
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(content);
            }
        });
    }

    /**
     * Switches MainActivity's pager to the detail page, hands the detail fragment a new Movie that
     * carries only the tapped item's id, and finishes the host. context must be an Activity;
     * otherwise the cast throws after the detail page has already been set.
     */
    public void Click(Movie favorite) {
        MainActivity.vpPager.setCurrentItem(KeyPreferences.DETAILMOVIE, false);
        Movie movie = new Movie();
        movie.setId(favorite.getId());
        fragment_detail_movie.setMovie(movie, appCon, fragment_detail_movie.FromActivity.favorite);
        ((Activity) context).finish();
    }

    @Override
    public int getItemCount() {

        return movieArrayList.size();
    }

    public class ContentInMyTv extends RecyclerView.ViewHolder {
        String id, name;
        ImageView imageView;
        TextView textView;
        RelativeLayout cardView;

        public ContentInMyTv(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.content_img);
            textView = itemView.findViewById(R.id.content_name);
            cardView = itemView.findViewById(R.id.layout_search);

        }
    }
}
