/*
 * Shows one coupon that can be bought with points, and lets the user redeem it. initData reads the
 * coupon id from the launching intent, wires the debounced redeem button and calls loadData.
 * loadData fetches the coupon and fills the views through setContent, or shows a retry panel on
 * failure; a login event refetches with the same id. exchange posts the redemption: result type 1
 * opens a popup and posts IntegralExchangeEvent, while any other type greys out and disables the
 * button. Both requests are bound to the activity's DESTROY event.
 */
package com.quadetec.shun.mvp.ui.me.activity.integral;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetMarketInfoResponse;
import com.quadetec.shun.app.api.model.response.MarketExchangeResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StatusAndTypeHelper;
import com.quadetec.shun.app.widget.dialog.IntegralExchangePopup;
import com.quadetec.shun.mvp.events.IntegralExchangeEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.ui.main.activity.MainActivity;
import com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class IntegralExchangeActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.stateView)
    StateView mStateView;

    @BindView(R.id.tv_discount_coupon_money)
    TextView mTvDiscountCouponMoney;

    @BindView(R.id.tv_discount_coupon_type)
    TextView mTvDiscountCouponType;
    @BindView(R.id.tv_apply_service)
    TextView mTvApplyService;
    @BindView(R.id.tv_exchange_time)
    TextView mTvExchangeTime;
    @BindView(R.id.tv_exchange_des)
    TextView mTvExchangeDes;
    @BindView(R.id.tv_need_integral)
    TextView mTvNeedIntegral;

    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    /**
     * Coupon id from the intent. The value -1 marks it as absent, and initData then exits before
     * any request is made.
     */
    private int mId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_exchange;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("优惠券详情");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        // The redeem button is wired here rather than by @OnClick, so repeated taps within the
        // debounce window are dropped. onViewClicked routes the click to exchange.
        ClickUtils.applySingleDebouncing(mTvExchange, this::onViewClicked);


        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getIntExtra(RouterConstants.IntegralExchangeActivity_id, -1);
        }
        // Without an id neither request can name a coupon, so the screen toasts "parameter
        // missing" and closes. The return keeps loadData from running on a finishing activity.
        if (mId == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }
        loadData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exchange:
                exchange();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loadData();
    }

    private void loadData() {
        // Capacity 3 matches the three keys id, client and version; exchange sends a body of the
        // same shape.
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("id", mId);
        body.put("client", "android");
        body.put("version", "1");
        Api.getOpenApiService()
                .getMarketInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.<BaseResponse<GetMarketInfoResponse>>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<GetMarketInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetMarketInfoResponse> data) {
                        // Fields are filled before the state view switches from loading to
                        // content, so they are populated when they appear.
                        setContent(data.getData());
                        mStateView.showContent();
                    }
                });
    }

    private void setContent(GetMarketInfoResponse data) {
        // SpanUtils styles only the most recent append. Only the denomination becomes 50dp, and
        // the "¥" keeps the default size.
        SpanUtils.with(mTvDiscountCouponMoney).append("¥").append(data.getCouponDenomination()).setFontSize(50, true).create();
        mTvDiscountCouponType.setText(data.getCouponName());
        mTvApplyService.setText(StatusAndTypeHelper.getCoupon_conditionType_name(data.getCouponConditionType()));
        // Joins the two date strings with "至" ("to"). For example, start "A" and end "B" give
        // "A至B".
        mTvExchangeTime.setText(String.format("%s至%s", data.getStartString(), data.getEndString()));
        mTvExchangeDes.setText(data.getCouponUseTips());
        // The label keeps the default style; only the points number becomes 24dp, bold and orange.
        SpanUtils.with(mTvNeedIntegral).append("所需积分：").append(data.getIntegral()).setFontSize(24, true).setTypeface(Typeface.DEFAULT_BOLD).setForegroundColor(Color.parseColor("#FE6430")) .create();
    }

    /**
     * 兑换
     */
    private void exchange() {
        // Touch-outside and back cannot dismiss this popup. It closes only through doFinally
        // below, which runs on success, error or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(IntegralExchangeActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", mId);
        Api.getUserApiService()
                .marketExchange(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.<BaseResponse<MarketExchangeResponse>>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<MarketExchangeResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<MarketExchangeResponse> baseResponse) {
                        // The server's tips text is toasted whatever the outcome; type decides the
                        // rest.
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        // Type 1 counts as a successful redemption: it opens the success popup and
                        // posts IntegralExchangeEvent on the shared bus. Any other type greys the
                        // button and makes it unclickable, so no further attempts can be made from
                        // this screen.
                        if (baseResponse.getData().getType() == 1) {
                            showExchangeSuccessPopup();
                            BusProvider.getBus().post(new IntegralExchangeEvent());
                        } else {
                            mTvExchange.setBackgroundResource(R.drawable.shape_bg_common_cccccc_20);
                            mTvExchange.setClickable(false);
                        }

                    }
                });
    }

    private void showExchangeSuccessPopup() {
        // The first button toasts "continue exchanging" and closes this screen. The second closes
        // the activities above MainActivity, keeping MainActivity itself because the flag is
        // false, then opens AllServiceActivity2.
        new XPopup.Builder(IntegralExchangeActivity.this)
                .asCustom(new IntegralExchangePopup(IntegralExchangeActivity.this,
                        v -> {
                            getvDelegate().toastShort("继续兑换");
                            finish();
                        }, v -> {
                    ActivityUtils.finishToActivity(MainActivity.class, false);
                    Router.newIntent(context).to(AllServiceActivity2.class).launch();
                })).show();
    }


    /**
     * Switches the state view to its retry layout and writes the error into its tip text. Its
     * retry button reruns loadData with the same mId.
     */
    private void showRetry(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }
}
