/*
 * Shows the user's items in a list fetched from the user API, with pull to refresh. loadDataFirst
 * makes the first request and shows a loading view, then either fills the list or shows an error
 * view with a retry. A pull runs refresh, which repeats the same request but only ends the refresh
 * animation. Both paths pass the response through setRvData, which wraps each item in a
 * ServiceEntity. initData must run before loadDataFirst, because the adapter that loadDataFirst
 * uses is only created in initRv.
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
import com.quadetec.shun.app.api.model.response.GetMyItemResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.model.ServiceEntity;
import com.quadetec.shun.mvp.ui.main.adapter.ServiceAdapter;
import com.quadetec.shun.mvp.ui.me.activity.company.record.FinancialResultsActivity2;
import com.quadetec.shun.mvp.ui.me.activity.order.BusinessFlowActivity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyServiceFragment extends XLazyFragment2 {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    private ServiceAdapter mServiceAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_service;
    }

    @Override
    public Object newP() {
        // No presenter is used; all requests are made directly in this fragment.
        return null;
    }

    @Override
    public void loadDataFirst() {
        // Each request runs on the XApi scheduler, goes through its response transformer, and is
        // disposed when the fragment detaches, so a late reply never touches views that are gone.
        getMyItemFlowable()
                .compose(XApi.<BaseResponse<List<GetMyItemResponse>>>getScheduler())
                .compose(XApi.<BaseResponse<List<GetMyItemResponse>>>getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> mServiceAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<List<GetMyItemResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Pull to refresh stays off after a failed first load; only a later
                        // successful load, for example through the error view's retry, turns it
                        // back on.
                        mRefreshLayout.setEnableRefresh(false);
                        getvDelegate().toastShort(error.getMessage());
                        mServiceAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<List<GetMyItemResponse>> response) {
                        mRefreshLayout.setEnableRefresh(true);
                        setRvData(response.getData());
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresh();
        initRv();
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mServiceAdapter = new ServiceAdapter();
        mServiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ServiceEntity entity = mServiceAdapter.getData().get(position);
                // Items of type 0 open the financial results screen with the company id and name;
                // every other type opens the business flow screen with the order id.
                if (entity.getItemType() == 0) {
                    Router.newIntent(context)
                            .to(FinancialResultsActivity2.class)
                            .putInt(RouterConstants.FinancialResultsActivity2_companyId, entity.getContent().getCompanyId())
                            .putString(RouterConstants.FinancialResultsActivity2_companyName, entity.getContent().getCompanyName())
                            .launch();
                } else {
                    Router.newIntent(context)
                            .to(BusinessFlowActivity.class)
                            .putInt(RouterConstants.BusinessProgressActivity_orderId, entity.getContent().getOrderId())
                            .launch();
                }
            }
        });
        mRvContent.setAdapter(mServiceAdapter);
    }

    private void refresh() {
        getMyItemFlowable()
                .compose(XApi.<BaseResponse<List<GetMyItemResponse>>>getScheduler())
                .compose(XApi.<BaseResponse<List<GetMyItemResponse>>>getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<List<GetMyItemResponse>>>() {
                    @Override
                    public void onNext(BaseResponse<List<GetMyItemResponse>> response) {
                        // finishRefresh() ends the pull as a success, while finishRefresh(false)
                        // ends it as failed; on failure the list keeps its old data.
                        mRefreshLayout.finishRefresh();
                        setRvData(response.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mRefreshLayout.finishRefresh(false);
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    private void setRvData(List<GetMyItemResponse> data) {
        // A new list is built on every load, and setList replaces the adapter's whole content, so
        // old items never pile up.
        List<ServiceEntity> mList = new ArrayList<>();
        for (GetMyItemResponse datum : data) {
            ServiceEntity serviceEntity = new ServiceEntity(datum);
            mList.add(serviceEntity);
        }
        // The empty data view replaces the loading view before the list is set, so an empty
        // response shows the empty state instead of a spinner.
        mServiceAdapter.setEmptyView(getEmptyDataView());
        mServiceAdapter.setList(mList);
    }

    private Flowable<BaseResponse<List<GetMyItemResponse>>> getMyItemFlowable() {
        // Capacity 2 matches the two parameters sent with every request.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");
        return Api.getUserApiService().getMyItem(params);
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String msg) {
        return StateViewHelp.getErrorView(this, mRvContent, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the list first makes the adapter show its empty view, which
                // loadDataFirst then sets to the loading layout during the retry.
                mServiceAdapter.setList(null);
                loadDataFirst();
            }
        });
    }
}
