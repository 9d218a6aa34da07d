/*
 * Shows search results as a vertical list of category rows, each with a title, a horizontal strip
 * of result cards and a "more" button that opens SearchAllActivity with the keyword and the
 * category name. The inner ContentInMyCate adapter sizes its cards by category name and routes a
 * tap by category. Live TV, Inter TV and radio items fetch a Channel through ChanelTask and play
 * it through MyApplication, and Inter TV also needs a passing "intertv" package check over
 * Retrofit first. A tiga item opens DetailSeriesActivity, and any unlisted category opens
 * DetailActivity. Taps act only while the static SearchActivity.rxNetworkCutomize reports a
 * connection, so that field must be set first.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Content;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.SearchCategory;
import com.fenrirel.admin.iptvapp.Model.SearchItem;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelTask;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.ConvertToPixel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "SearchAdapter";
    /**
     * Search keyword forwarded by every row's more button; it stays null until setData is called.
     */
    private String kw;
    private Context context;
    private NexRetrofitService nexRetrofitService;

    private ArrayList<Category> filterTypeData;
    private ArrayList<Content> contents = new ArrayList<>();
    private ArrayList<SearchCategory> categories ;

    /**
     * The keyword is not set here, so a more-button tap before the first setData sends a null "kw"
     * extra.
     */
    public SearchContentAdapter(ArrayList<SearchCategory> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }
    /**
     * Replaces the list reference rather than copying it and redraws every row; the caller's list
     * is shared from then on.
     */
    public void setData(ArrayList<SearchCategory> categories, String kw) {
        this.categories = new ArrayList<SearchCategory>();
        this.categories = categories;
        this.kw = kw;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new CategoryInMyResponse(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryInMyResponse item = (CategoryInMyResponse) holder;
        // Declared final so the more-button listener can capture this row's category.
        final SearchCategory cat = categories.get(position);

        item.itemTitle.setText(cat.getCategory());
        ContentInMyCate contentInMyCate ;

        // A fresh inner adapter is built on every bind, so a recycled row never keeps the previous
        // category's items or card sizes.
        contentInMyCate = new ContentInMyCate(cat.getSearchItems(), cat.getCategory());
        item.recyclerViewList.setHasFixedSize(true);
        item.recyclerViewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        item.recyclerViewList.setAdapter(contentInMyCate);

        // The listener reads the kw field when clicked, not when bound, so a later setData changes
        // what already-bound rows send.
        item.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // all content
                Intent intent = new Intent(context, SearchAllActivity.class);
                intent.putExtra("kw", kw);
                intent.putExtra("type", cat.getCategory());
                Log.d("SearchContentAdapter", "String pass to SearchAll " + kw +"  "+ cat.getCategory() );
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (categories != null ? categories.size() : 0);
    }
    public class CategoryInMyResponse extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected ImageView btnMore;
        protected RecyclerView recyclerViewList;
        private Typeface font;
        /**
         * The title font is loaded from assets once per holder, so every new row repeats the asset
         * load.
         */
        public CategoryInMyResponse(View view, Context context) {
            super(view);
            font = Typeface.createFromAsset(context.getAssets(),"fonts/kittithada-light45.ttf");
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recyclerViewList = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);

            this.itemTitle.setTypeface(font);
        }
    }
    /**
     * Inner, non-static adapter: it uses the outer adapter's context for Glide, intents and
     * playback.
     */
    public class ContentInMyCate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<SearchItem> contents;
        /**
         * Category name of the parent row; it picks both the card size and the tap action,
         * compared ignoring case.
         */
        String category;
        MyApplication myApplication;

        public ContentInMyCate(ArrayList<SearchItem> search, String category) {
            this.contents = search;
            this.category = category;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);

            return new item(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            item item = (item) holder;
            final SearchItem content = contents.get(position);

            Glide.with(context).load(Uri.parse(content.getImageURL())).into(item.itemImg);

            item.itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no connection the tap is dropped silently; no message is shown.
                    if(SearchActivity.rxNetworkCutomize.isIsConnectedToInternet()){
                        // Both TV categories fetch the channel with the same flag value; only
                        // Inter TV adds the package check below.
                        if(category.equalsIgnoreCase("Inter TV") || category.equalsIgnoreCase("Live TV")){
                            //call task to get chanel
                            new ChanelTask(context, content.getCode(), new ChanelResponse() {
                                @Override
                                public void processFinish(Channel output) {
                                    // Inter TV requires the intertv package
                                    if (category.equalsIgnoreCase("inter tv")) {
                                        // The value under "MyMobile" is sent to the package check;
                                        // if it was never saved, an empty string is sent.
                                        SharedPreferences sending = context.getSharedPreferences("MOBILE", Context.MODE_PRIVATE);
                                        Log.d("ContentInCateData", sending.getString("MyMobile",""));
                                        Call<JsonArrayFromApi> call = new NexRetrofitService().NexApiService().checkPackages(sending.getString("MyMobile",""), "intertv");

                                        call.enqueue(new Callback<JsonArrayFromApi>() {
                                            @Override
                                            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                                                // Success means the body's code field equals "200"
                                                // ignoring case. An error status gives no body and
                                                // nothing happens. Any other code shows the server's
                                                // detail text as an error toast and nothing plays.
                                                if (response.body() == null) return;
                                                if(response.body().getCode().equalsIgnoreCase("200")){
                                                    myApplication = new MyApplication();
                                                    myApplication.play(context, content.getName(), output.getUrl() , String.valueOf(content.getImageURL()), content.getId());
                                                }else{
                                                    Toasty.error(context, response.body().getDetail(), Toast.LENGTH_LONG, true).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                                                // A network failure is only logged, so the user sees
                                                // no playback and no error.
                                                Log.d("ContentInCateData", String.valueOf(t.getMessage()));
                                            }
                                        });

                                    }else {
                                        // Live TV plays the fetched channel URL straight away,
                                        // with no package check.
                                        myApplication = new MyApplication();
                                        myApplication.play(context, content.getName(), output.getUrl() , String.valueOf(content.getImageURL()), content.getId());

                                    }
                                }
                            }, false).execute();
                        } else if(category.equalsIgnoreCase("radio")) {
                            //call task to get chanel
                            new ChanelTask(context, content.getCode(), new ChanelResponse() {
                                @Override
                                public void processFinish(Channel output) {
                                    myApplication = new MyApplication();
                                    myApplication.play(context, content.getName(), output.getUrl() , String.valueOf(content.getImageURL()), content.getId());
                                }
                            }, true).execute();
                        }else if (category.equalsIgnoreCase("tiga")) {
                            // A tiga result opens the series screen with its id, title and poster
                            // instead of playing directly.
                            Intent intent = new Intent(context, DetailSeriesActivity.class);
                            intent.putExtra("movieId", content.getId());
                            intent.putExtra("titleSeries", content.getTitle());
                            intent.putExtra("poster", content.getImageURL());
                            context.startActivity(intent);
                        }else if (category.equalsIgnoreCase("playboy")) {

                        }else {
                            // Any category not matched above opens the movie detail screen with
                            // only the item id.
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("movieId", content.getId());
                            context.startActivity(intent);
                        }
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return contents.size();
        }

        /**
         * Card size is set once when the holder is created. It depends only on the adapter's
         * category, so all cards in one strip share a size.
         */
        public class item extends RecyclerView.ViewHolder {
            ImageView itemImg;
            TextView title;

            public item(View view) {
                super(view);
                itemImg = view.findViewById(R.id.itemImage);
                //ตั้งค่าขนาดรูป
                if(category.equalsIgnoreCase("Live TV")) {
                    // Live TV cards are 130 wide by 90 high in ConvertToPixel units, wider than
                    // Inter TV's 110 by 90.
                    itemImg.getLayoutParams().height = new ConvertToPixel().setSize(90, context);
                    itemImg.getLayoutParams().width = new ConvertToPixel().setSize(130, context);

                }else if (category.equalsIgnoreCase("Inter TV")) {
                    itemImg.getLayoutParams().height = new ConvertToPixel().setSize(90, context);
                    itemImg.getLayoutParams().width = new ConvertToPixel().setSize(110, context);
                }else if (category.equalsIgnoreCase("radio")) {
                    itemImg.setScaleType(ImageView.ScaleType.FIT_START);
                    // Radio sizes are raw pixel values of 250, not passed through ConvertToPixel,
                    // so their on-screen size varies with screen density.
                    itemImg.getLayoutParams().height = 250;
                    itemImg.getLayoutParams().width = 250;
                }else if (category.equalsIgnoreCase("tiga")) {
                    itemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    itemImg.getLayoutParams().height = new ConvertToPixel().setSize(150, context);
                    itemImg.getLayoutParams().width = new ConvertToPixel().setSize(100, context);
                }else if (category.equalsIgnoreCase("playboy")) {
                    itemImg.getLayoutParams().width = new ConvertToPixel().setSize(200, context);
                    itemImg.getLayoutParams().height = new ConvertToPixel().setSize(100, context);
                }else {
                    // The default, also used by tiga, is a portrait card 100 wide by 150 high.
                    itemImg.getLayoutParams().height = new ConvertToPixel().setSize(150, context);
                    itemImg.getLayoutParams().width = new ConvertToPixel().setSize(100, context);
                }


            }
        }
    }
}
