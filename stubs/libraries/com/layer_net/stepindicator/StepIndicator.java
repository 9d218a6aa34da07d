// Stand-in for StepIndicator (com.layer_net:stepindicator, library not served here): numbered step
// circles joined by a line, one per page of a ViewPager; the steps up to the current page are
// filled, and a tap on a step goes to the OnClickListener with its position.
package com.layer_net.stepindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StepIndicator extends View {
    private static final int DONE_COLOR = 0xFF3F51B5;
    private static final int TODO_COLOR = 0xFFBDBDBD;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int stepCount;
    private int currentStep;
    private OnClickListener onClickListener;

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 12 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        paint.setStrokeWidth(2 * density);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        stepCount = viewPager.getAdapter().getCount();
        currentStep = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private float stepX(int step) {
        return getWidth() * (2 * step + 1) / (2f * stepCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onClickListener == null || stepCount == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onClickListener.onClick(Math.min(stepCount - 1, (int) (event.getX() * stepCount / getWidth())));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (stepCount * 4 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < stepCount; i++) {
            paint.setColor(i <= currentStep ? DONE_COLOR : TODO_COLOR);
            if (i > 0) {
                canvas.drawLine(stepX(i - 1), y, stepX(i), y, paint);
            }
            canvas.drawCircle(stepX(i), y, radius, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(String.valueOf(i + 1), stepX(i), y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
