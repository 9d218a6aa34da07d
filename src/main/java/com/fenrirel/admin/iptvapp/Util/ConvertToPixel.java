package com.fenrirel.admin.iptvapp.Util;

import android.content.Context;

/**
 * Turns a size in dp into pixels for the screen's density.
 */
public class ConvertToPixel {

    public int setSize(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
