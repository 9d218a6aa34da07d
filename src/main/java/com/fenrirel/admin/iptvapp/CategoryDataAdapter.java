/*
 * Adapter for a vertical list of category rows, each with a title, a horizontal inner list and a
 * "more" button. typeContent picks the inner adapter: movie rows use MovieInCateDataAdapter and
 * show the category name. Any other type, null included, uses ContentInCateDataAdapter over the
 * category's channels and shows the category title. The "more" button fills the static fields of
 * fragment_viewall and switches MainActivity's pager to the view-all page. For channelInPackage it
 * hands the row to the owner's callback instead.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;

public class CategoryDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so all adapter instances share it; each setData puts a new instance here holding the
     * latest list.
     */
    public static MyApplication myApplication = new MyApplication();
    /**
     * Read only by BannerHolder's image listener, indexed by carousel position.
     */
    public int[] img;
    public ArrayList<Category> dataList = new ArrayList<>();
    /**
     * Only the four-argument constructor sets this; channelInPackage rows call it on a "more" tap.
     */
    public onClickMore clickMoreCallBack;
    public TypeContent typeContent;
    public int holderPosition;
    private Context mContext;

    /**
     * Leaves mContext null, and onCreateViewHolder hands mContext to ItemRowHolder, which reads
     * assets through it.
     */
    public CategoryDataAdapter() {

    }

    public enum TypeContent {
            channel,
            movie,
            channelInPackage
    }

    public CategoryDataAdapter(Context context, ArrayList<Category> dataList){
        this.dataList  = dataList;
        this.mContext = context;
    }

    public  CategoryDataAdapter(ArrayList<Category> dataList, TypeContent type, Context context, onClickMore clickMoreCallBack){
        this.dataList = dataList;
        this.typeContent = type;
        this.mContext = context;
        this.clickMoreCallBack = clickMoreCallBack;
    }

    /**
     * The list passed in is kept by reference, not copied, and is also handed to the new shared
     * MyApplication.
     */
    public void setData(ArrayList<Category> data){

            this.dataList = new ArrayList<>();
            this.dataList = data;

            myApplication = new MyApplication();
            myApplication.setCategoryArrayList(dataList);
            notifyDataSetChanged();

    }

    /**
     * Sets the type before notifyDataSetChanged, so every row rebinds with the new type.
     */
    public void setData(ArrayList<Category> data, TypeContent typeContent){
        this.dataList = new ArrayList<>();
        this.dataList = data;
        this.typeContent = typeContent;

        myApplication = new MyApplication();
        myApplication.setCategoryArrayList(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type becomes an ItemRowHolder. A null parent means the item root's
            // layout_* attributes are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
            return new ItemRowHolder(view, mContext);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Category singleItem = dataList.get(position);


        if (holder instanceof BannerHolder) {
        BannerHolder bannerView =(BannerHolder) holder;
        }




        else if (holder instanceof ItemRowHolder) {

            final ItemRowHolder itemRowHolder = (ItemRowHolder) holder;

            itemRowHolder.itemTitle.setText(singleItem.getCategory_title());

            itemRowHolder.nameCategory = singleItem.getCategory();

            RecyclerView.Adapter adapter;

            // A null typeContent takes the else branch, so such rows are drawn as channel rows.
            if(typeContent == TypeContent.movie){

                itemRowHolder.itemTitle.setText(singleItem.getCategory());
                adapter = new MovieInCateDataAdapter(
                        singleItem.getMoviesInCategory(), mContext
                );
                itemRowHolder.recyclerViewList
                        .setHasFixedSize(true);

                // A new layout manager and adapter on each bind mean a recycled row's inner list
                // starts again from its first item.
                itemRowHolder.recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemRowHolder.recyclerViewList.setAdapter(adapter);

            }else {

                itemRowHolder.itemTitle.setText(singleItem.getCategory_title());
                itemRowHolder.nameCategory = singleItem.getCategory();
                adapter = new ContentInCateDataAdapter(
                        mContext, singleItem.getCategory(),singleItem.getChannels()
                );
                itemRowHolder.recyclerViewList
                        .setHasFixedSize(true);
                itemRowHolder.recyclerViewList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemRowHolder.recyclerViewList.setAdapter(adapter);
            }

            itemRowHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline, the click only shows a toast and nothing navigates. With no type
                    // set, rows act as channel rows, as they are drawn.
                    if (MainActivity.rxNetworkCutomize.isIsConnectedToInternet()){
                        switch (typeContent == null ? TypeContent.channel : typeContent){
                            case movie:
                                // The static view-all fields are set before setData, which is
                                // given only the context.
                                fragment_viewall.title.setText(singleItem.getCategory());
                                fragment_viewall.typeContent = fragment_viewall.TypeContent.movie;
                                fragment_viewall.category = singleItem.getCategory();
                                fragment_viewall.setData(mContext);

                                // Switches to the view-all page and scrolls the content list back
                                // to the top.
                                MainActivity.vpPager.setCurrentItem(KeyPreferences.VIEWCONTENTALL);
                                fragment_content.mRecyclerView.smoothScrollToPosition(0);
                                break;
                            case channel:
                                fragment_viewall.title.setText(singleItem.getCategory_title());
                                fragment_viewall.typeContent = fragment_viewall.TypeContent.digitaltv;
                                // Same value as singleItem.getCategory(), which the bind stored on
                                // the holder.
                                fragment_viewall.category = itemRowHolder.nameCategory;
                                fragment_viewall.setData(mContext);

                                MainActivity.vpPager.setCurrentItem(KeyPreferences.VIEWCONTENTALL);
                                fragment_content.mRecyclerView.smoothScrollToPosition(0);
                                break;


                            case channelInPackage:

                                // Needs a non-null callback, so such rows must come from the
                                // four-argument constructor.
                                clickMoreCallBack.clickMore(singleItem.getCategory(), singleItem.getCategory_title());

                                break;

                        }
                    }else {
                        RxNetworkCutomize.displayToast();
                    }
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // Throws if the list given to a constructor or setData was null.
        return this.dataList.size();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recyclerViewList;
        protected ImageView btnMore;

        public String nameCategory;

        private Typeface font;

        public ItemRowHolder(View view, Context mContext) {
            super(view);

            // The typeface is loaded from assets each time a row holder is created.
            font = Typeface.createFromAsset(mContext.getAssets(), "fonts/kittithada-light45.ttf");
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recyclerViewList = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);

            itemTitle.setTypeface(font);
        }

    }

    public class BannerHolder extends RecyclerView.ViewHolder {

        protected CarouselView carouselView;


        public BannerHolder(View view) {
            super(view);
        }
        /**
         * Stretches each image to fill the view and loads the drawable id at img[position] with
         * Glide.
         */
        ImageListener imageListener = new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).load(img[position]).into(imageView);
            }
        };

    }

    public interface onClickMore{
        void clickMore(String name, String title);
    }

}
