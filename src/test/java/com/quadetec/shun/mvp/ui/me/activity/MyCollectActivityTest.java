/*
 * Tests the collection screen by first collecting an item through the user API, then opening the
 * screen on the matching tab and uncollecting the item from its detail or player screen. The open
 * helper builds the activity and switches its ViewPager2 to tab i. It then waits for that
 * fragment's view and for the adapter to hold n items, and keeps the activity in a field so the
 * tests can inspect the intents it started. Changes made on the detail screens reach the list only
 * through a returned result or through the player being torn down, and each test triggers those by
 * hand.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.ArticleListResponse;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.policy.activity.ArticleInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the user collected is listed; uncollecting an item on its page takes it off the list. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /**
     * Set by open. Tests read it for started intents and for delivering results, so open must run
     * before those calls.
     */
    private MyCollectActivity collect;

    @Before
    public void setUp() {
        // The server is touched and the shared UserModel singleton is cleared before each test, so
        // no logged-in user carries over from an earlier test.
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    /**
     * Body for the collect endpoints: the item id together with flag 1, the value these tests send
     * to collect the item.
     */
    private static HashMap<String, Object> collectParams(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("flag", 1);
        return map;
    }

    /** Opens the screen on tab i and waits until that tab lists n items. */
    private BaseQuickAdapter<?, ?> open(int i, int n) {
        collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        collect.mContentViewPager.setCurrentItem(i);
        Fragment page = collect.fragmentList.get(i);
        // The fragment's view exists only once the pager has attached it, so the RecyclerView is
        // looked up after this wait. The data-count wait that follows covers the list's network
        // load.
        TestSupport.waitFor(() -> page.getView() != null);
        RecyclerView rv = page.getView().findViewById(R.id.rv_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == n);
        return adapter;
    }

    @Test
    public void anArticleUncollectedOnItsPageLeavesTheList() {
        TestSupport.login("13808080301");
        // blockingFirst makes the collect call finish before the screen is built, so the list's
        // first fetch already contains article 42.
        Api.getUserApiService().articleCollection(collectParams(42)).blockingFirst();
        BaseQuickAdapter<?, ?> articles = open(1, 1);
        assertEquals("个体工商户减半征收个人所得税", ((ArticleListResponse.ListBean) articles.getData().get(0)).getTitle());

        articles.getOnItemClickListener().onItemClick(articles, null, 0);
        // The article page was started for a result, so the test builds it by hand from the
        // captured intent.
        ShadowActivity.IntentForResult started = shadowOf(collect).getNextStartedActivityForResult();
        ArticleInfoActivity page = Robolectric.buildActivity(ArticleInfoActivity.class, started.intent).setup().get();
        // The count reads 1 once the article has loaded with its collection. Tapping the icon then
        // toggles the collection off, and the count drops to 0.
        TestSupport.waitFor(() -> page.findViewById(R.id.iv_collect) != null && "1".equals(
                ((TextView) page.findViewById(R.id.tv_collect_num)).getText().toString()));
        page.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor(() -> "0".equals(((TextView) page.findViewById(R.id.tv_collect_num)).getText().toString()));
        page.onBackPressed();
        // Robolectric does not route results between activities built separately, so the page's
        // result code and intent are fed back to the collection screen. Handling that result is
        // what empties the adapter.
        shadowOf(collect).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(0, articles.getData().size());
    }

    @Test
    public void aVideoUncollectedInThePlayerLeavesTheListWhenThePlayerCloses() {
        TestSupport.login("13808080302");
        Api.getUserApiService().videoCollection(collectParams(51)).blockingFirst();
        BaseQuickAdapter<?, ?> videos = open(0, 1);
        // In this screen the video tab is index 0 and the article tab is index 1.
        assertEquals(51, ((GetVideoInfoResponse) videos.getData().get(0)).getId());

        videos.getOnItemClickListener().onItemClick(videos, null, 0);
        TestSupport.waitFor(() -> shadowOf(collect).peekNextStartedActivity() != null);
        Intent next = shadowOf(collect).getNextStartedActivity();
        ActivityController<CollectListVideoPlayActivity> player = Robolectric.buildActivity(CollectListVideoPlayActivity.class, next).setup();
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, whose layout
        // manager returns page 0's view once it is laid out.
        RecyclerView pages = (RecyclerView) ((ViewPager2) player.get().findViewById(R.id.vp_video)).getChildAt(0);
        TestSupport.waitFor(() -> pages.getLayoutManager().findViewByPosition(0) != null);
        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_collect).performClick();
        // The player updates the shared list item's collection flag at once, but the row stays in
        // the list for now.
        TestSupport.waitFor(() -> ((GetVideoInfoResponse) videos.getData().get(0)).getCollectionEd() == 0);
        // Pausing, stopping and destroying the player is what removes the uncollected video from
        // the list.
        player.pause().stop().destroy();
        assertEquals(0, videos.getData().size());
    }
}
