/*
 * Checks AllServiceActivity2, where a list of root categories sits beside a grid of the chosen
 * root's services, and AllServiceActivity, which lists services grouped by category. roots(),
 * children() and tapChild() are public static so that other tests can read and tap the same lists.
 * Tapping a root refills the grid asynchronously, so each tap is followed by a wait on an expected
 * service name before the grid is read or tapped.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.ServiceChildResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.ServiceRootEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.companydeal.CompanyDealActivity;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The service catalogue: root categories beside the chosen category's services, and all services grouped by category. */
@RunWith(RobolectricTestRunner.class)
public class AllServiceActivity2Test {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /**
     * Returns each root row's name, in adapter order, through the response wrapped in
     * ServiceRootEntity.
     */
    public static List<String> roots(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((ServiceRootEntity) o).getServiceRootResponse().getName());
        }
        return out;
    }

    /**
     * Returns the grid's service titles in adapter order; the header row is not part of getData,
     * so title i sits at adapter position i + 1.
     */
    public static List<String> children(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((ServiceChildResponse) o).getTitle());
        }
        return out;
    }

    /** Taps a service of the grid (its header row comes first). */
    public static void tapChild(RecyclerView rv, int position) {
        // For example, tapChild(child, 0) clicks adapter position 1, the first service after the
        // header.
        rv.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
    }

    @Test
    public void categoriesListTheirServicesAndAServiceOpensItsPage() {
        AllServiceActivity2 activity = Robolectric.buildActivity(AllServiceActivity2.class).setup().get();
        RecyclerView root = activity.findViewById(R.id.rv_service_root);
        RecyclerView child = activity.findViewById(R.id.rv_service_child);
        // Waiting for all four roots avoids reading a partly filled list; at this point the grid
        // shows the first root's services.
        TestSupport.waitFor(() -> roots(root).size() == 4);
        assertEquals("[工商服务, 财税服务, 企业服务平台, 转让平台]", roots(root).toString());
        assertEquals("[公司注册, 公司变更]", children(child).toString());

        // Position 1 is the second root, and the grid refills with its services.
        root.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(() -> children(child).contains("代理记账"));
        assertEquals("[代理记账, 年度汇算清缴]", children(child).toString());

        tapChild(child, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first service of that root must pass item id 21 to the detail page.
        assertEquals(21, next.getIntExtra(RouterConstants.ServiceDetailActivity_itemId, -1));
    }

    @Test
    public void transferAndOfficeEntriesOpenTheirOwnScreens() {
        // the home banner quadetec://shun/buyorsell opens the catalogue at the transfer platforms
        Intent intent = new Intent().putExtra("position", 12);
        // Here the test does not wait for the roots; it waits for the grid to show its first
        // transfer entry.
        AllServiceActivity2 activity = Robolectric.buildActivity(AllServiceActivity2.class, intent).setup().get();
        RecyclerView root = activity.findViewById(R.id.rv_service_root);
        RecyclerView child = activity.findViewById(R.id.rv_service_child);
        TestSupport.waitFor(() -> children(child).contains("公司转让平台"));
        assertEquals("[公司转让平台, 资质转让平台, 知产转让平台]", children(child).toString());
        tapChild(child, 0);
        // The first transfer service opens CompanyDealActivity, not the generic detail page.
        assertEquals(CompanyDealActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        root.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.waitFor(() -> children(child).contains("办公室出租"));
        // The office-rental entry is found by name, so its place in the grid does not matter.
        tapChild(child, children(child).indexOf("办公室出租"));
        assertEquals(OfficeRentalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allServicesListsEachGroupUnderItsName() {
        // A separate screen, AllServiceActivity, built with an empty Intent; it lists three
        // groups, without the fourth root that the other screen shows.
        AllServiceActivity activity = Robolectric.buildActivity(AllServiceActivity.class, new Intent()).setup().get();
        RecyclerView groups = activity.findViewById(R.id.rv_content);
        TestSupport.waitFor(() -> Screens.rows(groups).size() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) Screens.row(groups, i).findViewById(R.id.tv_service_classify)).getText().toString());
        }
        assertEquals("[工商服务, 财税服务, 企业服务平台]", names.toString());
    }
}
