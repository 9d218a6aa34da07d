/*
 * Fills a fixed five-row RecyclerView menu and turns taps on its rows into navigation.
 * onBindViewHolder sets a row's label and stores its position in the holder. The click listener is
 * attached once, when the holder is created, and reads that stored position only at tap time. Rows
 * 1 to 4 start activities through the adapter's Context, while row 0 changes the page of
 * MainActivity's static pager instead of opening a screen.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

/**
 * Fixed home menu of five entries that open what the home tiles do not reach: my account, My TV,
 * search, settings and Playboy.
 */
public class MenuMainAdapter extends RecyclerView.Adapter<MenuMainAdapter.itemMenu> {
    /**
     * Every startActivity call in the click listener goes through this Context.
     */
    Context context;

    public MenuMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public itemMenu onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row; the
        // parent is still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_menu_main, parent, false);
        return new itemMenu(itemView);
    }

    @Override
    public void onBindViewHolder(itemMenu holder, int position) {
        // Label order must match the click mapping in itemMenu.
        switch (position) {
            case 0:
                holder.textView.setText(R.string.menu_myaccount);
                break;
            case 1:
                holder.textView.setText(R.string.my_tv);
                break;
            case 2:
                holder.textView.setText(R.string.menu_search);
                break;
            case 3:
                holder.textView.setText(R.string.setting);
                break;
            case 4:
                holder.textView.setText(R.string.menu_playboy);
                break;
        }
        // The click listener is created once per holder, so it needs this value to know which row
        // the holder shows now; without it a recycled holder would open the screen of the row it
        // showed before.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        // Hard-coded to match the five label and click cases; a sixth row would show its layout's
        // text or a recycled row's label, and taps on it would match no case and do nothing.
        return 5;
    }

    /**
     * Holds the title view and the last bound position. The listener is set on the title TextView,
     * not on itemView, so only that view reacts to taps.
     */
    public class itemMenu extends RecyclerView.ViewHolder {
        int position;
        TextView textView;

        public itemMenu(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.menu_title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entry 0 moves MainActivity's pager to my account (page 6); the others open
                    // their screens.
                    switch (position) {
                        case 0:
                            // Reads the static pager field, so MainActivity must already have set
                            // it; false jumps straight to the page with no smooth scroll.
                            MainActivity.vpPager.setCurrentItem(KeyPreferences.MYACCOUNT, false);
                            break;
                        case 1:
                            context.startActivity(new Intent(context, MyTvActivity.class));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, SearchActivity.class));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, SettingActivity.class));
                            break;
                        case 4:
                            // Unlike the other rows, this one puts an extra on the intent, key
                            // "type" with value "playboy".
                            Intent intent = new Intent(context, PlayBoyActivity.class);
                            intent.putExtra("type", "playboy");
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        }
    }
}
