/*
 * Places two orders for a fresh user, advances one of them, and opens the order list on its second
 * tab to cancel, delete and open orders through the pager's fragments. page reaches a tab's
 * fragment view through the ViewPager's FragmentPagerAdapter, and rows reads the RecyclerView
 * inside that view. Screens.layout runs before each page lookup. The cancel is verified on the
 * server side through Orders.stored as well as on screen. The delete and detail steps reuse the
 * all-orders tab after a tab tap.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.bean.OrderListItemBean;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.Orders;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My orders by status; an unpaid order is cancelled with a cause, then deleted; an order opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @SuppressWarnings("unchecked")
    private static List<OrderListItemBean> rows(View page) {
        // Reads the bound adapter data of the tab's RecyclerView as order items; the cast is
        // unchecked.
        return (List<OrderListItemBean>) Screens.rows(page.findViewById(R.id.rv_content));
    }

    /**
     * Index 0 is the all-orders tab and 1 the unpaid tab in this test; the fragment's root view is
     * returned so rows and row lookups search inside that tab only.
     */
    private static View page(OrderListActivity list, int index) {
        ViewPager pager = list.findViewById(R.id.contentViewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void tabsFilterByStatusAndAnUnpaidOrderIsCancelledThenDeletedAndAnOrderOpensItsDetail() {
        TestSupport.login("13813001001");
        // Both orders are placed with the same argument; only the second is moved on, so the first
        // stays the one order the unpaid tab lists.
        int unpaid = Orders.place(11);
        int ongoing = Orders.place(12);
        Orders.moveOn(ongoing, 2, 1);
        // The index extra chooses the tab the list opens on.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra(RouterConstants.OrderListActivity_index, 1)).setup().get();
        Screens.layout(list);
        View unpaidTab = page(list, 1);
        TestSupport.waitFor(() -> rows(unpaidTab).size() == 1);
        assertEquals(unpaid, rows(unpaidTab).get(0).getId());
        View row = Screens.row(unpaidTab.findViewById(R.id.rv_content), 0);
        assertEquals("等待付款", ((TextView) row.findViewById(R.id.tv_pay_status)).getText().toString());

        TestSupport.assertOnScreen(row.findViewById(R.id.btn_cancel_order));
        Screens.click(row.findViewById(R.id.btn_cancel_order));
        // The cancel button opens a cause popup; its third row is picked and the popup's own
        // cancel button confirms. The cancelType asserted below is the value expected for that
        // pick.
        Screens.click(Screens.row(Screens.popup(list, R.id.recyclerView), 2));
        Screens.click(Screens.popup(list, R.id.btn_cancel_order));
        TestSupport.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled order drops out of the unpaid tab once that tab reloads.
        TestSupport.waitFor(() -> rows(unpaidTab).isEmpty());
        assertEquals(5, Orders.stored(unpaid).getIntValue("status"));
        assertEquals(3, Orders.stored(unpaid).getIntValue("cancelType"));

        Screens.click(((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.tab)).getTabAt(0).view);
        Screens.layout(list);
        View all = page(list, 0);
        TestSupport.waitFor(() -> rows(all).size() == 2);
        // The test does not fix the order of the two rows on the all tab, so the closed row is
        // found by id: row 0 if it is the cancelled order, otherwise row 1.
        int closed = rows(all).get(0).getId() == unpaid ? 0 : 1;
        View closedRow = Screens.row(all.findViewById(R.id.rv_content), closed);
        assertEquals("交易关闭", ((TextView) closedRow.findViewById(R.id.tv_pay_status)).getText().toString());
        Screens.click(closedRow.findViewById(R.id.btn_delete_order));
        Screens.click(Screens.popup(list, R.id.tv_confirm));
        TestSupport.waitFor(() -> "订单已删除".equals(ShadowToast.getTextOfLatestToast()));

        // After the delete, only the advanced order is left, so row 0 is the one whose detail
        // opens.
        TestSupport.waitFor(() -> rows(all).size() == 1);
        Screens.click(Screens.row(all.findViewById(R.id.rv_content), 0));
        OrderInfoActivity info = Screens.next(list, OrderInfoActivity.class);
        TextView paid = info.findViewById(R.id.tv_payment_money);
        TestSupport.waitFor(() -> paid.getText().length() > 0);
        // The paid amount is the stored firmPrice with a ¥ prefix; a stored 599.00, for instance,
        // would read ¥599.00.
        assertEquals("¥" + Orders.stored(ongoing).getString("firmPrice"), paid.getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.rl_service_other_price).getVisibility());
    }
}
