/*
 * Binds each Movie to a detail_movie row: text fields get "-" fallbacks, Glide loads the poster
 * and background, and a nested horizontal list shows related movies through the inner
 * MovieRelateAdapter. The watch button plays free movies directly. Otherwise it reads the saved
 * mobile number, runs CheckPackageTask for "hollywood", and either plays the movie or shows a
 * warning dialog, depending on the result. Tapping a related poster starts a new DetailActivity
 * for that id and finishes the current one, so context must be an Activity.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.CheckPackageResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.CheckPackageTask;
import com.fenrirel.admin.iptvapp.Util.ConvertToPixel;

import java.util.ArrayList;

public class DetailMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String TAG = "DetailMovie";
    /**
     * Same list instance that DetailActivity owns; setData replaces the reference and redraws.
     */
    public ArrayList<Movie> movies;
    public Context context;
    /**
     * Holds the movie from the latest onBindViewHolder; the watch and MyTv listeners read this
     * field when clicked.
     */
    public Movie movie;
    public DetailMovieAdapter(Context context, ArrayList<Movie> movies){
        this.movies = movies;
        this.context = context;
    }
    public void setData(ArrayList<Movie> movies){
        this.movies = movies;
        this.notifyDataSetChanged();
    }
    /**
     * Caches the detail_movie views, which are looked up once when the holder is created.
     */
    public class detail extends RecyclerView.ViewHolder{
        private TextView title, desc, direc, actor, genre, year, time;
        public RecyclerView recyclerViewList;
        public ImageView poster,bg;
        private Button btnClick;
        private Button mytvBtn;
        public detail(View itemView) {
            super(itemView);
            mytvBtn = itemView.findViewById(R.id.mytv_btn);
            direc = itemView.findViewById(R.id.direc_data);
            actor = itemView.findViewById(R.id.actor_data);
            genre = itemView.findViewById(R.id.genre_data);
            year = itemView.findViewById(R.id.year_data);
            time = itemView.findViewById(R.id.time_data);
            btnClick = itemView.findViewById(R.id.btnclick);
            desc = itemView.findViewById(R.id.desc_movie);
            title = itemView.findViewById(R.id.title_movie);
            poster = itemView.findViewById(R.id.poster);
            bg = itemView.findViewById(R.id.bg);
            recyclerViewList = itemView.findViewById(R.id.recycler_detail_movie);
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent ,int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_movie,null);
        return new detail(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        movie = new Movie();
        movie = movies.get(position);
        detail detail = (detail) holder;
        // getMovie_related() must return a list here; its size is logged, and the list backs the
        // nested adapter.
        Log.i(TAG, "check movie related in adapter ["+ movie.getMovie_related().size()+"]");
        // A new related-movie adapter is built on each bind, so rebinding shows the current
        // movie's related list.
        final MovieRelateAdapter movieRelateAdapter = new MovieRelateAdapter(movie.getMovie_related(),context);
        detail.recyclerViewList.setHasFixedSize(true);
        detail.recyclerViewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        detail.recyclerViewList.setAdapter(movieRelateAdapter);
        detail.btnClick.setText(context.getResources().getString(R.string.btnwatch));
        detail.desc.setText(movie.getDetailMovie());
        detail.title.setText(movie.getNameMovie());
        detail.direc.setText(movie.getDirectors());
        detail.actor.setText(movie.getActors());
        detail.genre.setText(movie.getGenre());
        detail.year.setText(movie.getYear());
        detail.time.setText(movie.getTime());
        // Checked after setText so that both null and empty values from Movie end up showing "-".
        if(TextUtils.isEmpty(detail.direc.getText())){
            detail.direc.setText("-");
        }
        if(TextUtils.isEmpty(detail.actor.getText())){
            detail.actor.setText("-");
        }
        if(TextUtils.isEmpty(detail.genre.getText())){
            detail.genre.setText("-");
        }
        if(TextUtils.isEmpty(detail.year.getText())){
            detail.year.setText("-");
        }
        if(TextUtils.isEmpty(detail.time.getText())){
            detail.time.setText("-");
        }

        // Glide loads the images asynchronously into the ImageViews, tied to the adapter's
        // context.
        Glide.with(context).load(movie.getUrlImg()).into(detail.poster);
        Glide.with(context).load(movie.getUrlBackground()).into(detail.bg);

        // Opens MyTvActivity with type "movie" and the id of the movie field at click time.
        detail.mytvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeVideo = "movie";
                String vid_id = movie.getId();
                Log.d(TAG, "pass id and type to MyTv ["+vid_id+"] ["+typeVideo+"]");
                Intent intent = new Intent(context,MyTvActivity.class);
                intent.putExtra("type",typeVideo);
                intent.putExtra("id",vid_id);
                context.startActivity(intent);
            }
        });
        detail.btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "check movie free = ["+ movie.getMovieFree()+"]");
                // Free movies skip the package check and play with the flag set to true.
                if (movie.getMovieFree()) {
                    MyApplication myApp = new MyApplication();
                    myApp.play(context, movie,true, movie.getId());
                    Log.i(TAG, "it 's movie free name = ["+movie.getNameMovie()+"]");
                }
                else {
                    SharedPreferences MobilePrefer = context.getSharedPreferences("MOBILE", 0);
                    // Defaults to an empty string when no number is saved; the task still runs
                    // with that value.
                    String mobile = MobilePrefer.getString("MyMobile","");
                    // The result arrives asynchronously. With a package the movie plays at once;
                    // without one, a cancelable warning dialog appears.
                    CheckPackageTask task_inquiry = new CheckPackageTask(context,mobile, "hollywood", new CheckPackageResponse() {
                        @Override
                        public void processFinish(MyApplication output) {
                            MyApplication myApp = new MyApplication();
                            if (output.getHavePackage()){
                                myApp.play(context, movie,output.getHavePackage(),movie.getId());
                            }else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setTitle(context.getResources().getString(R.string.warning));
                                alertDialogBuilder
                                        .setMessage(context.getResources().getString(R.string.nohavePackage))
                                        .setCancelable(true)
                                        .setPositiveButton(context.getResources().getString(R.string.btnconfirm),new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                MyApplication myApp = new MyApplication();
                                                // This branch runs only when getHavePackage() was
                                                // false, so play receives false here.
                                                myApp.play(context, movie,output.getHavePackage(),movie.getId());
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                            Log.i(TAG, "check package customer havePackage? ["+ output.getHavePackage()+"]");

                        }
                    });
                    task_inquiry.execute();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Horizontal poster list for related movies; its only state is the list and context passed to
     * the constructor.
     */
    public class MovieRelateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<Movie> movies;
        Context mContext;
        public MovieRelateAdapter(ArrayList<Movie> movies, Context mContext){
            this.movies = movies;
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card,null);
            return new itemRelated(ItemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            itemRelated itemHolder = (itemRelated) holder;
            // Declared final so the click listener captures this position's movie.
            final Movie mRelate = movies.get(position);

            Glide.with(mContext).load(mRelate.getUrlImg()).into((itemHolder.itemImg));
            itemHolder.itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a fresh DetailActivity for the related id, then finishes the current
                    // one; the cast requires mContext to be an Activity, which DetailMovieAdapter
                    // passes in from DetailActivity.
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("movieId",mRelate.getId());
                    mContext.startActivity(intent);
                    ((Activity)mContext).finish();
                    Log.i(TAG, "check movie relate in adapter2 ["+ mRelate.getNameMovie()+"]");
                    Log.i(TAG, "check movie relate in adapter2 ["+ mRelate.getId()+"]");
                    Log.i(TAG, "check movie relate in adapter2 ["+ mRelate.getUrlImg()+"]");
                }
            });
        }

        @Override
        public int getItemCount() {
            return movies.size();
        }



        public class itemRelated extends RecyclerView.ViewHolder{
            ImageView itemImg;
            public itemRelated(View itemView){
                super(itemView);
                itemImg = itemView.findViewById(R.id.itemImage);
                // Fixes each poster at a height of 150 and a width of 100, both converted to
                // pixels by ConvertToPixel.
                itemImg.getLayoutParams().height = new ConvertToPixel().setSize(150, mContext);
                itemImg.getLayoutParams().width = new ConvertToPixel().setSize(100,mContext);
            }
        }
    }
}
