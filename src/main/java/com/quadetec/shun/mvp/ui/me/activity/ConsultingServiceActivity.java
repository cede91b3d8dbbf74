/*
 * Shows the customer-service contact fetched from the services API (name, phone and a WeChat
 * image), with a StateView switching between loading, content and retry. initData styles the title
 * bar and calls loadData, which fills mGetMyServicesResponse and the views. The call button dials
 * that phone number, or starts another load if no response has arrived yet.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetMyServicesResponse;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

public class ConsultingServiceActivity extends XActivity{


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_customer_manager_name)
    TextView mTvCustomerManagerName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.btn_call)
    QMUIRoundButton mBtnCall;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Set by onNext; stays null until a load succeeds.
     */
    private GetMyServicesResponse mGetMyServicesResponse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consulting_service;
    }

    @Override
    public void initData(Bundle bundle) {
        //title
        mTvTitle.setText("联系客服");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //[StatusBar] 让标题栏状态 ,自动为它设置图片状态栏留出空间 与标题栏背景无关 如果有垂直居中 可在对应layout中添加 android:paddingTop="20dp"
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        //按钮点击缩小事件
        ClickUtils.applyPressedViewScale(mBtnCall);

        loadData();
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_back,R.id.btn_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_call:
                // Tapping call before any data arrives, e.g. after a failed load, starts a fresh
                // request instead of dialing.
                if (mGetMyServicesResponse == null){
                    loadData();
                    return;
                }
                PhoneUtils.dial(mGetMyServicesResponse.getPhoneString());
                break;
        }
    }

    private void loadData() {
        final HashMap<String, Object> params = new HashMap<>();
        //不能set相同的key
        if (!TextUtils.isEmpty(UserModel.getInstance().getToken())) {
            params.put("uid", UserModel.getInstance().getId());
        }
        params.put("client", "android");
        params.put("version", "1");
        // Loading shows on subscribe and content only on completion, so after a failure the retry
        // view set by onFail stays visible.
        Api.getOpenApiService().getMyServices(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<GetMyServicesResponse>>() {
                    @Override
                    public void onNext(BaseResponse<GetMyServicesResponse> baseResponse) {
                        mGetMyServicesResponse = baseResponse.getData();
                        mTvCustomerManagerName.setText(mGetMyServicesResponse.getName());
                        mTvPhone.setText(mGetMyServicesResponse.getPhoneString());
                        // The image is loaded from the network into mIvWechat with no extra load
                        // options.
                        ILFactory.getLoader().loadNet(mIvWechat, mGetMyServicesResponse.getWechatImage(),null);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Switches to the retry layout, writes the error text into its tv_tip and makes btn_retry call
     * loadData again; an AssertionError is thrown if StateView returns no retry view.
     */
    private void showErrorView(String message) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView != null) {
            TextView errorTip = retryView.findViewById(R.id.tv_tip);
            errorTip.setText(message);
            retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
        } else {
            throw new AssertionError();
        }
    }
}
