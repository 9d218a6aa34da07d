// Stand-in for VerticalOverScrollBounceEffectDecorator (me.everything:overscroll-decor-android,
// library not served here): dragging a list past its top or bottom moves it with the finger at half
// speed, and on release it bounces back.
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;

import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

public class VerticalOverScrollBounceEffectDecorator implements View.OnTouchListener {
    private static final float DRAG_RATIO = 0.5f;
    private final RecyclerViewOverScrollDecorAdapter viewAdapter;
    private float lastY = Float.NaN;

    /**
     * Building the decorator attaches it to the adapter's view.
     */
    public VerticalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        viewAdapter.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float translation = view.getTranslationY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates, since the view itself moves under the finger.
                float y = event.getRawY();
                float dy = Float.isNaN(lastY) ? 0 : y - lastY;
                lastY = y;
                if (translation != 0 || (dy > 0 && viewAdapter.isInAbsoluteStart()) || (dy < 0 && viewAdapter.isInAbsoluteEnd())) {
                    float next = translation + dy * DRAG_RATIO;
                    // Dragging back stops at the rest position; from there the list scrolls again.
                    if (translation > 0 && next < 0 || translation < 0 && next > 0) {
                        next = 0;
                    }
                    view.setTranslationY(next);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = Float.NaN;
                if (translation != 0) {
                    view.animate().translationY(0).setDuration(200);
                    return true;
                }
                return false;
            default:
                lastY = event.getRawY();
                return false;
        }
    }
}
