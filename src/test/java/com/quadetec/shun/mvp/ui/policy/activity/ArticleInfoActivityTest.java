/*
 * Opens ArticleInfoActivity with an article id extra and checks its title and category. It also
 * checks that a logged-in like and a logged-in collect each bring their counts to 1. A guest's
 * like must start LoginActivity, and a missing id must close the page with a toast. open() returns
 * only once the title has text, so every later check reads a loaded article.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import android.content.Intent;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's page, its like and collect. */
@RunWith(RobolectricTestRunner.class)
public class ArticleInfoActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserModel.getInstance().clear();
    }

    private ArticleInfoActivity open(int id) {
        Intent intent = new Intent().putExtra(RouterConstants.ArticleInfoActivity_id, id);
        ArticleInfoActivity activity = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_news_title);
        // The title loads asynchronously; without this wait, reads would see the empty initial
        // view.
        TestSupport.waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    private static String text(ArticleInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheArticleAndCountsTheUsersLikeAndCollection() {
        TestSupport.login("13808080101");
        ArticleInfoActivity activity = open(41);
        assertEquals("小微企业税收优惠政策汇总", text(activity, R.id.tv_news_title));
        assertEquals("政策解读", text(activity, R.id.tv_classify));
        activity.findViewById(R.id.iv_give_a_like).performClick();
        // Waits instead of asserting at once, because the count changes only after the like
        // request returns.
        TestSupport.waitFor(() -> "1".equals(text(activity, R.id.tv_give_a_like_num)));
        activity.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor(() -> "1".equals(text(activity, R.id.tv_collect_num)));
    }

    @Test
    public void likingWithoutLoginOpensLoginAndAPageWithoutIdCloses() {
        // No login in this test, so the like below is made as a guest.
        ArticleInfoActivity activity = open(42);
        activity.findViewById(R.id.iv_give_a_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no id extra, the activity must finish during setup and show the missing-parameter
        // toast.
        ArticleInfoActivity noId = Robolectric.buildActivity(ArticleInfoActivity.class, new Intent()).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals("参数缺失", ShadowToast.getTextOfLatestToast());
    }
}
