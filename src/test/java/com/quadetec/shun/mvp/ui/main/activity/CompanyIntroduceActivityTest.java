/*
 * Opens the company introduction page and checks three tabs, with the honours tab third. It then
 * checks the video and the news list. The video's media info is registered with ShadowMediaPlayer
 * before the page is built, so the players can prepare it. Going full screen starts
 * SimplePlayerActivity with the video URL, and that activity is built from the intent to check
 * playback. The second pager page lists one news item, which opens ArticleInfoActivity with its
 * id.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.quadetec.shun.R;
import com.quadetec.shun.TestSupport;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.policy.activity.ArticleInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The platform company's page: the introduction video (full screen on a page of its own), its news from the stand-in, its honours. */
@RunWith(RobolectricTestRunner.class)
public class CompanyIntroduceActivityTest {
    /**
     * The video URL must match the one the page hands to the full-screen player.
     */
    private static final String VIDEO = "https://media.example/intro/video.mp4";

    @Test
    public void showsTheVideoTheCompanyNewsAndTheHonours() {
        TestSupport.server();
        // Robolectric needs media info for this data source; here the duration is 60000 ms and the
        // preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CompanyIntroduceActivity activity = Robolectric.buildActivity(CompanyIntroduceActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("企业荣誉", tabs.getTabAt(2).getText().toString());

        VideoView player = activity.findViewById(R.id.player);
        // Full screen starts a separate activity rather than resizing the inline player.
        player.startFullScreen();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(VIDEO, full.getStringExtra("url"));
        // The full-screen activity is built from the captured intent; its player is the view with
        // id players.
        VideoView fullPlayer = Robolectric.buildActivity(SimplePlayerActivity.class, full).setup().get().findViewById(R.id.players);
        TestSupport.waitFor(fullPlayer::isPlaying);

        ((ViewPager) activity.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        RecyclerView news = activity.findViewById(R.id.rv_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) news.getAdapter();
        // Switching to page 1 loads the news; the test waits for exactly one item.
        TestSupport.waitFor(() -> adapter.getData().size() == 1);
        // An exact 1080 by 1920 layout creates the row views, so child 0 can be clicked.
        news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 1080, 1920);
        news.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), article.getComponent().getClassName());
        // The article page receives id 44 under ArticleInfoActivity_id; 0 is only the default.
        assertEquals(44, article.getIntExtra(RouterConstants.ArticleInfoActivity_id, 0));
    }
}
