/*
 * Loads a video for PlayActivity through the open API's videoPlay call and sends up and collection
 * actions through the user API. Each action is followed by a getVideoInfo request so the
 * activity's counters show the updated numbers. Both private builders add the user id only when a
 * token is stored, so a video can also load without login. A successful load or action posts a
 * VideoItemChangeEvent with the info on the bus and updates the activity. All chains are bound to
 * the activity's DESTROY event.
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
import com.quadetec.shun.mvp.events.VideoItemChangeEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.policy.activity.PlayActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PlayActivityPresenter extends XPresent<PlayActivity> {

    /**
     * Returns the bare request; callers add the scheduler and transformer. Only the up and
     * collection chains use it, to refresh the counts.
     */
    private Flowable<BaseResponse<GetVideoInfoResponse>> getVideoInfoFlowable(int videoId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", videoId);
        // Login is judged by a non-empty token; without one "uid" is left out of the body.
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            body.put("uid", UserModel.getInstance().getId());
        }
        body.put("client", "android");
        body.put("version", "1");
        return Api.getOpenApiService().getVideoInfo(body);
    }


    /**
     * Same body as getVideoInfoFlowable but calls videoPlay; only firstLoadData uses it.
     */
    private Flowable<BaseResponse<GetVideoInfoResponse>> videoPlayFlowable(int videoId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", videoId);
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            body.put("uid", UserModel.getInstance().getId());
        }
        body.put("client", "android");
        body.put("version", "1");
        return Api.getOpenApiService().videoPlay(body);
    }


    /**
     * Shows the loading state on subscribe. A network or API failure shows the retry view with the
     * error message.
     */
    public void firstLoadData(int videoId) {
        videoPlayFlowable(videoId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> getV().showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                        getV().showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoInfoResponse> baseResponse) {
                        // On success the content is shown and the loaded info is posted on the
                        // bus. Empty data gives a toast and shows the retry view in place of the
                        // loading state set on subscribe.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            getV().showContent();
                            getV().setVideoInfo(baseResponse.getData());
                            BusProvider.getBus().post(new VideoItemChangeEvent(baseResponse.getData()));
                        } else {
                            getV().getvDelegate().toastShort("该视频链接不可用");
                            getV().showRetry("该视频链接不可用");
                        }
                    }
                });
    }
    /**
     * flag is sent unchanged. The videoUp response is checked by the first transformer;
     * observeOn(io) then subscribes the follow-up info request off the main thread. The result
     * returns to the main thread and is checked by the second transformer. If videoUp fails,
     * flatMap never runs and onFail gets that error. The popup is shown and dismissed as in the
     * order actions.
     */
    public void videoUp(int videoId, int flag) {
        LoadingPopupView loadingView = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("id", videoId);
        body.put("flag", flag);
        body.put("client", "android");
        body.put("version", "1");
        // After the action succeeds, reload the video info to refresh the counters
        Api.getUserApiService().videoUp(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap(commonTipResponseBaseResponse -> getVideoInfoFlowable(videoId))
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
                        // Both counters are set from the refreshed info whichever action ran, so
                        // the up and collection numbers stay consistent.
                        GetVideoInfoResponse getVideoInfoResponse = baseResponse.getData();
                        BusProvider.getBus().post(new VideoItemChangeEvent(getVideoInfoResponse));
                        getV().setCollectionNum(getVideoInfoResponse);
                        getV().setUpNum(getVideoInfoResponse);
                    }
                });
    }
    /**
     * Mirrors videoUp with the collection endpoint. The same two-step chain and threading apply,
     * and both counters are refreshed afterwards.
     */
    public void videoCollection(int videoId, int flag) {
        LoadingPopupView loadingView = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("id", videoId);
        body.put("flag", flag);
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService().videoCollection(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap(commonTipResponseBaseResponse -> getVideoInfoFlowable(videoId))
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
                        GetVideoInfoResponse getVideoInfoResponse = baseResponse.getData();
                        BusProvider.getBus().post(new VideoItemChangeEvent(getVideoInfoResponse));
                        getV().setCollectionNum(getVideoInfoResponse);
                        getV().setUpNum(getVideoInfoResponse);
                    }
                });
    }
}
