/*
 * Lists the episodes of one series as cards with poster, title and duration text. A tap checks
 * connectivity through the static DetailSeriesActivity.rxNetworkCutomize, then runs
 * CheckPackageTask for the "tiga" package. With the package, MovieTask loads the episode by id and
 * MyApplication plays its source under the series name. Without it, a dialog offers to close or to
 * buy, and buying calls the hosting context's AdapterCallback. The constructor casts the context
 * to AdapterCallback, so the host must implement it or construction throws ClassCastException.
 */
package com.fenrirel.admin.iptvapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.CheckPackageResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.CheckPackageTask;
import com.fenrirel.admin.iptvapp.ServiceApi.MovieResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.MovieTask;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public  Category category;
    public  Context mContext;
    public ArrayList<Movie> seriesList = new ArrayList<>();
    /**
     * Series id copied into every holder as mainId; all rows share it.
     */
    public String Id;
    /**
     * Series name used as the playback title for every episode in place of the episode's own name.
     */
    public String nameSeries;
    private AdapterCallback mAdapterCallback;

    public SeriesAdapter(Context mContext, ArrayList<Movie> seriesList, String Id, String nameSeries) {
        this.mContext = mContext;
        this.seriesList = seriesList;
        this.Id = Id;
        this.nameSeries = nameSeries;
        mAdapterCallback = ((AdapterCallback) mContext);
    }
    /**
     * Swaps in the category's movies and redraws; Id and nameSeries keep their constructor values.
     */
    public void setData(Category category) {
        this.seriesList = category.getMoviesInCategory();
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_series, null);
        return new Series(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Series seriesInfo = (Series) holder;
        Movie movie = seriesList.get(position);

        // The click listener is attached once per holder, so the bound movie's data is copied into
        // holder fields for the listener to read at tap time.
        seriesInfo.poster = Uri.parse(movie.getUrlImg());
        seriesInfo.id = movie.getId();
        seriesInfo.title.setText(movie.getNameMovie());
        seriesInfo.time.setText(movie.getTime());

        Glide.with(mContext).load(movie.getUrlImg()).into(seriesInfo.posterSeries);
        // The same series id and name are written into every row, whatever the position.
        seriesInfo.mainId = Id;
        seriesInfo.nameSeries = nameSeries;
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Holder whose public fields carry the currently bound episode; a rebind overwrites them, so a
     * tap always uses the latest bind.
     */
    public class Series extends RecyclerView.ViewHolder {
        public ImageView posterSeries;
        public Uri poster = null;
        public String id;
        public String mainId;
        public String nameSeries;
        public Button btnplay;
        public TextView title, time;
        public CardView cardView;

        public Series(View view) {
            super(view);
            posterSeries = view.findViewById(R.id.content_img);
            title = view.findViewById(R.id.title_series);
            time = view.findViewById(R.id.time);
            cardView = view.findViewById(R.id.cardview_series);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(DetailSeriesActivity.rxNetworkCutomize.isIsConnectedToInternet()){
                        // Falls back to an empty string when no mobile value is saved, and that
                        // empty value is still sent to the package check.
                        String myMobile = mContext.getSharedPreferences("MOBILE", Context.MODE_PRIVATE).getString("MyMobile","");
                        new CheckPackageTask(mContext, myMobile, "tiga", new CheckPackageResponse() {
                            @Override
                            public void processFinish(MyApplication myApplication) {
                                if (myApplication.getHavePackage()) {
                                    //have package
                                    new MovieTask(mContext, id, new MovieResponse() {
                                        @Override
                                        public void processFinish(Movie output) {
                                            MyApplication myApplication = new MyApplication();
                                            myApplication.play(mContext, nameSeries, output.getUrlSource() , output.getUrlImg(), output.getId());

                                        }
                                    }).execute();

                                }else {
                                    // Shown when the check reports no package. The positive button
                                    // only dismisses; the negative button hands the purchase to
                                    // the host through onMethodCallback.
                                    AlertDialog.Builder builder;
                                    builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle("แจ้งเตือน");
                                    builder
                                            .setMessage("คุณยังไม่ได้สมัครแพ็คเกจ                 Tiga 59 บาท/เดือน")
                                            .setCancelable(true)
                                            .setPositiveButton("ยกเลิก", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton("ซื้อแพ็คเกจ", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                     mAdapterCallback.onMethodCallback();
                                                }
                                            });
                                    builder.create().show();
                                }
                            }

                        }).execute();
                    }else {
                        // Offline taps show the shared connectivity toast instead of checking the
                        // package.
                        RxNetworkCutomize.displayToast();
                    }

                }
            });
        }

    }

    /**
     * Must be implemented by the context passed to the constructor; it is called when the user
     * chooses to buy the package.
     */
    public interface AdapterCallback {
        void onMethodCallback();
    }
}
