/*
 * Shows a paged list of articles from category id 4 with pull-to-refresh and load-more.
 * loadDataFirst fetches the first page behind a loading view, and refreshOrLoadMore serves the two
 * gestures. Both build their request with getFlowable and pass results through setRvData and then
 * nextPage. The field page holds the next page number for load-more: a refresh always asks for
 * page 1 and then sets page to 2, while load-more asks for page and then increments it. A response
 * shorter than PAGE_SIZE marks the list as having no more data, and tapping an item opens
 * ArticleInfoActivity with its id.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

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
import com.quadetec.shun.mvp.ui.policy.activity.ArticleInfoActivity;
import com.quadetec.shun.mvp.ui.policy.adapter.PolicyNewsFragmentAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyIntroduceNewsListFragment extends XLazyFragment2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private PolicyNewsFragmentAdapter mPolicyNewsFragmentAdapter;

    /**
     * Next page number for load-more; only getFlowable reads it, and only when loading more.
     */
    private int page = 1;
    /**
     * Sent as pageSize and compared against each response to decide whether more data exists.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 更新page
     *
     * @param refreshOrLoadMore 刷新或加载更多
     */
    private void nextPage(boolean refreshOrLoadMore) {
        // 刷新后，page应该等于2
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            // Runs only after a successful response, so a failed load-more asks for the same page
            // again; for example, after page 2 loads, the next request asks for page 3.
            page++;
        }
    }


    @Override
    public void loadDataFirst() {
        // Clearing the list lets the loading empty view show, and pure scroll mode blocks refresh
        // and load-more gestures until onNext turns it off; after a failure it stays on, so only
        // the error view's retry reloads.
        mPolicyNewsFragmentAdapter.setList(null);
        mRefreshLayout.setEnablePureScrollMode(true);
        getFlowable(true)
                .doOnSubscribe(disposable -> mPolicyNewsFragmentAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<ArticleListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // The error view, with its retry, replaces the loading view.
                        mPolicyNewsFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<ArticleListResponse> articleListResponseBaseResponse) {

                        mRefreshLayout.setEnablePureScrollMode(false);
                        ArticleListResponse listResponse = articleListResponseBaseResponse.getData();
                        List<ArticleListResponse.ListBean> list = listResponse.getList();
                        setRvData(list, true);
                        nextPage(true);

                        // For example, 7 items with PAGE_SIZE 10 turns on no-more-data, while
                        // exactly 10 leaves load-more enabled.
                        if (list.size() < PAGE_SIZE) {
                            // 如果不够一页,显示没有更多数据布局
                            mRefreshLayout.setNoMoreData(true);
                        }else{
                            mRefreshLayout.setNoMoreData(false);
                        }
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

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mPolicyNewsFragmentAdapter = new PolicyNewsFragmentAdapter();
        mPolicyNewsFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleListResponse.ListBean listBean = mPolicyNewsFragmentAdapter.getData().get(position);
            Router.newIntent(context)
                    .putInt(RouterConstants.ArticleInfoActivity_id,listBean.getId())
                    .to(ArticleInfoActivity.class).launch();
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
     * true refreshes from page 1 and replaces the list; false appends the page stored in page.
     */
    public void refreshOrLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse<ArticleListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // Finishing with false marks the gesture as failed; the list and page stay
                        // unchanged.
                        if (refreshOrLoadMore) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<ArticleListResponse> articleListResponseBaseResponse) {

                        ArticleListResponse listResponse = articleListResponseBaseResponse.getData();
                        List<ArticleListResponse.ListBean> list = listResponse.getList();
                        setRvData(list, refreshOrLoadMore);
                        nextPage(refreshOrLoadMore);


                        if (refreshOrLoadMore) {
                            if (list.size() < PAGE_SIZE) {
                                // 如果不够一页,显示没有更多数据布局
                                mRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (list.size() < PAGE_SIZE) {
                                // 如果不够一页,显示没有更多数据布局
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    private Flowable<BaseResponse<ArticleListResponse>> getFlowable(boolean refreshOrLoadMore){
        HashMap<String, Object> body = new HashMap<>(5);
        List<Integer> classifyIds = new ArrayList<>();
        // Only category id 4 is requested, wrapped in a list under "cids".
        classifyIds.add(4);
        body.put("cids",classifyIds);
        // A refresh always sends page 1 whatever page holds; load-more sends the stored page.
        body.put("page", refreshOrLoadMore?1:page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        // bindUntilEvent(DETACH) disposes the request when the fragment detaches, so callbacks do
        // not touch its views afterwards.
        return Api.getOpenApiService().
                getArticleList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
        }


    private void setRvData(List<ArticleListResponse.ListBean> list, boolean isRefresh) {
        if (isRefresh) {
            // The empty-data view replaces the loading or error view before the list is set, so an
            // empty refresh shows the empty layout.
            mPolicyNewsFragmentAdapter.setEmptyView(getEmptyDataView());
            mPolicyNewsFragmentAdapter.setList(list);
        } else {
            // Load-more appends rather than replacing, keeping earlier pages.
            mPolicyNewsFragmentAdapter.addData(list);
        }
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String errorMsg) {
        // Retry restores the first-load state, with the list cleared and gestures blocked, before
        // fetching page 1 again.
        return StateViewHelp.getErrorView(this, mRvContent, errorMsg, view -> {
            mPolicyNewsFragmentAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadDataFirst();
        });
    }
}
