/*
 * Hosts PolicyFragment in a bare AppCompatActivity and drives its pager of lists: tab 0 holds
 * videos, tab 1 articles and tab 2 tax items. tab() switches the pager and waits until the chosen
 * child's list holds the expected count, so each test reads a loaded list. The article test
 * filters by one category in the filter drawer and then resets it. The video test follows a tap
 * into the player and checks that a like there also updates the tab's own item.
 */
package com.quadetec.shun.mvp.ui.policy.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.api.model.response.ArticleListResponse;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.policy.activity.PolicyListVideoPlayActivity;
import com.quadetec.shun.mvp.ui.policy.activity.TaxDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Policy tab's article, video and tax lists, as MainActivity's tab 3 shows them. */
@RunWith(RobolectricTestRunner.class)
public class PolicyFragmentTest {

    private AppCompatActivity host;
    private PolicyFragment policy;

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
        // Built afresh before every test, so each test starts on a newly added PolicyFragment.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        policy = new PolicyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, policy).commitNow();
    }

    /** Shows tab i and waits until its list holds n items; returns that list's adapter. */
    private BaseQuickAdapter<?, ?> tab(int i, int n) {
        policy.mContentViewPager.setCurrentItem(i);
        // The child fragment may have no view until the pager shows it, so its list can be looked
        // up only after this wait passes.
        TestSupport.waitFor(() -> policy.fragmentList.get(i).getView() != null);
        RecyclerView rv = policy.fragmentList.get(i).getView().findViewById(R.id.rv_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Waiting for an exact size avoids reading a list that is still loading or still holds an
        // earlier filter's result.
        TestSupport.waitFor(() -> adapter.getData().size() == n);
        return adapter;
    }

    /**
     * Depth-first search from root for the first TextView whose text equals the given string,
     * visiting children in order; it returns null when nothing matches.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> titles(BaseQuickAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<>();
        // Every item is cast to ArticleListResponse.ListBean, so this suits only the article tab's
        // adapter.
        for (Object o : adapter.getData()) out.add(((ArticleListResponse.ListBean) o).getTitle());
        return out;
    }

    @Test
    public void articlesAreFilteredByTheChosenCategoryAndResetShowsAllAgain() {
        BaseQuickAdapter<?, ?> articles = tab(1, 3);
        TestSupport.assertOnScreen(policy.mIvFiltrateNes);
        policy.mIvFiltrateNes.performClick();
        View decor = host.getWindow().getDecorView();
        // the category in the filter drawer (shown last over the page), not an article row's label
        ViewGroup top = (ViewGroup) decor;
        TestSupport.waitFor(() -> find(top.getChildAt(top.getChildCount() - 1), "财税资讯") != null);
        find(top.getChildAt(top.getChildCount() - 1), "财税资讯").performClick();
        // tv_ok applies the picked category, which narrows the three articles to one.
        decor.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor(() -> articles.getData().size() == 1);
        assertEquals("[增值税发票开具常见问题]", titles(articles).toString());

        policy.mIvFiltrateNes.performClick();
        // Reopening the filter and tapping tv_rest must bring back all three articles.
        TestSupport.waitFor(() -> decor.findViewById(R.id.tv_rest) != null);
        decor.findViewById(R.id.tv_rest).performClick();
        TestSupport.waitFor(() -> articles.getData().size() == 3);
    }

    @Test
    public void tappingAVideoPlaysTheListFromThatVideoAndALikeIsCounted() {
        TestSupport.login("13808080001");
        BaseQuickAdapter<?, ?> videos = tab(0, 2);
        // The item listener is called directly for position 1, the second video, with null as the
        // clicked view.
        videos.getOnItemClickListener().onItemClick(videos, null, 1);
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PolicyListVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the start, so the recorded Intent is replayed into a player
        // built here.
        PolicyListVideoPlayActivity player = Robolectric.buildActivity(PolicyListVideoPlayActivity.class, next).setup().get();
        ViewPager2 pager = player.findViewById(R.id.vp_video);
        TestSupport.waitFor(() -> pager.getAdapter().getItemCount() == 2 && pager.getCurrentItem() == 1);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the view at
        // position 1 is taken from that list's layout manager.
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(1);
        assertEquals("小规模纳税人如何报税", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.ll_give_a_like).performClick();
        TextView likes = page.findViewById(R.id.tv_give_a_like);
        TestSupport.waitFor(() -> "1".equals(likes.getText().toString()));
        // The like made in the player must also show on the tab's own video item, as upNum 1.
        assertEquals(1, ((GetVideoInfoResponse) videos.getData().get(1)).getUpNum());
    }

    @Test
    public void taxKnowledgeListOpensAnItemsPage() {
        BaseQuickAdapter<?, ?> tax = tab(2, 2);
        // Row 0 of the tax list must open TaxDetailActivity, whose title is checked once it loads.
        tax.getOnItemClickListener().onItemClick(tax, null, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TaxDetailActivity.class.getName(), next.getComponent().getClassName());
        TaxDetailActivity page = Robolectric.buildActivity(TaxDetailActivity.class, next).setup().get();
        TextView title = page.findViewById(R.id.tv_news_title);
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("什么是一般纳税人", title.getText().toString());
    }
}
