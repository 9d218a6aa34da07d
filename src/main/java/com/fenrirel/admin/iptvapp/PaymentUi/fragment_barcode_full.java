/*
 * Pager page that shows a large CODE_128 barcode with its text under it and a back button.
 * onCreateView stores the image and text views in static fields, and the static createBarcode
 * later fills them when called from another page, so this page's view must be inflated before
 * createBarcode runs. The back button switches the payment pager to page 2.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.Util.Generator;
import com.fenrirel.admin.iptvapp.fragment_payment;

import timber.log.Timber;

public class fragment_barcode_full  extends Fragment {
    private String TAG = "Barcode";
    /**
     * Static so createBarcode can reach it without an instance; it refers to the views of the most
     * recently inflated copy of this fragment.
     */
    public  static ImageView barcode;
    public static TextView txtBarcode;
    public  Button backOrder;
    public fragment_barcode_full() {
    }
    // newInstance for creating the fragment with an empty arguments bundle
    public static fragment_barcode_full newInstance(int page, String title) {
        fragment_barcode_full fragmentFirst = new fragment_barcode_full();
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
        View view = inflater.inflate(R.layout.fragment_barcode_full, container, false);
        barcode = view.findViewById(R.id.bar_code);
        txtBarcode = view.findViewById(R.id.txtBarcode);
        backOrder  = view.findViewById(R.id.back_order);
        backOrder.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false argument switches to page 2 without the smooth-scroll animation.
                fragment_payment.vpPager.setCurrentItem(2,false);
            }
        }));
        return view;
    }

    /**
     * Called by fragment_order_qrcode right after it moves the pager to page 3; on WriterException
     * the image is cleared but the text is still set.
     */
    public static void createBarcode(String data){
        Bitmap bitmap = null;
        try {
            Timber.d("data barcode = ["+ data +"]");
            bitmap = Generator.encodeAsBitmap(data,BarcodeFormat.CODE_128,1000,400);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        barcode.setImageBitmap(bitmap);
        txtBarcode.setText(data);
    }
}
