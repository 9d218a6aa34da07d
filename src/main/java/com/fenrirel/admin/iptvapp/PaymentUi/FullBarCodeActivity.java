/*
 * Full-screen activity that renders the "data" string from its launching intent as a CODE_128
 * barcode image. onCreate removes the title bar and sets fullscreen before inflating the layout,
 * then encodes the string through Generator and shows the bitmap in the barcode ImageView.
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

public class FullBarCodeActivity extends BaseActivity {

    private ImageView barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this
        // order has to stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_bar_code);
        barcode = findViewById(R.id.barcode);
        Bitmap bitmap = null;
        // The intent must carry a "data" string extra; that exact string is what gets encoded.
        String data = getIntent().getExtras().getString("data");
        // results unused; these fail on data shorter than the expected layout
        data.substring(0,16);
        data.substring(16,29);
        data.substring(29,42);
        data.substring(42);
        try {
            Timber.d("data from api  = [" + data + "]" );
            Timber.d("data from code = [" + "|010554800809800 200002947903 020000093855 100000" + "]" );
            Timber.d("data useable   = [" + "|010554800809800\\r200002947903\\r020000093742\\r100000" + "]" );
            // 1400 and 500 are passed to Generator as the size arguments, giving a wide image for
            // full-screen display.
            bitmap = Generator.encodeAsBitmap(data, BarcodeFormat.CODE_128, 1400, 500);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding threw WriterException, bitmap is still null here, and setting null leaves
        // the ImageView empty.
        barcode.setImageBitmap(bitmap);
    }

}
