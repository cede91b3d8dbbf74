/*
 * Robolectric tests that open the financial-results screens through a custom-scheme link carrying
 * a company id, wait for the asynchronous loads to fill the views, and compare the formatted text.
 * The first test reads the quarter page and then the year page of one ViewPager. It then gives the
 * year's VAT line chart a fixed size, draws it, touches it and reads the chart's marker view by
 * reflection. The second test reads the rows of the quarter list. The third creates a new company
 * that has no records and expects both tabs to show their empty state. Every test logs in before
 * it builds its activity.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.Seeded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/**
 * The financial results opened by their deep links: a quarter's and a year's figures with
 * the year's chart, and the list of quarters with amounts in 元 below 10000 and in 万元 above.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancialResultsActivityTest {

    /**
     * Casts whatever view carries the id to TextView, so a missing id fails with a
     * NullPointerException and a non-text view fails with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Uses the seeded company, whose tax records feed the expected figures below.
     */
    private static Intent link(String path) {
        return link(path, Seeded.COMPANY_ID);
    }

    private static Intent link(String path, int companyId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("quadetec://shun/" + path + "?id=" + companyId));
    }

    /** Whether the page shows its empty state over the figures. */
    private static boolean showsEmpty(View page) {
        StateView state = page.findViewById(R.id.stateView);
        // All three checks must pass. The empty view has to be present and visible, and its
        // StateView host has to be visible too, because the empty view can be visible inside a
        // hidden host.
        return state.getVisibility() == View.VISIBLE && state.getEmptyView() != null
                && state.getEmptyView().getVisibility() == View.VISIBLE;
    }

    @Test
    public void quarterAndYearFiguresWithTheYearsChart() throws Exception {
        Seeded.login();
        FinancialResultsActivity activity = Robolectric.buildActivity(FinancialResultsActivity.class, link("financial")).setup().get();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // A page can be attached before its data arrives, so the wait polls for the filter label
        // of the loaded quarter rather than for the child count alone.
        TestSupport.waitFor(() -> pager.getChildCount() > 0 && "2026年7-9月".equals(text(pager.getChildAt(0), R.id.tv_filtrate)));
        View quarter = pager.getChildAt(0);
        assertEquals("125.00万", text(quarter, R.id.tv_ticket));
        assertEquals("4.86万", text(quarter, R.id.tv_tax));
        assertEquals("36,000元", text(quarter, R.id.tv_vat_money));

        // Passing false switches pages without a smooth scroll, so the second page becomes current
        // at once and only its load has to be awaited.
        pager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> pager.getChildCount() > 1 && "2026年".equals(text(pager.getChildAt(1), R.id.tv_filtrate)));
        View year = pager.getChildAt(1);
        assertEquals("223.00万", text(year, R.id.tv_ticket));
        assertEquals("65,000元", text(year, R.id.tv_vat_money));

        // A touch on the VAT chart near the third quarter shows that quarter's figure in the marker.
        LineChart chart = year.findViewById(R.id.lc_vat);
        // Under Robolectric the chart has no size until it is measured and laid out. The fixed 900
        // by 600 box gives the touch coordinates a definite place on the plot.
        chart.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 900, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888));
        // This first draw lays the data out on the canvas before the touch lands. The second draw
        // after the touch renders the selected entry into the marker that is read below.
        chart.draw(canvas);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, so the assertions rely on that single event being enough to
        // select the entry near x=600.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 300, 0));
        chart.draw(canvas);
        // Reads the field named marker by reflection and treats its value as a View that holds the
        // time and money labels.
        Field marker = LineChart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        View markerView = (View) marker.get(chart);
        assertEquals("第三季度", text(markerView, R.id.tv_time));
        // The marker must repeat the VAT figure shown on the quarter page, 36,000元, so the two
        // screens agree on one quarter.
        assertEquals("36,000元", text(markerView, R.id.tv_money));
    }

    @Test
    public void quarterListShowsSmallAmountsInYuan() {
        Seeded.login();
        FinancialResultsActivity2 activity = Robolectric.buildActivity(FinancialResultsActivity2.class, link("financial2")).setup().get();
        View list = activity.findViewById(R.id.rv_content);
        // Three rows are expected: two quarters above 10000 and one below.
        TestSupport.waitFor(() -> Screens.rows(list).size() == 3);
        View big = Screens.row(list, 0);
        // The first row's amount is above 10000, so it shows as 125.00 with two decimals and the
        // tip says 万元.
        assertEquals("125.00", text(big, R.id.tv_ticket));
        assertEquals("开票金额(万元)", text(big, R.id.tv_ticket_tip));
        View small = Screens.row(list, 2);
        assertEquals("2025年10-12月", text(small, R.id.tv_time));
        // A small amount keeps its raw form, 8600.0, with no thousands separator and one decimal,
        // unlike the 36,000元 style on the quarter page.
        assertEquals("8600.0", text(small, R.id.tv_ticket));
        assertEquals("开票金额(元)", text(small, R.id.tv_ticket_tip));
        assertEquals("纳税金额(元)", text(small, R.id.tv_tax_tip));
    }

    @Test
    public void aCompanyWithNoTaxRecordsShowsEmptyQuarterAndYearTabs() {
        // A fresh account is used, so the company created below starts with no tax records.
        TestSupport.login("13812000801");
        HashMap<String, Object> body = new HashMap<>();
        body.put("name", "合肥南湖空白咨询有限公司");
        // blockingFirst waits for the server to create the company, and the returned id goes into
        // the link.
        int id = Api.getUserApiService().companyNext(body).blockingFirst().getData().getCompanyId();
        FinancialResultsActivity activity = Robolectric.buildActivity(FinancialResultsActivity.class, link("financial", id)).setup().get();
        ViewPager pager = activity.findViewById(R.id.contentViewPager);
        // Both tabs are checked in turn, and each wait also requires that page to exist in the
        // pager.
        TestSupport.waitFor(() -> pager.getChildCount() > 0 && showsEmpty(pager.getChildAt(0)));

        pager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> pager.getChildCount() > 1 && showsEmpty(pager.getChildAt(1)));
    }
}
