/*
 * Plays a list of collected videos seeded from the shared VideoListControl singleton and records
 * which ones the user un-collects while watching. loadData copies the singleton's list,
 * no-more-data flag and position into the refresh layout, adapter and pager. Page changes are
 * broadcast on the event bus tagged with this screen, and on destroy the accumulated un-collected
 * items are posted in a destroy event.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import com.quadetec.mvp.event.BusProvider;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.mvp.events.CollectListVideoPlayActivityDestroyEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.events.VideoScrollEvent;
import com.quadetec.shun.mvp.ui.policy.VideoListControl;
import com.quadetec.shun.mvp.ui.policy.activity.ListVideoPlayBaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 * @Description: 收藏的视频点击列表播放页面
 * </pre>
 */
public class CollectListVideoPlayActivity extends ListVideoPlayBaseActivity {
    /**
     * Holds each item whose collection flag is 0 after its latest update, without duplicates;
     * contains and remove match by equals.
     */
    private final ArrayList<GetVideoInfoResponse> cancelCollectLists = new ArrayList<>();

    @Override
    protected void loadData(){
        final VideoListControl instance = VideoListControl.getInstance();
        mSmartRefreshLayout.setNoMoreData(instance.isNoMoreData());
        mListVideoPlayAdapter.setList(instance.getList());
        mVpVideo.setCurrentItem(instance.getPosition(),false);
        // Playback is posted so it runs after the pager has taken the non-animated jump.
        mVpVideo.post(() -> playPosition(instance.getPosition()));
    }

    /**
     * 视频滚动
     */
    @Override
    protected void videoScroll(int position) {
        BusProvider.getBus().post(new VideoScrollEvent(position, VideoScrollEvent.CollectListVideoPlayActivity));
    }

    @Override
    public void setNum(int position, GetVideoInfoResponse videoInfoResponse) {
        super.setNum(position, videoInfoResponse);
        GetVideoInfoResponse listBean = mListVideoPlayAdapter.getData().get(position);
        // Runs after super.setNum, so the flag read here reflects the latest update; collecting an
        // item again takes it back out of the list.
        if (listBean.getCollectionEd() == 0) {//0 未收藏，记入取消收藏列表
            if (!cancelCollectLists.contains(listBean)) {
                cancelCollectLists.add(listBean);
            }
        } else {//已收藏，移出取消收藏列表
            if (cancelCollectLists.contains(listBean)) {
                cancelCollectLists.remove(listBean);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().post(new CollectListVideoPlayActivityDestroyEvent(cancelCollectLists));
    }
}
