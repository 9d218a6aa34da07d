/*
 * Shows the movie entry screen. Tapping the cinema image sets fragment_content's content type to
 * movies, then switches MainActivity's pager to the CONTENT page without animation.
 */
package com.fenrirel.admin.iptvapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

/**
 * Provide a list of movie content
 */
public class fragment_vod extends BaseFragment implements View.OnClickListener {
    public String TAG = "FragmentVOD";
    public ImageView doonee,cinema;
    public String appPackageName;


    public static fragment_vod newInstance(int page, String title) {
        fragment_vod fragmentFirst = new fragment_vod();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout and bind views with ButterKnife
        View view = inflater.inflate(R.layout.fragment_vod, container, false);
        // ButterKnife binds any annotated fields, while cinema is looked up directly below.
        ButterKnife.bind(this, view);

        cinema = view.findViewById(R.id.cinema_img);

        cinema.setOnClickListener(this);

        // Tags the root view with TAG so it can be found by that tag.
        view.setTag(TAG);

        return view;
    }


    @Override
    public void onClick(View view) {

        if(view == cinema){
                // Sets the content type to movie before switching pages, so the content page is
                // prepared when it appears.
                fragment_content.setData(getActivity(), CategoryDataAdapter.TypeContent.movie);
                MainActivity.vpPager.setCurrentItem(KeyPreferences.CONTENT,false);
                MainActivity.vpPager.destroyDrawingCache();
        }
    }


}
