package com.fenrirel.admin.iptvapp.Customization.wheel;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {

    /**
     * Receives the wheel and the index of the item that was clicked.
     */
    void onItemClicked(WheelView wheel, int itemIndex);

}
