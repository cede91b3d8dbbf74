/*
 * Shows a paged list of tax policy items from the tax-list endpoint and opens TaxDetailActivity
 * for a tapped item. loadDataFirst loads page 1 behind a loading view. refreshOrLoadMore handles
 * pull-to-refresh, which reloads page 1, and load-more, which appends the next page. Both paths
 * send the same request from getFlowable, and they share the page counter, which nextPage moves
 * forward only after a successful response. Items stay as raw fastjson values, and their fields
 * are read by key when one is tapped.
 */
package com.quadetec.shun.mvp.ui.policy.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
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
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.ui.policy.activity.TaxDetailActivity;
import com.quadetec.shun.mvp.ui.policy.adapter.PolicyTaxFragmentAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:【政策主页，列表】
 */
public class PolicyTaxListFragment extends XLazyFragment2 {

    /**
     * Items requested per call. A response with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private PolicyTaxFragmentAdapter mPolicyNewsFragmentAdapter;

    /**
     * Page number the next load-more asks for. A refresh always asks for page 1 and then sets this
     * to 2. After that, a load-more asks for 2 and leaves it at 3.
     */
    private int page = 1;

    /**
     * Runs only after a successful response, so a failed load-more asks for the same page again
     * next time.
     */
    private void nextPage(boolean isRef) {
        if (isRef) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void loadDataFirst() {
        mPolicyNewsFragmentAdapter.setList(null);
        // Pure scroll mode turns off the refresh and load-more gestures while the first page
        // loads. It is switched off only when data arrives.
        mRefreshLayout.setEnablePureScrollMode(true);
        getFlowable(true)
                .doOnSubscribe(disposable -> {
                    // The list was just cleared, so the empty view slot shows the loading layout
                    // until a result replaces it.
                    mPolicyNewsFragmentAdapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // On failure the error view replaces the loading view. Its click handler
                        // reruns loadDataFirst.
                        mPolicyNewsFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));

                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        // With no data, the NO_DATA error view is shown and pure scroll mode stays
                        // on, so the gestures stay disabled until a retry.
                        if (EmptyUtils.isNotEmpty(data.getData())) {
                            // Serialising and reparsing the data turns whatever object the
                            // response holds into a JSONObject, so the "list" key can be read.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                            mRefreshLayout.setEnablePureScrollMode(false);
                            setRvData(list, true);
                            nextPage(true);
                            // For example, 7 items disables load-more, while 10 items keeps it
                            // enabled for page 2.
                            mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                        } else {
                            mPolicyNewsFragmentAdapter.setEmptyView(getErrorView(Constants.NO_DATA));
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

    @Override
    public boolean useEventBus() {
        return false;
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mPolicyNewsFragmentAdapter = new PolicyTaxFragmentAdapter();
        mPolicyNewsFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each item is a raw element of the parsed array. It is reparsed from its toString
            // text to read the id.
            Object o = mPolicyNewsFragmentAdapter.getData().get(position);
            JSONObject jsonObject = JSONObject.parseObject(o.toString());
            // The id is read as text, parsed as a double and truncated to int, so both "12" and
            // "12.0" give 12.
            Router.newIntent(context)
                    .putInt(RouterConstants.ArticleInfoActivity_id, (int) Double.parseDouble(jsonObject.getString("id")))
                    .to(TaxDetailActivity.class)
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
     * 下拉刷新或者上拉加载数据
     *
     * @param isRef 是否下拉刷新
     */
    public void refreshOrLoadMore(boolean isRef) {
        getFlowable(isRef).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                // Passing false ends the header or footer animation as a failure. The loaded items
                // and the page counter are left unchanged.
                if (isRef) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse data) {
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                LogUtil.e(String.valueOf(jsonObject));
                // A missing data object or a missing "list" key becomes an empty list. That
                // appends nothing and, since 0 is less than PAGE_SIZE, marks the list as having no
                // more data.
                List<Object> list = jsonObject == null ? null : JSON.parseArray(jsonObject.getString("list"));
                if (list == null) {
                    list = new ArrayList<>();
                }
                setRvData(list, isRef);
                nextPage(isRef);
                // For example, a refresh returning 10 items finishes normally, while a load-more
                // returning 4 finishes and blocks further load-more.
                if (isRef) {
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

    private Flowable<BaseResponse> getFlowable(boolean isRef) {
        HashMap<String, Object> map = new HashMap<>(4);
        // A refresh ignores the counter and always asks for page 1.
        map.put("page", isRef ? 1 : page);
        map.put("pageSize", PAGE_SIZE);
        map.put("client", "android");
        map.put("version", "1");
        return Api.getOpenApiService().getTaxList(map)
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
    private void setRvData(List<Object> list, boolean isRef) {
        if (isRef) {
            // After a refresh, the loading or error view is replaced by the empty-data view, which
            // shows if page 1 has no items.
            mPolicyNewsFragmentAdapter.setEmptyView(getEmptyDataView());
            mPolicyNewsFragmentAdapter.setList(list);
        } else {
            mPolicyNewsFragmentAdapter.addData(list);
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
            // Retry clears the list and disables the gestures, then reloads the first page.
            mPolicyNewsFragmentAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadDataFirst();
        });
    }

}
