/*
 * Keeps one process-wide video list, a position in it and a no-more-data flag, reached through
 * getInstance so separate screens share the same state; clear resets all three, and the list
 * player screen calls it on destroy.
 */
package com.quadetec.shun.mvp.ui.policy;

import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;

import java.util.List;

public class VideoListControl {
    private List<GetVideoInfoResponse> mList;

    private int position;

    private boolean noMoreData;

    private VideoListControl() {
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class VideoListControlHelper {
        private static final VideoListControl instance = new VideoListControl();
    }

    public static VideoListControl getInstance() {
        return VideoListControlHelper.instance;
    }

    public List<GetVideoInfoResponse> getList() {
        return mList;
    }

    public void setList(List<GetVideoInfoResponse> list) {
        this.mList = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void clear() {
        mList = null;
        noMoreData = false;
        position = 0;
    }
}
