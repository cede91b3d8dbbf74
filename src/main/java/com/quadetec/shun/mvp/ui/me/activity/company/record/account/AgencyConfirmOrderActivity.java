/*
 * Creates an agency order on the server and shows it for confirmation before payment. initData
 * reads the agent id, payment month and four year counts from the intent and calls loadData, which
 * posts them to addAgent. A StateView switches between loading, content and a retry layout whose
 * button calls loadData again. A successful type-1 response fills the company name, service list,
 * price and content, and stores the order in mOrderInfoBean. The pay button needs that stored
 * order: it forwards the order number and price to PayActivity and closes this screen.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.AddAgentResponse;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.ui.service.activity.PayActivity;

import java.util.HashMap;

public class AgencyConfirmOrderActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_pay)
    QMUIRoundButton mBtnPay;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Each of these six values is read from an intent extra, is 0 when the extra is absent, and is
     * sent unchanged to addAgent.
     */
    private int mAgentId;
    private int mPaymentMonth;
    private int mBookYear;
    private int mGsYear;
    private int mSkYear;
    private int mDbYear;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    /**
     * Renders each service of the order as a row with its title and an icon loaded from a network
     * URL.
     */
    private BaseQuickAdapter<AddAgentResponse.OrderInfoBean.ListBean, BaseViewHolder> mServiceAdapter;
    /**
     * Null until a type-1 response arrives; loadData clears it first, so a pending or failed load
     * leaves it null.
     */
    private AddAgentResponse.OrderInfoBean mOrderInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_confirm_order;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // White status bar, and the title bar is pushed down by the status-bar height so it does
        // not sit underneath it.
        mTvTitle.setText("确认订单");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        Intent intent = getIntent();
        // Without an intent the screen cannot build the order; the return keeps initRv and
        // loadData from running after finish.
        if (intent == null) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }

        if (intent != null) {
            mAgentId = intent.getIntExtra(RouterConstants.AgencyConfirmOrderActivity_agentId, 0);
            mPaymentMonth = intent.getIntExtra(RouterConstants.AgencyConfirmOrderActivity_paymentMonth, 0);
            mBookYear = intent.getIntExtra(RouterConstants.AgencyConfirmOrderActivity_bookYear, 0);
            mGsYear = intent.getIntExtra(RouterConstants.AgencyConfirmOrderActivity_gsYear, 0);
            mSkYear = intent.getIntExtra(RouterConstants.AgencyConfirmOrderActivity_skYear, 0);
            mDbYear = intent.getIntExtra(RouterConstants.AgencyConfirmOrderActivity_dbYear, 0);
        }

        // Only a press animation on the pay button; the click itself is handled in onClick.
        ClickUtils.applyPressedViewScale(mBtnPay);

        // The adapter must exist before loadData, because the response callback hands the service
        // list to mServiceAdapter.
        initRv();
        loadData();
    }

    @OnClick({R.id.iv_back, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_pay:
                // Tapping pay while the order is loading, or after a failed load, shows a toast
                // and closes the screen instead of paying.
                if (mOrderInfoBean == null) {
                    getvDelegate().toastShort("参数错误");
                    finish();
                    return;
                }

                // Order number and price travel to PayActivity as string extras. Finishing right
                // after launch means leaving the payment screen does not return here.
                Router.newIntent(this)
                        .to(PayActivity.class)
                        .putString(RouterConstants.PayActivity_orderNum, mOrderInfoBean.getOrderNum())
                        .putString(RouterConstants.PayActivity_price, mOrderInfoBean.getPrice())
                        .putString(RouterConstants.PayActivity_orderNum, mOrderInfoBean.getOrderNum())
                        .launch();
                finish();
                break;
        }

    }

    private void initRv() {
        mRvService.setLayoutManager(new LinearLayoutManager(this));
        mServiceAdapter = new BaseQuickAdapter<AddAgentResponse.OrderInfoBean.ListBean, BaseViewHolder>(
                R.layout.item_agency_confirm_order_service) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AddAgentResponse.OrderInfoBean.ListBean data) {
                baseViewHolder.setText(R.id.tv_service_name, data.getTitle());
                ILFactory.getLoader().loadNet(
                        (ImageView) baseViewHolder.getView(R.id.iv_service_icon),
                        data.getIcon(),
                        null
                );
            }
        };
        mRvService.setAdapter(mServiceAdapter);
    }

    /**
     * Resets mOrderInfoBean so the pay button is refused until this request succeeds.
     */
    private void loadData() {
        mOrderInfoBean = null;
        // The body carries the six numeric fields plus fixed client and version values.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("agentId", mAgentId);
        params.put("paymentMonth", mPaymentMonth);
        params.put("bookYear", mBookYear);
        params.put("gsYear", mGsYear);
        params.put("skYear", mSkYear);
        params.put("dbYear", mDbYear);
        params.put("client", "android");
        params.put("version", "1");
        // Scheduling and API-level transformation come from XApi. Binding until DESTROY drops the
        // subscription when the activity is destroyed, so callbacks do not touch released views.
        Api.getUserApiService()
                .addAgent(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse<AddAgentResponse>>() {
                    @Override
                    public void onNext(BaseResponse<AddAgentResponse> response) {
                        AddAgentResponse data = response.getData();
                        // Only type 1 counts as a usable order. Any other type shows the retry
                        // layout with the server's tips text.
                        if (data.getType() == 1) {
                            // Other screens are told the order status changed, with code 1, before
                            // this screen fills its own views.
                            BusProvider.getBus().post(new OrderStatusChangeEvent(1));
                            mTvCompanyName.setText(data.getOrderInfo().getCompanyName());
                            mServiceAdapter.setList(data.getOrderInfo().getList());
                            // The server price string gets a yuan sign in front, e.g. "99.00"
                            // becomes "¥99.00".
                            mTvPrice.setText(String.format("¥%s", data.getOrderInfo().getPrice()));
                            mTvContent.setText(data.getOrderInfo().getContent());
                            // Stored only after the views are filled, which is what lets the pay
                            // button proceed.
                            mOrderInfoBean = data.getOrderInfo();
                            mStateView.showContent();
                        } else {
                            showErrorView(data.getTips());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A transport or API failure shows the message both in the retry layout
                        // and as a toast.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Switches to the retry layout, writes the message into its tip text and wires its button to
     * loadData. Each call sets a new listener, replacing the previous one.
     */
    public void showErrorView(String message) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            // showRetry is expected to have created the retry view; if it is absent, an
            // AssertionError stops execution here.
            throw new AssertionError();
        }

        TextView tipView = retryView.findViewById(R.id.tv_tip);
        tipView.setText(message);
        retryView.findViewById(R.id.btn_retry)
                .setOnClickListener(v -> {
                    loadData();
                });

    }
}
