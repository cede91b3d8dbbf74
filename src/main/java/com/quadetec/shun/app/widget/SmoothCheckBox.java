/*
 * Measures itself as a 20dp square unless the parent dictates a size, and redraws from mChecked
 * alone. Clicks and setChecked share one path, which updates the state, schedules a redraw and
 * tells the listener. One Paint and one Path are reused across draws, so each branch of onDraw
 * sets every paint property it relies on.
 */
package com.quadetec.shun.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: a grey ring when unchecked, a filled blue circle with a white tick when
 * checked. A click toggles it.
 */
public class SmoothCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private static final int DEFAULT_SIZE_DP = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks go through setChecked, so a tap also notifies the listener.
        setOnClickListener(v -> setChecked(!mChecked));
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value again neither redraws nor calls the listener.
        if (mChecked == checked) return;
        mChecked = checked;
        invalidate();
        // Also called for programmatic changes, not only for taps.
        if (mListener != null) mListener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts dp to pixels, e.g. at density 3 the size is 60px.
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One dp in pixels is used as the ring stroke width and, doubled, as the tick stroke
        // width.
        float stroke = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Insetting by the stroke keeps the ring inside the view; a 60x60 view at density 3 gives
        // cx = cy = 30 and r = 27.
        float r = Math.min(cx, cy) - stroke;
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#0070E7"));
            canvas.drawCircle(cx, cy, r, mPaint);
            mTick.reset();
            // The tick is scaled by r; with cx = cy = 30 and r = 27 it runs from about (17.9, 30)
            // to (27.3, 39.5) to (42.2, 21.9).
            mTick.moveTo(cx - r * 0.45f, cy);
            mTick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mTick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke * 2);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawCircle(cx, cy, r, mPaint);
        }
    }
}
