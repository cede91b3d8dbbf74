/*
 * Shows the user's collected videos in a two-column grid, fetched as one whole list with no
 * paging; refresh reloads it all. Tapping a video asks the server for fresh play details, swaps
 * them into that cell and opens the collected-video player. The adapter's list and the tapped
 * position go through the `VideoListControl` singleton. Event bus subscriptions keep the grid in
 * step with the player. A scroll event moves the grid to the video being played, an item-change
 * event copies counters and flags into the matching cell, and the player's destroy event removes
 * videos whose collection was cancelled.
 */
package com.quadetec.shun.mvp.ui.me.fragment.collect;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
import com.quadetec.shun.mvp.events.CollectListVideoPlayActivityDestroyEvent;
import com.quadetec.shun.mvp.events.VideoItemChangeEvent;
import com.quadetec.shun.mvp.events.VideoScrollEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.activity.CollectListVideoPlayActivity;
import com.quadetec.shun.mvp.ui.policy.VideoListControl;
import com.quadetec.shun.mvp.ui.policy.adapter.PolicyVideoFragmentAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CollectVideoListFragment extends XLazyFragment2 {
    private PolicyVideoFragmentAdapter mPolicyVideoFragmentAdapter;

    @Override
    public void loadDataFirst() {
        mPolicyVideoFragmentAdapter.setList(null);

        // Pure scroll mode keeps the refresh gesture off until the first list arrives; an error
        // leaves it on until retry.
        mRefreshLayout.setEnablePureScrollMode(true);
        getFlowable()
                .doOnSubscribe(s -> mPolicyVideoFragmentAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        mPolicyVideoFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoListResponse> response) {
                        mRefreshLayout.setEnablePureScrollMode(false);
                        List<GetVideoInfoResponse> listBeans = response.getData().getList();
                        setRvData(listBeans);
                        // Everything is loaded in one request, so load-more is marked finished
                        // right away.
                        mRefreshLayout.setNoMoreData(true);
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
    public void onVideoScrollEvent(VideoScrollEvent event) {
        // Only scroll events tagged with the collected-video player's source move this grid, so
        // other players posting the same event type are ignored.
        if (event.getSource() == VideoScrollEvent.CollectListVideoPlayActivity) {
            mRvContent.scrollToPosition(event.getPosition());
        }
    }

    @Subscribe
    public void onCollectListVideoPlayActivityDestroyEvent(CollectListVideoPlayActivityDestroyEvent event) {
        ArrayList<GetVideoInfoResponse> cancelCollectLists = event.getCancelCollectLists();
        // Each cancelled video is removed through the adapter's object-based remove, so entries
        // that are not in the adapter's data change nothing.
        if (cancelCollectLists != null && cancelCollectLists.size() > 0) {
            for (GetVideoInfoResponse listBean : cancelCollectLists) {
                mPolicyVideoFragmentAdapter.remove(listBean);
            }
        }
    }

    @Subscribe
    public void onVideoItemChangeEvent(VideoItemChangeEvent event) {
        // Returns early when `initRv` has not created the adapter yet.
        if (mPolicyVideoFragmentAdapter == null) {
            return;
        }
        GetVideoInfoResponse videoInfo = event.getVideoInfo();
        if (videoInfo != null) {
            List<GetVideoInfoResponse> data = mPolicyVideoFragmentAdapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    GetVideoInfoResponse listBean = data.get(i);
                    // Matches by id, copies the like, collect and play fields onto the existing
                    // row and stops at the first match.
                    if (listBean.getId() == videoInfo.getId()) {
                        listBean.setUpEd(videoInfo.getUpEd());
                        listBean.setUpNum(videoInfo.getUpNum());
                        listBean.setCollectionNum(videoInfo.getCollectionNum());
                        listBean.setCollectionEd(videoInfo.getCollectionEd());
                        listBean.setPlayNum(videoInfo.getPlayNum());
                        // Notifies with a payload instead of a full rebind, so the adapter can
                        // update just part of the cell.
                        mPolicyVideoFragmentAdapter.notifyItemChanged(i, 901);
                        break;
                    }
                }
            }
        }
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private void initRv() {
        // Two columns, so position N sits in row N / 2. Example: position 5 is in row 2, the right
        // cell.
        mRvContent.setLayoutManager(new GridLayoutManager(context, 2));
        mPolicyVideoFragmentAdapter = new PolicyVideoFragmentAdapter();
        mPolicyVideoFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetVideoInfoResponse listBean = mPolicyVideoFragmentAdapter.getData().get(position);
            playVideo(listBean.getId(), position);
        });

        mRvContent.setAdapter(mPolicyVideoFragmentAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshOrLoadMore();
            }
        });
    }

    /**
     * Despite the name, this only reloads the whole list. On success it closes the refresh and
     * marks that there is no more data.
     */
    public void refreshOrLoadMore() {
        getFlowable().subscribe(new ApiSubscriber<BaseResponse<GetVideoListResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                mRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onNext(BaseResponse<GetVideoListResponse> response) {
                List<GetVideoInfoResponse> listBeans = response.getData().getList();
                setRvData(listBeans);
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        });
    }

    private Flowable<BaseResponse<GetVideoListResponse>> getFlowable() {
        HashMap<String, Object> map = new HashMap<>(4);
        // Page 1 with a size of `Integer.MAX_VALUE` asks for the whole collection in one response.
        map.put("page", 1);
        map.put("pageSize", Integer.MAX_VALUE);
        map.put("client", "android");
        map.put("version", "1");
        return Api.getUserApiService().getVideoCollectionList(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * The empty-data view is set before the list, so an empty collection shows it instead of the
     * loading or error view.
     */
    private void setRvData(List<GetVideoInfoResponse> data) {
        //给adapter设置空白页的事
        mPolicyVideoFragmentAdapter.setEmptyView(getEmptyDataView());
        mPolicyVideoFragmentAdapter.setList(data);
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this,mRvContent);
    }

    public View getErrorView(String msg) {
        // The retry puts back the list state that `loadDataFirst` expects and then runs it again.
        return StateViewHelp.getErrorView(this,mRvContent, msg, v -> {
            // 还原成加载状态
            mPolicyVideoFragmentAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            // 执行加载数据逻辑代码
            loadDataFirst();
        });
    }

    private void playVideo(int id,int position) {
        // The popup cannot be closed by touch or back press, so it stays until the request ends.
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The user id is sent only when a token is stored.
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            map.put("uid", UserModel.getInstance().getId());
        }
        map.put("client", "android");
        map.put("version", "1");
        // The popup is shown on subscribe and closed in `doFinally`, so it closes on success, on
        // failure and on disposal at detach.
        Api.getOpenApiService().videoPlay(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(s -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoInfoResponse> baseResponse) {
                        // An empty data field counts as a video that cannot be played, and only a
                        // toast is shown.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            // The fresh details replace the tapped cell's item, so the list handed
                            // on below holds them at that position.
                            mPolicyVideoFragmentAdapter.setData(position, baseResponse.getData());
                            Router.newIntent(context)
                                    .to(CollectListVideoPlayActivity.class)
                                    .launch();
                            // Passes the adapter's own list and the tapped position. No-more-data
                            // is set because this grid never pages.
                            VideoListControl instance = VideoListControl.getInstance();
                            instance.setList(mPolicyVideoFragmentAdapter.getData());
                            instance.setNoMoreData(true);
                            instance.setPosition(position);
                            // Posts the fresh details as an item change. This fragment is also
                            // subscribed, so `onVideoItemChangeEvent` runs here for the same id.
                            BusProvider.getBus()
                                    .post(new VideoItemChangeEvent(baseResponse.getData()));
                        } else {
                            getvDelegate().toastShort("该视频链接不可用");
                        }
                    }
                });
    }
}
