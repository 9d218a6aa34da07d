package com.fenrirel.admin.iptvapp.Customization.wheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {

    /**
     * Receives the wheel whose position moved, with its previous and its new position.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
