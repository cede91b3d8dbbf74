/*
 * Base screen for playing a list of videos in a vertical ViewPager2 backed by
 * ListVideoPlayAdapter. It pauses, resumes and releases the shared GSYVideoManager player along
 * with the activity lifecycle, and on destroy it also clears the shared VideoListControl state.
 * Subclasses fill in the empty loadData, initRl and videoScroll hooks; initData calls the first
 * two after the pager is built, and each page change calls videoScroll. Tapping an item's like or
 * collect control calls the presenter with the item's position, and setNum later writes the
 * returned counts into that row. Sharing first downloads the cover bitmap off the main thread,
 * then opens a WeChat share popup.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.utils.WXShareUtils;
import com.quadetec.shun.app.widget.dialog.SharePopup;
import com.quadetec.shun.app.widget.playView.PlayView;
import com.quadetec.shun.mvp.events.VideoItemChangeEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.presenter.ListVideoPlayBaseActivityPresenter;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.policy.VideoListControl;
import com.quadetec.shun.mvp.ui.policy.adapter.ListVideoPlayAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ListVideoPlayBaseActivity extends XActivity<ListVideoPlayBaseActivityPresenter> {

    @BindView(R.id.vp_video)
    protected ViewPager2 mVpVideo;
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.stateView)
    protected StateView mStateView;
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout mSmartRefreshLayout;

    protected ListVideoPlayAdapter mListVideoPlayAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Colour 0 is fully transparent ARGB, so the video shows behind the status bar, and the
        // back icon is pushed down by the bar's height.
        BarUtils.setStatusBarColor(this,0);
        BarUtils.addMarginTopEqualStatusBarHeight(mIvBack);

        // The pager and adapter are set up before the hooks run, so data loaded by a subclass has
        // an adapter to land in.
        initViewPage();

        initRl();

        loadData();
    }

    protected void loadData() {
    }

    protected void initRl() {

    }

    @Override
    public ListVideoPlayBaseActivityPresenter newP() {
        return new ListVideoPlayBaseActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_video_play;
    }

    @Override
    public boolean setStatusBarLightMode() {
        return false;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the global player and resets the shared list, position and
        // no-more-data flag, so a later list screen does not start from this one's leftovers.
        GSYVideoManager.releaseAllVideos();
        VideoListControl.getInstance().clear();
    }

    private void initViewPage() {
        mListVideoPlayAdapter = new ListVideoPlayAdapter();
        mListVideoPlayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GetVideoInfoResponse listBean = mListVideoPlayAdapter.getData().get(position);
                if (listBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.ll_give_a_like: {
                        // Without a token the user is sent to login and this player screen closes;
                        // the collect branch does the same.
                        if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                            Router.newIntent(ListVideoPlayBaseActivity.this).to(LoginActivity.class).launch();
                            ListVideoPlayBaseActivity.this.finish();
                        } else {
                            if (listBean.getUpEd() == 0) {
                                // Sends 1 when the item is not liked (upEd 0) and 2 otherwise, and
                                // passes the adapter position so setNum can update that row when
                                // the response comes back.
                                getP().videoUp(position, listBean.getId(), 1);
                            } else {
                                getP().videoUp(position, listBean.getId(), 2);
                            }
                        }
                    }
                    break;
                    case R.id.ll_collect: {
                        if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                            Router.newIntent(ListVideoPlayBaseActivity.this).to(LoginActivity.class).launch();
                            ListVideoPlayBaseActivity.this.finish();
                        } else {
                            if (listBean.getCollectionEd() == 0) {
                                getP().videoCollection(position, listBean.getId(), 1);
                            } else {
                                getP().videoCollection(position, listBean.getId(), 2);
                            }
                        }
                    }
                    break;
                    case R.id.ll_share: {
                        showSharePopup(listBean);
                    }
                    break;
                }
            }
        });
        mVpVideo.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mVpVideo.setAdapter(mListVideoPlayAdapter);
        mVpVideo.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // A play position of 0 or more means the global player holds a video. Only a
                // player tagged "ListVideoPlayAdapter" is moved: for example, if position 2 is
                // playing and the user swipes to 3, playback starts at 3. When nothing is playing
                // (-1), no autoplay happens.
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                if (playPosition >= 0) {
                    if (GSYVideoManager.instance().getPlayTag().equals("ListVideoPlayAdapter")) {
                        if (position != playPosition) {
                            playPosition(position);
                        }
                    }
                }

                // Runs for every selected page, whether or not playback moved.
                videoScroll(position);
            }
        });
    }

    protected void videoScroll(int position) {
    }

    protected void playPosition(int position) {
        // Returns null when the row's view is not bound, and then nothing starts.
        PlayView playView = (PlayView) mListVideoPlayAdapter.getViewByPosition(position, R.id.playView);
        if (playView != null) {
            playView.startPlayLogic();
        }
    }

    public void setNum(int position, GetVideoInfoResponse videoInfoResponse) {
        //点赞量
        GetVideoInfoResponse listBean = mListVideoPlayAdapter.getData().get(position);
        listBean.setUpNum(videoInfoResponse.getUpNum());
        listBean.setUpEd(videoInfoResponse.getUpEd());
        //收藏量
        listBean.setCollectionNum(videoInfoResponse.getCollectionNum());
        listBean.setCollectionEd(videoInfoResponse.getCollectionEd());
        //播放量
        listBean.setPlayNum(videoInfoResponse.getPlayNum());
        mListVideoPlayAdapter.notifyItemChanged(position, 901);

        // Posts the fresh response on the shared bus so other subscribers can update their copy of
        // the same video.
        BusProvider.getBus().post(new VideoItemChangeEvent(videoInfoResponse));
    }

    /**
     * 显示分享弹框
     */
    private void showSharePopup(GetVideoInfoResponse listBean) {
        // The loading popup cannot be dismissed by an outside touch or the back key, so it stays
        // until doFinally closes it.
        final LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            try {
                // A malformed cover URL or a failed connection or read throws IOException, which
                // goes to onError and is shown as a toast.
                URL url = new URL(listBean.getCover());
                URLConnection conn = url.openConnection();
                conn.connect();
                try (InputStream in = conn.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    emitter.onNext(bitmap);
                } finally {
                    // Runs after the try-with-resources has closed the stream, and disconnects
                    // only HTTP connections.
                    if (conn instanceof HttpURLConnection) {
                        ((HttpURLConnection) conn).disconnect();
                    }
                }
            } catch (IOException e) {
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
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The decoded cover becomes the share thumbnail, and the title, content
                        // and url come from the tapped item. onFriends shares with the
                        // WECHAT_FRIEND target and onFriendCircle with WECHAT_MOMENT.
                        new XPopup.Builder(context)
                                .asCustom(new SharePopup(context, new SharePopup.OnItemClickListener() {
                                    @Override
                                    public void onFriends() {
                                        WXShareUtils.shareVideo(listBean.getTitle(), listBean.getContent(), listBean.getUrl(), bitmap, WXShareUtils.WECHAT_FRIEND);
                                    }

                                    @Override
                                    public void onFriendCircle() {
                                        WXShareUtils.shareVideo(listBean.getTitle(), listBean.getContent(), listBean.getUrl(), bitmap, WXShareUtils.WECHAT_MOMENT);
                                    }
                                }))
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getvDelegate().toastShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
