/*
 * Shows a morning news picture fetched from the open API and lets the user share it. loadData
 * requests the picture with the user's id, showing loading first and the retry view on failure. On
 * success it stores the returned string in imgUrl and calls showPhoto. showPhoto reads the
 * picture's size, makes the ImageView screen-wide with the same aspect ratio, then loads it into
 * the view. The share button decodes the same imgUrl as a base64 PNG data URI on a background
 * thread and opens the share popup with the bitmap.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.yalantis.ucrop.util.ScreenUtils;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.utils.WXShareUtils;
import com.quadetec.shun.app.widget.dialog.SharePopup;
import com.quadetec.shun.mvp.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 早间新闻
 */
public class NewsActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.btn_share)
    QMUIRoundButton mBtnShare;

    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * Shared between loadData, which sets it, and showPhoto and showSharePopup, which read it; it
     * stays empty until the first successful response.
     */
    private String imgUrl = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("早间新闻");
        // White status bar, with the title bar pushed below it by the status bar height.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                showSharePopup();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void loadData() {
        // Capacity 1 because the request carries only the id.
        HashMap<String, Object> hashMap = new HashMap<>(1);
        if (UserModel.getInstance().isLogin()) {
            hashMap.put("id", UserModel.getInstance().getId());
        } else {
            // Guests still send the id key, with a null value.
            hashMap.put("id", null);
        }
        // Requests are bound to DESTROY, so a response arriving after the activity is destroyed is
        // dropped instead of touching its views.
        Api.getOpenApiService().getNewsPicture(hashMap).compose(XApi.<BaseResponse<String>>getScheduler())
                .compose(XApi.<BaseResponse<String>>getApiTransformer())
                .compose(this.<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    // Loading stays visible until showPhoto switches to content or showRetry
                    // replaces it.
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<String> data) {
                        imgUrl = data.getData();
                        showPhoto();
                    }
                });
    }

    private void showPhoto() {
        // First load asks only for the Bitmap, to read its size before the view is sized; both
        // loads skip disk and memory caches, so each one fetches and decodes again.
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null){
                            int bitmapW = resource.getWidth();
                            int bitmapH = resource.getHeight();
                            ViewGroup.LayoutParams lp= mIvPhoto.getLayoutParams();
                            lp.width= ScreenUtils.getScreenWidth(NewsActivity.this);
                            // Multiplying before dividing keeps integer precision: a 750x1334
                            // image on a 1080-wide screen gives 1080*1334/750 = 1920 px tall.
                            lp.height= lp.width*bitmapH/bitmapW;
                            mIvPhoto.setLayoutParams(lp);
                            // Second load fills the now-sized view, again without caching.
                            Glide.with(NewsActivity.this).load(imgUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPhoto);
                            mStateView.showContent();
                        }else {
                            showRetry("图片资源加载失败");
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        showRetry("图片资源加载失败");
                    }
                });
    }

    private void showSharePopup(){
        XPopup.Builder builder = new XPopup.Builder(this);
        // The loading popup cannot be closed by touch or back, so only doFinally below dismisses
        // it.
        LoadingPopupView loadingView = builder.dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        Observable.create((ObservableEmitter<Bitmap> e) -> {
            // Drops the "data:image/png;base64," prefix by its length and decodes the rest; input
            // that is not valid base64 throws IllegalArgumentException, which ends in onError.
            byte[] bytes = Base64.decode(imgUrl.substring("data:image/png;base64,".length()), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            e.onNext(bitmap);
            e.onComplete();
        })
                .compose(this.<Bitmap>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        new XPopup.Builder(context)
                                .asCustom(new SharePopup(context, new SharePopup.OnItemClickListener() {
                                    @Override
                                    public void onFriends() {
                                        // The same decoded bitmap is passed as both image
                                        // arguments.
                                        WXShareUtils.sharedPhotosProgram(bitmap, bitmap, WXShareUtils.WECHAT_FRIEND);
                                    }

                                    @Override
                                    public void onFriendCircle() {
                                        WXShareUtils.sharedPhotosProgram(bitmap, bitmap, WXShareUtils.WECHAT_MOMENT);
                                    }
                                })).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Decode failures reach the user only as a short toast of the exception
                        // message.
                        getvDelegate().toastShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showRetry(String error) {
        // The retry button's listener is set again on every failure; tapping it reruns the whole
        // request, including the loading state.
        mStateView.showRetry();
        View mRetryView = mStateView.getRetryView();
        TextView tipTv = mRetryView.findViewById(R.id.tv_tip);
        tipTv.setText(error);
        mRetryView.findViewById(R.id.btn_retry)
                .setOnClickListener(v -> loadData());
    }
}
