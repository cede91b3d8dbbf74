/*
 * Opens the archive activities with no extras, so each screen shows only the sample lists it fills
 * by itself. Each test taps a row's detail button and expects a given detail activity to start
 * next. The row helper makes a tab current, takes that tab's fragment from the adapter and waits
 * until the list has enough rows. Every later step depends on that wait, because the lists fill
 * asynchronously.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The archive screens no other screen opens yet, filled with their sample lists: their tabs'
 * rows open the detail screens as the code opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class IntellectualPropertyActivityTest {

    /** The row of the tab's list; the tab is shown first so that it loads. */
    private static View row(ViewPager pager, int tab, int position) {
        // Passing false makes the switch immediate, so the fragment for the tab has its view by
        // the time it is read below.
        pager.setCurrentItem(tab, false);
        // This relies on the adapter returning the same fragment instance the pager shows.
        // Otherwise getView would be null.
        Fragment fragment = ((XFragmentAdapter) pager.getAdapter()).getItem(tab);
        View list = fragment.getView().findViewById(R.id.rv_content);
        // The position is zero-based, so the list needs more rows than the position for that row
        // to exist.
        TestSupport.waitFor(() -> Screens.rows(list).size() > position);
        return Screens.row(list, position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void archiveRowsOpenTheirDetails() {
        IntellectualPropertyActivity ip = Robolectric.buildActivity(IntellectualPropertyActivity.class).setup().get();
        ViewPager pager = ip.findViewById(R.id.contentViewPager);
        // The adapter offers four tabs, but only the first two are tapped through here.
        assertEquals(4, pager.getAdapter().getCount());
        Screens.click(row(pager, 0, 0).findViewById(R.id.tv_look_detail));
        Screens.next(ip, TrademarkDetailActivity.class);
        Screens.click(row(pager, 1, 0).findViewById(R.id.tv_look_detail));
        Screens.next(ip, PatentDetailActivity.class);

        // The pager variable is reused for a second, separate activity. Its tab 0 holds
        // qualifications and tab 1 holds licences.
        QualificationLicensingActivity qualifications = Robolectric.buildActivity(QualificationLicensingActivity.class).setup().get();
        pager = qualifications.findViewById(R.id.contentViewPager);
        View qualification = row(pager, 0, 0);
        assertEquals("资质信息", text(qualification, R.id.tv_classify));
        Screens.click(qualification.findViewById(R.id.tv_look_detail));
        Screens.next(qualifications, QualificationDetailActivity.class);
        Screens.click(row(pager, 1, 0).findViewById(R.id.tv_look_detail));
        Screens.next(qualifications, LicensingDetailsActivity.class);

        TicketDetailsActivity tickets = Robolectric.buildActivity(TicketDetailsActivity.class).setup().get();
        // The ticket screen is a pager too. The date read is from the first row of its first tab.
        assertEquals("2020-12-31", text(row(tickets.findViewById(R.id.contentViewPager), 0, 0), R.id.tv_time));
        CompanyCertificatesExpireActivity expiring = Robolectric.buildActivity(CompanyCertificatesExpireActivity.class).setup().get();
        // The expiring-certificates screen has no tabs, and its single list holds exactly ten
        // sample rows.
        assertEquals(10, Screens.rows(expiring.findViewById(R.id.rv_content)).size());
        // The type extra picks the form. With 3 the title must read 利润表.
        Intent profit = new Intent().putExtra(RouterConstants.CompanyFormBaseActivity_type, 3);
        CompanyFormBaseActivity form = Robolectric.buildActivity(CompanyFormBaseActivity.class, profit).setup().get();
        // The title sits in the window's decor view, so the lookup starts there and not in the
        // content layout.
        assertEquals("利润表", text(form.getWindow().getDecorView(), R.id.tv_title));
    }
}
