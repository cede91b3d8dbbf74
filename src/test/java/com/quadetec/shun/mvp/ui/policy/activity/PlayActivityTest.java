/*
 * Checks two video screens: PlayActivity opened from a video deep link carrying id 51, and
 * PolicyListVideoPlayActivity2 given a list of video ids and a start position. The deep-link test
 * logs in, waits for the title and expects collecting to raise the count to 1. The list test runs
 * as a guest, so collecting on a page starts LoginActivity and finishes the player. An empty
 * Intent is refused with a toast.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video from a deep link, and the player over a given set of videos. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    @Test
    public void aDeepLinkPlaysTheVideoAndCollectingCountsIt() {
        TestSupport.login("13808080201");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("quadetec://shun/video?id=51"));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title is filled asynchronously from the id in the link, so the comparison waits for
        // it.
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("三分钟看懂公司注册流程", title.getText().toString());
        assertEquals("公司注册全流程讲解", ((TextView) activity.findViewById(R.id.tv_des)).getText().toString());
        TestSupport.assertOnScreen(activity.findViewById(R.id.ll_collect));
        activity.findViewById(R.id.ll_collect).performClick();
        TextView collects = activity.findViewById(R.id.tv_collect);
        TestSupport.waitFor(() -> "1".equals(collects.getText().toString()));
    }

    @Test
    public void theSetPlayerStartsAtTheGivenIndexAndAskingWithoutIdsIsRefused() {
        // Ids 51 and 52 with position 1 must give a two-page pager that opens on the second page.
        Intent intent = new Intent()
                .putIntegerArrayListExtra(RouterConstants.PolicyListVideoPlayActivity2_ids, new ArrayList<>(Arrays.asList(51, 52)))
                .putExtra(RouterConstants.PolicyListVideoPlayActivity2_position, 1);
        PolicyListVideoPlayActivity2 player = Robolectric.buildActivity(PolicyListVideoPlayActivity2.class, intent).setup().get();
        ViewPager2 pager = player.findViewById(R.id.vp_video);
        TestSupport.waitFor(() -> pager.getAdapter().getItemCount() == 2 && pager.getCurrentItem() == 1);
        // mListVideoPlayAdapter is read directly to reach the collect button on page 1; with no
        // login, the tap starts LoginActivity.
        player.mListVideoPlayAdapter.getViewByPosition(1, R.id.ll_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // After that login redirect the player is expected to be finishing.
        assertTrue(player.isFinishing());

        // Without the ids extra, the player must finish during setup and show the parameter-error
        // toast.
        PolicyListVideoPlayActivity2 noIds = Robolectric.buildActivity(PolicyListVideoPlayActivity2.class, new Intent()).setup().get();
        assertTrue(noIds.isFinishing());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }
}
