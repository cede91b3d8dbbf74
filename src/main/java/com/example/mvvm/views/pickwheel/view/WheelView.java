/*
 * Draws the wheel on a canvas. The adapter supplies the row texts and the text size, currentItem
 * picks the middle row, and offset shifts all rows while a finger drags. onTouchEvent moves offset
 * and, each time it passes half a row, steps currentItem through changeCurrentItem, which clamps
 * the index and tells the listeners. onDraw then paints the rows around currentItem, shifted by
 * offset. Row height is twice the text size, so setViewAdapter changes the measured height too.
 */
package com.example.mvvm.views.pickwheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.mvvm.views.pickwheel.adapter.ArrayWheelAdapter;
import com.example.mvvm.views.pickwheel.wheelapi.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件。Shows visibleItems rows with the current one in the middle, between two lines.
 * Dragging moves the rows; whenever a neighbour crosses the middle it becomes current and the
 * changing listeners are told. Releasing snaps the current row back to the middle.
 */
public class WheelView extends View {
    private ArrayWheelAdapter<?> adapter;
    /**
     * The view measures itself this many rows tall; with an even count the middle row still sits
     * at the centre, and half a row is cut off at each edge.
     */
    private int visibleItems = 5;
    /**
     * Index of the row drawn in the middle; setViewAdapter leaves it unchanged.
     */
    private int currentItem = 0;
    /** Drag distance of the rows from their resting place, in px; below half a row either way. */
    private float offset;
    /**
     * Finger y of the previous event, so each move adds only the distance since then.
     */
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        textPaint.setTextSize(adapter.getTextSizePx());
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Out-of-range indexes are clamped; without rows nothing happens.
     */
    public void setCurrentItem(int index) {
        offset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * Clamps index into 0..count-1 and notifies every changing listener only when the result
     * differs from the current row; e.g. 9 with 5 rows becomes 4.
     */
    private void changeCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private float getItemHeight() {
        // E.g. 18sp at scaledDensity 3 gives 54px text and 108px rows.
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits visibleItems rows plus padding, e.g. 5 × 108 = 540px; under wrap_content the
        // width falls back to the suggested minimum.
        int height = (int) (getItemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // These lines mark the top and bottom of the middle row and are drawn even without an
        // adapter.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so each text is centred vertically on its row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // One extra row above and below, so a row sliding in during a drag is already drawn; 5
        // visible rows draw i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            // offset moves every row alike; positive values move them down.
            float y = centerY + i * itemHeight + offset;
            textPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(adapter.getItemText(index).toString(), x, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            // Without rows the view refuses ACTION_DOWN, so it receives none of the gesture that
            // follows.
            return false;
        }
        float itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the rows above into the middle, dragging up the rows below.
                while (offset > itemHeight / 2 && currentItem > 0) {
                    // E.g. with 108px rows, an offset of 60 steps to the row above and becomes
                    // -48, so the new middle row starts slightly above centre.
                    offset -= itemHeight;
                    changeCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2 && currentItem < adapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    changeCurrentItem(currentItem + 1);
                }
                // At the first or last row the loops stop, so this clamps the drag to half a row
                // past that row.
                offset = Math.max(-itemHeight / 2, Math.min(offset, itemHeight / 2));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back without animation; whichever row is in the middle at release stays
                // current.
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
