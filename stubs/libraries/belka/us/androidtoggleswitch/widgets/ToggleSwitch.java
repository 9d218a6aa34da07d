// Stand-in for ToggleSwitch (belka.us:androidtoggleswitch, library not served here): a toggle row
// where one position is checked at a time; a tap checks another position and tells the listener.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {
    private int checkedTogglePosition = -1;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        showChecked(checkedTogglePosition);
    }

    /**
     * Set from code, the position changes without telling the listener.
     */
    public void setCheckedTogglePosition(int position) {
        checkedTogglePosition = position;
        showChecked(position);
    }

    @Override
    protected void onToggleClicked(int position) {
        if (position != checkedTogglePosition) {
            setCheckedTogglePosition(position);
            if (onToggleSwitchChangeListener != null) {
                onToggleSwitchChangeListener.onToggleSwitchChangeListener(position, true);
            }
        }
    }
}
