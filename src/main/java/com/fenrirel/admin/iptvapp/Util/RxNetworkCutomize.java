package com.fenrirel.admin.iptvapp.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.Toasty;

/**
 * Tells whether the device is online. The state is read from the system each time it is asked, so
 * every screen sees the current state; the newest instance's application context is kept for the
 * static toast.
 */
public class RxNetworkCutomize {

    private static Context context;

    public RxNetworkCutomize(Context context) {
        // The application context outlives the screen that built this instance.
        RxNetworkCutomize.context = context.getApplicationContext();
    }

    public boolean isIsConnectedToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void displayToast() {
        Toasty.error(context, "ไม่มีการเชื่อมต่ออินเทอร์เน็ต", Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Nothing is subscribed while the state is read on demand, so screens that end their use of
     * the helper have nothing to release.
     */
    public static void clearSubscribe() {
    }
}
