/*
 * Pins down the Util helpers with checks that need no server. Signatures are the MD5 of their
 * fields joined with the secret, and the time stamp is fourteen digits. The past months follow the
 * saved language, barcodes are drawn as bitmaps, and money is grouped by thousands. Robolectric
 * supplies the context for preferences and a working Bitmap.
 */
package com.fenrirel.admin.iptvapp.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The rules that purchases, top-ups, histories and the order pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void signaturesAreTheZeroPaddedMd5OfTheFieldsAndTheSecretInOrder() {
        // MD5("abc") has a byte below 0x10, so the padding shows.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Signature.encrypt("abc"));
        // Fields are joined with no separator, in the order they are passed, before the secret.
        // Reordering them changes the hash.
        assertEquals(Signature.encrypt("0812345678" + "20261217120000" + "TOPUP" + "TH" + Signature.seret),
                Signature.getSignature("0812345678", "20261217120000", "TOPUP", "TH"));
        // Empty fields add nothing to the joined string, yet they still hold their place in the
        // order.
        assertEquals(Signature.encrypt("user" + "99" + "20261217120000" + "" + "" + "1004" + Signature.seret),
                Signature.getBuySignature("user", "99", "20261217120000", "", "", "1004"));
        // A change of one field, such as 99 to 98, must give a different signature.
        assertNotEquals(Signature.getBuySignature("user", "99", "20261217120000", "", "", "1004"),
                Signature.getBuySignature("user", "98", "20261217120000", "", "", "1004"));
    }

    @Test
    public void timeStampIsTheCurrentSecondAsFourteenDigits() throws Exception {
        String stamp = TimeStamp.getTimeStamp();
        assertTrue(stamp.matches("\\d{14}"));
        // The stamp is parsed in the default time zone and must be within five seconds of now.
        Date parsed = new SimpleDateFormat("yyyyMMddHHmmss").parse(stamp);
        assertTrue(Math.abs(parsed.getTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void pastMonthsRunNewestFirstAcrossTheYearInTheSavedLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        // The language is saved before the call, so the month names are expected in English.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KeyPreferences.language, "en").commit();

        ArrayList<DateUtil.ModelDate> months = DateUtil.getPastMonth(context);
        // Four months are returned, starting with the current one.
        assertEquals(4, months.size());
        Calendar calendar = Calendar.getInstance();
        for (DateUtil.ModelDate month : months) {
            // Calendar months are 0-based, so they are shown 1-based; for example, Calendar.MARCH
            // is 2 and is shown as "3".
            assertEquals(String.valueOf(calendar.get(Calendar.MONTH) + 1), month.getNumberMonth());
            assertEquals(String.valueOf(calendar.get(Calendar.YEAR)), month.getYear());
            // The Thai year is the Gregorian year plus 543; for example, 2024 gives 2567.
            assertEquals(String.valueOf(calendar.get(Calendar.YEAR) + 543), month.getYearTH());
            assertEquals(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(calendar.getTime()), month.getMonth());
            // Stepping back one month crosses the year boundary: January minus one month gives
            // December of the year before, and the expected year follows.
            calendar.add(Calendar.MONTH, -1);
        }
        // Each label is the month name and the Thai year, joined by one space.
        assertEquals(months.get(0).getMonth() + " " + months.get(0).getYearTH(), DateUtil.getStringMonth(context).get(0));
    }

    @Test
    public void barcodesAreDrawnBlackOnWhiteAndUnsupportedOrEmptyInputGivesNothing() throws Exception {
        Bitmap qr = Generator.encodeAsBitmap("ORDER-1", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, qr.getWidth());
        // The corner pixel is white, because the code is drawn black on a white background.
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        boolean black = false;
        // The middle row is scanned until one black module is found.
        for (int x = 0; x < qr.getWidth() && !black; x++) {
            black = qr.getPixel(x, qr.getHeight() / 2) == Color.BLACK;
        }
        assertTrue(black);
        // A null input returns null instead of throwing.
        assertNull(Generator.encodeAsBitmap(null, BarcodeFormat.CODE_128, 300, 80));
        // A format the generator does not draw also returns null.
        assertNull(Generator.encodeAsBitmap("ORDER-1", BarcodeFormat.MAXICODE, 300, 80));
    }

    @Test
    public void moneyIsGroupedByThousands() {
        assertEquals("1,234,567", new formatMoney().setFormat("1234567"));
        // Numbers below 1000 get no separator.
        assertEquals("950", new formatMoney().setFormat("950"));
    }
}
