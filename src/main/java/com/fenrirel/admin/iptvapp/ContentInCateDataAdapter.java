/*
 * Horizontal list of channel icon cards for one category. Each card loads the channel's icon URL
 * with Glide. A tap plays that channel through a new MyApplication, passing its name, stream URL,
 * icon URI and id. The header is stored but not read here.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Content;

import java.util.ArrayList;

public class ContentInCateDataAdapter extends RecyclerView.Adapter<ContentInCateDataAdapter.SingleItemRowHolder> {

    private ArrayList<Content> itemList;
    private ArrayList<Channel> channels;
    private Context mContext;
    /**
     * Static and replaced on every tap, so it holds the player object of the last tapped channel.
     */
    public static MyApplication myApplication;
    private String header;

    public ContentInCateDataAdapter(Context context, String header,ArrayList<Channel> channels) {
        this.channels = channels;
        this.mContext = context;
        this.header = header;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the card's root layout_* attributes are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);

        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, int i) {
        final Channel singleItem = channels.get(i);
        // Stored on the holder because the click handler reads holder.uri when the tap happens,
        // not when the card is bound.
        holder.uri = Uri.parse(singleItem.getIcon());
        Glide.with(mContext)
                .load(holder.uri)
                .into(holder.itemImg);
        holder.title = singleItem.getName();


        // The listener is replaced on every bind, so a recycled card always plays the channel it
        // now shows.
        holder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("Content","Click channel =["+singleItem.getName()+"]");
                Log.d("Content","Click channel  (URL) =["+singleItem.getUrl()+"]");
                myApplication = new MyApplication();
                myApplication.play(mContext,singleItem.getName(),
                        singleItem.getUrl(), String.valueOf(holder.uri),
                        singleItem.getId());
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null channel list gives zero cards instead of an exception.
        return (null != channels ? channels.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        public String  title;
        public String backActivity;
        public Uri uri = null;
        public String movie_id;
        public String digitaltv_id;
        public String chanel;
        public String radio;
        public String url;
        protected final ImageView itemImg;
        public  RelativeLayout relativeLayout;
        View poster;


        public SingleItemRowHolder(View view) {
            super(view);
            this.itemImg = view.findViewById(R.id.itemImage);
            relativeLayout = view.findViewById(R.id.layout_item);
            // poster is the same view as itemImg.
            poster = itemImg;


        }

    }
}
