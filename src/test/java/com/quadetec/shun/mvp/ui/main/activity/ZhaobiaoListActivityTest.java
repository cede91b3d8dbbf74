/*
 * Robolectric tests for ZhaobiaoListActivity; setUp starts the activity and keeps its rv
 * RecyclerView, whose adapter data rows() reads. Typing into et_search alone starts a search, with
 * no submit action, and the tests poll the row count until results arrive. title() turns a row
 * back into JSON through toString and reads its title field, so it depends on the row objects
 * printing as JSON. The filter test opens the drawer, picks an industry label in the first group
 * and confirms with tv_ok.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tender list searches by title, narrows by the filter drawer, and opens a tender's page. */
@RunWith(RobolectricTestRunner.class)
public class ZhaobiaoListActivityTest {

    private ZhaobiaoListActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
        activity = Robolectric.buildActivity(ZhaobiaoListActivity.class).setup().get();
        // The list is kept in a field so rows() and the click tests share one lookup.
        rv = activity.findViewById(R.id.rv);
    }

    private List<?> rows() {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private String title(int i) {
        // Parsing toString works only while each row object's toString yields a JSON object with a
        // title field.
        return JSONObject.parseObject(rows().get(i).toString()).getString("title");
    }

    @Test
    public void searchShowsTheMatchingTenderAndOpensItsPage() {
        ((EditText) activity.findViewById(R.id.et_search)).setText("采购");
        // The keyword matches a single tender, so the list settles at one row.
        TestSupport.waitFor(() -> rows().size() == 1);
        assertEquals("某区政务中心办公家具采购", title(0));

        // Clicking the first row's item view is expected to start the detail page for that tender.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhaobiaoDetailActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing id extra fail the equality with 81.
        assertEquals(81, next.getIntExtra(RouterConstants.ZhaobiaoDetailActivityId, -1));
    }

    @Test
    public void industryFilterNarrowsTheSearch() {
        ((EditText) activity.findViewById(R.id.et_search)).setText("务");
        // Before any filter the keyword matches two tenders.
        TestSupport.waitFor(() -> rows().size() == 2);

        TestSupport.assertOnScreen(activity.findViewById(R.id.iv_filtrate));
        activity.findViewById(R.id.iv_filtrate).performClick();
        TestSupport.waitFor(() -> true);
        // The drawer's views are searched for from the window's decor view.
        View decor = activity.getWindow().getDecorView();
        RecyclerView groups = decor.findViewById(R.id.rv_content);
        // the first group is the industry; label 9 is 居民服务、修理和其它服务业 (industry id 10)
        ViewGroup industries = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single_flow);
        industries.getChildAt(9).performClick();
        // Confirming with tv_ok applies the chosen industry to the keyword search, narrowing two
        // matches to one.
        decor.findViewById(R.id.tv_ok).performClick();

        TestSupport.waitFor(() -> rows().size() == 1);
        assertEquals("产业园物业服务招标", title(0));
    }
}
