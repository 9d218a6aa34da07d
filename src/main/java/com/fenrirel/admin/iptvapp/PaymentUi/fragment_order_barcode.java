/*
 * Pager page that shows an order's details and a CODE_128 barcode for it. onCreateView binds the
 * text and image views to static fields, and the static setOrderBarcode later fills them from a
 * Topup, so the view must exist before setOrderBarcode is called. The back button returns
 * MainActivity's pager to the payment-channel page.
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
import com.fenrirel.admin.iptvapp.MainActivity;
import com.fenrirel.admin.iptvapp.Model.Topup;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.Util.Generator;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import timber.log.Timber;

public class fragment_order_barcode extends Fragment implements View.OnClickListener{
    private String TAG = "OrderBarcodet";
    public static TextView txtContact;
    public static TextView txtCompany;
    public static TextView txtDate;
    public static TextView txtPrice;
    public static TextView txtExpDate;
    public static TextView txtOrderId;
    public static TextView txtBarcode;
    public  static ImageView barCode;
    public Button bottonBack;
    /**
     * Keeps the last order's barcode string after setOrderBarcode so it outlives the call; here it
     * is only logged.
     */
    public static String dataBarcode;


    // newInstance for creating the fragment with an empty arguments bundle
    public static fragment_order_barcode newInstance(int page, String title) {
        fragment_order_barcode fragmentFirst = new fragment_order_barcode();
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
        View view = inflater.inflate(R.layout.fragment_order_barcode, container, false);
        txtContact = view.findViewById(R.id.txt_phone);
        txtCompany = view.findViewById(R.id.txt_company);
        txtDate = view.findViewById(R.id.txt_date);
        txtPrice = view.findViewById(R.id.txt_price);
        txtExpDate = view.findViewById(R.id.txt_exp_date);
        txtOrderId = view.findViewById(R.id.txt_number);
        barCode = view.findViewById(R.id.img_barcode);
        txtBarcode = view.findViewById(R.id.txtBarcode);
        bottonBack = view.findViewById(R.id.btnBack);
        // Both the back button and the barcode image go to this fragment's onClick, which branches
        // on the view id.
        bottonBack.setOnClickListener(this);
        barCode.setOnClickListener(this);
       return view;
    }

    /**
     * Fills every bound view from the Topup, then encodes its barcode string; on WriterException
     * the image is cleared while the texts stay set.
     */
    public static void setOrderBarcode(Topup topup){
        txtDate.setText("วันที่ทำรายการ : " +topup.getDate());
        txtContact.setText("เบอร์ติดต่อ : " + topup.getContactNumber());
        txtPrice.setText("ยอดรวม : " +topup.getAmount() + " บาท");
        dataBarcode = topup.getBarcodeString();
        txtExpDate.setText("3. กรุณาชำระเงินภายในวันที่ "+ topup.getExpireDate());
        txtOrderId.setText("หมายเลขใบแจ้งหนี้ : "+ topup.getOrderID());
        txtBarcode.setText(topup.getBarcodeString());
        Bitmap bitmap = null;
        try {
            Timber.d("Barcode String =[" + dataBarcode +"]");
            // 600 by 100 are the size arguments, giving a wide, short barcode that fits inside the
            // order summary.
            bitmap = Generator.encodeAsBitmap(topup.getBarcodeString(), BarcodeFormat.CODE_128,  600,100);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        barCode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btnBack){
            // The false argument jumps to KeyPreferences.PAYMENTCHANNEL without the smooth-scroll
            // animation.
            MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL,false);
        }
    }
}
