/*
 * Shows a company's quarterly tax summary and a set of icons that open related company screens,
 * using the company and agent ids passed in through newInstance. initData reads those ids and sets
 * up the tax list. For id -1 it loads fixed sample quarters, for id -2 it shows placeholder rows,
 * and for any other id it leaves loading to the pull-to-refresh listener, which the first lazy
 * load triggers. refresh fetches the quarter list into mFiltrateList and renders the first entry
 * through setData. The quarter picker reads the same list and calls setData for the chosen entry,
 * so refresh resets mPickerView and mSelectOption to keep the picker in step with new data.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.TextFormat;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyTaxationQuarterInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.widget.dialog.NoAgentPopup;
import com.quadetec.shun.mvp.model.CompanyRecordStatisticsEntity;
import com.quadetec.shun.mvp.ui.me.activity.company.CompanyInfoActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.MaterialHandoverListActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.account.CompanyAccountActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.account.MyAgencyAccountingActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.tax.CompanyTaxActivity;
import com.quadetec.shun.mvp.ui.me.activity.reminder.ExpirationReminderActivity;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * @Description:账簿
 */
public class CompanyRecordFragment extends XLazyFragment2 {

    private int mCompanyId;//企业id，-1为演示企业，-2为暂无认证企业
    private int mAgentId;//代账id，0表示没有代账
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_tax_time)
    TextView mTvTaxTime;
    @BindView(R.id.tv_total_amount_of_tax)
    TextView mTvTotalAmountOfTax;
    @BindView(R.id.rv_tax_classify)
    RecyclerView mRvTaxClassify;
    @BindView(R.id.rv_company_medal)
    RecyclerView mRvCompanyMedal;


    /**
     * Created in initRvTaxClassify; setData and setDataEmpty both call setList on it, so it must
     * exist before either runs.
     */
    private BaseQuickAdapter<CompanyRecordStatisticsEntity, BaseViewHolder> mTaxClassifyAdapter;
    /**
     * Also backs the picker options; it is replaced on every successful refresh and filled with
     * sample entries for the demo company.
     */
    private List<GetCompanyTaxationQuarterInfoResponse> mFiltrateList;//季度纳税数据
    /**
     * Built lazily on the first picker open and set back to null by refresh, so the next open
     * binds the newly fetched list.
     */
    private OptionsPickerView mPickerView;

    /**
     * The only place the argument bundle is filled; initData reads both keys back, so other ways
     * of creating the fragment leave getArguments null.
     */
    public static CompanyRecordFragment newInstance(int companyId, int agentId) {
        CompanyRecordFragment companyRecordFragment = new CompanyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        bundle.putInt("agentId", agentId);
        companyRecordFragment.setArguments(bundle);
        return companyRecordFragment;
    }

    @Override
    public void loadDataFirst() {
        // Runs on the first lazy load; it starts the refresh animation, which calls the listener
        // set in initData and so runs refresh().
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_record;
    }

    @Override
    public Object newP() {
        // No presenter; network calls are made directly from this fragment.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing key reads as 0, which is treated as a real company id and is sent to the
        // server on refresh.
        mCompanyId = getArguments().getInt("companyId");

        mAgentId = getArguments().getInt("agentId");
        // The demo and no-company cases never fetch data, so pull-to-refresh is turned off and the
        // layout only bounces.
        if (mCompanyId == -1 || mCompanyId == -2) {
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnablePureScrollMode(true);
        } else {
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnablePureScrollMode(false);
        }

        // Must come before addDemonstration or setDataEmpty below, because both call setList on
        // the adapter created here.
        initRvTaxClassify();

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout ->
                refresh());


        // Any other id shows nothing until the first refresh response arrives.
        if (mCompanyId == -1)
            addDemonstration();
        else if (mCompanyId == -2)
            setDataEmpty();
    }

    @OnClick({R.id.iv_certification, R.id.iv_tax, R.id.iv_info, R.id.iv_licence, R.id.iv_bookkeeping, R.id.tv_tax_time, R.id.iv_accounting, R.id.iv_material_handover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tax_time:
                // The agent check runs first, so when mAgentId is 0 the popup shows even if
                // quarter data (including demo data) is loaded.
                if(mAgentId == 0){
                    showNoAgentPopup();
                    return;
                }
                // Null before any data loads; empty when the last response had no quarters.
                if (mFiltrateList == null || mFiltrateList.size() == 0) {
                    getvDelegate().toastShort("暂无相关数据");
                    return;
                }
                showPickerView();
                break;
            // The bookkeeping, accounting and tax cases share one guard order: no certified
            // company, then demo company, then no agent. Only a real company with an agent reaches
            // the next screen, which receives the agent id.
            case R.id.iv_bookkeeping:
                if (mCompanyId == -2) {
                    getvDelegate().toastShort("暂无认证企业");
                    return;
                }
                if (mCompanyId == -1) {
                    getvDelegate().toastShort("当前为演示企业，暂无代账");
                    return;
                }
                if(mAgentId == 0){
                    showNoAgentPopup();
                    return;
                }
                Router.newIntent(context)
                        .putInt(RouterConstants.MyAgencyAccountingActivity_agentId,mAgentId)
                        .to(MyAgencyAccountingActivity.class)
                        .launch();
                break;
            case R.id.iv_accounting:
                if (mCompanyId == -2) {
                    getvDelegate().toastShort("暂无认证企业");
                    return;
                }
                if (mCompanyId == -1) {
                    getvDelegate().toastShort("当前为演示企业，暂无代账");
                    return;
                }
                if(mAgentId == 0){
                    showNoAgentPopup();
                    return;
                }
                Router.newIntent(context)
                        .putInt(RouterConstants.CompanyAccountActivity_agentId,mAgentId)
                        .to(CompanyAccountActivity.class)
                        .launch();
                break;
            case R.id.iv_tax:
                if (mCompanyId == -2) {
                    getvDelegate().toastShort("暂无认证企业");
                    return;
                }
                if (mCompanyId == -1) {
                    getvDelegate().toastShort("当前为演示企业，暂无代账");
                    return;
                }
                if(mAgentId == 0){
                    showNoAgentPopup();
                    return;
                }
                Router.newIntent(context)
                        .putInt(RouterConstants.CompanyTaxActivity_agentId,mAgentId)
                        .to(CompanyTaxActivity.class)
                        .launch();
                break;
            // Opens the reminder screen with type 2 and checks neither company nor agent, so it
            // works in the demo and no-company states too.
            case R.id.iv_certification:
                Router.newIntent(context)
                        .putInt(RouterConstants.ExpirationReminderActivity_type, 2)
                        .to(ExpirationReminderActivity.class)
                        .launch();
                break;
            // Same screen as the certification icon, with type 3.
            case R.id.iv_licence:
                Router.newIntent(context)
                        .putInt(RouterConstants.ExpirationReminderActivity_type, 3)
                        .to(ExpirationReminderActivity.class)
                        .launch();
                break;
            // Needs only a real company id, so it does not check the agent.
            case R.id.iv_info:
                if (mCompanyId == -2) {
                    getvDelegate().toastShort("暂无认证企业");
                    return;
                }
                if (mCompanyId == -1) {
                    getvDelegate().toastShort("当前为演示企业，暂无企业信息");
                    return;
                }
                Router.newIntent(context)
                        .putInt(RouterConstants.CompanyInfoActivity_companyId, mCompanyId)
                        .to(CompanyInfoActivity.class)
                        .launch();
                break;
            // Uses the same guards as the info case and passes the company id under the
            // CompanyInfoActivity key.
            case R.id.iv_material_handover:
                if (mCompanyId == -2) {
                    getvDelegate().toastShort("暂无认证企业");
                    return;
                }
                if (mCompanyId == -1) {
                    getvDelegate().toastShort("当前为演示企业，暂无企业信息");
                    return;
                }
                Router.newIntent(context)
                        .putInt(RouterConstants.CompanyInfoActivity_companyId, mCompanyId)
                        .to(MaterialHandoverListActivity.class)
                        .launch();
                break;
        }
    }

    private void showNoAgentPopup(){
        // isDestroyOnDismiss(true) discards the popup when it closes, so each click builds a fresh
        // NoAgentPopup.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new NoAgentPopup(context))
                .show();
    }

    private void initRvTaxClassify() {
        mRvTaxClassify.setLayoutManager(new LinearLayoutManager(context));
        mTaxClassifyAdapter = new BaseQuickAdapter<CompanyRecordStatisticsEntity, BaseViewHolder>(R.layout.item_company_record_tax_classify) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CompanyRecordStatisticsEntity data) {
                // With recycling turned off, each holder keeps the bar visibility and progress set
                // here and is not reused for another row.
                baseViewHolder.setIsRecyclable(false);
                ProgressBar progressBar = baseViewHolder.getView(R.id.pb_percentage);

                baseViewHolder.setText(R.id.tv_name, data.getName())
                        .setText(R.id.tv_money, data.getValue())
                        .setText(R.id.tv_percentage, data.getPercentage());
                // A progress of 0 hides the bar completely. setDataEmpty relies on this, and
                // setData raises any nonzero tax to at least 1 so its bar stays visible.
                if (data.getProgress() == 0)
                    progressBar.setVisibility(View.GONE);
                else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(data.getProgress());
                }
                ILFactory.getLoader().loadResource(
                        baseViewHolder.getView(R.id.iv_icon),
                        data.getResId(), null);
            }
        };
        mRvTaxClassify.setAdapter(mTaxClassifyAdapter);
    }

    /**
     * 选择季度
     */
    private void showPickerView() {
        if (mPickerView == null) {
            // The selection callback records the index so the next open starts there, then renders
            // that quarter.
            mPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
                mSelectOption = options1;
                setData(mFiltrateList.get(options1));
            }).setLayoutRes(R.layout.picker_view_custom_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    TextView tvTitle = v.findViewById(R.id.tv_title);
                    TextView tvOk = v.findViewById(R.id.tv_ok);
                    tvTitle.setText("选择季度");

                    // Cancel only dismisses, so neither the selection nor the displayed quarter
                    // changes.
                    tvCancel.setOnClickListener(view -> mPickerView.dismiss());
                    tvOk.setOnClickListener(view -> {
                        // returnData fires the selection callback above with the current wheel
                        // position before the picker closes.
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
                    .build();
            // Binds the list current at build time; later changes reach the picker only because
            // refresh nulls mPickerView.
            mPickerView.setNPicker(mFiltrateList, null, null);
        }
        // Restores the last chosen index; after a refresh this is 0, matching the entry refresh
        // displayed.
        mPickerView.setSelectOptions(mSelectOption);
        mPickerView.show();
    }

    private Flowable<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>> getCompanyTaxationQuarterInfoFlowable() {
        // Request body with three keys: the company id plus fixed client and version values.
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("id", mCompanyId);
        body.put("client", "android");
        body.put("version", "1");
        return Api.getUserApiService().getCompanyTaxationQuarterInfo(body);
    }

    private void refresh() {
        // Scheduler and API transformers are applied before the lifecycle binding, so the
        // subscription is dropped when the fragment detaches.
        getCompanyTaxationQuarterInfoFlowable()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new ApiSubscriber<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>>() {
                    @Override
                    public void onNext(BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>> baseResponse) {
                        // Ends the spinner before any rendering, including the empty case.
                        mSmartRefreshLayout.finishRefresh();

                        // Forces the picker to be rebuilt against the new list and resets the
                        // remembered selection to the first quarter.
                        mPickerView = null;
                        mSelectOption = 0;
                        mFiltrateList = baseResponse.getData();
                        // An empty or null list shows placeholder rows, and the quarter label then
                        // toasts when tapped.
                        if (mFiltrateList == null || mFiltrateList.size() == 0) {
                            setDataEmpty();
                            return;
                        }
                        setData(mFiltrateList.get(0));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Marks the refresh as failed; mFiltrateList and the views keep the
                        // previous data.
                        mSmartRefreshLayout.finishRefresh(false);
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Index of the last quarter chosen in the picker; 0 means the first entry of mFiltrateList.
     */
    private int mSelectOption = 0;

    private void setData(GetCompanyTaxationQuarterInfoResponse data) {
        // Renders one quarter: label, profit headline, then three rows for income, value-added tax
        // and income tax.
        mTvTaxTime.setText(data.getQuarterString());
        // Default-locale formatter with grouping, so large amounts show thousands separators in
        // the rows below.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(true);
        // Builds the headline in two spans: the currency sign at 24dp, then the profit passed
        // through TextFormat.getWanYuan with a unit suffix at 30dp.
        SpanUtils.with(mTvTotalAmountOfTax)
                .append("¥")
                .setFontSize(24, true)
                .append(TextFormat.getWanYuan(data.getProfit()) + "万元")
                .setFontSize(30, true)
                .create();

        ArrayList<CompanyRecordStatisticsEntity> companyRecordStatisticsEntities = new ArrayList<>();
        CompanyRecordStatisticsEntity money;
        CompanyRecordStatisticsEntity vat;
        CompanyRecordStatisticsEntity incomeTax;

        double income = data.getIncome();
        // A zero income shows "--". The income row always has a fixed progress of 80, independent
        // of the tax figures.
        money = new CompanyRecordStatisticsEntity(R.mipmap.ic_company_record_statistics1, "营业额", income == 0 ? "--" : "\u00A5" + nf.format(income) + "元", "", 80);
        companyRecordStatisticsEntities.add(money);


        double addedTax = data.getAddedTax();
        double incomeTaxAmount = data.getIncomeTax();
        // max holds the percentage before it is clamped and truncated to the int progress.
        double max;
        double sum;
        // 进度以较大税额的3倍为分母
        if (addedTax > incomeTaxAmount) {
            sum = 3 * addedTax;
        } else {
            sum = 3 * incomeTaxAmount;
        }
        // Progress is the tax's share of sum as a percentage, so the larger tax always lands at 33
        // (100/3 = 33.33 truncated) and the smaller one below it.
        int progress = 0;
        if (addedTax == 0 || sum == 0)
            progress = 0;
        else {
            // Example with the first demo quarter: addedTax 603000 and incomeTax 300000 give sum
            // 1809000. 603000/1809000*100 = 33.3333, so progress is 33. The income tax gives
            // 16.5837, so progress is 16.
            max = MathExtend.round(MathExtend.divide(addedTax, sum) * 100, 4, BigDecimal.ROUND_DOWN);
            Timber.d("" + max);
            // Any nonzero share at or below 1 is raised to 1. For example, tax 1 against sum 3000
            // gives 0.0333, which becomes 1, so the bar still shows.
            if (max <= 1)
                progress = 1;
            else
                progress = (int) max;
        }
        vat = new CompanyRecordStatisticsEntity(R.mipmap.ic_company_record_statistics3, "增值税额", addedTax == 0 ? "--" : "\u00A5" + nf.format(addedTax) + "元", "", progress);
        companyRecordStatisticsEntities.add(vat);

        // Same formula for income tax, reusing the sum computed above.
        if (incomeTaxAmount == 0 || sum == 0)
            progress = 0;
        else {
            max = MathExtend.round(MathExtend.divide(incomeTaxAmount, sum) * 100, 4, BigDecimal.ROUND_DOWN);
            if (max <= 1)
                progress = 1;
            else
                progress = (int) max;
        }
        incomeTax = new CompanyRecordStatisticsEntity(R.mipmap.ic_company_record_statistics3, "企业所得税额", incomeTaxAmount == 0 ? "--" : "\u00A5" + nf.format(incomeTaxAmount) + "元", "", progress);
        companyRecordStatisticsEntities.add(incomeTax);
        // Replaces all three rows at once.
        mTaxClassifyAdapter.setList(companyRecordStatisticsEntities);
    }

    /**
     * Placeholder state: dashes in both headline views and three rows with progress 0, which hides
     * every bar. mFiltrateList is left unchanged.
     */
    private void setDataEmpty() {
        mTvTaxTime.setText("--");
        mTvTotalAmountOfTax.setText("--");

        ArrayList<CompanyRecordStatisticsEntity> companyRecordStatisticsEntities = new ArrayList<>();
        CompanyRecordStatisticsEntity money;
        CompanyRecordStatisticsEntity vat;
        CompanyRecordStatisticsEntity incomeTax;

        money = new CompanyRecordStatisticsEntity(R.mipmap.ic_company_record_statistics1, "营业额", "--", "", 0);
        companyRecordStatisticsEntities.add(money);

        vat = new CompanyRecordStatisticsEntity(R.mipmap.ic_company_record_statistics3, "增值税额", "--", "", 0);
        companyRecordStatisticsEntities.add(vat);

        incomeTax = new CompanyRecordStatisticsEntity(R.mipmap.ic_company_record_statistics3, "企业所得税额", "--", "", 0);
        companyRecordStatisticsEntities.add(incomeTax);
        mTaxClassifyAdapter.setList(companyRecordStatisticsEntities);
    }

    /**
     * 演示企业的账簿数据
     */
    private void addDemonstration() {
        // Fixed sample quarters for the demo company. The picker lists them in this order and the
        // first is shown immediately, with no network call.
        mFiltrateList = new ArrayList<>();
        GetCompanyTaxationQuarterInfoResponse data = new GetCompanyTaxationQuarterInfoResponse();
        data.setQuarterString("2021年1-3月");
        data.setProfit(900000);
        data.setIncome(20100000);
        data.setAddedTax(603000);
        data.setIncomeTax(300000);
        mFiltrateList.add(data);

        GetCompanyTaxationQuarterInfoResponse data1 = new GetCompanyTaxationQuarterInfoResponse();
        data1.setQuarterString("2020年1-12月");
        data1.setProfit(85100000);
        data1.setIncome(572000000);
        data1.setAddedTax(468000);
        data1.setIncomeTax(2127000);
        mFiltrateList.add(data1);

        GetCompanyTaxationQuarterInfoResponse data2 = new GetCompanyTaxationQuarterInfoResponse();
        data2.setQuarterString("2020年6-9月");
        data2.setProfit(6060000);
        data2.setIncome(41620000);
        data2.setAddedTax(367000);
        data2.setIncomeTax(760000);
        mFiltrateList.add(data2);

        GetCompanyTaxationQuarterInfoResponse data3 = new GetCompanyTaxationQuarterInfoResponse();
        data3.setQuarterString("2020年3-6月");
        data3.setProfit(4160000);
        data3.setIncome(29360000);
        data3.setAddedTax(353000);
        data3.setIncomeTax(460000);
        mFiltrateList.add(data3);

        GetCompanyTaxationQuarterInfoResponse data4 = new GetCompanyTaxationQuarterInfoResponse();
        data4.setQuarterString("2020年1-3月");
        data4.setProfit(2400000);
        data4.setIncome(17600000);
        data4.setAddedTax(587000);
        data4.setIncomeTax(200000);
        mFiltrateList.add(data4);
        // Runs inside initData after initRvTaxClassify, so the adapter already exists.
        setData(mFiltrateList.get(0));
    }

    /**
     * 公司勋章
     */
    private void initRvCompanyMedal() {
        // Four-column grid with one cell for each medal level.
        mRvCompanyMedal.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter<String, BaseViewHolder> mCompanyMedalAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_record_mdeal) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String item) {
                baseViewHolder.setIsRecyclable(false);
                ImageView iv = baseViewHolder.getView(R.id.iv_icon);
                // The item strings are empty placeholders. Label and icon come only from the
                // adapter position, so only positions 0 to 3 get content, and every level shows
                // the same grey "not obtained" text.
                switch (baseViewHolder.getAdapterPosition()) {
                    case 0:
                        baseViewHolder.setText(R.id.tv_name, "初创企业")
                                .setText(R.id.tv_get, "未获得")
                                .setTextColorRes(R.id.tv_get, R.color.color_999999);
                        ILFactory.getLoader().loadResource(iv, R.mipmap.ic_company_record_level_1, null);
                        break;
                    case 1:
                        baseViewHolder.setText(R.id.tv_name, "金牌企业")
                                .setText(R.id.tv_get, "未获得")
                                .setTextColorRes(R.id.tv_get, R.color.color_999999);
                        ILFactory.getLoader().loadResource(iv, R.mipmap.ic_company_record_level_2, null);
                        break;
                    case 2:
                        baseViewHolder.setText(R.id.tv_name, "老牌企业")
                                .setText(R.id.tv_get, "未获得")
                                .setTextColorRes(R.id.tv_get, R.color.color_999999);
                        ILFactory.getLoader().loadResource(iv, R.mipmap.ic_company_record_level_3, null);
                        break;
                    case 3:
                        baseViewHolder.setText(R.id.tv_name, "龙头企业")
                                .setText(R.id.tv_get, "未获得")
                                .setTextColorRes(R.id.tv_get, R.color.color_999999);
                        ILFactory.getLoader().loadResource(iv, R.mipmap.ic_company_record_level_4, null);
                        break;
                }
            }
        };
        mRvCompanyMedal.setAdapter(mCompanyMedalAdapter);
        ArrayList<String> strings = new ArrayList<>();
        // Four empty entries, one for each position case above.
        for (int i = 0; i < 4; i++) {
            strings.add("");
        }
        mCompanyMedalAdapter.setList(strings);
    }
}
