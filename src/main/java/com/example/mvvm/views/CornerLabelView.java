package com.example.mvvm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 角标：a right triangle in the view's top-right corner, its legs sideLength dp long, with the
 * text written along the slanted edge. The text size follows the side length.
 */
public class CornerLabelView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";
    private float sideLength;

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#F6F7F8"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setSideLength(60);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * @param sideLength 直角边长，单位dp
     */
    public void setSideLength(int sideLength) {
        this.sideLength = sideLength * getResources().getDisplayMetrics().density;
        textPaint.setTextSize(this.sideLength * 0.12f);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) sideLength, widthMeasureSpec),
                resolveSize((int) sideLength, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth();
        path.reset();
        path.moveTo(right - sideLength, 0);
        path.lineTo(right, 0);
        path.lineTo(right, sideLength);
        path.close();
        canvas.drawPath(path, bgPaint);
        // The text runs parallel to the slanted edge, centred on the corner's diagonal a little
        // over half way from the corner towards that edge.
        float d = sideLength * 0.55f / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.save();
        canvas.translate(right - d, d);
        canvas.rotate(45);
        canvas.drawText(text, 0, -(fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }
}
