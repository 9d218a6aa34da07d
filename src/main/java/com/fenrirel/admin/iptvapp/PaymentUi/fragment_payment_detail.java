/*
 * Pager page that only inflates the payment-detail layout; it keeps no state, and it extends
 * BaseFragment instead of the support Fragment used by the loading page.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;

public class fragment_payment_detail  extends BaseFragment {
    private String TAG = "PaymentDetail";

    public fragment_payment_detail() {
    }
    // newInstance for creating the fragment with an empty arguments bundle
    public static fragment_payment_detail newInstance(int page, String title) {
        fragment_payment_detail fragmentFirst = new fragment_payment_detail();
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
        return inflater.inflate(R.layout.fragment_payment_detail, container, false);
    }
}
