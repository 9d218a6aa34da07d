/*
 * Feeds a ViewPager of banner images. Each page inflates list_ads and uses Glide to load the
 * banner's URL string into its ImageView; the page is removed again when the pager destroys it.
 * setData swaps the banner list and notifies the pager so that pages are rebuilt from the new
 * list.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Banner;

import java.util.ArrayList;
import java.util.List;

class adsAdapter extends PagerAdapter {

    private ArrayList<Banner> banners;
    private List<View> viewList;
    public LayoutInflater inflater;
    private Context context;
    private int[] img;

    adsAdapter(Context context, ArrayList<Banner> banners) {

        this.banners = banners;
        this.context = context;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View page = inflater.inflate(R.layout.list_ads, view, false);
        // Position comes from the pager and stays below getCount, so it can index banners
        // directly.
        Banner ads = banners.get(position);
        ImageView imageView = page.findViewById(R.id.img_ads);

        Glide.with(context).load(Uri.parse(ads.getBanner())).into(imageView);

        view.addView(page, 0);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    public void setData(ArrayList<Banner> ads) {
        this.banners = new ArrayList<>();
        this.banners = ads;
        notifyDataSetChanged();
    }
}
