/*
 * Serves the list video player. getVideoInfoFlowable builds the video-detail request, and the like
 * and collection actions each send their update and then re-fetch that video's details so the
 * screen shows the server's new values. The follow-up request runs through flatMap, so it starts
 * only after the update succeeds, and the chain is bound to the activity until DESTROY. A loading
 * dialog the user cannot dismiss covers the whole chain.
 */
package com.quadetec.shun.mvp.presenter;

import android.text.TextUtils;

import com.example.mvvm.utils.EmptyUtils;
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
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.mvp.events.CollectChangeEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.policy.activity.ListVideoPlayBaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ListVideoPlayBaseActivityPresenter extends XPresent<ListVideoPlayBaseActivity> {

    /**
     * Returned raw, with no scheduling or lifecycle, because it serves as the second stage inside
     * flatMap.
     */
    public Flowable<BaseResponse<GetVideoInfoResponse>> getVideoInfoFlowable(int id) {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("id", id);
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            objectHashMap.put("uid", UserModel.getInstance().getId());
        }
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getOpenApiService().getVideoInfo(objectHashMap);
    }

    /**
     * Sends the flag for the video and, once that succeeds, fetches its details again. position
     * tells setNum which list item to update.
     */
    public void videoUp(int position, int id, int flag) {
        LoadingPopupView loadingView = new XPopup.Builder(getV()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("flag", flag);
        map.put("client", "android");
        map.put("version", "1");
        // The transformer runs on the update response and again, back on the main thread, on the
        // details response, so both stages get the same handling. The details request is
        // subscribed from the io thread.
        Api.getUserApiService().videoUp(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap(commonTipResponseBaseResponse -> getVideoInfoFlowable(id))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoInfoResponse> baseResponse) {
                        // Empty details mean the video cannot be played, so only a toast is shown
                        // and the item keeps its old values.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())){
                            GetVideoInfoResponse data = baseResponse.getData();
                            getV().setNum(position,data);
                        }else{
                            getV().getvDelegate().toastShort("该视频链接不可用");
                        }
                    }
                });
    }

    /**
     * Same chain as videoUp, but for collection. On success it also posts CollectChangeEvent
     * before updating the item, so bus subscribers learn of the change.
     */
    public void videoCollection(int position, int id, int flag) {
        LoadingPopupView loadingView = new XPopup.Builder(getV()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("flag", flag);
        map.put("client", "android");
        map.put("version", "1");
        Api.getUserApiService().videoCollection(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap(commonTipResponseBaseResponse -> getVideoInfoFlowable(id))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoInfoResponse> baseResponse) {
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())){
                            BusProvider.getBus().post(new CollectChangeEvent());
                            getV().setNum(position, baseResponse.getData());
                        }else{
                            // As in videoUp, empty details leave the item untouched and no event
                            // is posted.
                            getV().getvDelegate().toastShort("该视频链接不可用");
                        }
                    }
                });
    }
}
