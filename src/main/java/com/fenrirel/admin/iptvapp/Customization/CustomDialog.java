/*
 * Builds one of three dialogs chosen by TypeDialog when it is constructed: a point check with buy
 * and cancel buttons, a purchase summary, or an insufficient-points notice. Each layout wires its
 * buttons to the CustomDialogInterface callback, and the buttons do not dismiss the dialog
 * themselves. The text setters fill TextViews that only some layouts bind. setBuySuccess needs the
 * BuySuccess layout, and highlightText needs t1, which is bound by checkPoint or BuyError.
 */
package com.fenrirel.admin.iptvapp.Customization;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.R;

public class CustomDialog extends Dialog{

    public Button btnBuy,btnCancel;
    public CustomViewpager customViewpager;
    public TextView t1,t2,t3,t4;
    public static String pointUser = "0";
    public AppCompatActivity app;
    CustomDialogInterface callback;
    TypeDialog type;

    /**
     * Builds no layout and leaves the callback and every view field null.
     */
    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, TypeDialog type, CustomDialogInterface call) {
        super(context);
        this.callback = call;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        app = (AppCompatActivity)context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(true);
        this.type = type;
        // Each type loads a different layout and binds a different subset of the button and text
        // fields, leaving the rest null.
        switch (this.type){
            case checkPoint:
                createCheckPoint();
                break;
            case BuySuccess:
                createBuySuccess();
                break;
            case BuyError:
                createBuyError();
                break;
        }
    }

    public void createBuyError(){
        setContentView(R.layout.custom_dialog_error);
        // In this layout btnBuy is bound to the yes button and, like the buy button elsewhere,
        // calls onConfirm.
        btnBuy = findViewById(R.id.yes);
        btnCancel = findViewById(R.id.no);
        t1 = findViewById(R.id.txt1);

        btnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               callback.onConfirm();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               callback.onCancel();
            }
        });
        String headMsg = "คุณมีพ้อยท์ไม่เพียงพอ";
        String text = "<font color='#FFA500'>" + headMsg + "</font>";
        t1.setText(Html.fromHtml(text));
    }

    public void createBuySuccess(){
        setContentView(R.layout.custom_dialog_success);
        btnCancel = findViewById(R.id.cancel);
        t2 = findViewById(R.id.txt2);
        t3 = findViewById(R.id.txt3);
        t4 = findViewById(R.id.txt4);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               callback.onCancel();
            }
        });
    }

    public void createCheckPoint(){
        setContentView(R.layout.custom_dialog);
        t1 = findViewById(R.id.txt1);
        btnBuy = findViewById(R.id.buy);
        btnCancel = findViewById(R.id.cancel);

        btnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callback.onConfirm();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callback.onCancel();
            }
        });
    }

    public void setBuySuccess(JsonArrayFromApi rs) {
        // Each line's value is passed as the part to highlight, so only that value turns yellow.
        // The balance is passed with its unit suffix, so the unit is coloured as well.
        t2.setText(Html.fromHtml(changeText(rs.getPackageName(),"แพ็คเกจที่ซื้อ : "+rs.getPackageName())));
        t3.setText(Html.fromHtml(changeText(rs.getExpDate(),"ใช้งานได้ถึง : "+rs.getExpDate())));
        t4.setText(Html.fromHtml(changeText(rs.getBalance()+" พ้อยท์","ยอดคงเหลือ : "+rs.getBalance()+" พ้อยท์")));
    }

    /**
     * Wraps every occurrence of change in origin in a yellow font tag for Html.fromHtml. For
     * change "Gold" and origin "Package : Gold" it returns "Package : <font
     * color='yellow'>Gold</font>".
     */
    public String changeText(String change, String origin){
        return origin.replace(change, "<font color='yellow'>"+change+"</font>");
    }

    public void highlightText(String change) {
        String message = "คุณมี "+change+" พ้อยท์ สามารถทำรายการต่อได้";
        String htmlNewMsg = "<font color='yellow'>"+change+"</font>";
        message = message.replace(change, htmlNewMsg);
        t1.setText(Html.fromHtml(message));
    }

    public TypeDialog getType() {
        return type;
    }

    /**
     * Only updates the stored type; the layout chosen in the constructor is not rebuilt.
     */
    public void setType(TypeDialog type) {
        this.type = type;
    }

    public enum TypeDialog{
        checkPoint,BuySuccess,BuyError;
    }
}
