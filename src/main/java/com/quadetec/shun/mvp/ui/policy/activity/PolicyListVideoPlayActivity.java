/*
 * Plays a list of videos held by the shared VideoListControl singleton, restoring its items,
 * selected position and no-more-data flag when it opens. Paging happens through the event bus:
 * pulling up posts a VideoLoadMoreEvent, and a VideoLoadMoreCompleteEvent ends the load and
 * appends the new items. Each page change is posted back as a VideoScrollEvent tagged with this
 * activity, and a logout closes the screen.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import com.quadetec.mvp.event.BusProvider;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.events.VideoLoadMoreCompleteEvent;
import com.quadetec.shun.mvp.events.VideoLoadMoreEvent;
import com.quadetec.shun.mvp.events.VideoScrollEvent;
import com.quadetec.shun.mvp.ui.policy.VideoListControl;

import org.greenrobot.eventbus.Subscribe;

public class PolicyListVideoPlayActivity extends ListVideoPlayBaseActivity {


    @Override
    protected void initRl() {
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            BusProvider.getBus().post(new VideoLoadMoreEvent());
        });
    }

    @Override
    protected void loadData() {
        VideoListControl instance = VideoListControl.getInstance();
        // The no-more-data state is restored first, so a list that already reached its end does
        // not offer load-more again.
        mSmartRefreshLayout.setNoMoreData(instance.isNoMoreData());
        mListVideoPlayAdapter.setList(instance.getList());
        // The pager jumps without animation, and playback is posted so it runs after the current
        // UI-thread pass has applied the item change.
        mVpVideo.setCurrentItem(instance.getPosition(), false);
        mVpVideo.post(() -> {
            playPosition(instance.getPosition());
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        finish();
    }


    @Subscribe
    public void onVideoLoadMoreCompleteEvent(VideoLoadMoreCompleteEvent videoLoadMoreCompleteEvent) {
        // A failed load only ends the spinner; on success the no-more-data flag decides whether
        // load-more stays available.
        if (videoLoadMoreCompleteEvent.isSuccess()) {
            if (videoLoadMoreCompleteEvent.isNoMoreData()) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
            // The new items are appended 500 ms after the spinner has been told to finish.
            mVpVideo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListVideoPlayAdapter.addData(videoLoadMoreCompleteEvent.getList());
                }
            }, 500);
        } else {
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }


    @Override
    protected void videoScroll(int position) {
        super.videoScroll(position);
        // The position is posted after the base handling, tagged with this activity's source
        // constant.
        BusProvider.getBus().post(new VideoScrollEvent(position, VideoScrollEvent.PolicyListVideoPlayActivity));
    }
}
