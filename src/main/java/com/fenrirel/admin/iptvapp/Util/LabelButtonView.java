/*
 * Button that overlays a label drawn by a LabelViewHelper. The helper is created from the same
 * attributes and style as the button, draws after the button's own content, and holds every label
 * property. Each setter hands the helper this view together with the new value, while the getters
 * read straight from it.
 */
package com.fenrirel.admin.iptvapp.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class LabelButtonView extends Button {
    LabelViewHelper utils;

    public LabelButtonView(Context context) {
        // The shorter constructors chain to the three-argument one, so the helper is always
        // created; the default style is 0.
        this(context, null);
    }

    public LabelButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        utils = new LabelViewHelper(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the button first puts the label on top of its background and text.
        super.onDraw(canvas);
        utils.onDraw(canvas, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setLabelHeight(int px) {
        utils.setLabelHeight(this, px);
    }

    public int getLabelHeight() {
        return utils.getLabelHeight();
    }

    public void setLabelDistance(int px) {
        utils.setLabelDistance(this, px);
    }

    public int getLabelDistance() {
        return utils.getLabelDistance();
    }

    public boolean isLabelVisual() {
        return utils.isLabelVisual();
    }

    public void setLabelVisual(boolean visual) {
        utils.setLabelVisual(this, visual);
    }

    public int getLabelOrientation() {
        return utils.getLabelOrientation();
    }

    /**
     * The id is passed through unchanged; which values are accepted is up to the helper.
     */
    public void setLabelOrientation(int orientationId) {
        utils.setLabelOrientation(this, orientationId);
    }

    public int getLabelTextColor() {
        return utils.getLabelTextColor();
    }

    public void setLabelTextColor(int color) {
        utils.setLabelTextColor(this, color);
    }

    public int getLabelBackgroundColor() {
        return utils.getLabelBackgroundColor();
    }

    public void setLabelBackgroundColor(int color) {
        utils.setLabelBackgroundColor(this, color);
    }

    public String getLabelText() {
        return utils.getLabelText();
    }

    public void setLabelText(String text) {
        utils.setLabelText(this, text);
    }

    public int getLabelTextSize() {
        return utils.getLabelTextSize();
    }

    public void setLabelTextSize(int sp) {
        utils.setLabelTextSize(this, sp);
    }
}
