// Stand-in for BaseToggleSwitch (belka.us:androidtoggleswitch, library not served here): a row of
// labelled toggles, the checked one highlighted. The labels come from the layout's android:textOff
// (left) and android:textOn (right).
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseToggleSwitch extends LinearLayout {
    /**
     * The colours here are fixed constants, whereas the library's toggle switch takes its active
     * and inactive background and text colours from layout attributes.
     */
    private static final int CHECKED_BACKGROUND = 0xFF3F51B5;
    private static final int UNCHECKED_BACKGROUND = 0xFFE0E0E0;
    protected OnToggleSwitchChangeListener onToggleSwitchChangeListener;

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] labelAttrs = {android.R.attr.textOn, android.R.attr.textOff};
        TypedArray a = context.obtainStyledAttributes(attrs, labelAttrs);
        CharSequence[] labels = {a.getText(1), a.getText(0)};
        a.recycle();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.length; i++) {
            final int position = i;
            TextView toggle = new TextView(context);
            toggle.setText(labels[i]);
            toggle.setGravity(Gravity.CENTER);
            toggle.setPadding(padding, padding, padding, padding);
            toggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onToggleClicked(position);
                }
            });
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    protected abstract void onToggleClicked(int position);

    /**
     * Draws the toggle at the given position as checked and the others as unchecked.
     */
    protected void showChecked(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView toggle = (TextView) getChildAt(i);
            toggle.setBackgroundColor(i == position ? CHECKED_BACKGROUND : UNCHECKED_BACKGROUND);
            toggle.setTextColor(i == position ? 0xFFFFFFFF : 0xFF212121);
            toggle.setSelected(i == position);
        }
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener onToggleSwitchChangeListener) {
        this.onToggleSwitchChangeListener = onToggleSwitchChangeListener;
    }

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }
}
