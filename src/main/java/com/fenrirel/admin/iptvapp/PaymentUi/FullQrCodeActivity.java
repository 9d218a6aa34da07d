/*
 * Full-screen activity that shows the "data" intent extra as a QR code. The title bar and
 * fullscreen flag are set before the layout is inflated, and a bitmap is built only when the
 * intent's "type" extra says qrcode.
 */
package com.fenrirel.admin.iptvapp.PaymentUi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.fenrirel.admin.iptvapp.R;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.Generator;

import timber.log.Timber;

public class FullQrCodeActivity extends BaseActivity {

    private ImageView barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_qr_code);
        barcode = findViewById(R.id.qrcode);
        Bitmap bitmap = null;

        try {
            String data = getIntent().getExtras().getString("data");
            Timber.d("Qrcode data =[" + data +"]");
            // Only a "type" extra equal to "qrcode", ignoring case, produces a bitmap; any other
            // value leaves it null, so the ImageView shows nothing.
            if(getIntent().getExtras().getString("type").equalsIgnoreCase("qrcode") ) {
                // The equal 500 by 500 size arguments give a square QR image.
                bitmap = Generator.encodeAsBitmap(data, BarcodeFormat.QR_CODE, 500, 500);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        barcode.setImageBitmap(bitmap);
    }

}
