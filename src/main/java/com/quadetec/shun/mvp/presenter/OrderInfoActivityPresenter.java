/*
 * Loads one order's details into OrderInfoActivity and runs the cancel-after-sale, cancel and
 * delete actions from that screen. Every request is bound to the activity lifecycle and ends on
 * DESTROY. loadData signals loading on subscribe and then either fills the content or offers a
 * retry. The three actions share one pattern: a blocking popup, a toasted server tip, and an
 * OrderStatusChangeEvent posted only when the reply type is 1. They use the same event codes as
 * MaterialHandoverListFragmentPresenter.
 */
package com.quadetec.shun.mvp.presenter;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.GetOrderInfoResponse;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderInfoActivity;

import java.util.HashMap;

public class OrderInfoActivityPresenter extends XPresent<OrderInfoActivity> {
    /**
     * The order is sent as "id", unlike the "orderId" key the actions use. showLoading runs at
     * subscribe time, and on failure the message is both toasted and passed to showRetry.
     */
    public void loadData(int id) {
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);

        Api.getUserApiService().getOrderInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> getV().showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<GetOrderInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                        getV().showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetOrderInfoResponse> data) {
                        // On success only setContent is called; leaving the loading state is up to
                        // the activity.
                        getV().setContent(data.getData());
                    }
                });
    }

    /**
     * The activity itself is the popup's context. The popup ignores outside touches and Back, and
     * doFinally closes it after success, failure or cancellation on destroy. The tip is always
     * toasted, and event code 6 is posted only for reply type 1.
     */
    public void cancelAfterSale(int id) {
        XPopup.Builder builder = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        LoadingPopupView loadingPopup = builder.asLoading();

        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", id);

        Api.getUserApiService().cancelAfterSale(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopup.show())
                .doFinally(loadingPopup::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getV().getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(6));
                        }
                    }
                });
    }

    /**
     * Sends cancelType together with the order id; a type-1 reply posts event code 2.
     */
    public void cancelOrder(int id, int cancelType) {
        XPopup.Builder builder = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        LoadingPopupView loadingPopup = builder.asLoading();

        HashMap<String, Object> body = new HashMap<>(4);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", id);
        body.put("cancelType", cancelType);
        Api.getUserApiService().cancelOrder(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopup.show())
                .doFinally(loadingPopup::dismiss)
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
     * Deletes order id in the same way; a type-1 reply posts event code 5.
     */
    public void deleteOrder(int id) {
        XPopup.Builder builder = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        LoadingPopupView loadingPopup = builder.asLoading();

        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", id);

        Api.getUserApiService().deleteOrder(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopup.show())
                .doFinally(loadingPopup::dismiss)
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
