/*
 * Grid adapter for one category's search results. Each cell is an image sized by that category,
 * and clicks are forwarded to the owning screen. The list starts as given in the constructor, and
 * setSearchData later replaces it together with the category and refreshes the grid. Each bind
 * attaches a ClickSearchContent that carries the item and category to
 * OnClickSearchContent.OnClickCustom, so the adapter itself opens nothing.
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

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.SearchCategory;
import com.fenrirel.admin.iptvapp.Util.ConvertToPixel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchAllAdapter extends BaseAdapter  {
    ArrayList<SearchCategory> searchCategories;
    Context context;
    /**
     * The category stays null until setSearchData runs, and getView calls equalsIgnoreCase on it.
     * This holds only while the constructor's list is empty, because getCount is then 0 and no
     * cell is bound.
     */
    String category;
    OnClickSearchContent onClickSearchContent;
    /**
     * Shared across calls and reset at the start of each bind, so it only refers to the cell being
     * bound.
     */
    ViewHolder holder;

    public SearchAllAdapter(ArrayList<SearchCategory> searchCategories, Context context, OnClickSearchContent onClickSearchContent) {
        this.searchCategories = searchCategories;
        this.context = context;
        this.onClickSearchContent = onClickSearchContent;
    }

    public void setSearchData(ArrayList<SearchCategory> searchCategories,String category) {
        // The new empty list is replaced at once by the argument. The adapter keeps the caller's
        // list object, and a null argument makes getCount throw.
        this.searchCategories = new ArrayList<>();
        this.searchCategories = searchCategories;
        this.category = category;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return searchCategories.size();
    }

    public class ViewHolder{
        public ImageView  imageView;
        public  String imageURL;
        public String id;
        public String title;
        public String code;
        public String name;
    }
    /**
     * Built on each bind with the item and category current at that moment, so a recycled cell
     * reports what it now shows.
     */
    public class ClickSearchContent implements View.OnClickListener {
    OnClickSearchContent callBack;
    SearchCategory searchCategory;
    String category;

        public ClickSearchContent(OnClickSearchContent callBack, SearchCategory searchCategory, String category) {
            this.callBack = callBack;
            this.category = category;
            this.searchCategory = searchCategory;
        }

        @Override
        public void onClick(View view) {
            callBack.OnClickCustom(searchCategory,category);
        }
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
        SearchCategory searchCategory = searchCategories.get(i);
        View mView = view;
        holder = null ;
            if(mView == null){
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                mView = inflater.inflate(R.layout.gridview_row, null);

                holder = new ViewHolder();
                holder.imageView  = mView.findViewById(R.id.imageView1);
                mView.setTag(holder);
            }else{
                holder = (ViewHolder) mView.getTag();
            }

            // Each size goes through ConvertToPixel.setSize with the context before it is set on
            // the layout params. Live TV, inter TV and radio share a 140 wide by 80 high cell.
            // Series and the default case use 120 by 150, and playboy uses 200 by 100.
            if (category.equalsIgnoreCase("Live TV")) {
                holder.imageView.getLayoutParams().height = new ConvertToPixel().setSize(80, context);
                holder.imageView.getLayoutParams().width = new ConvertToPixel().setSize(140, context);
            } else if (category.equalsIgnoreCase("Inter TV")) {
                holder.imageView.getLayoutParams().height = new ConvertToPixel().setSize(80, context);
                holder.imageView.getLayoutParams().width = new ConvertToPixel().setSize(140, context);
            } else if (category.equalsIgnoreCase("radio")) {
                holder.imageView.getLayoutParams().height = new ConvertToPixel().setSize(80, context);
                holder.imageView.getLayoutParams().width = new ConvertToPixel().setSize(140, context);

            }else if(category.equalsIgnoreCase("tiga")){
                // CENTER_CROP fills the taller series cell by cropping the poster instead of
                // leaving empty bands.
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView.getLayoutParams().height = new ConvertToPixel().setSize(150, context);
                holder.imageView.getLayoutParams().width = new ConvertToPixel().setSize(120, context);
            } else if(category.equalsIgnoreCase("playboy")){
                holder.imageView.getLayoutParams().width = new ConvertToPixel().setSize(200, context);
                holder.imageView.getLayoutParams().height = new ConvertToPixel().setSize(100, context);
            }else {
                holder.imageView.getLayoutParams().height = new ConvertToPixel().setSize(150, context);
                holder.imageView.getLayoutParams().width = new ConvertToPixel().setSize(120, context);
            }

        holder.imageURL = searchCategory.getImageURL();
        // The corners are rounded with radius 20 and margin 0. Uri.parse needs a non-null image
        // URL.
        Glide.with(context).load(Uri.parse(holder.imageURL)).bitmapTransform(new RoundedCornersTransformation(context, 20, 0)).into(holder.imageView);

        // A fresh listener replaces the previous one on every bind, so clicks always match the
        // bound item.
        mView.setOnClickListener(new ClickSearchContent(onClickSearchContent,searchCategory, category));

        return mView;
    }

    /**
     * The screen that owns the grid implements this interface. It receives the tapped item and the
     * category string exactly as passed to setSearchData.
     */
    public interface OnClickSearchContent {
        public void OnClickCustom(SearchCategory content,String category);
    }
}
