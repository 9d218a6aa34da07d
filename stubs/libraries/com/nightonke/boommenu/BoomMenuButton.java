// Stand-in for BoomMenuButton (com.nightonke:boommenu, library not served here). The app only
// declares a field of this type and calls nothing on it, so the stand-in is a plain view container
// that a layout can hold.
package com.nightonke.boommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoomMenuButton extends FrameLayout {

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
