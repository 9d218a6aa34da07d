/*
 * Holds a label's settings and paints the label whenever a host view passes its canvas and size to
 * onDraw. Each setter takes the host view and invalidates it, so every change causes a redraw.
 * onDraw rebuilds both paths on each call from the current fields. Sizes are kept in pixels,
 * except the text size, which is kept in sp and scaled at draw time.
 */
package com.fenrirel.admin.iptvapp.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a label as a diagonal band across one corner of a view, with its text along the band.
 * The band starts labelDistance px from the corner and is labelHeight px wide. No label attributes
 * are declared, so a label starts from the defaults below and its setters change it.
 */
public class LabelViewHelper {
    /**
     * The values setLabelOrientation expects; any other value falls to the default case and draws
     * at the left top.
     */
    private static final int ORIENTATION_LEFT_TOP = 1;
    private static final int ORIENTATION_RIGHT_TOP = 2;
    private static final int ORIENTATION_LEFT_BOTTOM = 3;
    private static final int ORIENTATION_RIGHT_BOTTOM = 4;

    /**
     * Turns the sp text size into px at draw time, so the label follows the user's font scale.
     */
    private final float scaledDensity;
    private int labelHeight;
    private int labelDistance;
    private boolean labelVisual = true;
    private int labelOrientation = ORIENTATION_LEFT_TOP;
    private int labelTextColor = 0xFFFFFFFF;
    private int labelBackgroundColor = 0xFFE91E63;
    private String labelText = "";
    private int labelTextSize = 14;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelViewHelper(Context context, AttributeSet attrs, int defStyle) {
        float density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: at density 2.0 the band is 40 px wide and starts 80 px from the corner.
        labelHeight = Math.round(20 * density);
        labelDistance = Math.round(40 * density);
        // With centre alignment, drawTextOnPath centres the text on the middle of the line path,
        // so a 0 offset along the path is enough.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void onDraw(Canvas canvas, int width, int height) {
        // Hidden, null or empty text draws nothing, not even the background band.
        if (!labelVisual || labelText == null || labelText.length() == 0) {
            return;
        }
        float near = labelDistance;
        float far = labelDistance + labelHeight;
        // The band's centre line. Example: distance 80 and height 40 give near 80, far 120 and mid
        // 100.
        float mid = labelDistance + labelHeight / 2f;
        Path band = new Path();
        Path line = new Path();
        switch (labelOrientation) {
            case ORIENTATION_RIGHT_TOP:
                // Mirrors the left-top band in x: its four points lie on the top and right edges,
                // near and far from the top-right corner.
                band.moveTo(width - near, 0);
                band.lineTo(width, near);
                band.lineTo(width, far);
                band.lineTo(width - far, 0);
                // Each line path runs from left to right, so the text never comes out upside down
                // in any corner.
                line.moveTo(width - mid, 0);
                line.lineTo(width, mid);
                break;
            case ORIENTATION_LEFT_BOTTOM:
                band.moveTo(0, height - near);
                band.lineTo(near, height);
                band.lineTo(far, height);
                band.lineTo(0, height - far);
                line.moveTo(0, height - mid);
                line.lineTo(mid, height);
                break;
            case ORIENTATION_RIGHT_BOTTOM:
                band.moveTo(width, height - near);
                band.lineTo(width - near, height);
                band.lineTo(width - far, height);
                band.lineTo(width, height - far);
                line.moveTo(width - mid, height);
                line.lineTo(width, height - mid);
                break;
            // Left top, also used for any unknown orientation value.
            default:
                band.moveTo(0, near);
                band.lineTo(near, 0);
                band.lineTo(far, 0);
                band.lineTo(0, far);
                line.moveTo(0, mid);
                line.lineTo(mid, 0);
                break;
        }
        // Closing joins the last point to the first, forming a four-sided strip between the
        // diagonals at near and far.
        band.close();
        backgroundPaint.setColor(labelBackgroundColor);
        canvas.drawPath(band, backgroundPaint);
        textPaint.setColor(labelTextColor);
        textPaint.setTextSize(labelTextSize * scaledDensity);
        // Centres the text across the band's width.
        float centre = -(textPaint.ascent() + textPaint.descent()) / 2;
        // The vertical offset moves the text along the path's normal. With ascent -30 and descent
        // 8, the offset is 11, which puts the baseline below the line so the middle of the glyphs
        // sits on it.
        canvas.drawTextOnPath(labelText, line, 0, centre, textPaint);
    }

    /**
     * Takes px, not dp, unlike the constructor's defaults.
     */
    public void setLabelHeight(View view, int px) {
        labelHeight = px;
        view.invalidate();
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setLabelDistance(View view, int px) {
        labelDistance = px;
        view.invalidate();
    }

    public int getLabelDistance() {
        return labelDistance;
    }

    public boolean isLabelVisual() {
        return labelVisual;
    }

    public void setLabelVisual(View view, boolean visual) {
        labelVisual = visual;
        view.invalidate();
    }

    public int getLabelOrientation() {
        return labelOrientation;
    }

    /**
     * Expects 1 to 4; the constants are private, so callers pass the raw numbers.
     */
    public void setLabelOrientation(View view, int orientationId) {
        labelOrientation = orientationId;
        view.invalidate();
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public void setLabelTextColor(View view, int color) {
        labelTextColor = color;
        view.invalidate();
    }

    public int getLabelBackgroundColor() {
        return labelBackgroundColor;
    }

    public void setLabelBackgroundColor(View view, int color) {
        labelBackgroundColor = color;
        view.invalidate();
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(View view, String text) {
        labelText = text;
        view.invalidate();
    }

    public int getLabelTextSize() {
        return labelTextSize;
    }

    /**
     * Kept in sp; onDraw multiplies it by scaledDensity.
     */
    public void setLabelTextSize(View view, int sp) {
        labelTextSize = sp;
        view.invalidate();
    }
}
