/*
 * Shows a 400 by 400 QR code image built from a string passed to the static createQRcode. The
 * image view and back button are static, so createQRcode only works once onCreateView has stored
 * them. The back button moves the payment pager to index 2 without animation.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.Generator;
import com.fenrirel.admin.iptvapp.fragment_payment;

import timber.log.Timber;

public class fragment_qrcode_full extends BaseFragment {

    private String TAG = "QRCode";

    public static ImageView qrcodeIcon;

    public static Button backOrder;

    public static fragment_qrcode_full newInstance(int index, String param2) {
        fragment_qrcode_full fragment = new fragment_qrcode_full();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_qrcode_full, container, false);

        qrcodeIcon = view.findViewById(R.id.qrcode);
        backOrder = view.findViewById(R.id.back_order);
        backOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_payment.vpPager.setCurrentItem(2,false);
            }
        });
        return view;
    }

    /**
     * Encodes the data as a QR bitmap; if encoding throws WriterException the stack trace is
     * printed, bitmap stays null and the image view is given null, so any previous code is
     * cleared.
     */
    public static void createQRcode(String data){
        Bitmap bitmap = null;
        try {
            Timber.d("Qrcode data =[" + data + "]");
            // Width and height are both 400 pixels.
            bitmap = Generator.encodeAsBitmap(data, BarcodeFormat.QR_CODE, 400, 400);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        qrcodeIcon.setImageBitmap(bitmap);
    }
}
