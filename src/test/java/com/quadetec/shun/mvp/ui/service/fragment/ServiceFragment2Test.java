/*
 * Tests the Service tab fragment, hosted alone in an AppCompatActivity and fed by the test server.
 * The first test checks the four category roots, the services of the first category and the screen
 * each tapped service opens. The second empties the server's itemCates table and checks that the
 * tab still offers the transfer markets. Lists are read and tapped through
 * AllServiceActivity2Test's helpers.
 */
package com.quadetec.shun.mvp.ui.service.fragment;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.zizhideal.ZizhiDealActivity;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Fixtures;

import static com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2Test.children;
import static com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2Test.roots;
import static com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2Test.tapChild;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Service tab (MainActivity's tab 1) lists the categories and their services. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragment2Test {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /** The Service tab in a host activity of its own. */
    private static ServiceFragment2 openTab() {
        // A bare AppCompatActivity is enough of a host. The app theme is set before the fragment
        // is added, so the fragment's views inflate with the app's styles.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ServiceFragment2 fragment = new ServiceFragment2();
        // commitNow attaches the fragment at once, so its view exists when openTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theServiceTabListsCategoriesAndOpensServicesAndTransferMarkets() {
        ServiceFragment2 fragment = openTab();
        FragmentActivity host = fragment.requireActivity();
        RecyclerView root = fragment.getView().findViewById(R.id.rv_service_classify);
        RecyclerView child = fragment.getView().findViewById(R.id.rv_service);
        // Waiting for the first category's two services means both lists have loaded.
        TestSupport.waitFor(() -> children(child).size() == 2);
        assertEquals("[工商服务, 财税服务, 企业服务平台, 转让平台]", roots(root).toString());
        assertEquals("[公司注册, 公司变更]", children(child).toString());

        // Child 1 of 工商服务 is 公司变更, whose item id, 12, is passed to ServiceDetailActivity.
        tapChild(child, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra(RouterConstants.ServiceDetailActivity_itemId, -1));

        // Root 3 is 转让平台. Its children are the transfer markets, and 资质转让平台 at index 1 opens
        // ZizhiDealActivity.
        TestSupport.assertOnScreen(root.findViewHolderForAdapterPosition(3).itemView);
        root.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestSupport.waitFor(() -> children(child).contains("资质转让平台"));
        tapChild(child, 1);
        assertEquals(ZizhiDealActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoServerCategoriesTheTabShowsTheTransferMarkets() {
        // table() returns the server's own array, so clearing it empties the categories the tab
        // loads. A copy is saved first so the rows can be put back.
        JSONArray cates = Fixtures.table(TestSupport.server(), "itemCates");
        List<Object> saved = new ArrayList<>(cates);
        cates.clear();
        try {
            ServiceFragment2 fragment = openTab();
            FragmentActivity host = fragment.requireActivity();
            RecyclerView root = fragment.getView().findViewById(R.id.rv_service_classify);
            RecyclerView child = fragment.getView().findViewById(R.id.rv_service);
            // The wait ends on either the three markets or a retry button, so an error page stops
            // the wait and the asserts below then fail.
            TestSupport.waitFor(() -> children(child).size() == 3 || host.findViewById(R.id.btn_retry) != null);
            // With no server categories, only the 转让平台 root remains, with its three markets.
            assertEquals("[转让平台]", roots(root).toString());
            assertEquals("[公司转让平台, 资质转让平台, 知产转让平台]", children(child).toString());
            TestSupport.assertOnScreen(child.findViewHolderForAdapterPosition(2).itemView);
            tapChild(child, 1);
            assertEquals(ZizhiDealActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The rows go back into the same array even when an assert fails, so later tests see
            // the categories again.
            cates.addAll(saved);
        }
    }
}
