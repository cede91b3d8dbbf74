/*
 * Shows a renewal screen for an agency bookkeeping record. It reads the record from the launching
 * intent and fills a three-column grid of renewal terms priced from the monthly price. Taps on
 * terms that would still end on or before now are ignored. Picking a term works out the new
 * paid-up month, then charges four yearly extra fees for each year that new paid-up year runs past
 * that fee's own paid-up year, and shows their sum with the agency price. The renew button passes
 * the record id, the term's months and the four year counts to the order confirmation screen.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.Tips;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.AgentInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.mvp.model.RenewEntity;
import com.quadetec.shun.mvp.ui.me.adapter.RenewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

/**
 * 代理记账续费
 */
public class AgencyAccountingRenewActivity extends XActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_legal_person)
    TextView mTvCompanyLegalPerson;
    @BindView(R.id.tv_default)
    TextView mTvDefault;
    @BindView(R.id.rv_pay_style)
    RecyclerView mRvPayStyle;
    @BindView(R.id.tv_fee_time)
    TextView mTvFeeTime;
    @BindView(R.id.tv_renew_time)
    TextView mTvRenewTime;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_renew)
    TextView mTvRenew;
    @BindView(R.id.tv_book_price)
    TextView mTvBookPrice;
    @BindView(R.id.tv_gs_price)
    TextView mTvGsPrice;
    @BindView(R.id.tv_sk_price)
    TextView mTvSkPrice;
    @BindView(R.id.tv_db_price)
    TextView mTvDbPrice;
    /**
     * Read from the intent in initData; initRv, setData, calculatePrice and the renew click all
     * dereference it, so it must be set before initRv and setData run.
     */
    private AgentInfoResponse mAgentInfo;
    private RenewAdapter mRenewAdapter;
    /**
     * 帐簿费
     */
    private String mBookPrice="0";
    /**
     * Whole years of book fee owed, sent to the order screen; reset to 0 together with mBookPrice
     * "0" when nothing is owed, so the total then adds nothing.
     */
    private int mBookPriceNum=0;
    /**
     * 工商年检费
     */
    private String mGsPrice="0";
    /**
     * Year count paired with mGsPrice and reset with it in calculateGsPrice.
     */
    private int mGsNum=0;
    /**
     * 税控盘维护费
     */
    private String mSkPrice="0";
    private int mSkNum=0;
    /**
     * 个税代报费
     */
    private String mDbPrice="0";
    private int mDbNum=0;
    /**
     * Index of the last term whose end would not be after now; taps at or below it are ignored. It
     * stays -1 when every term ends in the future, which leaves all terms selectable.
     */
    private int maxUnusefulPosition=-1;

    /**
     * The record is read before initRv and setData because both use it, and initRv must come first
     * because setData fills the adapter that initRv creates.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("代理记账续费");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        ClickUtils.applyPressedViewScale(mTvRenew);
        Intent intent = getIntent();
        if (intent != null) {
            mAgentInfo = (AgentInfoResponse) intent.getSerializableExtra(RouterConstants.AgencyAccountingRenewActivity_agentInfo);
        }
        initRv();
        setData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_accounting_renew;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_renew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_renew:
                // Only calculatePrice writes the pay total, so an empty label means no term has
                // been picked yet, for example when every term was unselectable.
                if (EmptyUtils.isEmpty(mTvPayMoney.getText())) {
                    Tips.show("请选择续费产品，如果产品都不可使用，请联系客服");
                    return;
                }
                // Sends year counts, not fee amounts; the month count comes from the adapter's
                // selected term, so a selection must exist at this point.
                Router.newIntent(this)
                        .to(AgencyConfirmOrderActivity.class)
                        .putInt(RouterConstants.AgencyConfirmOrderActivity_agentId,mAgentInfo.getId())
                        .putInt(RouterConstants.AgencyConfirmOrderActivity_paymentMonth,mRenewAdapter.getData().get(mRenewAdapter.getSelectedPosition()).getMonth())
                        .putInt(RouterConstants.AgencyConfirmOrderActivity_bookYear,mBookPriceNum)
                        .putInt(RouterConstants.AgencyConfirmOrderActivity_gsYear,mGsNum)
                        .putInt(RouterConstants.AgencyConfirmOrderActivity_skYear,mSkNum)
                        .putInt(RouterConstants.AgencyConfirmOrderActivity_dbYear,mDbNum)
                        .launch();
                // Closes this screen after launching, so going back from the order screen skips
                // it.
                finish();
                break;
        }
    }

    /**
     * Sets up a three-column grid. The adapter is also given the current paid-up time.
     */
    private void initRv() {
        mRvPayStyle.setLayoutManager(new GridLayoutManager(this, 3));
        mRenewAdapter = new RenewAdapter();
        mRenewAdapter.setStartDate(mAgentInfo.getPaymentTo());
        mRenewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Terms at or below maxUnusefulPosition neither become selected nor change the price.
            if (position>maxUnusefulPosition){
                mRenewAdapter.setSelectedPosition(position);
                calculatePrice(position);
            }
        });
        mRvPayStyle.setAdapter(mRenewAdapter);
    }

    /**
     * Adds the chosen months to the paid-up time and takes the year of the result. Each fee method
     * compares that year with its own paid-up year and overwrites its fee fields, and only then
     * are the fees summed with price times months. Example: price 100, 3 months, a book fee of 50
     * and the other fees 0 give 300 + 50 = 350, rounded down to two places.
     */
    private void calculatePrice(int position) {
        RenewEntity renewEntity = mRenewAdapter.getData().get(position);
        mTvRenewTime.setText(addTime(mAgentInfo.getPaymentTo(), Calendar.MONTH, renewEntity.getMonth()));
        Calendar PaymentToCd = Calendar.getInstance();
        PaymentToCd.setTime(TimeUtils.millis2Date(mAgentInfo.getPaymentTo()));
        PaymentToCd.add(Calendar.MONTH, renewEntity.getMonth());
        Timber.d("PaymentTo--> %s",TimeUtils.date2String(PaymentToCd.getTime()));
        // Only the year is kept, so the fees count calendar years crossed, not months.
        int paymentTo = Integer.parseInt(TimeUtils.date2String(PaymentToCd.getTime(), "yyyy"));
        calculateBookPrice(paymentTo);
        calculateGsPrice(paymentTo);
        calculateSkPrice(paymentTo);
        calculateDbPrice(paymentTo);
        String agentPrice = MathExtend.multiply(mAgentInfo.getPrice(), Integer.toString(renewEntity.getMonth()));
        String otherPrice=new BigDecimal(agentPrice)
                .add(new BigDecimal(mBookPrice))
                .add(new BigDecimal(mGsPrice))
                .add(new BigDecimal(mSkPrice))
                .add(new BigDecimal(mDbPrice))
                .toString();
        mTvPayMoney.setText(String.format("¥%s", MathExtend.round(otherPrice, 2, BigDecimal.ROUND_DOWN)));
    }

    /**
     * Charges the book fee once for each year by which the new paid-up year passes the book
     * paid-up year. Example: two years past with a unit fee of 50 gives a count of 2 and an amount
     * of 100, shown as the label, then 50x2=, then the amount in red. An equal or earlier year
     * hides the line and zeroes both fields, so an earlier selection's fee does not leak into the
     * total.
     */
    private void calculateBookPrice(int paymentTo) {
        int bookTo = Integer.parseInt(TimeUtils.millis2String(mAgentInfo.getBookTo(), "yyyy"));
        Timber.d("BookTo--> %s",bookTo);
        if (paymentTo>bookTo){
            mTvBookPrice.setVisibility(View.VISIBLE);
            mBookPriceNum=paymentTo-bookTo;
            mBookPrice = MathExtend.multiply(mAgentInfo.getBookPrice(), Integer.toString(mBookPriceNum));
            String tip =  MathExtend.round(mAgentInfo.getBookPrice(), 2, BigDecimal.ROUND_DOWN)+"x"+ mBookPriceNum +"=";
            SpanUtils.with(mTvBookPrice)
                    .append("应交帐本费：")
                    .append(tip)
                    .append(MathExtend.round(mBookPrice, 2, BigDecimal.ROUND_DOWN)+"元")
                    .setForegroundColor(getResources().getColor(R.color.bbl_EF0000))
                    .create();
        }else {
            mBookPriceNum=0;
            mTvBookPrice.setVisibility(View.GONE);
            mBookPrice="0";
        }
    }

    /**
     * Same rule as calculateBookPrice, using the getGsnjfTo year and the getGsnjf unit fee.
     */
    private void calculateGsPrice(int paymentTo) {
        int gsTo = Integer.parseInt(TimeUtils.millis2String(mAgentInfo.getGsnjfTo(), "yyyy"));
        Timber.d("gsTo--> %s",gsTo);
        if (paymentTo>gsTo){
            mTvGsPrice.setVisibility(View.VISIBLE);
            mGsNum=paymentTo-gsTo;
            mGsPrice = MathExtend.multiply(mAgentInfo.getGsnjf(), Integer.toString(mGsNum));
            String tip =  MathExtend.round(mAgentInfo.getGsnjf(), 2, BigDecimal.ROUND_DOWN)+"x"+ mGsNum +"=";
            SpanUtils.with(mTvGsPrice)
                    .append("应交工商年检费：")
                    .append(tip)
                    .append(MathExtend.round(mGsPrice, 2, BigDecimal.ROUND_DOWN)+"元")
                    .setForegroundColor(getResources().getColor(R.color.bbl_EF0000))
                    .create();
        }else {
            mGsNum=0;
            mTvGsPrice.setVisibility(View.GONE);
            mGsPrice="0";
        }
    }
    /**
     * Same rule as calculateBookPrice, using the getSkpwhfTo year and the getSkpwhf unit fee.
     */
    private void calculateSkPrice(int paymentTo) {
        int skTo = Integer.parseInt(TimeUtils.millis2String(mAgentInfo.getSkpwhfTo(), "yyyy"));
        Timber.d("skTo--> %s",skTo);
        if (paymentTo>skTo){
            mTvSkPrice.setVisibility(View.VISIBLE);
            mSkNum=paymentTo-skTo;
            mSkPrice = MathExtend.multiply(mAgentInfo.getSkpwhf(), Integer.toString(mSkNum));
            String tip =  MathExtend.round(mAgentInfo.getSkpwhf(), 2, BigDecimal.ROUND_DOWN)+"x"+ mSkNum +"=";
            SpanUtils.with(mTvSkPrice)
                    .append("应交税控盘维护费：")
                    .append(tip)
                    .append(MathExtend.round(mSkPrice, 2, BigDecimal.ROUND_DOWN)+"元")
                    .setForegroundColor(getResources().getColor(R.color.bbl_EF0000))
                    .create();
        }else {
            mSkNum=0;
            mTvSkPrice.setVisibility(View.GONE);
            mSkPrice="0";
        }
    }

    /**
     * Same rule as calculateBookPrice, using the getGsdbfTo year and the getGsdbf unit fee.
     */
    private void calculateDbPrice(int paymentTo) {
        int dbTo = Integer.parseInt(TimeUtils.millis2String(mAgentInfo.getGsdbfTo(), "yyyy"));
        Timber.d("dbTo--> %s",dbTo);
        if (paymentTo>dbTo){
            mTvDbPrice.setVisibility(View.VISIBLE);
            mDbNum=paymentTo-dbTo;
            mDbPrice = MathExtend.multiply(mAgentInfo.getGsdbf(), Integer.toString(mDbNum));
            String tip =  MathExtend.round(mAgentInfo.getGsdbf(), 2, BigDecimal.ROUND_DOWN)+"x"+ mDbNum +"=";
            SpanUtils.with(mTvDbPrice)
                    .append("应交个税代报费：")
                    .append(tip)
                    .append(MathExtend.round(mDbPrice, 2, BigDecimal.ROUND_DOWN)+"元")
                    .setForegroundColor(getResources().getColor(R.color.bbl_EF0000))
                    .create();
        }else {
            mDbNum=0;
            mTvDbPrice.setVisibility(View.GONE);
            mDbPrice="0";
        }
    }

    /**
     * Fills the company header and builds the term list, then shows the current paid-up month and,
     * as a default preview, the end month of the first term. The loop keeps the last index whose
     * end is not after now. Example: paid up to four months back with terms of 1, 3 and 6 months,
     * the 1- and 3-month ends fall before now, so maxUnusefulPosition becomes 1.
     */
    private void setData() {
        mTvCompanyName.setText(mAgentInfo.getCompany().getName());
        mTvCompanyLegalPerson.setText(String.format("法人：%s", mAgentInfo.getCompany().getLegalPerson()));
        mTvDefault.setVisibility(mAgentInfo.getCompany().getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        setPayTheFees();
        mTvFeeTime.setText(TimeUtils.millis2String(mAgentInfo.getPaymentTo(), "yyyy年MM月"));
        // Must follow setPayTheFees, which supplies the list that get(0) reads.
        mTvRenewTime.setText(addTime(mAgentInfo.getPaymentTo(), Calendar.MONTH, mRenewAdapter.getData().get(0).getMonth()));
        int p=0;
        for (RenewEntity re:mRenewAdapter.getData()){
            if (!addDate(mAgentInfo.getPaymentTo(), Calendar.MONTH, re.getMonth()).after(DateUtil.date())){
                maxUnusefulPosition = p;
            }
            p+=1;
        }
    }
    /**
     * Shifts the time by the given calendar field and returns the Date for comparison, logging it
     * at error level.
     */
    public Date addDate(long time,int field, int amount) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(TimeUtils.millis2Date(time));
        cd.add(field, amount);
        LogUtils.e(cd.getTime());
        return cd.getTime();
    }
    /**
     * Makes the same shift as addDate but returns it formatted as year and month for display.
     */
    public String addTime(long time,int field, int amount) {
       Calendar cd = Calendar.getInstance();
        cd.setTime(TimeUtils.millis2Date(time));
        cd.add(field, amount);
        return TimeUtils.date2String(cd.getTime(), "yyyy年MM月");
    }

    /**
     * Builds the term options for the record's renewType, each with a month count, a label and a
     * price of unit price times months, rounded down to two places. Example: type 2 gives 3, 6 and
     * 12 months, and a unit price of 99.999 shows 299.99 for 3 months. Values other than 1 to 4
     * leave the list empty.
     */
    private void setPayTheFees() {
        ArrayList<RenewEntity> renewEntities = new ArrayList<>();

        switch (mAgentInfo.getRenewType()) {
            case 1:
                renewEntities.add(new RenewEntity(1, "1个月", MathExtend.round(mAgentInfo.getPrice(), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(3, "3个月", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "3"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(6, "6个月", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "6"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(12, "1年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "12"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(24, "2年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "24"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(36, "3年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "36"), 2, BigDecimal.ROUND_DOWN) + "元"));
                break;
            case 2:
                renewEntities.add(new RenewEntity(3, "3个月", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "3"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(6, "半年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "6"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(12, "1年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "12"), 2, BigDecimal.ROUND_DOWN) + "元"));
                break;
            case 3:
                renewEntities.add(new RenewEntity(6, "半年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "6"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(12, "1年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "12"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(24, "2年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "24"), 2, BigDecimal.ROUND_DOWN) + "元"));
                break;
            case 4:
                renewEntities.add(new RenewEntity(12, "1年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "12"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(24, "2年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "24"), 2, BigDecimal.ROUND_DOWN) + "元"));
                renewEntities.add(new RenewEntity(36, "3年", MathExtend.round(MathExtend.multiply(mAgentInfo.getPrice(), "36"), 2, BigDecimal.ROUND_DOWN) + "元"));
                break;
        }
        mRenewAdapter.setList(renewEntities);
    }
}
