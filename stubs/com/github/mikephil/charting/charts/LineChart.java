/*
 * Unlike MPAndroidChart, this view never pans or zooms and never draws the legend or the
 * description. Their objects are kept only so that callers can set them.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's LineChart: keeps the data and draws it plainly on a Canvas (axes,
 * labels, grid, lines with circles). A touch highlights the entry nearest in x and shows the marker
 * there. The y range starts at 0 (or the lowest value) and is rounded to even label steps.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float extraLeftOffset;
    private float extraRightOffset;
    private MarkerView marker;
    private Entry highlighted;
    private LineDataSet highlightedSet;
    private float phaseX = 1f;
    private float phaseY = 1f;

    // Value range and content area of the last drawing.
    private float xMin, xMax, yMin, yMax, yStep;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Pinching and double tapping zoom an MPAndroidChart chart unless this is turned off. Here the
     * flag is ignored.
     */
    public void setScaleEnabled(boolean enabled) {
        // This chart never zooms.
    }

    /** In dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    /** In dp. */
    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        highlightedSet = null;
        invalidate();
    }

    /** Lines grow from left to right over durationX and rise from the baseline over durationY. */
    public void animateXY(final int durationX, final int durationY) {
        final int total = Math.max(durationX, durationY);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(total);
        animator.addUpdateListener(animation -> {
            float elapsed = animation.getAnimatedFraction() * total;
            phaseX = durationX <= 0 ? 1f : Math.min(1f, elapsed / durationX);
            phaseY = durationY <= 0 ? 1f : Math.min(1f, elapsed / durationY);
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            float bestDistance = Float.MAX_VALUE;
            for (LineDataSet set : data.getDataSets()) {
                for (Entry entry : set.getEntries()) {
                    float distance = Math.abs(pixelX(entry.getX()) - event.getX());
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        highlighted = entry;
                        highlightedSet = set;
                    }
                }
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        if (!computeRange()) {
            fillPaint.setColor(Color.rgb(247, 189, 51));
            fillPaint.setTextSize(12 * dp);
            fillPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, fillPaint);
            return;
        }
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelSpace = xAxis.isEnabled() ? (xAxis.getTextSize() + 6) * dp : 0;
        left = getPaddingLeft() + extraLeftOffset * dp + labelWidth(axisLeft, dp);
        right = getWidth() - getPaddingRight() - extraRightOffset * dp - labelWidth(axisRight, dp);
        top = getPaddingTop() + 8 * dp + (xAtBottom ? 0 : xLabelSpace);
        bottom = getHeight() - getPaddingBottom() - 8 * dp - (xAtBottom ? xLabelSpace : 0);

        drawYAxis(canvas, axisLeft, left, true, dp);
        drawYAxis(canvas, axisRight, right, false, dp);
        drawXAxis(canvas, xAtBottom, dp);
        for (LineDataSet set : data.getDataSets()) {
            drawLine(canvas, set, dp);
        }
        if (highlighted != null) {
            float px = pixelX(highlighted.getX());
            float py = pixelY(highlighted.getY());
            setStroke(highlightedSet.getHighLightColor(), highlightedSet.getHighlightLineWidth() * dp, null, dp);
            canvas.drawLine(px, top, px, bottom, linePaint);
            canvas.drawLine(left, py, right, py, linePaint);
            if (marker != null) {
                marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
                marker.draw(canvas, px, py);
            }
        }
    }

    private boolean computeRange() {
        if (data == null) return false;
        // minY and maxY start at 0, so the y range always reaches zero, while MPAndroidChart by
        // default spans just the data plus some space. Example: values 40 to 60 with a label count
        // of 6 give step 60/5 = 12, rounded up to 20, so the range is 0 to 60.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        boolean any = false;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                any = true;
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (!any) return false;
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? minX : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? maxX : xAxis.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1;
        // Label step rounded up to 1, 2, ... 9 times a power of ten.
        double step = Math.max(maxY - minY, 1) / (Math.max(2, axisLeft.getLabelCount()) - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        yStep = (float) (Math.ceil(step / magnitude) * magnitude);
        yMin = (float) (Math.floor(minY / yStep) * yStep);
        yMax = (float) (Math.ceil(maxY / yStep) * yStep);
        if (yMax <= yMin) yMax = yMin + yStep;
        return true;
    }

    private float pixelX(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float pixelY(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private float labelWidth(YAxis axis, float dp) {
        if (!axis.isEnabled()) return 0;
        fillPaint.setTextSize(axis.getTextSize() * dp);
        float width = 0;
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            width = Math.max(width, fillPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width + 6 * dp;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float axisX, boolean leftSide, float dp) {
        if (!axis.isEnabled()) return;
        setText(axis, leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT, dp);
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            float y = pixelY(v);
            if (axis.isDrawGridLinesEnabled()) {
                setStroke(axis.getGridColor(), axis.getGridLineWidth() * dp, axis.getGridDash(), dp);
                canvas.drawLine(left, y, right, y, linePaint);
            }
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v),
                    leftSide ? axisX - 4 * dp : axisX + 4 * dp, y + fillPaint.getTextSize() / 3, fillPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setStroke(axis.getAxisLineColor(), axis.getAxisLineWidth() * dp, null, dp);
            canvas.drawLine(axisX, top, axisX, bottom, linePaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean atBottom, float dp) {
        if (!xAxis.isEnabled()) return;
        setText(xAxis, Paint.Align.CENTER, dp);
        float step = (xMax - xMin) / Math.max(1, xAxis.getLabelCount() - 1);
        float granularity = xAxis.getGranularity();
        if (granularity > 0) step = Math.max(granularity, Math.round(step / granularity) * granularity);
        float labelY = atBottom ? bottom + 4 * dp + fillPaint.getTextSize() : top - 4 * dp;
        for (int i = 0; xMin + i * step <= xMax + step / 1000; i++) {
            float v = xMin + i * step;
            float x = pixelX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                setStroke(xAxis.getGridColor(), xAxis.getGridLineWidth() * dp, xAxis.getGridDash(), dp);
                canvas.drawLine(x, top, x, bottom, linePaint);
            }
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x, labelY, fillPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = atBottom ? bottom : top;
            setStroke(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth() * dp, null, dp);
            canvas.drawLine(left, y, right, y, linePaint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, float dp) {
        int count = (int) Math.ceil(set.getEntries().size() * phaseX);
        path.reset();
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntries().get(i);
            float x = pixelX(entry.getX());
            float y = pixelY(entry.getY() * phaseY);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        setStroke(set.getColor(), set.getLineWidth() * dp, null, dp);
        canvas.drawPath(path, linePaint);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        // Value labels use a fixed 9dp size and String.valueOf of y, so 5 shows as "5.0".
        // MPAndroidChart uses the data set's value text size and value formatter instead.
        fillPaint.setTextSize(9 * dp);
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntries().get(i);
            float x = pixelX(entry.getX());
            float y = pixelY(entry.getY() * phaseY);
            fillPaint.setColor(set.getCircleColor());
            // Circles have a fixed 4dp radius here and no hole. MPAndroidChart takes the radius
            // from the data set and by default draws a hole.
            canvas.drawCircle(x, y, 4 * dp, fillPaint);
            if (set.isDrawValuesEnabled()) {
                fillPaint.setColor(set.getColor());
                canvas.drawText(String.valueOf(entry.getY()), x, y - 6 * dp, fillPaint);
            }
        }
    }

    private void setStroke(int color, float width, float[] dash, float dp) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(width);
        linePaint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dash[0] * dp, dash[1] * dp}, dash[2] * dp));
    }

    private void setText(AxisBase axis, Paint.Align align, float dp) {
        fillPaint.setColor(axis.getTextColor());
        fillPaint.setTextSize(axis.getTextSize() * dp);
        fillPaint.setTextAlign(align);
    }
}
