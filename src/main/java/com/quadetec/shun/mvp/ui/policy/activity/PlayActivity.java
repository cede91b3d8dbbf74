/*
 * Plays one video chosen by id and lets the user like, collect or share it. initData takes the id
 * from an intent extra, lets an "id" query parameter on the intent's data URI override it, and
 * asks the presenter to load it. The public setters and the loading, retry and content methods
 * receive the loaded data and drive the screen state. mVideoInfoResponse is the state they share:
 * each setter replaces it, and the click handlers and the share flow read it, ignoring taps until
 * it is set. A LoginEvent reloads the same id, and sharing first downloads the cover on an IO
 * thread to use as the share thumbnail.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.utils.WXShareUtils;
import com.quadetec.shun.app.widget.dialog.SharePopup;
import com.quadetec.shun.app.widget.playView.PlayView;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.presenter.PlayActivityPresenter;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayActivity extends XActivity<PlayActivityPresenter> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.tv_give_a_like)
    TextView mTvGiveALike;
    @BindView(R.id.iv_give_a_like)
    ImageView mIvGiveALike;
    @BindView(R.id.playView)
    PlayView mPlayView;
    @BindView(R.id.ll_give_a_like)
    LinearLayout mLlGiveALike;
    @BindView(R.id.ll_share)
    LinearLayout   mLlShare;
    @BindView(R.id.tv_share)
    TextView       mTvShare;
    @BindView(R.id.iv_share)
    ImageView      mIvShare;
    @BindView(R.id.ll_collect)
    LinearLayout   mLlCollect;
    /**
     * Holds -1 when no valid id was found; initData finishes the activity in that case before
     * anything is loaded.
     */
    private int mVideoId = -1;
    /**
     * Null until the first setter runs; collect, like and share taps return early while it is
     * null.
     */
    private GetVideoInfoResponse mVideoInfoResponse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    public PlayActivityPresenter newP() {
        return new PlayActivityPresenter();
    }


    /**
     * The extra is read first and a URI query parameter then overrides it, so a link such as
     * ?id=abc turns a valid extra back into -1 and closes the screen.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            // The return after finish keeps the bar setup and the presenter load from running on a
            // closing activity.
            getvDelegate().toastShort("参数错误");
            return;
        }
        mVideoId = intent.getIntExtra(RouterConstants.PlayActivity_videoId, -1);
        if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
            try {
                // Parsed only when the parameter is present, so a URI without "id" keeps the value
                // from the extra.
                mVideoId = Integer.parseInt(intent.getData().getQueryParameter("id"));
            } catch (NumberFormatException e) {
                mVideoId = -1;
            }
        }
        if (mVideoId == -1) {
            finish();
            getvDelegate().toastShort("参数错误");
            return;
        }


        // The status bar is made transparent, so the back button is pushed down by the bar height
        // to stay tappable below it.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        BarUtils.addMarginTopEqualStatusBarHeight(mIvBack);
        ClickUtils.applyPressedViewScale(mLlShare, mLlCollect, mLlGiveALike);

        getP().firstLoadData(mVideoId);
    }

    @Override
    public boolean setStatusBarLightMode() {
        return false;
    }

    /**
     * One handler serves the back arrow and the three action rows, dispatched by view id.
     */
    @OnClick({R.id.iv_back,
            R.id.ll_collect,
            R.id.ll_give_a_like,
            R.id.ll_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_collect:
                // An empty token sends the user to login instead of calling the presenter;
                // onLoginEvent later reloads the video.
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(this)
                            .to(LoginActivity.class)
                            .launch();
                } else {
                    if (mVideoInfoResponse == null) {
                        return;
                    }
                    // The flag chooses the request: 0, the state shown with the normal icon, sends
                    // 1, any other value sends 2.
                    if (mVideoInfoResponse.getCollectionEd() == 0) {
                        getP().videoCollection(mVideoId, 1);
                    } else {
                        getP().videoCollection(mVideoId, 2);
                    }
                }
                break;
            case R.id.ll_give_a_like:
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(this)
                            .to(LoginActivity.class)
                            .launch();
                } else {
                    if (mVideoInfoResponse == null) {
                        return;
                    }
                    // Same toggle as collecting: the presenter gets 1 when the like flag is 0 and
                    // 2 otherwise.
                    if (mVideoInfoResponse.getUpEd() == 0) {
                        getP().videoUp(mVideoId, 1);
                    } else {
                        getP().videoUp(mVideoId, 2);
                    }
                }
                break;
            case R.id.ll_share:
                // Sharing needs no login, only loaded video data for the title, text, URL and
                // cover.
                if (mVideoInfoResponse == null) {
                    return;
                }
                showSharePopup();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player follows the activity lifecycle, pausing here and resuming in onResume.
        mPlayView.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayView.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager once the activity is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Removing the player callback first means no player callback runs while the default back
        // handling closes the screen.
        mPlayView.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // Reloads the same id so the like and collect flags reflect the signed-in user.
        getP().firstLoadData(mVideoId);
    }

    /**
     * Fills the text views and both counters, then starts playback, so mVideoInfoResponse is set
     * before any tap can use it.
     */
    public void setVideoInfo(GetVideoInfoResponse getVideoInfoResponse) {
        mVideoInfoResponse = getVideoInfoResponse;
        mTvDes.setText(getVideoInfoResponse.getContent());
        if (TextUtils.isEmpty(getVideoInfoResponse.getTitle())) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(getVideoInfoResponse.getTitle());
        }
        // The prefix shown in the UI is joined directly to the server's formatted creation time.
        mTvTime.setText("发布于" + getVideoInfoResponse.getCreateAtString());
        setCollectionNum(getVideoInfoResponse);
        setUpNum(getVideoInfoResponse);

        // The Exo2 manager is chosen through a static call before setUp, so the player created for
        // this URL uses it.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        mPlayView.setUp(getVideoInfoResponse.getUrl(), true, "");
        mPlayView.loadCoverImage(getVideoInfoResponse.getCover());
        mPlayView.startPlayLogic();
        // The thumbnail layout is made visible after startPlayLogic, so the loaded cover stays on
        // screen.
        mPlayView.getThumbImageViewLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Also stores the response, so the next like tap toggles from the new flag.
     */
    public void setUpNum(GetVideoInfoResponse getVideoInfoResponse) {
        mVideoInfoResponse = getVideoInfoResponse;

        String upNum = "";
        // For counts of at least 10000 the value is shown in units of ten thousand with a "w"
        // suffix: 12345 becomes the string "1.2345", passed with scale 2 and ROUND_DOWN; 9999 is
        // shown as is.
        if (getVideoInfoResponse.getUpNum() >= 10000) {
            upNum = MathExtend.round((getVideoInfoResponse.getUpNum() / 10000.0) + "", 2, BigDecimal.ROUND_DOWN) + "w";
        } else {
            upNum = getVideoInfoResponse.getUpNum() + "";
        }
        mTvGiveALike.setText(upNum);
        if (getVideoInfoResponse.getUpEd() == 0) {
            mIvGiveALike.setImageResource(R.mipmap.ic_video_give_a_like_normal);
        } else {
            mIvGiveALike.setImageResource(R.mipmap.ic_video_give_a_like_selected);
        }
    }

    /**
     * Mirrors setUpNum for the collection count and icon, with the same 10000 threshold and "w"
     * suffix.
     */
    public void setCollectionNum(GetVideoInfoResponse getVideoInfoResponse) {
        mVideoInfoResponse = getVideoInfoResponse;

        String collectionNum = "";
        if (getVideoInfoResponse.getCollectionNum() >= 10000) {
            collectionNum = MathExtend.round((getVideoInfoResponse.getCollectionNum() / 10000.0) + "", 2, BigDecimal.ROUND_DOWN) + "w";
        } else {
            collectionNum = getVideoInfoResponse.getCollectionNum() + "";
        }
        mTvCollect.setText(collectionNum);
        if (getVideoInfoResponse.getCollectionEd() == 0) {
            mIvCollect.setImageResource(R.mipmap.ic_video_collect_normal);
        } else {
            mIvCollect.setImageResource(R.mipmap.ic_video_collect_selected);
        }
    }

    /**
     * The loading popup ignores outside touches and back presses, so it closes only through
     * doFinally.
     */
    private void showSharePopup() {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // The cover download runs on the IO scheduler and the result is handled on the main
        // thread. The loading popup opens on subscribe and closes in doFinally after completion,
        // error or disposal. The chain is disposed when the activity reaches DESTROY.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // Download the cover image to use as the share thumbnail
            URL url = null;
            try {
                url = new URL(mVideoInfoResponse.getCover());
                URLConnection conn = url.openConnection();
                conn.connect();
                try (InputStream in = conn.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The decoded bitmap becomes the thumbnail captured by both share callbacks.
                    emitter.onNext(bitmap);
                } finally {
                    if (conn instanceof HttpURLConnection) {
                        ((HttpURLConnection) conn).disconnect();
                    }
                }
            } catch (IOException e) {
                // A failed connection or read goes to onError, where its message is shown as a
                // toast; the later onComplete is ignored by the emitter.
                emitter.onError(e);
            }
            emitter.onComplete();
        })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        // Both choices share the same title, content, video URL and thumbnail,
                        // differing only in the WeChat target constant.
                        new XPopup.Builder(context)
                                .asCustom(new SharePopup(context, new SharePopup.OnItemClickListener() {
                                    @Override
                                    public void onFriends() {
                                        WXShareUtils.shareVideo(mVideoInfoResponse.getTitle(),
                                                mVideoInfoResponse.getContent(),
                                                mVideoInfoResponse.getUrl(),
                                                bitmap,
                                                WXShareUtils.WECHAT_FRIEND);
                                    }

                                    @Override
                                    public void onFriendCircle() {
                                        WXShareUtils.shareVideo(mVideoInfoResponse.getTitle(),
                                                mVideoInfoResponse.getContent(),
                                                mVideoInfoResponse.getUrl(),
                                                bitmap,
                                                WXShareUtils.WECHAT_MOMENT);
                                    }
                                }))
                                .show();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getvDelegate().toastShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides the content area, shows the server message in the retry view and rebinds the retry
     * button to reload the same id.
     */
    public void showRetry(String msg) {
        mStateView.showRetry();
        mClContent.setVisibility(View.GONE);
        View retryView = mStateView.getRetryView();
        TextView tvTip = retryView.findViewById(R.id.tv_tip);
        tvTip.setText(msg);
        View btnRetry = retryView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(v -> getP().firstLoadData(mVideoId));
    }

    /**
     * Shows the state view's content and makes the main content layout visible again.
     */
    public void showContent() {
        mStateView.showContent();
        mClContent.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the content area while the state view shows its loading indicator.
     */
    public void showLoading() {
        mStateView.showLoading();
        mClContent.setVisibility(View.GONE);
    }
}
