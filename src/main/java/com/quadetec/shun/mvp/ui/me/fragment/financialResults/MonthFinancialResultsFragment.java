/*
 * Shows one company's tax figures for a chosen quarter. It fetches the company's list of quarters,
 * shows the first one, and lets the user pick another from a picker built on that list.
 * loadDataFirst runs the loading, empty and retry states; it runs again on login events and from
 * the retry button. Pull-to-refresh calls refresh instead, which reloads without a loading state.
 * After a non-empty response, both loaders clear mPickerView, reset mSelectOption to 0 and replace
 * mFiltrateList, so the next picker, the stored index and the shown quarter all use the same list.
 */
package com.quadetec.shun.mvp.ui.me.fragment.financialResults;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyTaxationQuarterInfoResponse;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MonthFinancialResultsFragment extends XLazyFragment2 {

    /**
     * Read from the "companyId" argument in initData and sent as "id" in every quarter request.
     */
    private int mCompanyId;
    @BindView(R.id.tv_filtrate)
    TextView mTvFiltrate;
    @BindView(R.id.tv_ticket)
    TextView mTvTicket;
    @BindView(R.id.tv_tax)
    TextView mTvTax;
    @BindView(R.id.tv_vat_money)
    TextView mTvVatMoney;
    @BindView(R.id.ll_vat)
    LinearLayout mLlVat;
    @BindView(R.id.tv_eit_money)
    TextView mTvEitMoney;
    @BindView(R.id.ll_eit)
    LinearLayout mLlEit;
    @BindView(R.id.tv_other_money)
    TextView mTvOtherMoney;
    @BindView(R.id.ll_other)
    LinearLayout mLlOther;
    @BindView(R.id.smartRefreshLayout)
    com.scwang.smart.refresh.layout.SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Index into mFiltrateList of the quarter on screen; it is applied to the picker each time the
     * picker opens.
     */
    private int mSelectOption = 0;
    /**
     * Built on first open and reused; set to null after each non-empty load so the next open
     * builds it with the new list.
     */
    private OptionsPickerView mPickerView;
    /**
     * Last non-empty quarter list from the server; an empty response leaves the previous list in
     * place.
     */
    private List<GetCompanyTaxationQuarterInfoResponse> mFiltrateList;

    public MonthFinancialResultsFragment() {
    }

    /**
     * The id goes into the arguments Bundle, so the platform restores it when it re-creates the
     * fragment, and initData reads it back.
     */
    public static MonthFinancialResultsFragment newInstance(int companyId) {
        MonthFinancialResultsFragment monthFinancialResultsFragment = new MonthFinancialResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        monthFinancialResultsFragment.setArguments(bundle);
        return monthFinancialResultsFragment;
    }

    @Override
    public void loadDataFirst() {
        // Pull-to-refresh stays off until this request succeeds, so it cannot start a second
        // request meanwhile; after a failure only the retry button reloads.
        mSmartRefreshLayout.setEnableRefresh(false);
        // The request runs through the shared scheduler and API transformers and ends when the
        // fragment detaches, so no callback reaches views after detach.
        getCompanyTaxationQuarterInfoFlowable()
                .compose(XApi.<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>getScheduler())
                .compose(XApi.<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>getApiTransformer())
                .compose(MonthFinancialResultsFragment.this.<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>() {
                    @Override
                    public void onNext(BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>> baseResponse) {
                        mSmartRefreshLayout.setEnableRefresh(true);
                        // An empty list shows the empty state and leaves the old list, picker and
                        // selection untouched.
                        if (baseResponse.getData().isEmpty()) {
                            mStateView.showEmpty();
                            return;
                        }
                        mStateView.showContent();
                        // Dropping the picker makes showPickerView rebuild it with the new list,
                        // and the selection resets to index 0 to match the quarter shown next.
                        mPickerView = null;
                        mSelectOption = 0;
                        mFiltrateList = baseResponse.getData();
                        // With four quarters returned, the one at index 0 is shown and
                        // mSelectOption points to it.
                        setData(mFiltrateList.get(0));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The same error text goes to a toast and to the retry view's tip.
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCompanyId = getArguments().getInt("companyId");
        // The listener is set here, but refresh can only start once loadDataFirst has turned
        // refreshing back on.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_month_financia_results;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * tv_filtrate is the only view bound to this handler, so every click opens the quarter picker.
     */
    @OnClick({R.id.tv_filtrate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filtrate:
                showPickerView();
                break;
        }
    }

    /**
     * A login reloads from scratch, showing the loading state again.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loadDataFirst();
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {

    }

    /**
     * Opens the quarter picker, building it from mFiltrateList only when no picker exists for the
     * current list.
     */
    private void showPickerView() {
        if (mPickerView == null) {
            (mPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // There is one column, so only options1 matters; it is stored so the next open
                    // starts on this quarter.
                    mSelectOption = options1;
                    setData(mFiltrateList.get(options1));
                }
            })
                    //自定义布局
                    .setLayoutRes(R.layout.picker_view_custom_options, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                            TextView tvOk = (TextView) v.findViewById(R.id.tv_ok);
                            tvTitle.setText("选择季度");
                            // Cancel closes without returnData, so the selection and the shown
                            // quarter stay as they were.
                            tvCancel.setOnClickListener(v1 -> mPickerView.dismiss());
                            tvOk.setOnClickListener(v12 -> {
                                // returnData passes the wheel's current position to the
                                // OnOptionsSelectListener above; it runs before dismiss.
                                mPickerView.returnData();
                                mPickerView.dismiss();
                            });
                        }
                    })
                    .setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2.7f)
                    .setDividerColor(ColorUtils.getColor(R.color.color_F7F7F7))
                    .build())
                    .setNPicker(mFiltrateList,null,null);

        }
        // Applied on every open, not only at build time, so after picking index 2 the wheel
        // reopens at 2.
        mPickerView.setSelectOptions(mSelectOption);
        mPickerView.show();
    }

    /**
     * Builds the request for the quarter list, sending the company id with fixed client and
     * version values.
     */
    private Flowable<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>> getCompanyTaxationQuarterInfoFlowable() {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("id", mCompanyId);
        params.put("client", "android");
        params.put("version", "1");
        return Api.getUserApiService().getCompanyTaxationQuarterInfo(params);
    }


    /**
     * Unlike loadDataFirst, this shows no loading state and only an empty list changes the state
     * view; on failure the old figures stay and the refresh header reports failure.
     */
    private void refresh() {
        getCompanyTaxationQuarterInfoFlowable()
                .compose(XApi.<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>getScheduler())
                .compose(XApi.<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>getApiTransformer())
                .compose(MonthFinancialResultsFragment.this.<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>() {

                    @Override
                    public void onNext(BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>> baseResponse) {
                        // The header is closed before the empty check, so it finishes on empty and
                        // non-empty data alike.
                        mSmartRefreshLayout.finishRefresh();
                        if (baseResponse.getData().isEmpty()) {
                            mStateView.showEmpty();
                            return;
                        }
                        // Same reset as in loadDataFirst, so the next picker and index 0 match the
                        // new list.
                        mPickerView = null;
                        mSelectOption = 0;
                        mFiltrateList = baseResponse.getData();
                        setData(mFiltrateList.get(0));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Passing false ends the refresh as failed; the old figures and state view
                        // stay as they were.
                        mSmartRefreshLayout.finishRefresh(false);
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Fills every figure for one quarter. Income and total tax of 10000 or more are divided by
     * 10000 and rounded down to two places with the 万 unit. For example, 123456 becomes 12.3456
     * and is shown as 12.34万. Smaller amounts are shown as they are with 元. In both cases the
     * number is in a large font and the unit in a small one.
     */
    private void setData(GetCompanyTaxationQuarterInfoResponse quarter) {
        mTvFiltrate.setText(quarter.getQuarterString());
        if (quarter.getIncome() >= 10000) {
            SpanUtils.with(mTvTicket)
                    .append(MathExtend.round(quarter.getIncome() / 10000.0 + "", 2, BigDecimal.ROUND_DOWN))
                    .setFontSize(40, true)
                    .append("万")
                    .setFontSize(16, true)
                    .create();
        } else {
            SpanUtils.with(mTvTicket)
                    .append(quarter.getIncome() + "")
                    .setFontSize(40, true)
                    .append("元")
                    .setFontSize(16, true)
                    .create();
        }
        if (quarter.getAllTax() >= 10000) {
            SpanUtils.with(mTvTax)
                    .append(MathExtend.round(quarter.getAllTax() / 10000.0 + "", 2, BigDecimal.ROUND_DOWN))
                    .setFontSize(40, true)
                    .append("万")
                    .setFontSize(16, true)
                    .create();
        } else {
            SpanUtils.with(mTvTax)
                    .append(quarter.getAllTax() + "")
                    .setFontSize(40, true)
                    .append("元")
                    .setFontSize(16, true)
                    .create();
        }
        // The default-locale number format groups thousands and keeps at most three decimals. In a
        // locale that groups with commas, 1234567 is shown as 1,234,567元.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(true);
        mTvVatMoney.setText(nf.format(quarter.getAddedTax()) + "元");
        mTvEitMoney.setText(nf.format(quarter.getIncomeTax()) + "元");
        mTvOtherMoney.setText(nf.format(quarter.getSurtax()) + "元");
    }

    /**
     * Replaces the content with the retry view, shows msg in its tip and wires its button.
     */
    private void showRetry(String msg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tvTip = (TextView) retryView.findViewById(R.id.tv_tip);
        tvTip.setText(msg);
        // Retry runs the full first load, with the loading state and pull-to-refresh switched off
        // again.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadDataFirst());
    }
}
