/*
 * Builds toasts that show the message as a white label on a rounded, coloured box, with an
 * optional built-in Android icon. The three public methods differ only in icon and colour. Each
 * passes its arguments to custom, which returns the toast without showing it, so callers must call
 * show().
 */
package com.fenrirel.admin.iptvapp.Customization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts on a rounded coloured background: red for errors, green for success, orange for
 * warnings, each with an optional icon in front of the message.
 */
public class Toasty {
    /**
     * Colours are ARGB ints with FF alpha, so the boxes are fully opaque.
     */
    private static final int ERROR_COLOR = 0xFFD32F2F;
    private static final int SUCCESS_COLOR = 0xFF388E3C;
    private static final int WARNING_COLOR = 0xFFEF6C00;

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.ic_delete, ERROR_COLOR, duration, withIcon);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.checkbox_on_background, SUCCESS_COLOR, duration, withIcon);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.ic_dialog_alert, WARNING_COLOR, duration, withIcon);
    }

    /**
     * The toast is made with makeText, so it keeps its text, and then gets the coloured view.
     */
    private static Toast custom(Context context, CharSequence message, int icon, int color, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        // Sizes are given in dp and converted to pixels. At density 2.0, padding 12 dp becomes 24
        // px and the corner radius of 24 dp becomes 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The right side gets double padding, for example 48 px against 24 px at density 2.0.
        layout.setPadding(padding, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        layout.setBackground(background);

        if (withIcon) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            int size = Math.round(24 * density);
            // The icon is a fixed 24 dp square. Without it, the label sits directly after the
            // box's left padding.
            layout.addView(iconView, new LinearLayout.LayoutParams(size, size));
        }
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        // setTextSize with one argument uses sp, so the label follows the user's font scale.
        textView.setTextSize(16);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        toast.setView(layout);
        return toast;
    }
}
