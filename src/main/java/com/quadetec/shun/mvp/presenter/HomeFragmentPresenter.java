/*
 * Drives the home screen of HomeFragment. Each private helper builds one API request with fixed
 * client and version parameters, and the public methods combine, schedule and subscribe to these
 * requests, pushing results into the fragment through getV(). The helpers that return raw
 * Flowables are merged first, and the merged stream then gets the scheduler, the API transformer
 * and the DETACH lifecycle binding once. The coupon and turntable helpers apply these steps
 * themselves. Merged results arrive one response at a time and are dispatched by their runtime
 * type, and the coupon check can chain into the turntable switch check and from there into the
 * spin-count query.
 */
package com.quadetec.shun.mvp.presenter;

import android.text.TextUtils;

import com.example.mvvm.utils.EmptyUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetBannersResponse;
import com.quadetec.shun.app.api.model.response.GetIndexContentResponse;
import com.quadetec.shun.app.api.model.response.GetNoticeListResponse;
import com.quadetec.shun.app.api.model.response.GetServiceHotResponse;
import com.quadetec.shun.app.api.model.response.GetTopNumResponse;
import com.quadetec.shun.app.api.model.response.GetVideoAndArticleResponse;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.api.model.response.TurntableInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.VideoItemChangeEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.fragment.HomeFragment;
import com.quadetec.shun.mvp.ui.policy.activity.PolicyListVideoPlayActivity2;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state of its own: every method reads the session from UserModel and reaches the
 * fragment through getV(), so calls are only meaningful while a view is attached.
 */
public class HomeFragmentPresenter extends XPresent<HomeFragment> {

    /**
     * 获取未读的消息
     */
    public void getNoticesNoRead(){
        // The dialog ignores outside touches and the back key, so it stays up until doFinally
        // dismisses it. doFinally runs on completion, on error, or on cancellation when the
        // fragment detaches.
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        // Both requests run concurrently, and their responses arrive in whichever order the server
        // answers. An error from either ends the merged stream and goes to onFail, so the other
        // result may never be shown.
        Flowable.merge(getNoticesNoReadFlowable(),getTopNumFlowable())
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<?> data) {
                // The stream is typed BaseResponse<?>, so the concrete response class decides
                // which setter gets the payload, and any other type is ignored.
                if (data instanceof GetTopNumResponse){
                    getV().setTopNum((GetTopNumResponse)data.getData());
                }else if (data instanceof GetNoticeListResponse){
                    getV().setNoticesNoRead(((GetNoticeListResponse) data).getData().getList());
                }
            }
        });
    }

    /**
     * Returned without scheduler, transformer or lifecycle so it can be merged with other
     * requests, and the caller applies those once on the merged stream.
     */
    private Flowable<GetTopNumResponse> getTopNumFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getUserApiService().getHomeTopNum(objectHashMap);
    }

    /**
     * 首页获取未读通知
     * @return BaseResponse
     */
    private Flowable<GetNoticeListResponse> getNoticesNoReadFlowable(){
        /**
         * page	int	是
         * pageSize	int	是
         * version	string	是
         * client	string	是
         */
        HashMap<String, Object> objectHashMap = new HashMap<>(4);
        // Only page 1 with a page size of 10 is requested, and later pages are never fetched here.
        objectHashMap.put("page", 1);
        objectHashMap.put("pageSize", 10);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getUserApiService().getHomeNoticeList(objectHashMap);
    }

    /**
     * Like the other raw helpers, these open-service requests carry only client and version, and
     * are combined in getHomeData and refresh.
     */
    private Flowable<GetServiceHotResponse> getHotServiceFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getOpenApiService().getServiceHot(objectHashMap);
    }

    private Flowable<GetVideoAndArticleResponse> getVideoAndArticleFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getOpenApiService().getVideoAndArticle(objectHashMap);
    }

    private Flowable<GetBannersResponse> getBannersFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getOpenApiService().getBanners(objectHashMap);
    }

    private Flowable<GetIndexContentResponse> getIndexContent(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getOpenApiService().getIndexContent(objectHashMap);
    }

    /**
     * Unlike the raw helpers, this one is already scheduled, transformed and bound to DETACH, so
     * it is subscribed directly rather than merged.
     */
    private Flowable<BaseResponse<Integer>> newCouponInfoFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        // The id is sent only for a logged-in user, so a guest's request goes out with client and
        // version alone.
        if (UserModel.getInstance().isLogin()){
            objectHashMap.put("id", UserModel.getInstance().getId());
        }
        return Api.getOpenApiService().newCouponInfo(objectHashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH));
    }

    private Flowable<BaseResponse<String>> getNewCouponFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getUserApiService().getNewPeopleCoupon(objectHashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * Self-contained like the coupon helpers, so getTurntableNum subscribes to it without further
     * composition.
     */
    private Flowable<BaseResponse<Integer>> turntableNumFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getUserApiService().turntableNum(objectHashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * Shared by both turntable switch checks, and each call issues a fresh request.
     */
    private Flowable<TurntableInfoResponse> turntableInfoFlowable(){
        HashMap<String, Object> objectHashMap = new HashMap<>(2);
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        return Api.getOpenApiService().turntableInfo(objectHashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * Checks the new-user coupon state. A value of 1 shows the coupon popup. Any other value hides
     * it and, for a logged-in user, goes on to ask whether the turntable is switched on.
     */
    public void newCouponInfo(){
        newCouponInfoFlowable().subscribe(new ApiSubscriber<BaseResponse<Integer>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Integer> data) {
                if (data.getData() == 1){
                    //未领取
                    getV().showNewPeoplePopup();
                }else{
                    getV().dismissNewPeoplePopup();
                    // Guests stop here, so this path never shows them the turntable entry.
                    if (UserModel.getInstance().isLogin()){
                        turntableInfoShowAttachLayout();
                    }
                }
            }
        });
    }


    /**
     * 查询转盘开关
     */
    public void turntableInfoShowAttachLayout() {
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        turntableInfoFlowable()
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<Integer>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Integer> data) {
                if (data.getData() == 1){
                    // Differs from turntableInfo only in this branch: it just shows the floating
                    // attach layout, without querying the remaining spin count.
                    getV().showLuckyTurntableAttachLayout();
                }else{
                    // When the switch is off, both the popup and the attach layout are hidden, so
                    // a turntable entry shown earlier disappears.
                    getV().dismissLuckyTurntablePopup();
                    getV().dismissLuckyTurntableAttachLayout();
                }
            }
        });
    }

    /**
     * 查询转盘开关
     */
    public void turntableInfo() {
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        turntableInfoFlowable()
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<Integer>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Integer> data) {
                // A value of 1 chains to getTurntableNum. The loading dialog covers only this
                // first request, because getTurntableNum shows none.
                if (data.getData() == 1){
                    //可以请求转盘次数
                    getTurntableNum();
                }else{
                    getV().dismissLuckyTurntablePopup();
                    getV().dismissLuckyTurntableAttachLayout();
                }
            }
        });
    }

    /**
     * 查询转盘次数
     */
    public void getTurntableNum() {
        // No loading dialog here: the popup appears once the count arrives, and a failure only
        // shows a toast.
        turntableNumFlowable().subscribe(new ApiSubscriber<BaseResponse<Integer>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Integer> data) {
                // The count is passed to the popup as received, including zero.
                getV().showLuckyTurntablePopup(data.getData());
            }
        });
    }


    /**
     * 领取新人券
     * @param popupView 弹窗
     */
    public void getNewCoupon(BasePopupView popupView){
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        // The caller's popup is closed only on success, so after a failure it stays open while the
        // toast is shown.
        getNewCouponFlowable()
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<String>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<String> data) {
                popupView.dismiss();
                getV().showGetCouponPopup();
            }
        });
    }

    public void getHomeData(){
        // Refresh is turned off before the first load so a pull cannot start a second request set.
        // It is turned back on as soon as any response arrives, and stays off after a failure
        // while the retry view is shown.
        getV().mSmartRefreshLayout.setEnableRefresh(false);
        Flowable<BaseResponse<?>> merge;
        // Without a token only the four public requests run, and with one the top counts and
        // unread notices are added. Flowable.merge has fixed overloads only up to four sources, so
        // the six-source case uses mergeArray.
        if (TextUtils.isEmpty(UserModel.getInstance().getToken())){
            merge = Flowable.merge(getBannersFlowable(),getHotServiceFlowable(),getVideoAndArticleFlowable(),getIndexContent());
        }else{
            merge = Flowable.mergeArray(getBannersFlowable(),getHotServiceFlowable(),
                    getVideoAndArticleFlowable(),getIndexContent(),
                    getTopNumFlowable(),getNoticesNoReadFlowable());
        }
        merge.compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> getV().showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
            @Override
            public void onNext(BaseResponse data) {
                homeResponseOnNext(data);
                getV().showContent();
                getV().mSmartRefreshLayout.setEnableRefresh(true);
            }

            @Override
            protected void onFail(NetError error) {
                // Any single failing request ends the whole merge, so the page shows the retry
                // view even if some sections already loaded.
                getV().getvDelegate().toastShort(error.getMessage());
                getV().showRetry(error.getMessage());
            }
        });
    }

    /**
     * Builds the same request set as getHomeData, but without the loading view or retry screen,
     * since the pull-to-refresh header is the progress indicator.
     */
    public void refresh(){
        Flowable<BaseResponse<?>> merge ;
        if (TextUtils.isEmpty(UserModel.getInstance().getToken())){
            merge = Flowable.merge(getBannersFlowable(),getHotServiceFlowable(),getVideoAndArticleFlowable(),getIndexContent());
        }else{
            merge = Flowable.mergeArray(getBannersFlowable(),getHotServiceFlowable(),
                    getVideoAndArticleFlowable(),getIndexContent(),getTopNumFlowable(),getNoticesNoReadFlowable());
        }

        merge.compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {

                    @Override
                    public void onNext(BaseResponse data) {
                        // finishRefresh runs on each response, so the header closes when the first
                        // one lands, while later responses keep updating their sections.
                        getV().mSmartRefreshLayout.finishRefresh();
                        homeResponseOnNext(data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // finishRefresh(false) ends the header in its failed state. Sections
                        // already updated by earlier responses keep their new data.
                        getV().mSmartRefreshLayout.finishRefresh(false);
                        getV().getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Shared by both home loads. The raw BaseResponse parameter lets the wildcard stream pass in
     * any response, and a type not listed here is dropped.
     */
    private void homeResponseOnNext(BaseResponse data){
        if (data instanceof GetTopNumResponse){
            getV().setTopNum((GetTopNumResponse)data.getData());
        }else if (data instanceof GetBannersResponse){
            getV().setBanners((GetBannersResponse)data.getData());
        }else if (data instanceof GetNoticeListResponse){
            getV().setNoticesNoRead(((GetNoticeListResponse) data).getData().getList());
        }else if (data instanceof GetServiceHotResponse){
            getV().setHotService(((GetServiceHotResponse) data).getData());
        }else if (data instanceof GetVideoAndArticleResponse){
            List<GetVideoAndArticleResponse> list = ((GetVideoAndArticleResponse) data).getData();
            getV().setPolicy(list);
        }else if (data instanceof GetIndexContentResponse){
            GetIndexContentResponse data1 = (GetIndexContentResponse)data;
            getV().setIndexContent(data1.getData());
        }
    }


    /**
     * Asks the server for the playable info of one video. It then opens the list player over every
     * video-type item of the shown list and hands the fetched info over by event.
     */
    public void playVideo(int videoId, List<GetVideoAndArticleResponse> data) {
        LoadingPopupView loadingView = new XPopup.Builder(getV().getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("id", videoId);
        // uid is added only when a session token exists, so guests request the video by id alone.
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            objectHashMap.put("uid", UserModel.getInstance().getId());
        }
        objectHashMap.put("client", "android");
        objectHashMap.put("version", "1");
        Api.getOpenApiService().videoPlay(objectHashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoInfoResponse> baseResponse) {
                        // Only items of type 1 join the player's id list, kept in display order.
                        // For example, types [1, 2, 1] with ids [5, 6, 7] and videoId 7 give ids
                        // [5, 7] and position 1.
                        ArrayList<Integer> integers = new ArrayList<>();
                        for (GetVideoAndArticleResponse datum : data) {
                            if (datum.getType() == 1) {
                                integers.add(datum.getId());
                            }
                        }
                        // The activity is launched before the info is checked, so it opens even
                        // when the link turns out to be unusable. indexOf receives videoId boxed,
                        // matching by value, and gives -1 if it is not among the type-1 ids.
                        Router.newIntent(getV().getActivity())
                                .to(PolicyListVideoPlayActivity2.class)
                                .putIntegerArrayList(RouterConstants.PolicyListVideoPlayActivity2_ids ,integers)
                                .putInt(RouterConstants.PolicyListVideoPlayActivity2_position, integers.indexOf(videoId))
                                .launch();
                        // The fetched info reaches the player through the event bus rather than
                        // the intent, after the launch.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            BusProvider.getBus().post(new VideoItemChangeEvent(baseResponse.getData()));
                        } else {
                            getV().getvDelegate().toastShort("该视频链接不可用");
                        }
                    }
                });
    }
}
