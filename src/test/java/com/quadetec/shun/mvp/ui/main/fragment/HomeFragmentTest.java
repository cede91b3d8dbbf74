/*
 * Tests the home tab through a full MainActivity. home() builds it and waits until the policy feed
 * has rows and the state view is hidden. The guest test checks the banner, hot service and policy
 * counts, checks that the info and message panels stay hidden, and checks that a hot service opens
 * its detail screen. The logged-in test places an order and moves it under way, then checks the
 * service count and the notice banner. The last test taps the second banner page as a guest and
 * expects LoginActivity with a router extra.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.constants.SPConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.main.activity.MainActivity;
import com.quadetec.shun.mvp.ui.me.Orders;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab shows the stand-in's banners, hot services and policy feed, and a logged-in user's counts and notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
        // The protocol flag is stored as read before every test, so each MainActivity starts with
        // that preference already set.
        SPUtils.getInstance("SP_NAME_APP_CONFIG").put(SPConstants.SP_KEY_APP_CONFIG_IS_READ_PROTOCOL, true);
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseQuickAdapter<?, ?> policy = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rv_policy)).getAdapter();
        // Both conditions are required: the feed has rows and the loading state view has been
        // hidden.
        TestSupport.waitFor(() -> policy.getData().size() > 0 && main.findViewById(R.id.stateView).getVisibility() == View.GONE);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuestSeesBannersHotServicesAndThePolicyFeed() {
        MainActivity main = home();
        BannerViewPager<?> banners = main.findViewById(R.id.banner_view_top);
        // Banners are awaited on their own because home() waited only for the policy feed.
        TestSupport.waitFor(() -> banners.getData().size() == 3);
        RecyclerView hot = main.findViewById(R.id.rv_hot_service);
        TestSupport.waitFor(() -> hot.getAdapter().getItemCount() == 2);
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_policy)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.cl_info).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_msg).getVisibility());

        // The list is measured 1080 wide with height at most 1920 and laid out, so its first row
        // view exists to be clicked.
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        hot.layout(0, 0, 1080, hot.getMeasuredHeight());
        hot.getChildAt(0).performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        // The hot service opened here is item 11, the same item the next test orders.
        assertEquals(11, service.getIntExtra(RouterConstants.ServiceDetailActivity_itemId, 0));
    }

    @Test
    public void aUserWithAServiceUnderWaySeesTheCountsAndTheUnreadNotice() {
        TestSupport.login("13815000301");
        // Item 11 is ordered and then set to status 2 with its first step done.
        Orders.moveOn(Orders.place(11), 2, 1);
        MainActivity main = home();
        // The user counts fill after the feed that home() waited for, so they are awaited
        // separately.
        TestSupport.waitFor(() -> !text(main, R.id.tv_my_service_num).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_info).getVisibility());
        // "1项" counts the one order placed above; "0家" shows no companies for this account.
        assertEquals("1项", text(main, R.id.tv_my_service_num));
        assertEquals("0家", text(main, R.id.tv_my_company_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_msg).getVisibility());
        // The unread number, once "个" is stripped, must equal the number of notices in the message
        // banner.
        assertEquals(text(main, R.id.tv_my_msg_num).replace("个", ""),
                String.valueOf(((BannerViewPager<?>) main.findViewById(R.id.banner_view_msg)).getData().size()));
    }

    @Test
    public void campaignBannersAskAGuestToLogInFirst() {
        MainActivity main = home();
        BannerViewPager<?> banners = main.findViewById(R.id.banner_view_top);
        TestSupport.waitFor(() -> banners.getData().size() == 3);
        banners.setCurrentItem(1, false);
        // The banner's first child is its ViewPager2, whose first child is the RecyclerView that
        // holds the pages.
        ViewPager2 pages = (ViewPager2) banners.getChildAt(0);
        RecyclerView pageList = (RecyclerView) pages.getChildAt(0);
        // Measured 1080 by 400 and laid out so that a holder exists for the current page.
        pageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pageList.layout(0, 0, 1080, 400);
        // The holder is looked up by the pager's current item, not by the index passed to
        // setCurrentItem above.
        pageList.findViewHolderForAdapterPosition(pages.getCurrentItem()).itemView.performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry the router value "1111" exactly as given.
        assertEquals("1111", login.getStringExtra(RouterConstants.LoginActivity_router));
    }
}
