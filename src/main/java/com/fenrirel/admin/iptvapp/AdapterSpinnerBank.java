/*
 * Supplies spinner rows for payment banks, each a custom_item_spinner row with a bank icon and
 * name taken from two parallel arrays at the same index. Rows are recycled through a Holder stored
 * as the view's tag.
 */
package com.fenrirel.admin.iptvapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class AdapterSpinnerBank extends BaseAdapter{

    public Context context;
    String[] nameBank;
    int[] iconBank;

    Holder holder;
    public AdapterSpinnerBank(Context context, int[] image,String [] names){
        this.context = context;
        this.iconBank = image;
        this.nameBank = names;
    }

    @Override
    public int getCount() {
        // The count comes from the icon array, so the name array must be at least as long, or
        // getView fails on the last positions.
        return iconBank.length;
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
    public View getView(int position, View view, ViewGroup parent) {
        holder = null;
        if ( view == null) {
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_item_spinner, null);

            holder = new Holder();
            holder.imageView = view.findViewById(R.id.icon_payment);
            holder.textView = view.findViewById(R.id.txt_payment);

            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }

        holder.textView.setText(nameBank[position]);
        // Glide is given an int here, which it loads as a drawable resource id.
        Glide.with(context).load(iconBank[position]).into(holder.imageView);
        return view;
    }

    public class Holder{
        ImageView  imageView;
        TextView textView;
    }
}
