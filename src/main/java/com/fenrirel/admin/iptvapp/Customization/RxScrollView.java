/*
 * Reports when a ScrollView reaches the top or bottom of its content. Every scroll change checks
 * for the top (offset 0) and the bottom. Every layout checks the bottom again, so content that
 * fits without scrolling fires the bottom listener right after layout. A listener that is not set
 * is skipped, and either listener may fire many times in a row.
 */
package com.fenrirel.admin.iptvapp.Customization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listeners when the top or the bottom of its content is reached. The
 * bottom also counts as reached when the whole content fits on screen.
 */
public class RxScrollView extends ScrollView {

    private OnBottomReachedListener onBottomReachedListener;
    private OnTopReachedListener onTopReachedListener;

    public RxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public void setOnTopReachedListener(OnTopReachedListener onTopReachedListener) {
        this.onTopReachedListener = onTopReachedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == 0 && onTopReachedListener != null) {
            onTopReachedListener.onTopReached(t);
        }
        checkBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkBottom();
    }

    private void checkBottom() {
        // A ScrollView holds a single child, so the last child is the whole content. It is null
        // before any child is added.
        View content = getChildAt(getChildCount() - 1);
        // The bottom is reached when the content's bottom edge is at or above the visible bottom.
        // For example, content 1000 px tall, view 400 px and scrollY 600 gives 1000 - 1000 = 0,
        // which fires.
        if (content != null && onBottomReachedListener != null
                && content.getBottom() - (getHeight() + getScrollY()) <= 0) {
            onBottomReachedListener.onBottomReached(getScrollY());
        }
    }

    public interface OnBottomReachedListener {
        void onBottomReached(int y);
    }

    public interface OnTopReachedListener {
        void onTopReached(int y);
    }
}
