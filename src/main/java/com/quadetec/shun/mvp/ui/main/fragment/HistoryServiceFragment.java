/*
 * Lists the user's past service orders from getOldItem, with pull-to-refresh and no paging.
 * loadDataFirst fetches behind a loading view, refresh fetches again, and both replace the whole
 * list through setRvData. If the first load fails, refresh is disabled and an error view with
 * retry is shown; a later success turns refresh back on. Tapping an item opens
 * BusinessFlowActivity with that order's id.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetOldItemResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.ui.main.adapter.HistoryServiceAdapter;
import com.quadetec.shun.mvp.ui.me.activity.order.BusinessFlowActivity;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class HistoryServiceFragment extends XLazyFragment2 {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private HistoryServiceAdapter mHistoryServiceAdapter;

    @Override
    public void loadDataFirst() {
        // getOldItemFlowable returns the bare service call, so each caller applies the scheduler,
        // the API transformer and the detach binding; the loading view is set when the
        // subscription starts.
        getOldItemFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> mHistoryServiceAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<List<GetOldItemResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Turning refresh off here leaves the error view's retry as the only way
                        // to reload until onNext turns it back on.
                        mRefreshLayout.setEnableRefresh(false);
                        getvDelegate().toastShort(error.getMessage());
                        mHistoryServiceAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<List<GetOldItemResponse>> getMyItemResponses) {
                        mRefreshLayout.setEnableRefresh(true);

                        setRvData(getMyItemResponses.getData());
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresh();
        // loadDataFirst and the click handler use the adapter created here, so initRv must run
        // before any load.
        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_service;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mHistoryServiceAdapter = new HistoryServiceAdapter();
        mHistoryServiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the tapped row's order id under the BusinessProgressActivity_orderId key.
                Router.newIntent(context).to(BusinessFlowActivity.class)
                        .putInt(RouterConstants.BusinessProgressActivity_orderId,mHistoryServiceAdapter.getData().get(position).getOrderId())
                        .launch();
            }
        });
        mRvContent.setAdapter(mHistoryServiceAdapter);
    }

    private void refresh() {
        getOldItemFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<List<GetOldItemResponse>>>() {
                    @Override
                    public void onNext(BaseResponse<List<GetOldItemResponse>> myItemResponse) {
                        // A successful refresh replaces the whole list with the new result.
                        mRefreshLayout.finishRefresh();
                        setRvData(myItemResponse.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // false marks the refresh as failed and leaves the current list in place.
                        mRefreshLayout.finishRefresh(false);
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    private void setRvData(List<GetOldItemResponse> getMyItemResponses) {
        // The empty view switches from loading or error to empty-data before the list is set, so
        // an empty result shows the empty layout.
        mHistoryServiceAdapter.setEmptyView(getEmptyDataView());
        mHistoryServiceAdapter.setList(getMyItemResponses);
    }

    private Flowable<BaseResponse<List<GetOldItemResponse>>> getOldItemFlowable() {
        // The capacity of 2 matches the two fixed entries sent with every request.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");
        return Api.getUserApiService().getOldItem(params);
    }


    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String errorMsg) {
        return StateViewHelp.getErrorView(this, mRvContent, errorMsg, view -> {
            // The list is cleared so the retry's loading view is visible while loadDataFirst runs
            // again.
            mHistoryServiceAdapter.setList(null);
            loadDataFirst();
        });
    }
}
