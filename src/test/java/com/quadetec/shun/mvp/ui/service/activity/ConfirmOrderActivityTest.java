/*
 * Builds ConfirmOrderActivity from a ConfirmOrderEntity, as a service page would after an option
 * is chosen, and checks the service, option, coupon text and price it shows. The first test logs
 * in, claims coupons and adds a certified company. It then picks the company and a coupon through
 * popups, pays, and verifies the created order through the API and OrderInfoActivity. The second
 * test adds an uncertified company and expects the pick to be refused with a toast, with no coupon
 * available. Each test logs in before addCompany, which acts for the logged-in user.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.GetOrderInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.ConfirmOrderEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Confirm an order with a company and a coupon; the order is made on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    private ConfirmOrderActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /**
     * Arguments alternate keys and values: body("id", 5) gives {id=5}, and body() gives an empty
     * map. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a non-String
     * key throws ClassCastException.
     */
    static HashMap<String, Object> body(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Adds a company for the logged-in user; certified ones can take orders. */
    static void addCompany(String name, boolean certified) {
        // companyNext returns the new company's id, which the certification call needs along with
        // the same name.
        int id = Api.getUserApiService().companyNext(body("name", name)).blockingFirst().getData().getCompanyId();
        if (certified) {
            Api.getUserApiService().companyAuthentication(body("id", id, "name", name,
                    "licensePhoto", "l.png", "idCardPhoto", "i.png")).blockingFirst();
        }
    }

    /** Opens the page as the service page does after choosing 郊县 (699.00) for item 11. */
    private void open() {
        ConfirmOrderEntity entity = new ConfirmOrderEntity();
        entity.setItemId(11);
        entity.setServiceName("公司注册");
        entity.setServicePrice("699.00");
        entity.setAttributeList(new java.util.ArrayList<>(java.util.Collections.singletonList(new ConfirmOrderEntity.AttributeListBean(
                new ConfirmOrderEntity.AttributeListBean.ContentBean(102, "郊县", "100.00"), 1, "注册区域"))));
        Intent intent = new Intent().putExtra(RouterConstants.ConfirmOrderActivity_confirmOrderEntity, entity);
        activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // The price text is empty until the page has loaded, so open() returns only once it is
        // set.
        TestSupport.waitFor(() -> text(R.id.tv_price).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a list popup with the given button and taps its row i. */
    private View tapRow(int button, int i) {
        activity.findViewById(button).performClick();
        TestSupport.waitFor(() -> ServiceDetailActivityTest.popup(activity).findViewById(R.id.recyclerView) != null);
        View popup = ServiceDetailActivityTest.popup(activity);
        RecyclerView rows = popup.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(i) != null);
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Returns the popup so the caller can press its btn_ok to confirm the pick.
        return popup;
    }

    @Test
    public void placesTheOrderWithTheChosenCompanyAndCoupon() {
        TestSupport.login("13890000201");
        // Claiming the new-user coupons gives the two coupons the page reports.
        Api.getUserApiService().getNewPeopleCoupon(body()).blockingFirst();
        addCompany("合肥示例科技有限公司", true);
        open();
        assertEquals("公司注册", text(R.id.tv_service_name));
        assertEquals("郊县", text(R.id.tv_attribute));
        assertEquals("有2张优惠券可用", text(R.id.tv_coupon));
        assertEquals("¥699.00", text(R.id.tv_price));

        // Row 0 is the only company this user has.
        tapRow(R.id.qll_select_company, 0).findViewById(R.id.btn_ok).performClick();
        assertEquals("合肥示例科技有限公司", text(R.id.tv_company_name));
        // the second coupon is 新人工商券, 100 off
        tapRow(R.id.cl_coupon, 1).findViewById(R.id.btn_ok).performClick();
        assertEquals("-¥100", text(R.id.tv_coupon));
        // 699.00 minus the 100 coupon gives 599.00, which is also the price passed to PayActivity.
        assertEquals("¥599.00", text(R.id.tv_price));

        TestSupport.assertOnScreen(activity.findViewById(R.id.btn_pay));
        activity.findViewById(R.id.btn_pay).performClick();
        // Paying must finish this page and start PayActivity; the wait covers the order request.
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("599.00", pay.getStringExtra(RouterConstants.PayActivity_price));
        int orderId = pay.getIntExtra(RouterConstants.PayActivity_orderId, -1);
        // The order is read back by the id given to PayActivity, and its number must match the one
        // in the Intent.
        GetOrderInfoResponse order = Api.getUserApiService().getOrderInfo(body("id", orderId)).blockingFirst().getData();
        assertEquals(pay.getStringExtra(RouterConstants.PayActivity_orderNum), order.getOrderNum());
        assertEquals(1, order.getState());
        // Entry 3 of the order's field list holds the chosen company name.
        assertEquals("合肥示例科技有限公司", order.getList().get(3).getValue());

        // the order's detail: 郊县 adds its 100.00 to the original price as to the price
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra(RouterConstants.OrderInfoActivity_orderId, orderId)).setup().get();
        TextView original = info.findViewById(R.id.tv_service_original_price);
        TestSupport.waitFor(() -> original.getText().length() > 0);
        assertEquals("¥1099.00", original.getText().toString());
    }

    @Test
    public void anUncertifiedCompanyCannotBeChosenAndNoCouponsShowNone() {
        TestSupport.login("13890000202");
        addCompany("合肥未认证示例有限公司", false);
        open();
        assertEquals("无可用", text(R.id.tv_coupon));
        // Picking the uncertified company must show the refusal toast and leave the company
        // selector visible.
        tapRow(R.id.qll_select_company, 0).findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // ToastUtils shows its text in a view of its own
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("该企业暂未认证，请到“我的企业”去认证，认证成功后才能下单",
                ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qll_select_company).getVisibility());
    }
}
