/*
 * Fetches the "my all" data for MeFragment and hands the response's data object to setData.
 * getMyAll covers the screen with a blocking loading popup during the call, while refresh drives
 * the fragment's pull-to-refresh indicator instead. Both methods start from the request built by
 * getMyAllResponseFlowable, which is bound to end when the fragment detaches.
 */
package com.quadetec.shun.mvp.presenter;

import com.example.mvvm.utils.LogUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetMyAllResponse;
import com.quadetec.shun.mvp.ui.me.fragment.MeFragment;

import io.reactivex.Flowable;

import java.util.HashMap;

public class MeFragmentPresenter extends XPresent<MeFragment> {
    /**
     * The form carries only the fixed client and version fields, with no further parameters.
     */
    private Flowable<BaseResponse<GetMyAllResponse>> getMyAllResponseFlowable() {
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        return Api.getUserApiService().getMyAll(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * Performs the initial load. The popup appears on subscribe and cannot be dismissed by touch
     * or Back, and doFinally closes it on success, failure or cancellation. A failure only toasts
     * the message, so whatever the fragment already shows stays in place.
     */
    public void getMyAll() {
        XPopup.Builder builder = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        LoadingPopupView loading = builder.asLoading();
        getMyAllResponseFlowable().doOnSubscribe(disposable -> loading.show())
                .doFinally(loading::dismiss).
                subscribe(new ApiSubscriber<BaseResponse<GetMyAllResponse>>() {
                    @Override
                    public void onNext(BaseResponse<GetMyAllResponse> baseResponse) {
                        LogUtil.e(baseResponse.getData().toString());
                        getV().setData(baseResponse.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Handles pull-to-refresh. The indicator is finished with true before the data is applied, and
     * with false on failure, so a reply of either kind stops it.
     */
    public void refresh() {
        getMyAllResponseFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<GetMyAllResponse>>() {
                    @Override
                    public void onNext(BaseResponse<GetMyAllResponse> baseResponse) {
                        getV().mSmartRefreshLayout.finishRefresh(true);
                        getV().setData(baseResponse.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().mSmartRefreshLayout.finishRefresh(false);
                        getV().getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
