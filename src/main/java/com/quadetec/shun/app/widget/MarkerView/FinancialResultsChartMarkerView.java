/*
 * Shows a chart marker for a highlighted entry. refreshContent turns the entry's x value into a
 * quarter label and formats its y value as a grouped number with a yuan suffix, then the
 * superclass redraws the marker with that text. getOffset places the marker centred above the
 * touched point.
 */
package com.quadetec.shun.app.widget.MarkerView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quadetec.shun.R;

import java.text.NumberFormat;

/**
 * @Description: 财务成果显示图表标记
 */
public class FinancialResultsChartMarkerView extends MarkerView {
    /**
     * Both text views come from the marker layout and are looked up once, in the constructor.
     */
    private final TextView mTvTime;
    private final TextView mTvMoney;

    public FinancialResultsChartMarkerView(Context context) {
        super(context, R.layout.view_financial_results_chart_marker);
        mTvTime = (TextView)findViewById(R.id.tv_time);
        mTvMoney = (TextView)findViewById(R.id.tv_money);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String name = "";
        // The match uses exact float equality, so any x other than exactly 1, 2 or 3 gets the
        // fourth-quarter label. That includes 0, 4 and 1.5.
        if (e.getX() == 1) {
            name = "第一季度";
        } else if (e.getX() == 2) {
            name = "第二季度";
        } else if (e.getX() == 3) {
            name = "第三季度";
        } else {
            name = "第四季度";
        }
        mTvTime.setText(name);

        /**
         * 格式化数字
         */
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(true);
        mTvMoney.setText(nf.format(e.getY())+"元");

        // Runs after both texts are set, so the superclass measures and lays out the marker with
        // the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The negative half width shifts the marker left so it is centred horizontally, and the
        // negative full height lifts its bottom edge onto the point. For example, a 200x80 marker
        // gives an offset of (-100, -80).
        return new MPPointF(-(getWidth()/2), -getHeight());
    }
}
