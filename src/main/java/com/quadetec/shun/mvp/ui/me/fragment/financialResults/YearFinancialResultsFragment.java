/*
 * Shows one company's yearly tax figures. The first lazy load requests a list of per-year records
 * for the company id given to newInstance, then fills the income and total-tax headlines and three
 * per-quarter line charts (VAT, income tax, other tax) from the first record. The year picker and
 * pull-to-refresh both pass an element of mFiltrateList to setData, and mSelectOption remembers
 * which index is shown. Each successful load or refresh replaces the list, resets the selection to
 * 0 and drops the cached picker so it is rebuilt over the new list. The request reads mCompanyId,
 * which initData sets from the arguments, so initData has to run before any load.
 */
package com.quadetec.shun.mvp.ui.me.fragment.financialResults;

import android.graphics.Color;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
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
import com.quadetec.shun.app.api.model.response.GetCompanyTaxationYearInfoResponse;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.widget.MarkerView.FinancialResultsChartMarkerView;

import io.reactivex.Flowable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 年度财税数据，按季度展示折线图
 */
public class YearFinancialResultsFragment extends XLazyFragment2 {

    @BindView(R.id.tv_filtrate)
    TextView mTvFiltrate;
    @BindView(R.id.tv_ticket)
    TextView mTvTicket;
    @BindView(R.id.tv_tax)
    TextView mTvTax;
    @BindView(R.id.tv_vat_money)
    TextView mTvVatMoney;
    @BindView(R.id.lc_vat)
    LineChart mLcVAt;
    @BindView(R.id.ll_vat)
    LinearLayout mLlVat;
    @BindView(R.id.tv_eit_money)
    TextView mTvEitMoney;
    @BindView(R.id.lc_eit)
    LineChart mLcEIt;
    @BindView(R.id.ll_eit)
    LinearLayout mLlEit;
    @BindView(R.id.tv_other_money)
    TextView mTvOtherMoney;
    @BindView(R.id.lc_other)
    LineChart mLcOther;
    @BindView(R.id.ll_other)
    LinearLayout mLlOther;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Read from the arguments in initData and sent as the "id" request parameter.
     */
    private int mCompanyId;
    /**
     * Year records from the last successful, non-empty response; picker option positions and
     * mSelectOption index into this list.
     */
    private List<GetCompanyTaxationYearInfoResponse> mFiltrateList;
    /**
     * Built on the first filter tap and set back to null after every successful load, so it never
     * keeps options from an older list.
     */
    private OptionsPickerView mPickerView;
    /**
     * Index into mFiltrateList of the year on screen; the picker reopens at this position.
     */
    private int mSelectOption = 0;


    /**
     * Stores the company id under "companyId", the same key initData reads back.
     */
    public static YearFinancialResultsFragment newInstance(int companyId) {
        YearFinancialResultsFragment yearFinancialResultsFragment = new YearFinancialResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        yearFinancialResultsFragment.setArguments(bundle);
        return yearFinancialResultsFragment;
    }

    @Override
    public void loadDataFirst() {
        // Pull-to-refresh stays off until a successful response arrives; after a failure it stays
        // off and only the retry button reloads.
        mSmartRefreshLayout.setEnableRefresh(false);
        // The loading state shows on subscribe, and bindUntilEvent(DETACH) ends the subscription
        // when the fragment detaches, so no callback touches the views afterwards.
        getCompanyTaxationQuarterInfoFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<List<GetCompanyTaxationYearInfoResponse>>>() {
                    @Override
                    public void onNext(BaseResponse<List<GetCompanyTaxationYearInfoResponse>> baseResponse) {
                        mSmartRefreshLayout.setEnableRefresh(true);
                        // An empty list shows the empty state and leaves the previous list, picker
                        // and selection untouched.
                        if (baseResponse.getData().isEmpty()) {
                            mStateView.showEmpty();
                            return;
                        }
                        mStateView.showContent();
                        // The cached picker holds the old list, so it is dropped here and the
                        // selection returns to the first year.
                        mPickerView = null;
                        mSelectOption = 0;
                        mFiltrateList = baseResponse.getData();
                        // An empty list was handled above, so index 0 is the year shown first.
                        setData(mFiltrateList.get(0));
                    }

                    // On failure the message is toasted and also shown on the retry view, whose
                    // button runs this load again.
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumes arguments were set, which holds when the fragment is created through
        // newInstance.
        mCompanyId = getArguments().getInt("companyId");
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        // All three charts get the same axes; the no-data text appears while a chart has no data
        // set.
        initLineChart(mLcEIt);
        mLcEIt.setNoDataText("暂无企业所得税相关数据");
        initLineChart(mLcVAt);
        mLcVAt.setNoDataText("暂无增值税相关数据");
        initLineChart(mLcOther);
        mLcOther.setNoDataText("暂无其他税相关数据");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_year_financia_results;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.tv_filtrate,})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_filtrate) {
            showPickerView();
        }
    }

    /**
     * 初始化折线图
     */
    private void initLineChart(LineChart lc) {
        // The x axis is fixed to 1..4 with step 1 and four labels, so each quarter number falls on
        // a labelled tick.
        XAxis xAxis = lc.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.color_999999));
        xAxis.setTextSize(11);
        xAxis.setAxisLineColor(Color.parseColor("#1A0070E7"));
        xAxis.setAxisLineWidth(1);
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(4);
        xAxis.setLabelCount(4);
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values 1 to 4 map to the first through fourth quarter labels; any other value,
                // such as 2.5, gets an empty label.
                if (value == 1) {
                    return "第一季度";
                } else if (value == 2) {
                    return "第二季度";
                } else if (value == 3) {
                    return "第三季度";
                } else if (value == 4) {
                    return "第四季度";
                } else
                    return "";
            }
        });

        YAxis axisLeft = lc.getAxisLeft();
        axisLeft.setTextColor(getResources().getColor(R.color.color_999999));
        axisLeft.setTextSize(11);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setAxisLineColor(Color.parseColor("#1A0070E7"));
        axisLeft.setAxisLineWidth(1);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(Color.parseColor("#1A0070E7"));
        axisLeft.setGridLineWidth(1);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values of 10000 or more are shown in units of ten thousand: 25000 becomes
                // 25000/10000 = 2.5, passed as text to MathExtend.round with 2 and 1, then
                // suffixed 万; smaller values print the raw float with 元, e.g. 500.0元.
                if (value >= 10000) {
                    return MathExtend.round("" + (value / 10000.00), 2, 1) + "万";
                } else {
                    return value + "元";
                }
            }
        });


        lc.getAxisRight().setEnabled(false);//关闭右边y轴

        lc.getLegend().setEnabled(false);//不显示数据系列

        lc.getDescription().setEnabled(false);//关闭描述

        lc.setTouchEnabled(true); // 设置是否可以触摸

        lc.setDragEnabled(true);// 是否可以拖拽

        lc.setScaleEnabled(false);// 是否可以缩放

        lc.setExtraRightOffset(40);

        lc.setExtraLeftOffset(10);

        // The marker is drawn at the entry the user touches, since touch is enabled above.
        FinancialResultsChartMarkerView financialResultsChartMarkerView = new FinancialResultsChartMarkerView(context);
        lc.setMarker(financialResultsChartMarkerView);

    }


    /**
     * 显示年份选项器
     */
    private void showPickerView() {
        // Building happens once per list; loads reset the field to null so the options always
        // match the current mFiltrateList.
        if (mPickerView == null) {
            mPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the chosen index into mFiltrateList; only one column exists
                    // because setNPicker gets null for the other two.
                    mSelectOption = options1;
                    setData(mFiltrateList.get(options1));
                }
            }).setLayoutRes(R.layout.picker_view_custom_options, new CustomListener() {

                @Override
                public void customLayout(View v) {
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = v.findViewById(R.id.tv_title);
                    final TextView tvOk = v.findViewById(R.id.tv_ok);
                    tvTitle.setText("选择年份");
                    // Cancel closes without selecting; OK calls returnData, which reports the
                    // current option to onOptionsSelect, and then closes.
                    tvCancel.setOnClickListener(view -> mPickerView.dismiss());
                    tvOk.setOnClickListener(view -> {
                        mPickerView.returnData();
                        mPickerView.dismiss();
                    });

                }
            }).setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2.7f)
                    .setDividerColor(ColorUtils.getColor(R.color.color_F7F7F7))
                    .build();

            mPickerView.setNPicker(mFiltrateList, null, null);
        }

        // Reopens on the year shown now, or on 0 after a reload.
        mPickerView.setSelectOptions(mSelectOption);
        mPickerView.show();

    }

    /**
     * 获取企业税务年度信息
     */
    private Flowable<BaseResponse<List<GetCompanyTaxationYearInfoResponse>>> getCompanyTaxationQuarterInfoFlowable() {
        // Request parameters: company id plus fixed client and version values.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("id", mCompanyId);
        params.put("client", "android");
        params.put("version", "1");
        return Api.getUserApiService().getCompanyTaxationYearInfo(params);
    }

    /**
     * Unlike loadDataFirst, shows no loading state and no retry view; a failure only ends the
     * refresh animation as failed and toasts, keeping the current content.
     */
    private void refresh() {
        getCompanyTaxationQuarterInfoFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<List<GetCompanyTaxationYearInfoResponse>>>() {
                    @Override
                    public void onNext(BaseResponse<List<GetCompanyTaxationYearInfoResponse>> baseResponse) {
                        // The refresh animation is ended before the empty check, so it also stops
                        // when the list is empty.
                        mSmartRefreshLayout.finishRefresh();
                        if (baseResponse.getData().isEmpty()) {
                            mStateView.showEmpty();
                            return;
                        }
                        mStateView.showContent();
                        mPickerView = null;
                        mSelectOption = 0;
                        mFiltrateList = baseResponse.getData();
                        setData(mFiltrateList.get(0));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mSmartRefreshLayout.finishRefresh(false);
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }


    /**
     * Fills every widget from one year record; called after each load and each picker choice, and
     * replaces all previous values and chart data.
     */
    private void setData(GetCompanyTaxationYearInfoResponse data) {
        //筛选项
        mTvFiltrate.setText(data.getPickerViewText());
        //营业额
        if (data.getIncome() >= 10000) {
            // Same ten-thousand rule as the y axis: income 123456 becomes 12.3456 before
            // MathExtend.round and is shown large with a smaller 万; below 10000 the raw value is
            // shown with 元.
            SpanUtils.with(mTvTicket).append(MathExtend.round("" + data.getIncome() / 10000.00, 2, 1))
                    .setFontSize(40, true)
                    .append("万")
                    .setFontSize(16, true)
                    .create();
        } else {
            SpanUtils.with(mTvTicket).append(data.getIncome() + "")
                    .setFontSize(40, true)
                    .append("元")
                    .setFontSize(16, true)
                    .create();
        }
        //总纳税
        if (data.getAllTax() >= 10000) {
            SpanUtils.with(mTvTax).append(MathExtend.round("" + data.getAllTax() / 10000.00, 2, 1))
                    .setFontSize(40, true)
                    .append("万")
                    .setFontSize(16, true)
                    .create();
        } else {
            SpanUtils.with(mTvTax).append(data.getAllTax() + "")
                    .setFontSize(40, true)
                    .append("元")
                    .setFontSize(16, true)
                    .create();
        }

        // Grouping is on, so 1234567 prints as 1,234,567 in a locale that groups by commas; the
        // three tax totals always use 元 with no 万 scaling.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(true);
        //增值税
        mTvVatMoney.setText(nf.format(data.getAddedTax()) + "元");
        //所得税
        mTvEitMoney.setText(nf.format(data.getIncomeTax()) + "元");
        //其他税
        mTvOtherMoney.setText(nf.format(data.getSurtax()) + "元");


        List<Entry> vatList = new ArrayList<>();
        List<Entry> eitList = new ArrayList<>();
        List<Entry> otherList = new ArrayList<>();

        // Each quarter record adds one point to every chart at x = its quarter number, matching
        // the 1..4 x axis; a quarter absent from the list just has no point.
        for (GetCompanyTaxationYearInfoResponse.ListBean listBean : data.getList()) {
            vatList.add(new Entry(listBean.getQuarter(), listBean.getAddedTax()));
            eitList.add(new Entry(listBean.getQuarter(), listBean.getIncomeTax()));
            otherList.add(new Entry(listBean.getQuarter(), listBean.getSurtax()));
        }

        //增值税折线图
        setLineDataSet(mLcVAt, vatList);

        //所得税折线图
        setLineDataSet(mLcEIt, eitList);

        //其他税折线图
        setLineDataSet(mLcOther, otherList);

    }


    /**
     * Replaces the chart's data with a single blue line that hides point values, then animates
     * both axes over 1000 ms, which also redraws the chart.
     */
    private void setLineDataSet(LineChart lineChart, List<Entry> list) {
        // 每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(list, "");
        lineDataSet.setLineWidth(2);//折线宽度
        lineDataSet.setColor(Color.parseColor("#2AB2FE"));
        lineDataSet.setCircleColor(Color.parseColor("#2AB2FE"));
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighLightColor(Color.parseColor("#2AB2FE"));
        lineDataSet.setHighlightLineWidth(1);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        lineChart.animateXY(1000, 1000);
    }


    /**
     * Puts the error text in the retry view's tip and makes its button rerun the first load.
     */
    private void showRetry(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        View retry = retryView.findViewById(R.id.btn_retry);
        retry.setOnClickListener(view -> loadDataFirst());
    }
}
