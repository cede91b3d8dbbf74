/*
 * Builds the invite screen. It shows the user's invite counts, accumulated points, a points
 * ranking list, avatar and nickname, a share QR image and a level label. It also holds two tabbed
 * fragments in a ViewPager2 whose header labels stay in sync with the selected page. loadData
 * starts three independent requests at once: invite-point info, user info and a share QR. All
 * three drive the same mStateView, and any failure shows a retry view that reruns all three. The
 * invite button opens a share popup offering a WeChat mini-program share that includes the fetched
 * nickname, or a WeChat Moments image share built from a downloaded QR bitmap.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.mvvm.adapter.CusAdapter2;
import com.example.mvvm.utils.SkipActivityUtil;
import com.example.mvvm.utils.ViewShowUtil;
import com.github.nukc.stateview.StateView;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.InvitePointInfoResponse;
import com.quadetec.shun.app.api.model.response.UserInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.WXShareUtils;
import com.quadetec.shun.app.widget.dialog.SharePopup;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;
import com.quadetec.shun.mvp.ui.me.adapter.IntegralRankingAdapter;
import com.quadetec.shun.mvp.ui.me.fragment.InviteFragment;
import com.quadetec.shun.mvp.ui.me.fragment.OrderFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteActivity extends XActivity {

    /**
     * Besides tagging logs, this value is passed to both tab fragments as their "router" argument.
     */
    private static final String TAG = "InviteActivity";
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_invite_people)
    TextView mTvInvitePeople;
    @BindView(R.id.tv_invite_success)
    TextView mTvInviteSuccess;
    @BindView(R.id.tv_accumulative_integral)
    TextView mTvAccumulativeIntegral;
    @BindView(R.id.tv_activity_rules)
    TextView mTvActivityRules;
    @BindView(R.id.rv_ranking)
    RecyclerView mRvRanking;
    @BindView(R.id.btn_invite_friends)
    TextView mBtnInviteFriends;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.avatar)
    QMUIRadiusImageView2 avatar;
    @BindView(R.id.nickname)
    TextView nickName;
    @BindView(R.id.tv_invite_text)
    TextView tvInviteText;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.tv_order_text)
    TextView tvOrderText;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.vp_share)
    ViewPager2 vpShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    private IntegralRankingAdapter mIntegralRankingAdapter;
    private CusAdapter2 mViewAdapter;
    private String content = "";
    /**
     * Filled once in initRv: index 0 is the invite fragment and index 1 the order fragment. The
     * indices used with setCurrentItem and onPageSelected rely on this order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Set only by the user-info request in loadData and read by showContent, which must not run
     * before it is set.
     */
    private UserInfoResponse mUserInfoResponse;
    private LocalMedia userAvatar;
    /**
     * Empty until user info arrives with a non-empty name. inviteFriends puts it into the share
     * title, so sharing before that produces a title with no name.
     */
    private String nickname = "";
    private String userId;
    private int couponId;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("邀请有礼");
        ClickUtils.applyPressedViewScale(mBtnInviteFriends, mTvActivityRules);
        // ORs the underline flag into the existing paint flags, so the text stays underlined
        // without losing flags already set.
        mTvActivityRules.getPaint().setFlags(mTvActivityRules.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        tvInviteText.setTypeface(typeface);
        // Sets the starting tab look to match page 0. The invite label is bold and only the invite
        // indicator is visible.
        tvOrder.setVisibility(View.INVISIBLE);
        // initRv must run first. setData, reached from loadData's response, calls setList on the
        // ranking adapter that initRv creates.
        initRv();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.btn_invite_friends, R.id.tv_activity_rules, R.id.tv_record, R.id.ll_invite, R.id.ll_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_invite_friends:
                showSharePopup();
                break;
            case R.id.tv_activity_rules:
                // Opens the rules page, passing "integral" as the content key and a fixed title.
                Router.newIntent(this)
                        .putString(RouterConstants.ContentInfoActivity_key, "integral")
                        .putString(RouterConstants.ContentInfoActivity_title, "活动规则")
                        .to(ContentInfoActivity.class)
                        .launch();
                break;
            case R.id.tv_record:
                SkipActivityUtil.skipToAnotherActivity(this, ShareRecordActivity.class);
                break;
            // Applies the invite-tab look at once and jumps to page 0 without animation.
            // onPageSelected then applies the same styles again, which is harmless.
            case R.id.ll_invite:
                Typeface typeface1 = Typeface.defaultFromStyle(Typeface.BOLD);
                tvInviteText.setTypeface(typeface1);
                Typeface typeface2 = Typeface.defaultFromStyle(Typeface.NORMAL);
                tvOrderText.setTypeface(typeface2);
                tvInvite.setVisibility(View.VISIBLE);
                tvOrder.setVisibility(View.INVISIBLE);
                vpShare.setCurrentItem(0, false);
                break;
            // The mirror of the invite case: order label bold, order indicator shown, jump to page
            // 1.
            case R.id.ll_order:
                Typeface typeface3 = Typeface.defaultFromStyle(Typeface.BOLD);
                tvOrderText.setTypeface(typeface3);
                Typeface typeface4 = Typeface.defaultFromStyle(Typeface.NORMAL);
                tvInviteText.setTypeface(typeface4);
                tvInvite.setVisibility(View.INVISIBLE);
                tvOrder.setVisibility(View.VISIBLE);
                vpShare.setCurrentItem(1, false);
                break;

        }
    }

    /**
     * Sets up the vertical ranking list and the two-page pager. Both fragments receive the same
     * Bundle instance, so each gets the same "router" argument.
     */
    private void initRv() {
        mRvRanking.setLayoutManager(new LinearLayoutManager(this));
        mIntegralRankingAdapter = new IntegralRankingAdapter();
        mRvRanking.setAdapter(mIntegralRankingAdapter);
        Bundle bundle = new Bundle();
        bundle.putString("router", TAG);
        Fragment inviteFragment = InviteFragment.newInstance();
        inviteFragment.setArguments(bundle);
        Fragment orderFragment = OrderFragment.newInstance();
        orderFragment.setArguments(bundle);
        mFragments.add(inviteFragment);
        mFragments.add(orderFragment);
        mViewAdapter = new CusAdapter2(this, mFragments);
        vpShare.setAdapter(mViewAdapter);
        // Turns off the pager's own saved-state handling.
        vpShare.setSaveEnabled(false);
        // Keeps the header in step when the user swipes. Position 0 gives the invite look, and any
        // other position gives the order look.
        vpShare.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    Typeface typeface1 = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvInviteText.setTypeface(typeface1);
                    Typeface typeface2 = Typeface.defaultFromStyle(Typeface.NORMAL);
                    tvOrderText.setTypeface(typeface2);
                    tvInvite.setVisibility(View.VISIBLE);
                    tvOrder.setVisibility(View.INVISIBLE);
                } else {
                    Typeface typeface3 = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvOrderText.setTypeface(typeface3);
                    Typeface typeface4 = Typeface.defaultFromStyle(Typeface.NORMAL);
                    tvInviteText.setTypeface(typeface4);
                    tvInvite.setVisibility(View.INVISIBLE);
                    tvOrder.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The three requests below run in parallel and share one param map. Each shows loading when
     * subscribed. The first and third show content on completion, and the second does so through
     * showContent. Whichever request finishes last therefore decides what mStateView ends on. Each
     * failure path shows the retry view, whose button calls loadData again and restarts all three.
     */
    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("client", "android");
        param.put("version", "1");
        //获取活动数据
        Api.getUserApiService().getInvitePointInfoNew(param)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<InvitePointInfoResponse>>() {
                    @Override
                    public void onNext(BaseResponse<InvitePointInfoResponse> response) {
                        // getData() is dereferenced without a null check, both here and in the
                        // next three lines.
                        Log.e(getClass().getName(), response.getData().toString());
                        // Loads the sjbQr image into the share image view and shows the level
                        // text.
                        ViewShowUtil.setImageView(ivShare, response.getData().getSjbQr());
                        ViewShowUtil.setText(tvVip, response.getData().getLevel());
                        setData(response.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });

        //获取用户信息
        Flowable.create((FlowableOnSubscribe<BaseResponse>) emitter -> {
            BaseResponse baseResult = new BaseResponse();
            emitter.onNext(baseResult);
            emitter.onComplete();
        }, BackpressureStrategy.ERROR).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(ignore -> Api.getUserApiService().getUserInfo(param))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onNext(BaseResponse<UserInfoResponse> response) {
                        // The data is stored before showContent runs, because showContent reads it
                        // straight away.
                        mUserInfoResponse = response.getData();
                        showContent();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showErrorView(error.getMessage());
                    }
                });

        // The response is only logged by its "ggqr" field; nothing on screen uses it. It still
        // takes part in the shared loading, content and error states.
        Api.getUserApiService()
                .getShareQr(param)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<JSONObject>>() {
                    @Override
                    public void onNext(BaseResponse<JSONObject> response) {
                        Log.e(getClass().getName(), response.getData().getString("ggqr"));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * The numeric counts become text by concatenating with an empty string. setList replaces the
     * ranking list contents with the returned user list.
     */
    private void setData(InvitePointInfoResponse result) {
        mTvInvitePeople.setText(result.getInvatedNum() + "");
        mTvInviteSuccess.setText(result.getConsumeNum() + "");
        mTvAccumulativeIntegral.setText(result.getCumulativePoints() + "");
        mIntegralRankingAdapter.setList(result.getUserList());
    }

    /**
     * Shares a WeChat mini-program card whose title includes the nickname, with a bundled drawable
     * as thumbnail. The page path's userId comes from UserModel's current id, not from the userId
     * field.
     */
    private void inviteFriends() {
        WXShareUtils.shareMiniProgram( "您的好友" + nickname + "送您3200元新人专属企服代金券！", "","http://www.invite-share.example/",
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_wx_share_new_people),
                "/pages/home/home?userId=" + UserModel.getInstance().getId());
    }

    //朋友圈
    private void shareMoments() {
        // The loading popup cannot be dismissed by touch or back press. doFinally removes it on
        // success, error or cancellation.
        LoadingPopupView loading = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> param = new HashMap<>();
        param.put("client", "android");
        param.put("version", "1");
        Api.getUserApiService().getMyQr(param)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .map(response -> Glide.with(this)
                        .asBitmap()
                        .load(response.getData().getGgqr())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit()
                        .get())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loading.show())
                .doFinally(loading::dismiss)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResourceSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The same bitmap is passed as both the shared image and its thumbnail,
                        // targeted at WeChat Moments.
                        WXShareUtils.sharedPhotosProgram(bitmap, bitmap, WXShareUtils.WECHAT_MOMENT);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any failure, whether from the request, the transformer or the bitmap
                        // download, is shown only as a toast carrying the throwable's message.
                        getvDelegate().toastShort(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits one placeholder item on io and delivers it on the main thread. The loading popup is
     * therefore shown on subscribe and dismissed by doFinally around the step that opens the share
     * popup. The share popup itself is created in onNext.
     */
    private void showSharePopup() {
        LoadingPopupView loading = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            emitter.onNext(new Object());
            emitter.onComplete();
        }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loading.show())
                .doFinally(loading::dismiss)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object ignore) {
                        // The popup's two entries lead to the two share paths: a friend share
                        // through inviteFriends and a Moments share through shareMoments.
                        new XPopup.Builder(context)
                                .asCustom(new SharePopup(context, new SharePopup.OnItemClickListener() {
                                    @Override
                                    public void onFriends() {
                                        inviteFriends();
                                    }

                                    @Override
                                    public void onFriendCircle() {
                                        shareMoments();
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

    /**
     * The same retry handling as the other requests. btn_retry calls loadData, which restarts all
     * three requests, not just the one that failed.
     */
    private void showErrorView(final String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null)
            throw new AssertionError();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

    /**
     * Requires mUserInfoResponse to be set; it is only called from the user-info success path. The
     * avatar is loaded only when a head image path exists, with ic_user_avatar as both placeholder
     * and error image. nickname and userId change only when the name is non-empty, so an empty
     * name leaves both at their previous values.
     */
    public void showContent() {
        mStateView.showContent();
        if (!TextUtils.isEmpty(mUserInfoResponse.getHeadImage())) {
            userAvatar = new LocalMedia();
            userAvatar.setPath(mUserInfoResponse.getHeadImage());
            ILFactory.getLoader().loadNet(avatar, userAvatar.getPath(), new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));
        }
        if (!TextUtils.isEmpty(mUserInfoResponse.getName())) {
            nickName.setText(mUserInfoResponse.getName());
            nickname = mUserInfoResponse.getName();
            userId = String.valueOf(mUserInfoResponse.getId());
        }
    }

    public void getOrderList(){
    }

}
