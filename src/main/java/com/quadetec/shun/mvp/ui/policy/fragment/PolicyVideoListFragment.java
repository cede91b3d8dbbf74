/*
 * Shows a two-column grid of videos, filtered by the classify ids from the last UpdatePolicyEvent
 * of type 0, and keeps it in step with PolicyListVideoPlayActivity. Paging works as in a
 * refresh/load-more list: page 1 on refresh, and a counter advanced only on success. isNoMore
 * tracks whether the last page has been reached. Tapping an item fetches its play info and
 * replaces that item. It then launches the player and hands the current list, position and
 * isNoMore to the VideoListControl singleton. After that, bus events carry the traffic. The player
 * can ask for more items and gets a VideoLoadMoreCompleteEvent back. It can also scroll this grid,
 * and item change events update like, collection and play counts in place.
 */
package com.quadetec.shun.mvp.ui.policy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.mvvm.utils.EmptyUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.api.model.response.GetVideoListResponse;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.events.UpdatePolicyEvent;
import com.quadetec.shun.mvp.events.VideoItemChangeEvent;
import com.quadetec.shun.mvp.events.VideoLoadMoreCompleteEvent;
import com.quadetec.shun.mvp.events.VideoLoadMoreEvent;
import com.quadetec.shun.mvp.events.VideoScrollEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.policy.VideoListControl;
import com.quadetec.shun.mvp.ui.policy.activity.PolicyListVideoPlayActivity;
import com.quadetec.shun.mvp.ui.policy.adapter.PolicyVideoFragmentAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PolicyVideoListFragment extends XLazyFragment2 {

    /**
     * A page with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private PolicyVideoFragmentAdapter mPolicyVideoFragmentAdapter;

    /**
     * Next page for load-more. It is set to 2 after each refresh and incremented after each
     * successful load-more.
     */
    private int page = 1;
    /**
     * Kept with the refresh layout's no-more flag, so the value can be passed to VideoListControl
     * and to the player in load-more results.
     */
    private boolean isNoMore;

    /**
     * Sent as "cids". It starts empty and is replaced only by an UpdatePolicyEvent of type 0.
     */
    private List<Integer> classifyIds = new ArrayList<>();

    private void nextPage(boolean isRef) {
        if (isRef) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void loadDataFirst() {
        mPolicyVideoFragmentAdapter.setList(null);
        // Pure scroll mode blocks the refresh and load-more gestures until the first page arrives.
        mRefreshLayout.setEnablePureScrollMode(true);
        getFlowable(true)
                .doOnSubscribe(disposable -> {
                    // The list was just cleared, so the loading layout fills the empty view slot
                    // during the request.
                    mPolicyVideoFragmentAdapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        mPolicyVideoFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoListResponse> data) {
                        mRefreshLayout.setEnablePureScrollMode(false);
                        List<GetVideoInfoResponse> list = data.getData().getList();
                        setRvData(list, true);
                        nextPage(true);
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                        // For example, 6 items sets both flags, and the player is told there is no
                        // more data. 10 items clears both flags.
                        isNoMore = list.size() < PAGE_SIZE;
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRv();
        initRefreshLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_policy_video_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // The request includes the user id only when a token exists, so the list is reloaded from
        // page 1 when the login state changes.
        loadDataFirst();
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        loadDataFirst();
    }

    @Subscribe
    public void onUpdatePolicyEvent(UpdatePolicyEvent event) {
        // Other event types are ignored. Type 0 replaces the filter and reloads from page 1.
        if (event.getType() == 0) {
            classifyIds = event.getClassifyIds();
            loadDataFirst();
        }
    }

    @Subscribe
    public void onVideoLoadMoreEvent(VideoLoadMoreEvent event) {
        // Triggers the normal load-more path, whose result is posted back as a
        // VideoLoadMoreCompleteEvent.
        mRefreshLayout.autoLoadMore();
    }

    @Subscribe
    public void onVideoScrollEvent(VideoScrollEvent event) {
        // Only scrolls for events marked as coming from the player activity, which keeps the grid
        // on the video being played.
        if (event.getSource() == VideoScrollEvent.PolicyListVideoPlayActivity) {
            mRvContent.scrollToPosition(event.getPosition());
        }
    }

    @Subscribe
    public void onVideoItemChangeEvent(VideoItemChangeEvent event) {
        // Returns quietly if the event arrives before the adapter exists, has no video, or the
        // adapter has no list.
        if (mPolicyVideoFragmentAdapter == null) {
            return;
        }
        GetVideoInfoResponse videoInfo = event.getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        List<GetVideoInfoResponse> data = mPolicyVideoFragmentAdapter.getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            GetVideoInfoResponse bean = data.get(i);
            // Ids are compared as primitives. Only the first matching item is updated, and then
            // the method returns.
            if (bean.getId() == videoInfo.getId()) {
                bean.setUpEd(videoInfo.getUpEd());
                bean.setUpNum(videoInfo.getUpNum());
                bean.setCollectionNum(videoInfo.getCollectionNum());
                bean.setCollectionEd(videoInfo.getCollectionEd());
                bean.setPlayNum(videoInfo.getPlayNum());
                // Passes a payload instead of requesting a plain full rebind of the item. What the
                // payload changes is up to the adapter.
                mPolicyVideoFragmentAdapter.notifyItemChanged(i, 901);
                return;
            }
        }
    }


    private void initRv() {
        // Two columns, so position i in the adapter list is row i / 2, column i % 2.
        mRvContent.setLayoutManager(new GridLayoutManager(context, 2));
        mPolicyVideoFragmentAdapter = new PolicyVideoFragmentAdapter();
        mPolicyVideoFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked position is kept, so playVideo can replace that exact item and start the
            // player there.
            GetVideoInfoResponse data = mPolicyVideoFragmentAdapter.getData().get(position);
            playVideo(data.getId(), position);
        });
        mRvContent.setAdapter(mPolicyVideoFragmentAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshOrLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshOrLoadMore(true);
            }
        });
    }

    /**
     * 下拉刷新或者上拉加载数据
     *
     * @param isRef 是否下拉刷新
     */
    public void refreshOrLoadMore(boolean isRef) {
        getFlowable(isRef).subscribe(new ApiSubscriber<BaseResponse<GetVideoListResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (isRef) {
                    // A failed refresh only ends the header animation. A failed load-more also
                    // tells the player, which may be waiting on it.
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    BusProvider.getBus().post(new VideoLoadMoreCompleteEvent(error.getMessage()));
                }
            }

            @Override
            public void onNext(BaseResponse<GetVideoListResponse> data) {

                // The response's list must be non-null here, since it is used and sized directly.
                List<GetVideoInfoResponse> list = data.getData().getList();
                setRvData(list, isRef);
                nextPage(isRef);
                // For example, a refresh returning 3 items finishes with no more data and sets
                // isNoMore.
                if (isRef) {
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                        isNoMore = true;
                    } else {
                        isNoMore = false;
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        isNoMore = true;
                    } else {
                        mRefreshLayout.finishLoadMore();
                        isNoMore = false;
                    }
                    // Only load-more results are posted. A refresh does not notify the player.
                    BusProvider.getBus().post(new VideoLoadMoreCompleteEvent(list, isNoMore));
                }
            }
        });
    }

    private Flowable<BaseResponse<GetVideoListResponse>> getFlowable(boolean isRef) {
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("cids", classifyIds);
        // A refresh always asks for page 1.
        map.put("page", isRef ? 1 : page);
        map.put("pageSize", PAGE_SIZE);
        // The user id is added only when a token exists.
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            map.put("userId", UserModel.getInstance().getId());
        }
        map.put("client", "android");
        map.put("version", "1");
        return Api.getOpenApiService().getVideoList(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * 把数据塞满RV
     *
     * @param list  数据
     * @param isRef true:是刷新进来，false:加载更多
     */
    private void setRvData(List<GetVideoInfoResponse> list, boolean isRef) {
        if (isRef) {
            mPolicyVideoFragmentAdapter.setEmptyView(getEmptyDataView());
            mPolicyVideoFragmentAdapter.setList(list);
        } else {
            mPolicyVideoFragmentAdapter.addData(list);
        }
    }

    /**
     * Rv的空View
     *
     * @return View
     */
    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    /**
     * rv的错误View
     *
     * @param errorMsg 错误msg
     * @return View
     */
    public View getErrorView(String errorMsg) {
        return StateViewHelp.getErrorView(this, mRvContent, errorMsg, v -> {
            mPolicyVideoFragmentAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadDataFirst();
        });
    }

    /**
     * 获取视频地址
     *
     * @param id id
     */
    private void playVideo(int id, int position) {
        // The loading popup cannot be dismissed by touch or back press, so it stays up until the
        // request ends.
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            map.put("uid", UserModel.getInstance().getId());
        }
        map.put("client", "android");
        map.put("version", "1");
        Api.getOpenApiService().videoPlay(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(() -> {
                    // doFinally dismisses the popup after success, failure or disposal.
                    loadingView.dismiss();
                })
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoInfoResponse> data) {
                        if (EmptyUtils.isNotEmpty(data.getData())) {
                            // Replaces the tapped item with the fresh play info, so the list
                            // handed to the player holds it.
                            mPolicyVideoFragmentAdapter.setData(position, data.getData());
                            List<GetVideoInfoResponse> list = mPolicyVideoFragmentAdapter.getData();
                            Router.newIntent(context)
                                    .to(PolicyListVideoPlayActivity.class)
                                    .launch();
                            // The shared control gets the adapter's list, the no-more flag and the
                            // start position, so the player activity can page through the same
                            // items.
                            VideoListControl control = VideoListControl.getInstance();
                            control.setList(list);
                            control.setNoMoreData(isNoMore);
                            control.setPosition(position);
                            // Broadcasts the updated item. Any VideoItemChangeEvent subscriber
                            // gets it, including this fragment's own handler if it is registered.
                            BusProvider.getBus().post(new VideoItemChangeEvent(data.getData()));
                        } else {
                            // Empty play info shows a toast, and the player is not opened.
                            getvDelegate().toastShort("该视频链接不可用");
                        }
                    }
                });
    }
}
