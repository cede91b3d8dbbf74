/*
 * Shows a paged list of articles filtered by classify ids, with pull-to-refresh and load-more from
 * a SmartRefreshLayout. loadDataFirst and refreshOrLoadMore share getFlowable to build the request
 * and setRvData to replace or append rows, while the field page tracks the next page to fetch. A
 * type-1 UpdatePolicyEvent from the event bus replaces classifyIds and reloads from page 1.
 * Tapping a row opens ArticleInfoActivity with that article's id.
 */
package com.quadetec.shun.mvp.ui.policy.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.ArticleListResponse;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.UpdatePolicyEvent;
import com.quadetec.shun.mvp.ui.policy.activity.ArticleInfoActivity;
import com.quadetec.shun.mvp.ui.policy.adapter.PolicyNewsFragmentAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 文章
 */
public class PolicyNewsListFragment extends XLazyFragment2 {

    /**
     * Rows requested per page; a page shorter than this marks the end of the data.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Next page number for load-more; refreshes always request page 1 and then set this to 2.
     */
    private int page = 1;

    private PolicyNewsFragmentAdapter mPolicyNewsFragmentAdapter;

    /**
     * Current filter sent as "cids"; stays empty until a filter event arrives.
     */
    private List<Integer> classifyIds = new ArrayList<>();

    /**
     * true means page 1 has just arrived from a first load or refresh, so the next load-more must
     * ask for page 2; false means a load-more succeeded, so advance by one. Example: initial load
     * gives 2, load-more fetches 2 and gives 3, pull to refresh fetches 1 and gives 2 again.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void loadDataFirst() {
        mPolicyNewsFragmentAdapter.setList(null);
        // Pure-scroll mode keeps pull-to-refresh and load-more from firing while the first page is
        // pending; it is turned off again only on success.
        mRefreshLayout.setEnablePureScrollMode(true);
        getFlowable(true)
                .doOnSubscribe(disposable -> {
                    mPolicyNewsFragmentAdapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse<ArticleListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // On failure the list's empty view becomes an error view whose retry
                        // action repeats this load.
                        mPolicyNewsFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<ArticleListResponse> t) {
                        mRefreshLayout.setEnablePureScrollMode(false);
                        List<ArticleListResponse.ListBean> list = t.getData().getList();
                        setRvData(list, true);
                        // Runs after setRvData so the next load-more asks for page 2.
                        nextPage(true);
                        // Fewer than PAGE_SIZE rows means there are no further pages, so load-more
                        // is disabled.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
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
        return R.layout.fragment_policy_news_list;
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
    public void onUpdatePolicyEvent(UpdatePolicyEvent updatePolicyEvent) {
        // Only type 1 is handled here; type 0 events come from the video filter drawer.
        if (updatePolicyEvent.getType() == 1) {
            // Stored before reloading because getFlowable reads classifyIds when it builds the
            // request.
            this.classifyIds = updatePolicyEvent.getClassifyIds();
            loadDataFirst();
        }
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mPolicyNewsFragmentAdapter = new PolicyNewsFragmentAdapter();

        mPolicyNewsFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which is whatever setRvData last set or
            // appended.
            ArticleListResponse.ListBean listBean = mPolicyNewsFragmentAdapter.getData().get(position);
            Router
                    .newIntent(context)
                    .putInt(RouterConstants.ArticleInfoActivity_id, listBean.getId())
                    .to(ArticleInfoActivity.class)
                    .launch();
        });

        mRvContent.setAdapter(mPolicyNewsFragmentAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshOrLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshOrLoadMore(true);
            }
        });
    }

    /**
     * Shared by pull-to-refresh (true) and load-more (false); the flag chooses the requested page,
     * whether rows are replaced or appended, and which finish call ends the gesture.
     */
    public void refreshOrLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore).subscribe(new ApiSubscriber<BaseResponse<ArticleListResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                // Failure ends the matching gesture with success false and leaves page unchanged,
                // so a repeated load-more asks for the same page.
                if (refreshOrLoadMore) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse<ArticleListResponse> t) {
                List<ArticleListResponse.ListBean> list = t.getData().getList();
                setRvData(list, refreshOrLoadMore);
                nextPage(refreshOrLoadMore);
                if (refreshOrLoadMore) {
                    // A short page ends with the no-more-data variant so the footer stops offering
                    // load-more.
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    private Flowable<BaseResponse<ArticleListResponse>> getFlowable(boolean refreshOrLoadMore) {
        //搜索条件
        HashMap<String, Object> map = new HashMap<>(5);
        map.put("cids", classifyIds);
        // A first load or refresh always asks for page 1; load-more uses the tracked page.
        map.put("page", refreshOrLoadMore ? 1 : page);
        map.put("pageSize", PAGE_SIZE);
        map.put("client", "android");
        map.put("version", "1");
        return Api.getOpenApiService()
                .getArticleList(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * true replaces the rows and installs the empty-data view for the case where the new page is
     * empty; false appends after the existing rows.
     */
    private void setRvData(List<ArticleListResponse.ListBean> list, boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            mPolicyNewsFragmentAdapter.setEmptyView(getEmptyDataView());
            mPolicyNewsFragmentAdapter.setList(list);
        } else {
            mPolicyNewsFragmentAdapter.addData(list);
        }
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String msg) {
        return StateViewHelp.getErrorView(this, mRvContent, msg, view -> {
            // The retry action resets the rows and pure-scroll mode before rerunning
            // loadDataFirst.
            mPolicyNewsFragmentAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadDataFirst();
        });
    }
}
