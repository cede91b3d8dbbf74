/*
 * Runs a lucky-wheel draw inside a full-screen centred popup. onCreate binds the views, starts a
 * vertical banner of generated win messages and shows the remaining draw count num. A start tap
 * calls turntableOpen, which asks the server for a result, takes one draw off num and passes the
 * result to startAnimation; when the spin ends, either a win popup or a toast appears. The flag
 * isRunning is shared by these steps to block a second draw and to keep the back button from
 * closing the wheel mid-draw. Inviting friends shares a mini program and then refreshes num
 * through getNum; onDismiss stops the spin and disposes both request subscribers.
 */
package com.quadetec.shun.app.widget.dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.WXShareUtils;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import io.reactivex.Flowable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LuckyTurntablePopup extends CenterPopupView {
    private Unbinder mBind;
    /**
     * Held weakly so the popup does not keep the activity reachable; onDismiss sets it to null, so
     * it is only usable while the popup is showing.
     */
    private WeakReference<Activity> mActivity;
    @BindView(R.id.banner_view_msg)
    BannerViewPager<String> mBannerViewMsg;
    @BindView(R.id.iv_lucky_turntable)
    ImageView mIvLuckyTurntable;
    private Animation mStartAnimation;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.btn_start)
    QMUIRoundButton mBtnStart;
    @BindView(R.id.btn_rule)
    QMUIRoundButton mBtnRule;
    @BindView(R.id.btn_invite_friends)
    QMUIRoundButton mBtnInviteFriends;
    /**
     * True from the start of a draw request until the request fails, the server returns no draw,
     * or the spin animation ends.
     */
    private boolean isRunning;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    /**
     * Remaining draws shown in mTvNum; starts from the constructor, drops by one for each accepted
     * draw and is replaced by the server value in getNum.
     */
    private int num;
    /**
     * Maps a draw result to a wheel slot by the index of its first occurrence: result 1 lands on
     * slot 0 and result 0 on slot 1, each slot being 60 degrees.
     */
    private List<Integer> mPrizeIdPosition = Arrays.asList(1, 0, 1, 0, 1, 0);

    private ApiSubscriber<BaseResponse<Integer>> mStartSubscriber;
    private ApiSubscriber<BaseResponse<Integer>> mNumSubscriber;

    public LuckyTurntablePopup(Activity context, int num) {
        super(context);
        this.mActivity = new WeakReference<>(context);
        this.num = num;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_lucky_turntable;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be bound before initBannerViewMsg and setText use them; the Unbinder is kept
        // for onDestroy.
        mBind = KnifeUtil.bind(this);
        initBannerViewMsg();
        mTvNum.setText(Integer.toString(num));
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getPopupHeight() {
        return ScreenUtils.getScreenHeight();
    }

    @OnClick({R.id.btn_invite_friends, R.id.btn_rule, R.id.btn_start,R.id.iv_start, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite_friends:
                // A logged-out user is sent to the login screen and the wheel is closed, so no
                // share or draw step runs.
                if (!UserModel.getInstance().isLogin()) {
                    Router.newIntent(mActivity.get()).to(LoginActivity.class).launch();
                    dismiss();
                    break;
                }
                WXShareUtils.shareMiniProgram(String.format("您的好友%s送您3200元新人专属企服代金券！", UserModel.getInstance().getName()),
                        "", "http://www.shop.example/",
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_wx_share_new_people2),
                        String.format(Locale.getDefault(), "/pages/home/home?userId=%d", UserModel.getInstance().getId()));
                // The count is refreshed after sharing, but getNum only asks the server once its
                // five-second timer has fired.
                getNum();
                break;

            case R.id.btn_rule:
                Router.newIntent(mActivity.get())
                        .putString(RouterConstants.ContentInfoActivity_key, "gdfgh")
                        .putString(RouterConstants.ContentInfoActivity_title, "活动规则")
                        .to(ContentInfoActivity.class)
                        .launch();
                break;

            case R.id.btn_start:
            case R.id.iv_start:
                if (!UserModel.getInstance().isLogin()) {
                    Router.newIntent(mActivity.get()).to(LoginActivity.class).launch();
                    dismiss();
                    break;
                }
                // Only a local count of exactly zero blocks the draw here; a server result of 2 in
                // turntableOpen shows the same message.
                if (num == 0) {
                    ToastUtils.showShort("快去分享好友获取抽奖次数吧");
                    break;
                }
                turntableOpen();
                break;

            case R.id.iv_back:
                // While a request or spin is in progress this button refuses to close the wheel
                // and shows a wait message instead.
                if (isRunning) {
                    ToastUtils.showShort("请等待抽奖完成");
                    break;
                }
                dismiss();
                break;

            default:
                break;
        }
    }


    private void initBannerViewMsg() {
        // The banner cannot be swiped by hand; it scrolls vertically on its own every 2000 ms with
        // a 500 ms transition and loops.
        mBannerViewMsg.setUserInputEnabled(false);
        mBannerViewMsg.setScrollDuration(500)
                .setInterval(2000)
                .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                .setAdapter(new BaseBannerAdapter<String>() {

                    @Override
                    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
                        // The page data is ignored; each bind builds a fresh masked number, so a
                        // page shows a different number whenever it is rebound.
                        holder.setText(R.id.tv_msg, getTel() + " 刚刚抽中 100元无门槛优惠券");
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_lucky_turntable_msg_banner;
                    }

                    private String getTel() {
                        // Picks one prefix from the comma-separated table at random and appends
                        // four asterisks and four random digits from Kits.Random.
                        String[] telFirst = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153".split(",");
                        int random = new Random().nextInt(telFirst.length);
                        String first = telFirst[random];
                        return first + "****" + Kits.Random.getRandomNumbers(4);
                    }
                })
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true);

        // Five entries give the banner five pages to cycle through.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");

        //占位数据，每条消息内容由 getTel 随机生成
        mBannerViewMsg.create(strings);
    }

    /**
     * 大转盘开奖
     */
    private void turntableOpen() {
        // A second tap during a draw only shows a toast, so at most one draw request is in flight.
        if (isRunning) {
            ToastUtils.showShort("正在抽奖");
            return;
        }
        isRunning = true;
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");

        mStartSubscriber = new ApiSubscriber<BaseResponse<Integer>>() {
            @Override
            protected void onFail(NetError error) {
                isRunning = false;
                ToastUtils.showShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Integer> couponId) {
                // Result 2 means no draw took place: num stays as it is and isRunning is reset at
                // once. Any other result costs one draw and starts the spin, whose end resets
                // isRunning.
                int id = couponId.getData();
                if (id == 2) {
                    isRunning = false;
                    ToastUtils.showShort("快去分享好友获取抽奖次数吧");
                } else {
                    num--;
                    mTvNum.setText(Integer.toString(num));
                    LuckyTurntablePopup.this.startAnimation(id);
                }
            }
        };

        // The loading popup appears on subscription and doFinally closes it after success, error
        // or disposal.
        Api.getUserApiService().newTurntableOpen(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .doOnSubscribe(subscription -> {
                    loadingView.show();
                })
                .doFinally(() -> {
                    loadingView.dismiss();
                })
                .subscribe(mStartSubscriber);

    }

    /**
     * 获取抽奖次数.
     */
    private void getNum() {
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");

        mNumSubscriber = new ApiSubscriber<BaseResponse<Integer>>() {
            @Override
            protected void onFail(NetError error) {
                ToastUtils.showShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Integer> data) {
                num = data.getData();
                mTvNum.setText(Integer.toString(num));
            }
        };


        // The five-second timer runs before the count request; the loading popup is shown from
        // subscription, so it covers the wait as well as the request.
        Flowable.timer(5, TimeUnit.SECONDS)
                .flatMap(aLong -> Api.getUserApiService().getTurntableNum(params))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .doOnSubscribe(subscription -> loadingView.show())
                .doFinally(loadingView::dismiss)
               .subscribe(mNumSubscriber);
    }

    /**
     * 抽奖动画.
     *
     * @param id 开奖结果，1 为中奖
     */
    private void startAnimation(int id) {
        // The wheel turns 4 to 6 full circles plus 60 degrees per slot. E.g. result 0 gives slot
        // 1, and with nextInt(3) equal to 2 the angle is 6 × 360 + 60 = 2220 degrees.
        int position = mPrizeIdPosition.indexOf(id);
        float degree = (4 + new Random().nextInt(3)) * 360 + position * 60;

        // Pivots on the centre of the wheel image, half its width and half its height.
        mStartAnimation = new RotateAnimation(0, degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        mStartAnimation.setDuration(3000);//设置动画持续周期
        mStartAnimation.setRepeatCount(0);//设置重复次数
        // fillAfter keeps the wheel at its final angle, so it rests on the chosen slot instead of
        // snapping back to zero.
        mStartAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        mStartAnimation.setInterpolator(new DecelerateInterpolator());
        mStartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isRunning = false;
                // isRunning is cleared first; if the popup has already been dismissed, no result
                // is shown.
                if (isDismiss()) return;
                // Result 1 opens the win popup; every other result shows a thank-you toast.
                if (id == 1) {
                    showWinPopup();
                } else {
                    ToastUtils.showShort("谢谢参与");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvLuckyTurntable.startAnimation(mStartAnimation);//开始动画
    }

    private void showWinPopup() {
        // The win popup cannot be closed by tapping outside and is destroyed once it is dismissed.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(new LuckyTurntableWinPopup(mActivity.get()))
                .show();
    }

    private void stopAnimation() {
        mIvLuckyTurntable.clearAnimation();
        mStartAnimation = null;
        isRunning = false;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        stopAnimation();
        mActivity = null;
        mBannerViewMsg.onDestroy();
        if (mStartSubscriber != null)
            mStartSubscriber.dispose();
        if (mNumSubscriber != null)
            mNumSubscriber.dispose();
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife bindings made in onCreate.
        super.onDestroy();
        KnifeUtil.unbind(mBind);
    }
}
