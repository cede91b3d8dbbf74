/*
 * Loads a paged order list for one order type into OrderListFragment, and also cancels an
 * after-sale request, cancels an order or deletes an order. firstLoadData and refreshLoadMore both
 * build their request through getFlowable, which reads the type set by setType and the shared page
 * counter. Each successful list response goes to the fragment, advances the counter through
 * nextPage and tells the refresh layout whether more pages remain. Each order action shows a
 * loading popup while its request runs and toasts the server's tip. When the response type is 1,
 * the action posts an OrderStatusChangeEvent on the bus. All requests are bound to the fragment's
 * DETACH event.
 */
package com.quadetec.shun.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.OrderListItemBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.GetOrderListResponse;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.ui.me.fragment.OrderListFragment;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class OrderListFragmentPresenter extends XPresent<OrderListFragment> {

    /**
     * Sent as "type" in every list request; it stays 0 until setType is called, so setType should
     * run before the first load.
     */
    private int mType;
    /**
     * The page the next load-more request asks for; first load and refresh always send page 1
     * whatever this holds.
     */
    private int page = 1;
    /**
     * Requested page size; a response with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    // After a refresh page 1 is loaded, so the next load-more request asks for page 2
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            // Example: after a refresh page is 2, a successful load-more of page 2 makes it 3.
            page++;
        }
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * true means pull-to-refresh (page 1), false means load the next page. On failure the layout
     * is finished with false and page is not changed, so the next load-more asks for the same page
     * again.
     */
    public void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse<GetOrderListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                        if (refreshOrLoadMore) {
                            getV().mRefreshLayout.finishRefresh(false);
                        } else {
                            getV().mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<GetOrderListResponse> data) {
                        // The size of this list decides whether paging stops. Example: 7 items is
                        // below 10, so no more data is flagged; exactly 10 keeps load-more enabled
                        // even if the server has nothing further, and the next load-more then
                        // returns fewer items and stops paging.
                        List<OrderListItemBean> list = data.getData().getList();

                        ((OrderListFragment) getV()).setRvData(data.getData(), refreshOrLoadMore);
                        // Runs only on success and after the fragment has the data, so a failed
                        // request never skips a page.
                        nextPage(refreshOrLoadMore);

                        if (refreshOrLoadMore) {
                            if (list.size() < PAGE_SIZE) {
                                getV().mRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                getV().mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (list.size() < PAGE_SIZE) {
                                getV().mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                getV().mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });

    }

    /**
     * On subscribe the adapter's empty view shows the loading layout; on failure it is replaced
     * with an error view carrying the message. No refresh or load-more animation is running here,
     * so none is finished.
     */
    public void firstLoadData() {
        getFlowable(true)
                .doOnSubscribe(disposable -> getV().mOrderListFragmentAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<GetOrderListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                        getV().mOrderListFragmentAdapter.setEmptyView(getV().getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetOrderListResponse> data) {

                        // Logs the whole response as JSON at error level.
                        JSONObject json = TextFormat.getJson(data);
                        LogUtil.e(json.toJSONString());

                        // Pure scroll mode is switched off only after the first data arrives.
                        getV().mRefreshLayout.setEnablePureScrollMode(false);

                        GetOrderListResponse getOrderListResponse = data.getData();

                        List<OrderListItemBean> list = getOrderListResponse.getList();

                        getV().setRvData(getOrderListResponse, true);
                        nextPage(true);
                        // Sets the no-more-data flag directly rather than finishing a refresh.
                        // Example: 3 items gives true; 10 items gives false.
                        getV().mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }

    /**
     * Returns the list request with the scheduler and API transformer applied. bindUntilEvent ends
     * the stream when the fragment detaches, so callbacks that would touch getV() stop there.
     */
    private Flowable<BaseResponse<GetOrderListResponse>> getFlowable(boolean refreshOrLoadMore) {
        // Capacity 5 matches the five keys put below.
        HashMap<String, Object> body = new HashMap<>(5);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        body.put("type", mType);

        return Api.getUserApiService().getOrderList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * The popup ignores outside touches and the back key, so it stays up until doFinally dismisses
     * it on success, failure or lifecycle cancel.
     */
    public void cancelAfterSale(int orderId) {
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", orderId);


        Api.getUserApiService().cancelAfterSale(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))

                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getV().getvDelegate().toastShort(baseResponse.getData().getTips());
                        // Only a response type of 1 posts the event, here with value 6; any other
                        // type just shows the tip.
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(6));
                        }
                    }
                });
    }

    /**
     * cancelType is passed through unchanged. This method uses the same popup and tip handling as
     * cancelAfterSale, but posts value 2 on a type-1 response.
     */
    public void cancelOrder(int orderId, int cancelType) {
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(4);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", orderId);
        body.put("cancelType", cancelType);
        Api.getUserApiService().cancelOrder(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getV().getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(2));
                        }
                    }
                });
    }

    /**
     * Same flow as the other order actions, posting value 5 when the response type is 1.
     */
    public void deleteOrder(int orderId) {
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", orderId);
        Api.getUserApiService().deleteOrder(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getV().getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(5));
                        }
                    }
                });
    }
}
