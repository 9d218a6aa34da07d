/*
 * Pager page that only inflates the loading layout; it holds no state, and newInstance ignores its
 * page and title arguments.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrirel.admin.iptvapp.R;

public class fragment_loading  extends Fragment  {
    private String TAG = "loading";

    public fragment_loading() {
    }
    // newInstance for creating the fragment with an empty arguments bundle
    public static fragment_loading newInstance(int page, String title) {
        fragment_loading fragmentFirst = new fragment_loading();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the pager instead of the inflater adding it
        // to container.
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

}
