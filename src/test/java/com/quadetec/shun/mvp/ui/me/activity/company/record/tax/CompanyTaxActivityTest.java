/*
 * Opens the tax filings of the seeded agent, expects two filings and the matching count, then taps
 * a row and checks the detail's title. The detail's image list must equal the image list of the
 * first bean held by the adapter.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.tax;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetTaxListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Screens;
import com.quadetec.shun.mvp.ui.me.activity.company.Seeded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.quadetec.shun.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The company's tax filings, as the record page opens them, and a filing's images. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTaxActivityTest {

    @Test
    public void listsTheFilingsAndOpensOnesImages() {
        Seeded.login();
        Intent intent = new Intent().putExtra(RouterConstants.CompanyTaxActivity_agentId, Seeded.AGENT_ID);
        CompanyTaxActivity activity = Robolectric.buildActivity(CompanyTaxActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // The list fills asynchronously, so its rows are awaited before they are counted.
        waitFor(() -> Screens.rows(list).size() > 0);

        // These are the adapter's data beans, not views, which is why one can be cast to ListBean
        // below.
        List<?> rows = Screens.rows(list);
        assertEquals(2, rows.size());
        assertEquals("共 2 条", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());

        Screens.row(list, 1).performClick();
        CompanyTaxDetailActivity detail = Screens.next(activity, CompanyTaxDetailActivity.class);
        assertEquals("2026年11月报税信息反馈", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // This compares two lists by equality: the bean's images and the data the detail's list
        // holds.
        assertEquals(((GetTaxListResponse.ListBean) rows.get(0)).getImages(), Screens.rows(detail.findViewById(R.id.rv_content)));
    }
}
