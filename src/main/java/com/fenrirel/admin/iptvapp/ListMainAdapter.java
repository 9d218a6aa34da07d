/*
 * Supplies the six fixed main-menu tiles. onBindViewHolder picks each tile's label by position and
 * loads its image from the img array given to the constructor. Each holder remembers the position
 * it was last bound to. The touch and click listeners are set once, in the holder's constructor.
 * Touching a tile turns its image background white until release. A click uses the stored position
 * to move MainActivity's static pager to a KeyPreferences page, first preparing fragment_content
 * or fragment_viewall for some tiles.
 */
package com.fenrirel.admin.iptvapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

public class ListMainAdapter extends RecyclerView.Adapter<ListMainAdapter.itemMain>{
    Context context ;
    /**
     * Indexed by adapter position, with getItemCount fixed at 6, so it needs at least six entries.
     * Each entry is handed to Glide as-is.
     */
    int img[] ;
    public ListMainAdapter(Context context,int[] img){
        this.context = context ;
        this.img = img ;

    }
    @Override
    public itemMain onCreateViewHolder(ViewGroup parent, int viewType) {
        // With null as the parent, the layout root receives no parent layout params, and the
        // LayoutManager supplies defaults when the view is added.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_main, null);
        return new itemMain(itemView);
    }

    @Override
    public void onBindViewHolder(itemMain holder, int position) {
        // The labels for positions 0–5 match the six items that getItemCount reports.
        switch (position){
            case 0 :
                holder.textView.setText("LIVE TV");
                break;
            case 1 :
                holder.textView.setText("PAY TV");
                break;
            case 2 :
                holder.textView.setText("MYSPACE");
                break;
            case 3 :
                holder.textView.setText("KARAOKE");
                break;
            case 4 :
                holder.textView.setText("RADIO");
                break;
            case 5 :
                holder.textView.setText("PROMOTIONS \n& PACKAGES");
                break;
        }

        Glide.with(context).load(img[position]).into(holder.imageView);
        // Holders are recycled, so the click listener created in the constructor relies on this
        // field being updated on every bind.
        holder.position = position ;
    }

    @Override
    public int getItemCount() {
        // Fixed at six tiles, whatever the length of img.
        return 6;
    }

    public class itemMain extends RecyclerView.ViewHolder{
        /**
         * Written only by onBindViewHolder and read by the click listener.
         */
        int position;
        ImageView imageView ;
        TextView textView ;
       @SuppressLint("ClickableViewAccessibility")
        public itemMain(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.content_img);
            textView = itemView.findViewById(R.id.title_item);
            // ACTION_DOWN paints the image background white, and ACTION_UP or ACTION_CANCEL resets
            // it to the empty color, so the tile stays highlighted only while pressed.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    int action = e.getAction();
                    switch(action) {
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.white));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.empty));
                            break;
                    }
                    // Returning false lets the view handle the touch itself, so the click listener
                    // below still fires.
                    return false;
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: the RADIO tile (4) sets fragment_viewall's type to radio, moves the
                    // pager to VIEWCONTENTALL, titles it "Radio" and then loads its data. Tiles 2
                    // and 3 do nothing, and tile 0 loads fragment_content before switching to
                    // CONTENT.
                    switch (position){
                        case 0 :
                            fragment_content.setData(context);
                            MainActivity.vpPager.setCurrentItem(KeyPreferences.CONTENT,false);
                            MainActivity.vpPager.destroyDrawingCache();
                            break;
                        case 1 :
                            MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYTV,false);
                            break;
                        case 2 :
                            break;
                        case 3 :
                            break;
                        case 4 :
                            fragment_viewall.typeContent = fragment_viewall.TypeContent.radio ;
                            MainActivity.vpPager.setCurrentItem(KeyPreferences.VIEWCONTENTALL,false);
                            fragment_viewall.title.setText("Radio");
                            fragment_viewall.setData(context);
                            break;
                        case 5 :
                            MainActivity.vpPager.setCurrentItem(KeyPreferences.PACKAGES,false);
                            break;
                    }
                }
            });

        }
    }
}
