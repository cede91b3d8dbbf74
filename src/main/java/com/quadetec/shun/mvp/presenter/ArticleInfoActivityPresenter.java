/*
 * Drives the article detail screen by building request parameter maps, calling the open and user
 * API services through RxJava, and pushing results into the ArticleInfoActivity view. On first
 * load, the article fetch and the view-recording call run together. Like and collect each send
 * their request first and then refetch the article, so the view's counters come from the server.
 * Every chain is bound to the activity's DESTROY event.
 */
package com.quadetec.shun.mvp.presenter;

import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.ArticleInfoResponse;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.mvp.events.CollectChangeEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.policy.activity.ArticleInfoActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ArticleInfoActivityPresenter extends XPresent<ArticleInfoActivity> {

    /**
     * 获取文章信息
     */
    private Flowable<BaseResponse<ArticleInfoResponse>> getArticleInfoFlowable(int id) {
        // The id is always sent, but uid is added only when a non-empty token is stored, so a
        // logged-out user fetches the article without a user id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            params.put("uid", UserModel.getInstance().getId());
        }
        params.put("client", "android");
        params.put("version", "1");
        return Api.getOpenApiService().getArticleInfo(params);
    }

    /**
     * 浏览文章
     */
    private Flowable<BaseResponse<CommonTipResponse>> articlePlayFlowable(int id) {
        // Unlike the article fetch, this request carries no uid, so the view is recorded the same
        // way whether or not the user is logged in.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("client", "android");
        params.put("version", "1");
        return Api.getOpenApiService().articlePlay(params);
    }

    //首次进入加载数据
    public void firstLoadData(int id) {
        // merge subscribes to both requests at once and emits each response as it arrives, in no
        // fixed order, so onNext receives both a CommonTipResponse and an ArticleInfoResponse
        // typed as BaseResponse<?>.
        Flowable.merge(getArticleInfoFlowable(id),
                articlePlayFlowable(id)
        )

                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> getV().showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
                    // An error from either request ends the merged stream and lands here; the
                    // message is both toasted and shown on the retry view.
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                        getV().showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<?> baseResponse) {
                        getV().showContent();
                        // showContent runs for whichever response arrives first, but only the
                        // article response reaches setArticleInfo; the instanceof check skips the
                        // view-recording reply.
                        Object data = baseResponse.getData();
                        if (data instanceof ArticleInfoResponse) {
                            getV().setArticleInfo((ArticleInfoResponse) data);
                        }
                    }
                });
    }


    /**
     * 点赞或取消点赞，然后刷新文章信息
     */
    public void articleUp(int id, int flag) {
        // Touch-outside and back-press dismissal are off, so the popup stays up until doFinally
        // dismisses it when the chain completes, fails or is disposed on destroy.
        LoadingPopupView loadingPopupView = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("flag", flag);
        params.put("client", "android");
        params.put("version", "1");
        // The like response passes through XApi's API transformer before flatMap starts the
        // article refetch on the io scheduler. The refetch reply passes the transformer a second
        // time before reaching onNext on the main thread. An error from the like request stops the
        // chain before any refetch is sent.
        Api.getUserApiService().articleUp(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                //先完成article点赞或取消点赞接口的调用，然后调用重新获取文章信息的接口
                .observeOn(Schedulers.io())
                .flatMap((Function<BaseResponse<CommonTipResponse>, Flowable<BaseResponse<ArticleInfoResponse>>>) commonTipResponseBaseResponse -> getArticleInfoFlowable(id))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<ArticleInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<ArticleInfoResponse> baseResponse) {
                        // setNum receives the refetched article, so the counts shown reflect the
                        // server's state after the change.
                        ArticleInfoResponse data = baseResponse.getData();
                        getV().setNum(data);
                    }
                });
    }

    /**
     * 收藏
     */
    public void articleCollection(int id, int flag) {
        // Same two-step chain as articleUp, but against the collection endpoint, with flag passed
        // to the server unchanged.
        LoadingPopupView loadingPopupView = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("flag", flag);
        params.put("client", "android");
        params.put("version", "1");
        Api.getUserApiService().articleCollection(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap((Function<BaseResponse<CommonTipResponse>, Flowable<BaseResponse<ArticleInfoResponse>>>) commonTipResponseBaseResponse -> getArticleInfoFlowable(id))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<ArticleInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<ArticleInfoResponse> baseResponse) {
                        ArticleInfoResponse data = baseResponse.getData();
                        getV().setNum(data);
                        // Posted only after the refetch succeeds, so bus listeners hear of a
                        // collection change only once the new article state has been set on the
                        // view.
                        BusProvider.getBus().post(new CollectChangeEvent());
                    }
                });
    }
}
