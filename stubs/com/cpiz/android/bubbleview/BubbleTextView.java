// Stand-in for BubbleView's BubbleTextView (com.cpiz.android): a TextView drawn in a rounded
// bubble with an arrow under it, written from the app's callers.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/** A background set in the layout replaces the bubble. */
public class BubbleTextView extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mArrow;
    private final float mRadius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mArrow = 6 * density;
        mRadius = 4 * density;
        // The fill colour is fixed here, and the arrow always points down from the middle.
        // BubbleView reads colour, arrow direction and arrow position from layout attributes,
        // which are ignored here.
        mPaint.setColor(0xFFFE6430);
        if (getBackground() == null) {
            int pad = Math.round(6 * density);
            setPadding(pad * 2, pad, pad * 2, pad + Math.round(mArrow));
            setTextColor(0xFFFFFFFF);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() == null) {
            float w = getWidth(), bottom = getHeight() - mArrow;
            mPath.reset();
            mPath.addRoundRect(new RectF(0, 0, w, bottom), mRadius, mRadius, Path.Direction.CW);
            mPath.moveTo(w / 2 - mArrow, bottom);
            mPath.lineTo(w / 2, getHeight());
            mPath.lineTo(w / 2 + mArrow, bottom);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
        super.onDraw(canvas);
    }
}
