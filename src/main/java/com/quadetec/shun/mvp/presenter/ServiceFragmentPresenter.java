/*
 * Loads the service screen from two or three endpoints merged into one stream and routes each
 * response to the fragment by its class. The company-and-item request joins only when a token is
 * stored. loadDataFirst drives the loading, content and error states, and refresh drives the
 * pull-to-refresh layout. getMyCompanyAndItem reloads only the company section behind a loading
 * popup. All requests end when the fragment detaches.
 */
package com.quadetec.shun.mvp.presenter;

import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetIndexContentResponse;
import com.quadetec.shun.app.api.model.response.GetMyCompanyAndItemResponse;
import com.quadetec.shun.app.api.model.response.GetServiceHotResponse;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.service.fragment.ServiceFragment;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class ServiceFragmentPresenter extends XPresent<ServiceFragment> {

    /**
     * Content is shown only on completion, after every merged request has delivered. An error from
     * any one of them ends the merged stream and shows the error view, even if other sections were
     * already filled.
     */
    public void loadDataFirst() {
        getFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> getV().showLoading())
                .doOnComplete(() -> getV().showContent())
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        responseOnNext(baseResponse);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showErrorView(error.getMessage());
                        getV().getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    // The user's company data is only requested when logged in
    private Flowable<? extends BaseResponse<?>> getFlowable() {
            // One body map is shared by both open-API requests.
            HashMap<String, Object> body = new HashMap<>(2);
            body.put("client", "android");
            body.put("version", "1");
            Flowable<GetServiceHotResponse> serviceHotFlowable = Api.getOpenApiService().getServiceHot(body);
            Flowable<GetIndexContentResponse> indexContentFlowable = Api.getOpenApiService().getIndexContent(body);
            if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                HashMap<String, Object> myCompanyAndItemBody = new HashMap<>(2);
                myCompanyAndItemBody.put("client", "android");
                myCompanyAndItemBody.put("version", "1");
                Flowable<GetMyCompanyAndItemResponse> getMyCompanyAndItemFlowable = Api.getUserApiService().getMyCompanyAndItem(myCompanyAndItemBody);
                // merge emits responses in arrival order, not in argument order, so responseOnNext
                // picks the handler by response class.
                return Flowable.merge(serviceHotFlowable, getMyCompanyAndItemFlowable, indexContentFlowable);
            } else {
                return Flowable.merge(serviceHotFlowable, indexContentFlowable);
            }
    }

    /**
     * finishRefresh(true) runs for each merged response, not once at the end; a failure finishes
     * with false and keeps the sections already on screen.
     */
    public void refresh() {
        getFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        getV().mSmartRefreshLayout.finishRefresh(true);
                        responseOnNext(baseResponse);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().mSmartRefreshLayout.finishRefresh(false);
                        getV().getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Dispatch is by runtime class; a response of any other class is ignored. The hot-service data
     * is passed to the adapter through a raw List cast.
     */
    private void responseOnNext(BaseResponse baseResponse) {
        if (baseResponse instanceof GetServiceHotResponse) {
            getV().mHotServiceAdapter.setList((List) baseResponse.getData());
        } else if (baseResponse instanceof GetMyCompanyAndItemResponse) {
            getV().setMyCompanyAndItemData((GetMyCompanyAndItemResponse) baseResponse.getData());
        } else if (baseResponse instanceof GetIndexContentResponse) {
            getV().setIndexContent(((GetIndexContentResponse) baseResponse).getData());
        }
    }

    /**
     * A single request whose subscriber takes the response class directly. Its data goes to the
     * same setter that responseOnNext uses, and the popup blocks touches and back until doFinally.
     */
    public void getMyCompanyAndItem() {
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService().getMyCompanyAndItem(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(subscription -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<GetMyCompanyAndItemResponse>() {
                    @Override
                    public void onNext(GetMyCompanyAndItemResponse baseResponse) {
                        getV().setMyCompanyAndItemData(baseResponse.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
