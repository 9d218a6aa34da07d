/*
 * Adds a switch that stops finger paging on a ViewPager. While the direction is none, both touch
 * hooks return false before ViewPager sees the event. Drags are then neither taken from child
 * views nor used to turn pages.
 */
package com.fenrirel.admin.iptvapp.Customization;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off. With SwipeDirection.none, pages change only
 * through setCurrentItem.
 */
public class CustomViewpager extends ViewPager {

    private SwipeDirection direction = SwipeDirection.all;

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because && short-circuits, ViewPager's own logic never runs while the direction is none.
        return direction != SwipeDirection.none && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return direction != SwipeDirection.none && super.onTouchEvent(event);
    }

    public enum SwipeDirection {
        all, none
    }
}
