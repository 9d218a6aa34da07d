/*
 * Pager page that summarises an order and offers buttons to open its barcode or QR code full-size.
 * setOrderDetail fills the static text views and stores both code strings in static fields; the
 * open buttons later switch the payment pager to page 3 or 4 and hand the stored string to that
 * page's static builder. setOrderDetail must therefore run after this view is inflated and before
 * either open button is pressed.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.MainActivity;
import com.fenrirel.admin.iptvapp.Model.Topup;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.fragment_payment;

public class fragment_order_qrcode extends BaseFragment implements View.OnClickListener{
    public ImageView openBarcode;
    public Button backPayment;
    public ImageView openQRcode;
    private String TAG = "TopupPoint";
    /**
     * Set by setOrderDetail and read when the open buttons are clicked; until then they are null
     * and that null is passed on.
     */
    public static String DataBarcode;
    public static String DataQRcode;
    public static TextView txtContact;
    public static TextView txtCompany;
    public static TextView txtDate;
    public static TextView txtPrice;
    public static TextView txtExpDate;
    public static TextView txtOrderId;

    // newInstance for creating the fragment with an empty arguments bundle
    public static fragment_order_qrcode newInstance(int page, String title) {
        fragment_order_qrcode fragmentFirst = new fragment_order_qrcode();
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
        View view = inflater.inflate(R.layout.fragment_order_qrcode, container, false);
        openBarcode = view.findViewById(R.id.open_barcode);
        openQRcode = view.findViewById(R.id.open_qrcode);
        backPayment = view.findViewById(R.id.back_payment);
        txtCompany = view.findViewById(R.id.txt_company);
        backPayment.setOnClickListener(this);
        openBarcode.setOnClickListener(this);
        openQRcode.setOnClickListener(this);
        txtContact = view.findViewById(R.id.txt_phone);
        txtDate = view.findViewById(R.id.txt_date);
        txtPrice = view.findViewById(R.id.txt_price);
        txtExpDate = view.findViewById(R.id.exp_date);
        txtOrderId = view.findViewById(R.id.txt_number);
        // This anonymous listener takes back_payment's clicks and returns MainActivity's pager to
        // the payment-channel page.
        backPayment.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL,false);
            }
        }));
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.back_payment){
            MainActivity.vpPager.setCurrentItem(KeyPreferences.PAYMENTCHANNEL,false);
        }else if(id == R.id.open_barcode){
            // The page is switched before createBarcode so the barcode page is shown as it is
            // filled; createBarcode needs that page's view to have been inflated already.
            fragment_payment.vpPager.setCurrentItem(3,false);
            fragment_barcode_full.createBarcode(DataBarcode);
        }else if (id == R.id.open_qrcode){
            // Page 4 of the payment pager is the full QR code page, which createQRcode fills with
            // the stored QR string.
            fragment_payment.vpPager.setCurrentItem(4,false);
            fragment_qrcode_full.createQRcode(DataQRcode);
        }
    }

    /**
     * Only copies the data: views are filled and the code strings stored, but no image is rendered
     * until an open button is clicked.
     */
    public static void setOrderDetail(Topup topup){
        txtDate.setText("วันที่ทำรายการ : " +topup.getDate());
        txtContact.setText("เบอร์ติดต่อ : " + topup.getContactNumber());
        txtPrice.setText("ยอดรวม : " +topup.getAmount() + " บาท");
        DataBarcode = topup.getBarcodeString();
        DataQRcode = topup.getQrCodeString();
        txtExpDate.setText("3. กรุณาชำระเงินภายในวันที่ "+ topup.getExpireDate());
        txtOrderId.setText("หมายเลขใบแจ้งหนี้ : "+ topup.getOrderID());
    }
}
