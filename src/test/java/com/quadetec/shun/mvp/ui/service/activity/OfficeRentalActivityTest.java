/*
 * Drives the office-rental screens through Robolectric against the test server: the office list
 * and its area filter, an office's detail page with its cost, call and map actions, and the map
 * screen it opens. Each test builds its activity and waits for server data to reach the views. It
 * then clicks views and checks the Intent each click starts, through shadowOf. The filter test
 * reuses ServiceDetailActivityTest.popup to find the filter drawer on top of the window.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The office list, its filter drawer, an office's page and its place on the map. */
@RunWith(RobolectricTestRunner.class)
public class OfficeRentalActivityTest {

    /**
     * Before each test this calls TestSupport.server() and clears UserModel, so every test starts
     * from the same user state.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /**
     * Reads titles from the adapter's data rather than from bound rows, so items that are off
     * screen count too. Each item's toString must be JSON with a title field, or parseObject
     * fails.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(JSONObject.parseObject(o.toString()).getString("title"));
        }
        return out;
    }

    @Test
    public void theAreaFilterNarrowsTheListAndAnOfficeOpensItsPage() {
        OfficeRentalActivity activity = Robolectric.buildActivity(OfficeRentalActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        // The unfiltered list holds three offices, and the area filter below must bring it down to
        // one.
        TestSupport.waitFor(() -> titles(rv).size() == 3);

        activity.findViewById(R.id.iv_filtrate_video).performClick();
        // The filter drawer is the last view added to the window's decor, which popup() asserts is
        // an XPopup BasePopupView.
        View popup = ServiceDetailActivityTest.popup(activity);
        RecyclerView groups = popup.findViewById(R.id.rv_content);
        // Group rows are bound only after layout, so the test waits for the first view holder
        // before reaching into it.
        TestSupport.waitFor(() -> groups.findViewHolderForAdapterPosition(0) != null);
        // the first group is the area; its second label is 蜀山
        ViewGroup areas = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single_flow);
        areas.getChildAt(1).performClick();
        popup.findViewById(R.id.tv_ok).performClick();
        // Choosing an area and pressing OK reloads the list, and the three offices narrow to one.
        TestSupport.waitFor(() -> titles(rv).size() == 1);
        assertEquals("[蜀山商业综合体小面积办公]", titles(rv).toString());

        // Tapping the remaining office opens VideoImageActivity with its id, 72, in the
        // OfficeRentalActivityId extra.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(72, next.getIntExtra(RouterConstants.OfficeRentalActivityId, -1));
    }

    @Test
    public void anOfficesPageShowsItsCostsCallsTheAgentAndOpensTheMap() {
        // The detail page opens from an id extra, here office 71, and an empty video URL.
        Intent intent = new Intent().putExtra(RouterConstants.OfficeRentalActivityId, 71)
                .putExtra(RouterConstants.OfficeRentalActivityVideoUrl, "");
        VideoImageActivity activity = Robolectric.buildActivity(VideoImageActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // Once the title shows, the costs are filled in: 12 × 6000 = 72,000, plus one month's
        // 6,000, makes 78,000 yuan, displayed as 7.80 with the unit 万 (ten thousand).
        TestSupport.waitFor(() -> title.getText().toString().equals("天鹅湖畔精装写字楼"));
        // 12 months at 6000 plus a deposit of one month (押一付三)
        assertEquals("7.80", ((TextView) activity.findViewById(R.id.tv_cost)).getText().toString());
        assertEquals("万元", ((TextView) activity.findViewById(R.id.tv_unit)).getText().toString());

        // CALL_PHONE is granted on the application before the click, so the call button can start
        // its tel: Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:0551-65550102", dial.getData().toString());

        TestSupport.waitFor(() -> true); // ButterKnife takes one click per frame
        TestSupport.assertOnScreen(activity.findViewById(R.id.iv_map));
        activity.findViewById(R.id.iv_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates travel as double extras and are compared within 1e-9. A missing extra
        // would give the default 0 and fail.
        assertEquals(31.82, map.getDoubleExtra(RouterConstants.CompanyLocationActivity_mplat, 0), 1e-9);
        assertEquals(117.22, map.getDoubleExtra(RouterConstants.CompanyLocationActivity_mplng, 0), 1e-9);
        // Building LocationActivity from this same Intent checks that the map page accepts these
        // extras and does not finish at once.
        assertFalse(Robolectric.buildActivity(LocationActivity.class, map).setup().get().isFinishing());
    }
}
