package com.fenrirel.admin.iptvapp.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.Toasty;

/**
 * Watches the network state. The state and the subscription are static, so every screen reads the
 * same state; the newest instance holds the one subscription, and clearSubscribe ends it.
 */
public class RxNetworkCutomize {

    private static Context context;
    private static BroadcastReceiver receiver;
    private static boolean isConnectedToInternet;

    public RxNetworkCutomize(Context context) {
        clearSubscribe();
        // The application context outlives the screen that built this instance.
        RxNetworkCutomize.context = context.getApplicationContext();
        isConnectedToInternet = checkConnection(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                isConnectedToInternet = checkConnection(c);
            }
        };
        RxNetworkCutomize.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isIsConnectedToInternet() {
        return isConnectedToInternet;
    }

    public static void displayToast() {
        Toasty.error(context, "ไม่มีการเชื่อมต่ออินเทอร์เน็ต", Toast.LENGTH_SHORT, true).show();
    }

    public static void clearSubscribe() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
