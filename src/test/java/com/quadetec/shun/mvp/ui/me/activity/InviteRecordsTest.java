/*
 * Tests the invite page and both record screens. Each test logs in and has friends sign up under
 * the user's id through TestSupport.friendSignsUp, then reads list contents from adapter data. The
 * first test checks counts, points, the ranking list and the share popup before opening
 * ShareRecordActivity. The second checks the share record list. The third has one invited friend
 * place an order, then checks that the two tabs of InvitedRecordActivity separate signed-up
 * friends from ordered ones, and checks the invite page's counts.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.GetInvitedInfoResponse;
import com.quadetec.shun.mvp.ui.me.Orders;
import com.quadetec.shun.mvp.ui.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invite page counts my invited friends and their points; the records list them. */
@RunWith(RobolectricTestRunner.class)
public class InviteRecordsTest {

    /**
     * Lists inside pager fragments are searched within the fragment's own view, not the
     * activity's.
     */
    private static List<?> listIn(View page, int listId) {
        return Screens.rows(page.findViewById(listId));
    }

    @Test
    public void invitePageCountsFriendsAndOpensTheRecords() {
        long me = TestSupport.login("13813000903").getUser().getId();
        TestSupport.friendSignsUp(me, "13813000914");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView people = invite.findViewById(R.id.tv_invite_people);
        // contentEquals compares against the CharSequence the TextView holds without converting it
        // first.
        TestSupport.waitFor(() -> "1".contentEquals(people.getText()));
        // One invited friend gives an accumulated total of "100" points.
        assertEquals("100", ((TextView) invite.findViewById(R.id.tv_accumulative_integral)).getText().toString());
        assertEquals(1, Screens.rows(invite.findViewById(R.id.rv_ranking)).size());
        TestSupport.waitFor(() -> "用户0903".contentEquals(((TextView) invite.findViewById(R.id.nickname)).getText()));
        Screens.click(invite.findViewById(R.id.btn_invite_friends));
        // The share popup is found among the decor view's popup children once it has been shown.
        TestSupport.waitFor(() -> Screens.popup(invite, R.id.iv_friends_circle) != null);
        // The record link is tapped on the activity; Screens.next then checks that
        // ShareRecordActivity was the screen started.
        Screens.click(invite.findViewById(R.id.tv_record));
        Screens.next(invite, ShareRecordActivity.class);
    }

    @Test
    public void shareRecordsListTheFriendsWhoSignedUp() {
        long me = TestSupport.login("13813000901").getUser().getId();
        TestSupport.friendSignsUp(me, "13813000911");
        ShareRecordActivity records = Robolectric.buildActivity(ShareRecordActivity.class).setup().get();
        // Laying the screen out lets its list create row views and runs what that layout posted.
        Screens.layout(records);
        View page = records.findViewById(R.id.rv_share_invite);
        TestSupport.waitFor(() -> !Screens.rows(page).isEmpty());
        assertEquals(1, Screens.rows(page).size());
        assertTrue(Screens.rows(page).get(0).toString().contains("13813000911"));
        assertEquals(View.GONE, records.findViewById(R.id.stateView).getVisibility());
    }

    @Test
    public void invitedRecordsSeparateSignedUpFromOrderedFriends() {
        long me = TestSupport.login("13813000902").getUser().getId();
        TestSupport.friendSignsUp(me, "13813000912");
        TestSupport.friendSignsUp(me, "13813000913");
        // The test switches to the second friend to place an order as that friend, then logs back
        // in as the inviter.
        TestSupport.login("13813000913");
        Orders.place(11);
        TestSupport.login("13813000902");
        InvitedRecordActivity records = Robolectric.buildActivity(InvitedRecordActivity.class).setup().get();
        Screens.layout(records);
        ViewPager pager = records.findViewById(R.id.contentViewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // The first tab lists both friends who signed up, whether or not they ordered.
        TestSupport.waitFor(() -> listIn(pages.getItem(0).getView(), R.id.rv_content).size() == 2);
        // Tapping tab 1 and laying out again gives the second pager fragment its view before it is
        // read.
        Screens.click(((TabLayout) records.findViewById(R.id.tab)).getTabAt(1).view);
        Screens.layout(records);
        View ordered = pages.getItem(1).getView();
        TestSupport.waitFor(() -> listIn(ordered, R.id.rv_content).size() == 1);
        // The ordered tab holds only the friend who placed the order.
        assertEquals("13813000913", ((GetInvitedInfoResponse) listIn(ordered, R.id.rv_content).get(0)).getPhone());
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView people = invite.findViewById(R.id.tv_invite_people);
        TestSupport.waitFor(() -> "2".contentEquals(people.getText()));
        // Of the two invited friends, only the one who ordered counts toward the success number.
        assertEquals("1", ((TextView) invite.findViewById(R.id.tv_invite_success)).getText().toString());
    }
}
