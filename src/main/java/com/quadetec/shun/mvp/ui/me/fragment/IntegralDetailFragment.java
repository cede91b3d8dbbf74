/*
 * Shows a pull-to-refresh, paged list of market log entries for the type passed in the arguments.
 * The first load, on lazy first show or on a login event, fetches page 1 behind a loading
 * placeholder and swaps to an error view with a retry on failure. Pull-to-refresh reloads page 1,
 * and load-more fetches the page named by the counter and appends the results. Every request goes
 * through getFlowable, and each success passes through setRvData and then nextPage, so the counter
 * always names the next page to fetch.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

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
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetMarketLogListResponse;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.ui.me.adapter.IntegralDetailFragmentAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class IntegralDetailFragment extends XLazyFragment2 {


    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Requested page size, which is also the end-of-data threshold: any response shorter than this
     * stops further load-more.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Overwritten in initData from the "type" argument; Bundle.getInt yields 0 if that argument is
     * absent.
     */
    private int mType = 1;

    /**
     * Page the next load-more will request; refresh requests ignore it and always ask for page 1.
     */
    private int page = 1;

    private IntegralDetailFragmentAdapter mIntegralDetailFragmentAdapter;

    /**
     * Called only after a successful response, so a failed load-more leaves the counter alone and
     * the next attempt requests the same page. After a refresh has shown page 1, the next page is
     * 2. For example, a refresh sets the counter to 2, and a load-more then requests page 2 and
     * advances the counter to 3.
     */
    private void nextPage(boolean isRefresh) {
        if (isRefresh) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void loadDataFirst() {
        firstLoadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before initRv and initRefresh, so every later request body carries this type.
        mType = getArguments().getInt("type");

        initRv();
        initRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_detail;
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
     * A login event reloads from the first page behind the loading placeholder, just as on first
     * show.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    public static IntegralDetailFragment newInstance(int type) {
        IntegralDetailFragment integralDetailFragment = new IntegralDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        integralDetailFragment.setArguments(bundle);
        return integralDetailFragment;
    }


    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));

        mIntegralDetailFragmentAdapter = new IntegralDetailFragmentAdapter();

        mRvContent.setAdapter(mIntegralDetailFragmentAdapter);

    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLoadMore(true);
            }
        });
    }

    /**
     * Shared by pull-to-refresh and load-more. isRefresh decides which page is requested, whether
     * results replace or append, and which finish call ends the gesture.
     */
    private void refreshLoadMore(boolean isRefresh) {
        Flowable<BaseResponse<GetMarketLogListResponse>> flowable = getFlowable(isRefresh);

        flowable.subscribe(new ApiSubscriber<BaseResponse<GetMarketLogListResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (isRefresh) {
                    // Passing false ends the animation as failed, leaving the rows and the page
                    // counter unchanged.
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse<GetMarketLogListResponse> getMarketLogListResponseBaseResponse) {
                List<GetMarketLogListResponse.ListBean> list = getMarketLogListResponseBaseResponse.getData().getList();

                setRvData(getMarketLogListResponseBaseResponse.getData(),isRefresh);

                nextPage(isRefresh);

                if (isRefresh) {
                    // For example, 7 items against a PAGE_SIZE of 10 means this was the last page,
                    // so load-more stays disabled until the next refresh.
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

    /**
     * Initial load: while subscribed, base_loading is the adapter's empty view, and it is visible
     * only while the list holds no items.
     */
    private void firstLoadData() {
        Flowable<BaseResponse<GetMarketLogListResponse>> flowable = getFlowable(true);

        flowable.doOnSubscribe(d -> {
            mIntegralDetailFragmentAdapter.setEmptyView(R.layout.base_loading);
        }).subscribe(new ApiSubscriber<BaseResponse<GetMarketLogListResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                mIntegralDetailFragmentAdapter.setEmptyView(getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse<GetMarketLogListResponse> getMarketLogListResponseBaseResponse) {
                // Switches pure scroll mode back off, since the retry in getErrorView turns it on
                // before reloading.
                mRefreshLayout.setEnablePureScrollMode(false);

                GetMarketLogListResponse data = getMarketLogListResponseBaseResponse.getData();
                List<GetMarketLogListResponse.ListBean> list = data.getList();

                setRvData(data, true);
                nextPage(true);
                boolean b = list.size() < PAGE_SIZE;
                // Sets the no-more-data flag directly rather than finishing a gesture, because no
                // refresh animation is running on this path.
                mRefreshLayout.setNoMoreData(b);
            }
        });
    }

    private Flowable<BaseResponse<GetMarketLogListResponse>> getFlowable(boolean isRefresh) {
        // Capacity 5 matches the five entries put below.
        HashMap<String, Object> body = new HashMap<>(5);

        body.put("page", isRefresh ? 1 : page);

        body.put("pageSize", PAGE_SIZE);

        body.put("type", mType);

        body.put("client", "android");

        body.put("version", "1");

        // bindUntilEvent(DETACH) disposes the subscription once the fragment detaches, so late
        // responses do not reach the callbacks.
        return Api.getUserApiService()
                .getMarketLogList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH));
    }

    private void setRvData(GetMarketLogListResponse data,boolean isRefresh) {
        List<GetMarketLogListResponse.ListBean> list = data.getList();

        // On a refresh, the empty-data view is installed before the list is set, so a response
        // with no items shows it in place of the loading or error view. Load-more appends and
        // keeps whatever empty view is already set.
        if (isRefresh) {
            mIntegralDetailFragmentAdapter.setEmptyView(getEmptyDataView());
            mIntegralDetailFragmentAdapter.setList(list);
        } else {
            mIntegralDetailFragmentAdapter.addData(list);
        }
    }

    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    private View getErrorView(String message) {
        return StateViewHelp.getErrorView(this, mRvContent, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list brings the empty view back into sight. Pure scroll mode
                // disables the refresh and load-more gestures while firstLoadData runs again.
                mIntegralDetailFragmentAdapter.setList(null);

                mRefreshLayout.setEnablePureScrollMode(true);

                firstLoadData();
            }
        });
    }
}
