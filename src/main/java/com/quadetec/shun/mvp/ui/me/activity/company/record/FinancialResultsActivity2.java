/*
 * Shows a company's per-quarter invoicing and tax totals in a pull-to-refresh list. initData takes
 * the company id from an intent extra or from a deep-link "id" query parameter, and closes the
 * screen if neither gives a valid id. It then sets up the list and starts loadDataFirst. Both
 * loadDataFirst and refresh send the same request built by getCompanyTaxationQuarterInfoFlowable
 * and pass the returned list to setData. They differ in how they show progress and failure: one
 * uses the adapter's empty view, the other the refresh header. A posted login event reloads from
 * the start.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyTaxationQuarterInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 描述:  财报
 */
public class FinancialResultsActivity2 extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Renders one row per quarter; the load methods switch its empty view between loading, error
     * and empty-data layouts.
     */
    private BaseQuickAdapter<GetCompanyTaxationQuarterInfoResponse, BaseViewHolder> mAdapter;

    /**
     * Sent as "id" in the request body; -1 marks a missing or unparsable id and makes initData
     * finish the activity.
     */
    private int mCompanyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_financial_results2;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {

        mTvTitle.setText("财报");

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the extra is absent.
            mCompanyId = intent.getIntExtra(RouterConstants.FinancialResultsActivity2_companyId, -1);
            // A deep-link "id" overrides the extra; a non-numeric value such as "abc" throws
            // NumberFormatException and resets the id to -1, even if the extra held a valid id.
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    mCompanyId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    mCompanyId = -1;
                }
            }
            // Replaces the default title only when the extra is non-empty.
            String title = intent.getStringExtra(RouterConstants.FinancialResultsActivity2_companyName);
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
        }

        // Returns before the views and request are set up, so no request is sent with id -1.
        if (mCompanyId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initRv();
        // Pull-to-refresh goes through refresh(), which keeps the current rows when the request
        // fails.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        loadDataFirst();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reruns the full first load on every LoginEvent; this subscription only takes effect because
     * useEventBus returns true.
     */
    @Subscribe
    public void onLoginEvent(final LoginEvent event) {
        loadDataFirst();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean setStatusBarLightMode() {
        return false;
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GetCompanyTaxationQuarterInfoResponse, BaseViewHolder>(R.layout.item_financial_results) {

            @Override
            protected void convert(BaseViewHolder helper, GetCompanyTaxationQuarterInfoResponse data) {
                helper.setText(R.id.tv_time, data.getQuarterString());
                TextView tvTicket = helper.getView(R.id.tv_ticket);
                TextView tvTicketTip = helper.getView(R.id.tv_ticket_tip);
                TextView tvTax = helper.getView(R.id.tv_tax);
                TextView tvTaxTip = helper.getView(R.id.tv_tax_tip);

                // Amounts of 10000 or more are shown in units of ten thousand yuan, rounded to two
                // decimals by MathExtend.round; for example 125000.0 becomes 12.5 before rounding.
                // Smaller amounts such as 9999.5 are printed as the raw double with the 元 label.
                if (data.getIncome() >= 10000.0) {
                    tvTicket.setText(MathExtend.round(data.getIncome() / 10000.0 + "", 2,  1));
                    tvTicketTip.setText("开票金额(万元)");
                } else {
                    tvTicket.setText(data.getIncome() + "");
                    tvTicketTip.setText("开票金额(元)");
                }

                // Same threshold rule for total tax, checked separately from income, so one row
                // can show the two amounts in different units.
                if (data.getAllTax() >= 10000.0) {

                    tvTax.setText(MathExtend.round(data.getAllTax() / 10000.0 + "", 2, 1));
                    tvTaxTip.setText("纳税金额(万元)");
                } else {
                    tvTax.setText(data.getAllTax() + "");
                    tvTaxTip.setText("纳税金额(元)");
                }
            }
        };
        mRvContent.setAdapter(mAdapter);
    }

    /**
     * Turns pull-to-refresh off while the request runs. On success it turns refresh back on and
     * clears the pure scroll mode that the error view's retry sets. On failure refresh stays off,
     * so only the retry view can reload.
     */
    public void loadDataFirst() {
        mSmartRefreshLayout.setEnableRefresh(false);
        // The loading layout is installed when the request is subscribed and shows only while the
        // list has no rows.
        getCompanyTaxationQuarterInfoFlowable().doOnSubscribe(subscription -> {
            mAdapter.setEmptyView(R.layout.base_loading);
        }).subscribe(new ApiSubscriber<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>() {
            @Override
            public void onNext(final BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>> response) {
                mSmartRefreshLayout.setEnablePureScrollMode(false);
                mSmartRefreshLayout.setEnableRefresh(true);
                setData(response.getData());
            }

            @Override
            protected void onFail(final NetError error) {
                mAdapter.setEmptyView(getErrorView(error.getMessage()));
                getvDelegate().toastShort(error.getMessage());
            }
        });
    }

    private Flowable<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>> getCompanyTaxationQuarterInfoFlowable() {
        // Capacity 3 matches the three entries: the company id plus fixed client and version
        // values.
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("id", mCompanyId);
        body.put("client", "android");
        body.put("version", "1");
        // Runs on XApi's schedulers and response transformer, and is disposed on DESTROY so
        // callbacks never touch views of a destroyed activity.
        return Api.getUserApiService()
                .getCompanyTaxationQuarterInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 刷新
     */
    private void refresh() {
        // On success it ends the refresh animation and replaces the rows; on failure it ends the
        // refresh as failed and shows a toast, leaving the existing rows and empty view as they
        // were.
        getCompanyTaxationQuarterInfoFlowable().subscribe(new ApiSubscriber<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>() {
            @Override
            public void onNext(final BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>> response) {
                mSmartRefreshLayout.finishRefresh();
                setData(response.getData());
            }

            @Override
            protected void onFail(final NetError error) {
                mSmartRefreshLayout.finishRefresh(false);
                getvDelegate().toastShort(error.getMessage());
            }
        });
    }

    /**
     * 设置列表数据
     */
    private void setData(final List<GetCompanyTaxationQuarterInfoResponse> data) {
        // The empty-data view is set before the rows, so an empty or null list shows it instead of
        // the loading layout.
        mAdapter.setEmptyView(getEmptyDataView());
        mAdapter.setList(data);
    }

    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    private View getErrorView(String message) {
        // Retry clears the rows so the loading empty view can appear, switches the layout to pure
        // scroll mode, and reruns loadDataFirst, whose success handler switches that mode off
        // again.
        return StateViewHelp.getErrorView(this, mRvContent, message, view -> {
            mAdapter.setList(null);
            mSmartRefreshLayout.setEnablePureScrollMode(true);
            loadDataFirst();
        });
    }
}
