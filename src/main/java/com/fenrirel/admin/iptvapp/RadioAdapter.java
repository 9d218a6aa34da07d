/*
 * Binds a list of channels to rows that show an icon and a name. Row views are reused through a
 * holder kept in each view's tag. Tapping a row's icon plays that channel through a new
 * MyApplication instance.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Channel;

import java.util.ArrayList;

public class RadioAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Channel> radios;
    /**
     * This field is overwritten on every getView call, so it only ever holds the holder of the row
     * bound last.
     */
    private radioHolder holder;

    public RadioAdapter(Context context, ArrayList<Channel> radios) {
        this.context = context;
        this.radios = radios;
    }

    @Override
    public int getCount() {
        return radios.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Channel radio;
        View mView = view;
        if(mView == null){
            // The cast requires the adapter to be built with an Activity context. Any other
            // Context fails here on the first new row.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            mView = inflater.inflate(R.layout.list_radio, null);

            holder = new radioHolder();
            holder.imageView = mView.findViewById(R.id.radio_img);
            holder.textView = mView.findViewById(R.id.radio_txt);
            mView.setTag(holder);

        }else{
            holder = (radioHolder)mView.getTag();
        }

        final ImageView imageView = holder.imageView;
        final TextView textView = holder.textView;

        radio = radios.get(i);
        // Uri.parse needs a non-null icon string.
        Glide.with(context).load(Uri.parse(radio.getIcon())).into(imageView);
        textView.setText(radio.getName());

        // The listener is replaced on every bind, so a recycled row plays the channel it now shows
        // rather than the one it first held.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyApplication().playRadio(context, radio);
            }
        });

        return mView;
    }

    public class radioHolder {
        ImageView imageView;
        TextView textView;
    }

}
