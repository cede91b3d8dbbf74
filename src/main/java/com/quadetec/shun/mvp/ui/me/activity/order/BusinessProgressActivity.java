/*
 * Shows the progress of one order, whose id must arrive in the launching intent or the screen
 * closes at once. After setting up the title bar and list, it asks the user API for the order's
 * progress once. On success it fills the service header, progress bar and node list, and keeps the
 * response for the customer-service button. A state view shows loading while the request runs,
 * content when it completes, and a retry panel with the error text on failure, whose button runs
 * the same request again.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.github.nukc.stateview.StateView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetOrderSpeedResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.service.adapter.BusinessProgressAdapter;

import java.util.HashMap;

public class BusinessProgressActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_service_icon)
    ImageView mIvServiceIcon;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_pb_progress)
    TextView mTvPbProgress;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_bottom_sheet)
    LinearLayout mLlBottomSheet;
    private BusinessProgressAdapter mBusinessProgressAdapter;
    private GetOrderSpeedResponse mGetOrderSpeedResponse;
    //订单id
    private int mOrderId = -1;

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent == null) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }

        mOrderId = intent.getIntExtra(RouterConstants.BusinessProgressActivity_orderId, -1);
        if (mOrderId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }


        // Views are only touched after both intent checks pass, so a rejected launch never
        // configures the screen.
        mTvTitle.setText("业务进度");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so the white status bar does not
        // cover it.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        // The adapter must exist before loadData, because onNext writes the node list, next text
        // and finished state into it.
        initRv();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_progress;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_customer_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_customer_service: {
                // Before the first successful load the response is null, so a tap here does
                // nothing rather than dialing.
                if (mGetOrderSpeedResponse != null) {
                    PhoneUtils.dial(mGetOrderSpeedResponse.getServicePhone());
                }
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mBusinessProgressAdapter = new BusinessProgressAdapter();
        mRvContent.setAdapter(mBusinessProgressAdapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("client", "android");
        params.put("version", "1");
        // The order id is sent as an int; the request capacity of 3 matches the three keys.
        params.put("id", mOrderId);

        Api.getUserApiService()
                .getOrderSpeed(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<GetOrderSpeedResponse>>() {

                    @Override
                    public void onNext(BaseResponse<GetOrderSpeedResponse> getOrderSpeedResponseBaseResponse) {
                        // Kept in a field so the customer-service button can read the phone number
                        // later.
                        mGetOrderSpeedResponse = getOrderSpeedResponseBaseResponse.getData();
                        mTvServiceName.setText(mGetOrderSpeedResponse.getItemName());

                        ILFactory.getLoader().loadNet(mIvServiceIcon, mGetOrderSpeedResponse.getIcon(), null);

                        mProgressBar.setProgress(mGetOrderSpeedResponse.getSpeedNum());
                        // The same speedNum drives the bar and its label, e.g. 40 sets the bar to
                        // 40 and shows "40%".
                        mTvPbProgress.setText(mGetOrderSpeedResponse.getSpeedNum() + "%");

                        mBusinessProgressAdapter.setNextString(mGetOrderSpeedResponse.getNextString());
                        mBusinessProgressAdapter.setOverState(mGetOrderSpeedResponse.getOverState());
                        mBusinessProgressAdapter.setList(mGetOrderSpeedResponse.getItemProcessNodeList());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Switches the state view to its retry layout, writes the message into tv_tip and wires
     * btn_retry to loadData. Each retry subscribes again, so the state view returns to loading
     * until the new result arrives.
     */
    public void showErrorView(String errorTip) {
        mStateView.showRetry();

        View retryView = mStateView.getRetryView();
        if (retryView == null) throw new AssertionError();
        TextView tvTip = retryView.findViewById(R.id.tv_tip);
        tvTip.setText(errorTip);
        retryView.findViewById(R.id.btn_retry)
                .setOnClickListener(view -> loadData());
    }
}
