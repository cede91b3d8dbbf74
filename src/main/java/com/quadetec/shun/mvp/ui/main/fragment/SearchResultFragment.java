/*
 * Loads keyword search results page by page from the open API and shows them as service cards;
 * tapping a card opens ServiceDetailActivity with the item id. Each UpdateSearchHistoryEvent
 * stores its keyword and starts a fresh search through gotoSearch. gotoSearch cancels any earlier
 * search, shows a loading view and fills the first page. After that, pull-to-refresh and load-more
 * run through refreshOrLoadMore. Both paths build the request in getFlowable from the shared
 * keyword and page fields, fill the rows through setRvData and advance page through nextPage.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XFragment;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.ItemSearchResultResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.UpdateSearchHistoryEvent;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;

import io.reactivex.Flowable;

import org.reactivestreams.Subscription;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**   * @description:    搜索---搜索结果界面
*/
public class SearchResultFragment extends XFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_search_result)
    RecyclerView mRvSearchResult;

    private BaseQuickAdapter<ItemSearchResultResponse.ListBean, BaseViewHolder> mSearchResultAdapter;
    private String keyword;
    /**
     * Holds the subscription of the latest gotoSearch request so that a newer search can cancel it
     * before its stale response arrives.
     */
    private Subscription searchSubscription;

    public SearchResultFragment() {

    }

    private static final int PAGE_SIZE = 10;
    /**
     * Holds the page number that the next load-more will request. A refresh always asks for page 1
     * and ignores this field.
     */
    private int page = 1;

    /**
     * Called after a successful load. A refresh has loaded page 1, so the next page is 2. A
     * load-more has loaded the current page, so the number moves on by one. Example: a refresh
     * sets 2, a load-more fetches 2 and sets 3, and the next one fetches 3 and sets 4.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRv();
        initRefreshLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setEnterTransition(new Fade());
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSearchHistoryEvent event) {
        // Every event starts a search, live typing included; only the history fragment filters out
        // live events.
        keyword = event.getSearch();

        gotoSearch();
    }

    private void initRv() {
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(context));
        mSearchResultAdapter = new BaseQuickAdapter<ItemSearchResultResponse.ListBean, BaseViewHolder>(R.layout.item_search_result) {
            @Override
            protected void convert(BaseViewHolder helper, ItemSearchResultResponse.ListBean item) {
                // The price is converted to a string and passed to MathExtend.round with scale 2
                // and BigDecimal.ROUND_DOWN, then shown with a yuan sign in front and the "起"
                // suffix after it.
                helper.setText(R.id.tv_service_name, item.getTitle())
                        .setText(R.id.tv_service_describe, item.getRecommendation())
                        .setText(R.id.tv_service_price, "¥" + MathExtend.round(Double.toString(item.getPrice()), 2, BigDecimal.ROUND_DOWN) + "起");
                ILFactory.getLoader().loadNet(helper.getView(R.id.iv_service_icon), item.getIcon(), null);
            }
        };
        // The item id comes from the adapter's own data at the tapped position.
        mSearchResultAdapter.setOnItemClickListener((adapter, view, position) ->
                Router.newIntent(context)
                        .to(ServiceDetailActivity.class)
                        .putInt(RouterConstants.ServiceDetailActivity_itemId, mSearchResultAdapter.getData().get(position).getId())
                        .launch());
        mRvSearchResult.setAdapter(mSearchResultAdapter);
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
     * Pull-to-refresh and load-more both land here. isRefresh decides three things: page 1 or the
     * stored page in the request, replacing or appending the rows, and which finish call stops the
     * spinner.
     */
    public void refreshOrLoadMore(boolean isRefresh) {
        Flowable<BaseResponse<ItemSearchResultResponse>> flowable = getFlowable(isRefresh);
        flowable.subscribe(new ApiSubscriber<BaseResponse<ItemSearchResultResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                // A failed request ends the matching animation as a failure and leaves page
                // unchanged, so a retry asks for the same page.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse<ItemSearchResultResponse> responseData) {
                List<ItemSearchResultResponse.ListBean> list = responseData.getData().getList();
                setRvData(list, isRefresh);

                nextPage(isRefresh);
                if (isRefresh) {
                    // A page shorter than PAGE_SIZE is treated as the last page. Example: a
                    // refresh that returns 7 rows ends with no more data, which disables
                    // load-more. Exactly 10 rows keeps load-more enabled, and the next load-more
                    // may return 0 rows.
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

    private void gotoSearch() {
        mSearchResultAdapter.setList(null);
        // Pure scroll mode keeps the user from pulling to refresh or to load more while the first
        // page is loading.
        mRefreshLayout.setEnablePureScrollMode(true);
        // Cancels the previous search so that its late response cannot overwrite the results for
        // the new keyword.
        if (searchSubscription != null) {
            searchSubscription.cancel();
        }
        Flowable<BaseResponse<ItemSearchResultResponse>> flowable = getFlowable(true);
        // The subscription is captured at subscribe time, before any response arrives. The loading
        // view becomes the empty view because the list was just cleared.
        flowable.doOnSubscribe(subscription -> {
                    searchSubscription = subscription;
                    mSearchResultAdapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse<ItemSearchResultResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // On failure the list stays empty, and the retry button on the error view
                        // restarts the whole search.
                        mSearchResultAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<ItemSearchResultResponse> responseData) {
                        // Refresh and load-more are turned back on only after a first page has
                        // arrived.
                        mRefreshLayout.setEnablePureScrollMode(false);

                        List<ItemSearchResultResponse.ListBean> list = responseData.getData().getList();
                        setRvData(list, true);

                        nextPage(true);
                        // Applies the same short-page rule as refreshOrLoadMore but without a
                        // finish call, since no pull gesture is in progress.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }

    /**
     * Sets page to 1 for a refresh and otherwise to the value kept by nextPage. The chain then
     * applies the XApi scheduler and API transformer and binds to DETACH, so the request ends when
     * the fragment detaches.
     */
    private Flowable<BaseResponse<ItemSearchResultResponse>> getFlowable(boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", isRefresh ? 1 : page);
        params.put("pageSize", PAGE_SIZE);
        params.put("client", "android");
        params.put("version", "1");

        return Api.getOpenApiService()
                .getItemSearchList(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    private void setRvData(List<ItemSearchResultResponse.ListBean> list, boolean refresh) {
        if (refresh) {
            // The empty-data view replaces the loading view before the rows are set, so a refresh
            // that returns zero results shows the empty state.
            mSearchResultAdapter.setEmptyView(getEmptyDataView());
            mSearchResultAdapter.setList(list);
        } else {
            // Load-more appends the rows and leaves the empty view unchanged.
            mSearchResultAdapter.addData(list);
        }
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvSearchResult);
    }

    public View getErrorView(String error) {
        // Retry clears the rows, turns pure scroll mode back on and calls gotoSearch with the same
        // keyword.
        return StateViewHelp.getErrorView(this, mRvSearchResult, error, v -> {
            mSearchResultAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            gotoSearch();
        });
    }

}
