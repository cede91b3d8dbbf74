/*
 * Shows the full list of invited users for the type passed in the arguments, with pull-to-refresh
 * but no paging. The first load, on lazy first show or on a login event, shows a loading
 * placeholder. On failure it shows an error view whose retry clears the list and loads again. A
 * pull-to-refresh reloads without the placeholder and reports failure only with a toast. Both
 * paths go through getFlowable, which requests the whole list, and both hand the result to
 * setRvData, which replaces the rows.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetInvitedInfoResponse;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class InvitedRecordFragment extends XLazyFragment2 {


    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Replaced in initData by the "type" argument, which becomes the type field of every request
     * body.
     */
    private int mType = 1;

    /**
     * Declared with a raw type; the instance created in initRv holds GetInvitedInfoResponse items.
     */
    private BaseQuickAdapter mInvitedRecordFragmentAdapter;

    @Override
    public void loadDataFirst() {
        firstLoadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mType = getArguments().getInt("type");

        initRv();
        initRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invited_record;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reloads behind the loading placeholder, just as on first show.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    public static InvitedRecordFragment newInstance(int type) {
        InvitedRecordFragment integralDetailFragment = new InvitedRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        integralDetailFragment.setArguments(bundle);
        return integralDetailFragment;
    }


    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));

        // Each row shows the name, the creation-time text and the phone of one invited user.
        mInvitedRecordFragmentAdapter = new BaseQuickAdapter<GetInvitedInfoResponse, BaseViewHolder>(R.layout.item_invited_record_fragment) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GetInvitedInfoResponse item) {
                baseViewHolder.setText(R.id.tv_name,item.getName())
                        .setText(R.id.tv_time,item.getCreatedString())
                        .setText(R.id.tv_phone,item.getPhone());
            }
        };

        mRvContent.setAdapter(mInvitedRecordFragmentAdapter);

    }

    private void initRefresh() {
        // Only refresh is wired; load-more is never handled because each response carries the
        // whole list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
    }

    private void refresh() {
        Flowable<BaseResponse<List<GetInvitedInfoResponse>>> flowable = getFlowable();

        flowable.subscribe(new ApiSubscriber<BaseResponse<List<GetInvitedInfoResponse>>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());

                // Ends the refresh as failed and keeps the rows already shown.
                mRefreshLayout.finishRefresh(false);

            }

            @Override
            public void onNext(BaseResponse<List<GetInvitedInfoResponse>> data) {
                setRvData(data.getData());
                // Every successful refresh ends in the no-more-data state, because nothing beyond
                // this one response is ever fetched.
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        });
    }

    private void firstLoadData() {
        Flowable<BaseResponse<List<GetInvitedInfoResponse>>> flowable = getFlowable();

        // The loading layout becomes the empty view, which shows only while the adapter holds no
        // items, such as before the first result or after a retry has cleared the list.
        flowable.doOnSubscribe(d -> {
            mInvitedRecordFragmentAdapter.setEmptyView(R.layout.base_loading);
        }).subscribe(new ApiSubscriber<BaseResponse<List<GetInvitedInfoResponse>>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                // Replacing the empty view with the error view lets the user retry from the list
                // area itself.
                mInvitedRecordFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse<List<GetInvitedInfoResponse>> data) {
                setRvData(data.getData());
            }
        });
    }

    private Flowable<BaseResponse<List<GetInvitedInfoResponse>>> getFlowable() {
        // Capacity 3 matches the three entries put below.
        HashMap<String, Object> body = new HashMap<>(3);

        body.put("type", mType);

        body.put("client", "android");

        body.put("version", "1");

        // bindUntilEvent(DETACH) ends the subscription when the fragment detaches, so later
        // responses are not delivered.
        return Api.getUserApiService()
                .getInvitedInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH));

    }

    private void setRvData(List<GetInvitedInfoResponse> list) {
        // Installed before setList, so an empty response shows the empty-data view instead of the
        // loading or error view.
        mInvitedRecordFragmentAdapter.setEmptyView(getEmptyDataView());

        mInvitedRecordFragmentAdapter.setList(list);
    }

    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    private View getErrorView(String message) {
        return StateViewHelp.getErrorView(this, mRvContent, message, view -> {
            // Clearing the rows first makes the loading layout, which firstLoadData sets as the
            // empty view, visible during the retry.
            mInvitedRecordFragmentAdapter.setList(null);

            firstLoadData();
        });
    }
}
