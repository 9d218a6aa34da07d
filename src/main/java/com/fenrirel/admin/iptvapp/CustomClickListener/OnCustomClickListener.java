/*
 * Receives a clicked view together with the channel data bound to it.
 */
package com.fenrirel.admin.iptvapp.CustomClickListener;

import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View view, int pos, String chanel, String url, String id, String img);
}
