/*
 * Builds a two-row vertical list: the first row holds the items that are not movies and the second
 * row holds the movies. Each row is its own horizontal RecyclerView. On every bind the outer
 * adapter splits the whole list again and hands that slice, with the row's title, to a new
 * MyTvItem adapter. The title string then decides the card size, and whether a tap opens the
 * detail screen or fetches a channel URL and starts playback.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.MyTv;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelTask;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.ConvertToPixel;

import java.util.ArrayList;

public class MyTvShowContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private String TAG = MyTvShowContentAdapter.class.getSimpleName();

    private ArrayList<MyTv> myTvs;
    private Context context;
    private ArrayList<MyTv> filterTypeData;
    private NexRetrofitService nexRetrofitService;

    public MyTvShowContentAdapter(Context context, ArrayList<MyTv> findMyTv){
        this.myTvs = findMyTv;
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and redraws both rows, which split it again on their next
     * bind.
     */
    public void setData(ArrayList<MyTv> list){
        this.myTvs = new ArrayList<MyTv>();
        this.myTvs = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new ContentInMyTv(v, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentInMyTv view = (ContentInMyTv) holder;

        String title = "";
        // The split is case-sensitive. Type "movie" lands in the Movie row, while "Movie" or any
        // other string lands in Digital Tv. Every item's type must be non-null, since
        // getType().equals is called on it.
        if (position == 0){
            title = "Digital Tv";
            // filterTypeData is shared by both rows and rebuilt on each bind, so it only holds the
            // slice of the row bound last. The inner adapter keeps its own reference to the list
            // built here.
            this.filterTypeData = new ArrayList<MyTv>();
            for (MyTv myTv : myTvs) {
                if (!myTv.getType().equals("movie")){
                    this.filterTypeData.add(myTv);
                }
            }
        }else{
            title = "Movie";
            this.filterTypeData = new ArrayList<MyTv>();
            for (MyTv myTv : myTvs) {
                if (myTv.getType().equals("movie")){
                    this.filterTypeData.add(myTv);
                }
            }
        }

        // An empty slice hides the title but the row is still bound, so its inner list just shows
        // no cards.
        if (this.filterTypeData.size() == 0){
            view.itemTitle.setVisibility(View.GONE);
        }else {
            view.itemTitle.setVisibility(View.VISIBLE);
        }
        view.itemTitle.setText(title);

        // A new inner adapter and layout manager are made on each bind, so a rebound row scrolls
        // back to its first card.
        MyTvItem myTvItem = new MyTvItem(this.filterTypeData, title);

        view.recyclerViewList.setHasFixedSize(true);
        view.recyclerViewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        view.recyclerViewList.setAdapter(myTvItem);
    }

    @Override
    public int getItemCount() {
        // There are exactly two rows: position 0 is Digital Tv and position 1 is Movie, matching
        // the branch in onBindViewHolder.
        return 2;
    }

    public class ContentInMyTv extends RecyclerView.ViewHolder {
        protected TextView btnMore;
        protected TextView itemTitle;
        public String nameCategory;
        protected RecyclerView recyclerViewList;
        private Typeface font;

        /**
         * The typeface is loaded from the app's assets each time a holder is created, and it is
         * applied to the title only.
         */
        public ContentInMyTv(View view, Context context) {
            super(view);
            this.font = Typeface.createFromAsset(context.getAssets(), "fonts/kittithada55.ttf");
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recyclerViewList = view.findViewById(R.id.recycler_view_list);

            this.itemTitle.setTypeface(this.font);
        }
    }


    public class MyTvItem extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        String type;
        ArrayList<MyTv> myTvs;
        ArrayList<Channel> channels;
        MyApplication myApplication;
        /**
         * findType is the row title, either "Digital Tv" or "Movie". The checks against "movie"
         * ignore case, so only the Movie row is treated as movies.
         */
        public MyTvItem(ArrayList<MyTv> findMyTv, String findType){
            this.myTvs = findMyTv;
            this.type = findType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
            return new item(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            item view = (item) holder;

            final MyTv myTv = this.myTvs.get(position);

            Glide.with(context).load(Uri.parse(myTv.getImg())).into(view.img);
            view.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the Movie row, a tap sends the item's ref_id as "movieId" to
                    // DetailActivity. In the Digital Tv row, the tap first looks up the channel by
                    // the item's code. Playback starts only when ChanelTask calls back with a
                    // Channel, whose URL is then passed to MyApplication.play.
                    if (type.equalsIgnoreCase("movie")){
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("movieId", myTv.getRef_id());
                        context.startActivity(intent);
                    }else{
                        ChanelTask channelTask = new ChanelTask(context, myTv.getCode(), new ChanelResponse() {
                            @Override
                            public void processFinish(Channel channel) {

                                myApplication = new MyApplication();
                                myApplication.play(context, myTv.getCode(), channel.getUrl(), myTv.getImg(),  myTv.getRef_id());
                            }
                        }, false);
                        channelTask.execute();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return myTvs.size();
        }

        public class item extends RecyclerView.ViewHolder {
            ImageView img;
            TextView title;
            public item(View view) {
                super(view);
                this.img = view.findViewById(R.id.itemImage);
                // Movie cards are 120 wide by 160 high (portrait), and other cards are 140 wide by
                // 110 high (landscape), both through ConvertToPixel. The holder reads type from
                // its enclosing adapter.
                if (type.equalsIgnoreCase("movie")){
                    this.img.getLayoutParams().height = new ConvertToPixel().setSize(160, context);
                    this.img.getLayoutParams().width = new ConvertToPixel().setSize(120, context);
                }else{
                    this.img.getLayoutParams().height = new ConvertToPixel().setSize(110, context);
                    this.img.getLayoutParams().width = new ConvertToPixel().setSize(140, context);
                }
            }
        }
    }
}
