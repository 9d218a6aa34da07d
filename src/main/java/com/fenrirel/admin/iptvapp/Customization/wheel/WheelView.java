package com.fenrirel.admin.iptvapp.Customization.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. It shows VISIBLE_ITEMS items from its adapter with the current item in the
 * middle, marked by a band. Dragging moves one item per item height, a tap picks the tapped item,
 * and every change of the current item goes to the changing listeners.
 */
public class WheelView extends LinearLayout {

    /** Items shown at once; the middle one is the current item */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private final int touchSlop;
    private final Paint centerPaint = new Paint();

    private float lastTouchY;
    private float dragDistance;
    private boolean isScrollingPerformed;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0x300000F0);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * The index is clamped to the adapter's items. The wheel moves at once; animated asks for no
     * more than that here.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Rebuilds the visible item views around the current item. Places before the first or after
     * the last item get the adapter's empty item.
     */
    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int getItemHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View center = getChildAt(VISIBLE_ITEMS / 2);
        if (center != null) {
            canvas.drawRect(0, center.getTop(), getWidth(), center.getBottom(), centerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragDistance = 0;
                isScrollingPerformed = false;
                break;

            case MotionEvent.ACTION_MOVE:
                dragDistance += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                if (Math.abs(dragDistance) > touchSlop) {
                    isScrollingPerformed = true;
                }
                // Dragging down brings the earlier items to the middle.
                while (isScrollingPerformed && itemHeight > 0 && dragDistance >= itemHeight) {
                    dragDistance -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (isScrollingPerformed && itemHeight > 0 && dragDistance <= -itemHeight) {
                    dragDistance += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A tap (no drag) on an item picks it; the empty places around the items do not.
                if (!isScrollingPerformed && itemHeight > 0) {
                    int index = currentItem + (int) (event.getY() / itemHeight) - VISIBLE_ITEMS / 2;
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        setCurrentItem(index);
                    }
                }
                break;
        }
        return true;
    }
}
