/*
 * Tests the service detail page for item 11 against the test server: its default specification,
 * price and reviews, and the specification popup that changes the price. Ordering first sends a
 * user who is not logged in to the login screen, then, after login, goes to ConfirmOrderActivity
 * with the chosen specification. Further tests check that a deep link's id overrides the itemId
 * extra and that a non-numeric link id closes the page. popup() is shared with
 * OfficeRentalActivityTest to find the XPopup view on top of a window.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.ConfirmOrderEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A service's page with its specifications and reviews; ordering from it needs a login. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailActivityTest {

    /**
     * The page under test, set by open() or by a test that builds it from its own Intent. text()
     * reads from it.
     */
    private ServiceDetailActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /** Opens item 11 (公司注册) as the hot-service list does, and waits for the page. */
    private void open() {
        Intent intent = new Intent().putExtra(RouterConstants.ServiceDetailActivity_itemId, 11);
        activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // Waits for both the review count and the title, so later reads see the loaded page rather
        // than empty views.
        TestSupport.waitFor(() -> text(R.id.tv_service_evaluate_num).length() > 0 && text(R.id.tv_title).equals("公司注册"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the specification popup and picks option i of its first attribute. */
    private View pickOption(int i) {
        // The page's order button does not order directly; it opens the specification popup.
        activity.findViewById(R.id.btn_place_order).performClick();
        View popup = popup(activity);
        RecyclerView rows = popup.findViewById(R.id.recyclerView);
        // Rows bind after layout. The first row is the first attribute, and its option labels sit
        // in single_flow.
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ViewGroup labels = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single_flow);
        // Index i follows the labels' order: in these tests 0 is the default 市区 and 1 is 郊县.
        labels.getChildAt(i).performClick();
        return popup;
    }

    /** The popup shown over the activity (the last one added to its window). */
    static View popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor's last child and asserts it is a BasePopupView, so a caller fails here
        // when no popup is open instead of getting some other view.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(last instanceof BasePopupView);
        return last;
    }

    @Test
    public void showsTheServiceItsDefaultSpecificationAndReviews() {
        open();
        // With no choice made, the first option, 市区, is shown and the price starts at 599.00. The
        // review list holds both reviews of item 11.
        assertEquals("市区", text(R.id.tv_select));
        assertEquals("¥599.00起", text(R.id.tv_service_money));
        assertEquals("2条", text(R.id.tv_service_evaluate_num));
        RecyclerView reviews = activity.findViewById(R.id.rv_evaluate);
        assertEquals(2, reviews.getAdapter().getItemCount());

        // The more-reviews button passes the same item id, 11, to the review list.
        activity.findViewById(R.id.btn_service_evaluate_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceEvaluateListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra(RouterConstants.ServiceEvaluateListActivity_itemId, -1));
    }

    @Test
    public void aChosenSpecificationAddsItsPriceAndGoesToTheOrder() {
        open();
        TestSupport.assertOnScreen(activity.findViewById(R.id.btn_place_order));
        View popup = pickOption(1);
        // Picking option 1 updates the page behind the popup: 郊县 replaces 市区, and the price moves
        // from 599.00 to 699.00, so this option adds 100.00.
        assertEquals("郊县", text(R.id.tv_select));
        assertEquals("¥699.00起", text(R.id.tv_service_money));

        // without a login, ordering opens the login screen
        popup.findViewById(R.id.btn_place_order).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After login, the popup is opened and the option chosen again, and this time the order
        // button starts ConfirmOrderActivity.
        TestSupport.login("13890000101");
        pickOption(1).findViewById(R.id.btn_place_order).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The chosen specification travels as a Serializable ConfirmOrderEntity, carrying the
        // price 699.00 and the picked option's content id, 102.
        ConfirmOrderEntity entity = (ConfirmOrderEntity) next.getSerializableExtra(RouterConstants.ConfirmOrderActivity_confirmOrderEntity);
        assertEquals("699.00", entity.getServicePrice());
        assertEquals(102, entity.getAttributeList().get(0).getContent().getId());
    }

    @Test
    public void consultingDialsTheServicesManagerAndTheDeepLinkIdWins() {
        // The extra says item 12 but the link says 11. Seeing the title of item 11 shows that the
        // link's id is used.
        Intent intent = new Intent().putExtra(RouterConstants.ServiceDetailActivity_itemId, 12)
                .setData(Uri.parse("quadetec://shun/service?id=11"));
        activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(R.id.tv_title).equals("公司注册"));
        // Consulting opens the dialer with ACTION_DIAL, which needs no call permission, and passes
        // the manager's number.
        activity.findViewById(R.id.btn_consulting_service).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-65550101", dial.getData().toString());
    }

    @Test
    public void aDeepLinkWithANonNumericIdSaysTheParameterIsWrongAndCloses() {
        // id=abc cannot be read as a number, so the page shows 参数错误 and finishes during setup.
        Intent intent = new Intent().setData(Uri.parse("quadetec://shun/service?id=abc"));
        activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
