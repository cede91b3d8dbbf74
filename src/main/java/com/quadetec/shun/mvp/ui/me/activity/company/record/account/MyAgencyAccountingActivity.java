/*
 * Shows the agency accounting details and payment history for one agent id. The id comes from an
 * intent extra, or from an "id" query parameter on the deep-link URI, which takes priority.
 * loadData posts the id to the user API's agent-info call. On success, setContent fills a header
 * view above the payment-record list and hands the records to the adapter. On failure, a toast and
 * a retry view are shown. Login events, order-status events and the retry button all call loadData
 * again. The pay button opens the renewal screen only for state 1. The contract name opens
 * FileDownloadActivity with the contract URL.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.nukc.stateview.StateView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.AgentInfoResponse;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.adapter.PaymentRecordsAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class MyAgencyAccountingActivity extends XActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_payment_records)
    RecyclerView mRvPaymentRecords;
    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * -1 marks a missing or unparsable id, which closes the screen in initData.
     */
    private int mAgentId;
    private PaymentRecordsAdapter mPaymentRecordsAdapter;
    /**
     * Inflated once in initRv and reused by every setContent call, so initRv has to run before any
     * loadData result arrives.
     */
    private View mTopView;
    /**
     * Null until the first successful load. Until then the pay button does nothing.
     */
    private AgentInfoResponse mAgentInfoResponse;

    @Override
    public void initData(Bundle savedInstanceState) {

        mTvTitle.setText("我的代账");

        //设置状态栏颜色为白色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //标题栏顶部增加与状态栏等高的外边距，用于适配不规则状态栏，如水滴屏
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));

        Intent intent = getIntent();
        if (intent != null) {
            mAgentId = intent.getIntExtra(RouterConstants.MyAgencyAccountingActivity_agentId, -1);
            // A deep-link query parameter "id" overrides the intent extra. Text that is not a
            // decimal integer counts as a missing id.
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    mAgentId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    mAgentId = -1;
                }
            }
        }

        // The return keeps initRv and loadData from running on a screen that is closing.
        if (mAgentId == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }

        initRv();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_agency_accounting;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay://续费
                if (mAgentInfoResponse == null) return;
                // Only state 1 may renew. States 2 to 4 show a matching toast, and any other value
                // shows a toast with an empty tip.
                if (mAgentInfoResponse.getState() == 1) {//正常
                    Router.newIntent(this)
                            .putSerializable(RouterConstants.AgencyAccountingRenewActivity_agentInfo, mAgentInfoResponse)
                            .to(AgencyAccountingRenewActivity.class)
                            .launch();
                } else {
                    String tip = "";
                    switch (mAgentInfoResponse.getState()) {
                        case 2:
                            tip = "已暂停缴费";
                            break;
                        case 3:
                            tip = "已挂起缴费";
                            break;
                        case 4:
                            tip = "已注销缴费";
                            break;
                    }
                    getvDelegate().toastShort(tip);
                }
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Login and order-status events both reload the whole record, so the header and list
        // reflect the change.
        loadData();
    }

    @Subscribe
    public void onOrderStatusChangeEvent(OrderStatusChangeEvent event) {
        loadData();
    }

    private void initRv() {
        mRvPaymentRecords.setLayoutManager(new LinearLayoutManager(this));
        mPaymentRecordsAdapter = new PaymentRecordsAdapter();

        // Inflated with the RecyclerView as parent so the layout params resolve. It is not
        // attached, because the adapter adds it as a header.
        mTopView = getLayoutInflater().inflate(R.layout.top_view_my_agency_accounting, mRvPaymentRecords, false);
        mPaymentRecordsAdapter.addHeaderView(mTopView);

        mRvPaymentRecords.setAdapter(mPaymentRecordsAdapter);
    }

    private void loadData() {
        // Request body holds the agent id plus fixed client and version fields.
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", mAgentId);
        body.put("client", "android");
        body.put("version", "1");
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so
        // callbacks never touch dead views. doOnSubscribe shows the loading state on every call,
        // including retries and event reloads.
        Api.getUserApiService()
                .getAgentInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<AgentInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<AgentInfoResponse> data) {
                        mStateView.showContent();
                        // Stored before setContent because setContent reads the contract file from
                        // this field, not from its parameter.
                        mAgentInfoResponse = data.getData();
                        setContent(mAgentInfoResponse);
                    }
                });
    }

    private void setContent(AgentInfoResponse agentInfoResponse) {
        /*
         公司名称
          */
        TextView tvCompanyName = mTopView.findViewById(R.id.tv_company_name);
        tvCompanyName.setText(agentInfoResponse.getCompany().getName());
        /*
        公司法人
         */
        TextView tvCompanyLegalPerson = mTopView.findViewById(R.id.tv_company_legal_person);
        tvCompanyLegalPerson.setText("法人：" + agentInfoResponse.getCompany().getLegalPerson());
        /*
        默认公司
         */
        TextView tvDefault = mTopView.findViewById(R.id.tv_default);
        tvDefault.setVisibility(agentInfoResponse.getCompany().getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        /*
        合同周期
         */
        String contractStartTime = TimeUtils.millis2String(agentInfoResponse.getContractStart(), "yyyy年MM月");
        String contractEndTime = TimeUtils.millis2String(agentInfoResponse.getContractEnd(), "yyyy年MM月");
        TextView tvContractPeriod = mTopView.findViewById(R.id.tv_contract_period);
        tvContractPeriod.setText(String.format("%s 至 %s", contractStartTime, contractEndTime));
        /*
         * 合同
         */
        TextView tvContract = mTopView.findViewById(R.id.tv_contract);
        TextView tvContractPlaceholder = mTopView.findViewById(R.id.tv_contract_placeholder);
        // A null or empty contract path hides both the contract name and its placeholder.
        if (TextUtils.isEmpty(mAgentInfoResponse.getContractFile())) {
            tvContract.setVisibility(View.GONE);
            tvContractPlaceholder.setVisibility(View.GONE);
        } else {
            tvContract.setVisibility(View.VISIBLE);
            tvContractPlaceholder.setVisibility(View.VISIBLE);
            tvContract.setText(FileUtils.getFileName(mAgentInfoResponse.getContractFile()));
            // Passes the full URL and the last path segment as the name. FileDownloadActivity
            // saves the download under that name and looks up its MIME type from it.
            tvContract.setOnClickListener(v -> {
                Router.newIntent(this)
                        .putSerializable(RouterConstants.FileDownloadActivity_FileUrl, mAgentInfoResponse.getContractFile())
                        .putSerializable(RouterConstants.FileDownloadActivity_FileName, FileUtils.getFileName(mAgentInfoResponse.getContractFile()))
                        .to(FileDownloadActivity.class)
                        .launch();
            });
        }
        /*
        客户经理
         */
        TextView tvCustomerManager = mTopView.findViewById(R.id.tv_customer_manager);
        // The customer manager's name and phone come from the UserModel singleton, not from this
        // response.
        tvCustomerManager.setText(UserModel.getInstance().getServiceName());
        mTopView.findViewById(R.id.iv_phone).setOnClickListener(v -> {
            // With no phone stored, a tap on the phone icon does nothing.
            if (!TextUtils.isEmpty(UserModel.getInstance().getServicePhone())) {
                PhoneUtils.dial(UserModel.getInstance().getServicePhone());
            }
        });
        /*
        状态
         */
        TextView tvState = mTopView.findViewById(R.id.tv_state);
        // getStatus is the payment standing, 1 normal and anything else in arrears. It is separate
        // from getState, which is the account state handled below.
        tvState.setText(agentInfoResponse.getStatus() == 1 ? "正常" : "欠费");
        /*
        挂起、暂停、注销、正常
         */
        TextView tvStop = mTopView.findViewById(R.id.tv_stop);
        // A state outside 1 to 4 leaves whatever text tv_stop already had.
        switch (agentInfoResponse.getState()) {
            case 1://正常
                tvStop.setText("正常");
                break;
            case 2://暂停
                tvStop.setText("暂停");
                break;
            case 3://挂起
                tvStop.setText("挂起");
                break;
            case 4://注销
                tvStop.setText("注销");
                break;
        }
        /*
        截至 缴费时间
         */
        TextView tvFeeTime = mTopView.findViewById(R.id.tv_fee_time);
        tvFeeTime.setText(TimeUtils.millis2String(agentInfoResponse.getPaymentTo(), "yyyy年MM月"));
        /*
        缴费记录条目数
         */
        TextView tvPaymentRecordsNumber = mTopView.findViewById(R.id.tv_payment_records_number);
        // The header count and the list both come from the same getAgentPaymentList result.
        tvPaymentRecordsNumber.setText(String.format("共 %d 条", agentInfoResponse.getAgentPaymentList().size()));
        /*
        设置缴费记录列表
         */
        mPaymentRecordsAdapter.setList(agentInfoResponse.getAgentPaymentList());
    }

    /**
     * The retry listener is set again on every failure. Tapping it reruns loadData, which shows
     * the loading state again.
     */
    private void showRetry(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> {
            loadData();
        });
    }
}
