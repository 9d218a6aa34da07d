/*
 * Inflates a fixed layout and keeps no state or listeners. The page and title stored by
 * newInstance are never read back, so the layout alone decides what is shown.
 */
package com.fenrirel.admin.iptvapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrirel.admin.iptvapp.Util.BaseFragment;

/**
 * Shows the how-to-use text.
 */
public class fragment_howtouse extends BaseFragment {

    /**
     * Stores page and title under "someInt" and "someTitle", the keys the other pages use.
     */
    public static fragment_howtouse newInstance(int page, String title) {
        fragment_howtouse fragmentFirst = new fragment_howtouse();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_howtouse, container, false);
    }
}
