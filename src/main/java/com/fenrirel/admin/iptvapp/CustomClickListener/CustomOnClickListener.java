/*
 * Turns a plain view click into a richer callback. Each instance stores a channel's name, url, id,
 * image and a category position when it is built. On every click it passes them, with the clicked
 * view, to an OnCustomClickListener.
 */
package com.fenrirel.admin.iptvapp.CustomClickListener;

import android.view.View;

public class CustomOnClickListener implements View.OnClickListener {
    private OnCustomClickListener callback;
    private int positionCategory;
    private String movie,chanel,url;
    private String id;
    private String img;

    public CustomOnClickListener(OnCustomClickListener callback,String chanel , String url, String id, String img){
        this.callback = callback;
        // Without a position argument, the category position defaults to 2.
        this.chanel = chanel; this.url = url; positionCategory = 2;
        this.id = id; this.img = img;
    }

    public CustomOnClickListener(OnCustomClickListener callback, int pos, String chanel , String url, String id, String img){
        positionCategory = pos;
        this.callback = callback;
        this.chanel = chanel; this.url = url;
        this.id = id; this.img = img;
    }


    @Override
    public void onClick(View view) {
        callback.OnCustomClick(view,positionCategory,chanel,url,id,img);
    }
}
