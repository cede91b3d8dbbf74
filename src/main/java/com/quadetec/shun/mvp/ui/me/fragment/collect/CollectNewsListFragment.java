/*
 * Shows the user's collected articles in a vertical list with pull-to-refresh and load-more, and
 * removes an article when its detail screen reports back that it changed. `initData` builds the
 * adapter and refresh listeners, then `loadDataFirst` does the first fetch behind a loading
 * placeholder. After that, `refreshOrLoadMore` serves both gestures. Every request goes through
 * `getFlowable`, whose page number comes from the shared `page` counter that `nextPage` moves
 * forward after each success. `setRvData` either replaces or appends the rows.
 */
package com.quadetec.shun.mvp.ui.me.fragment.collect;

import android.app.Activity;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.List;

public class CollectNewsListFragment extends XLazyFragment2 {
    /**
     * Sent with the detail-screen launch and checked again in `onActivityResult`, so only results
     * from that launch can remove a row.
     */
    public static final int requestCode_ArticleInfoActivity = 10001;
    private PolicyNewsFragmentAdapter mPolicyNewsFragmentAdapter;
    /**
     * Holds the next page for load-more, not the last page loaded. A refresh always asks for page
     * 1 and then sets this to 2.
     */
    private int page = 1;
    /**
     * Sent as `pageSize` and compared with the returned count. Any list the server returns is
     * shorter than `Integer.MAX_VALUE`, so each successful load marks the end of the data.
     */
    private static final int PAGE_SIZE = Integer.MAX_VALUE;

    /**
     * Runs only after a successful response, so a failed load-more leaves the page unchanged and
     * the same page is asked for again. Example: first load sets 2, load-more requests 2 and then
     * sets 3.
     */
    private void nextPage(boolean refresh) {
        if (refresh) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void loadDataFirst() {
        // Clears the old rows and turns on pure scroll mode, so the refresh and load-more gestures
        // stay off until the first fetch succeeds.
        mPolicyNewsFragmentAdapter.setList(null);

        mRefreshLayout.setEnablePureScrollMode(true);
        // The loading layout is set as the empty view on subscribe, which shows it while the list
        // is empty.
        getFlowable(true)
                .doOnSubscribe(s -> mPolicyNewsFragmentAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<ArticleListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // On failure the list stays in pure scroll mode and shows an error view;
                        // its retry button is the way to recover.
                        mPolicyNewsFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<ArticleListResponse> response) {
                        // The gestures are turned back on only after the first data arrives.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        List<ArticleListResponse.ListBean> listBeans = response.getData().getList();
                        setRvData(listBeans, true);
                        // The first load is a refresh, so the next load-more will ask for page 2.
                        nextPage(true);
                        //直接根据条目数判断
                        mRefreshLayout.setNoMoreData(listBeans.size() < PAGE_SIZE);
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

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mPolicyNewsFragmentAdapter = new PolicyNewsFragmentAdapter();
        // Opens the article's detail screen for a result, passing only the article id.
        mPolicyNewsFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleListResponse.ListBean listBean = mPolicyNewsFragmentAdapter.getData().get(position);
            Router.newIntent(context)
                    .requestCode(requestCode_ArticleInfoActivity)
                    .putInt(RouterConstants.ArticleInfoActivity_id, listBean.getId())
                    .to(ArticleInfoActivity.class)
                    .launch();
        });

        mRvContent.setAdapter(mPolicyNewsFragmentAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A removal needs RESULT_OK, a non-null intent and an id other than the -1 default. The
        // first row with that id is removed.
        if (requestCode == requestCode_ArticleInfoActivity) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int id = data.getIntExtra(RouterConstants.ArticleInfoActivity_id, -1);
                    if (id != -1) {
                        for (ArticleListResponse.ListBean listBean : mPolicyNewsFragmentAdapter.getData()) {
                            if (listBean.getId() == id) {
                                mPolicyNewsFragmentAdapter.remove(listBean);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void initRefreshLayout() {
        // Both gestures go through `refreshOrLoadMore`, and the flag picks the page and how the
        // adapter is updated.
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
     * Unlike `loadDataFirst`, this keeps the current rows on screen during the request. On failure
     * it only closes the matching header or footer as failed.
     */
    public void refreshOrLoadMore(boolean refresh) {
        getFlowable(refresh).subscribe(new ApiSubscriber<BaseResponse<ArticleListResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (refresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse<ArticleListResponse> response) {
                List<ArticleListResponse.ListBean> listBeans = response.getData().getList();
                setRvData(listBeans, refresh);
                nextPage(refresh);
                if (refresh) {
                    //直接根据请求的条目数判断
                    if (listBeans.size() < PAGE_SIZE) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    //直接根据请求的条目数判断
                    if (listBeans.size() < PAGE_SIZE) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    private Flowable<BaseResponse<ArticleListResponse>> getFlowable(boolean refresh) {
        HashMap<String, Object> map = new HashMap<>(5);
        // A refresh always requests page 1 whatever the counter holds, so a refresh after several
        // load-mores starts over.
        map.put("page", refresh ? 1 : page);
        map.put("pageSize", PAGE_SIZE);
        map.put("client", "android");
        map.put("version", "1");
        // The chain runs with the shared scheduler and response transformer. It is disposed when
        // the fragment detaches, so callbacks stop touching views after that.
        return Api.getUserApiService().getAtricleCollectionList(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    private void setRvData(List<ArticleListResponse.ListBean> data, boolean refresh) {
        //给adapter设置空白页的事
        if (refresh) {
            // The empty-data view is set before the rows, so a refresh that returns no items shows
            // it instead of the loading or error view.
            mPolicyNewsFragmentAdapter.setEmptyView(getEmptyDataView());
            mPolicyNewsFragmentAdapter.setList(data);
        } else {
            mPolicyNewsFragmentAdapter.addData(data);
        }
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String msg) {
        // The retry brings back the same state that `loadDataFirst` sets up and then runs it
        // again.
        return StateViewHelp.getErrorView(this, mRvContent, msg, v -> {
            // 还原成加载状态
            mPolicyNewsFragmentAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            // 执行加载数据逻辑代码
            loadDataFirst();
        });
    }
}
