/*
 * Shows a read-only trademark detail page. initData styles the title bar, then fills each bound
 * text view through setContent with fixed text. The change button only shows a short toast. newP
 * returns null, so no presenter is attached.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;

public class TrademarkDetailActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_trademark_name)
    TextView mTvTrademarkName;
    @BindView(R.id.tv_international_classification)
    TextView mTvInternationalClassification;
    @BindView(R.id.tv_apply_number)
    TextView mTvApplyNumber;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_apply_date)
    TextView mTvApplyDate;
    @BindView(R.id.tv_preliminary_examination_notice_period_number)
    TextView mTvPreliminaryExaminationNoticePeriodNumber;
    @BindView(R.id.tv_preliminary_examination_notice_period_date)
    TextView mTvPreliminaryExaminationNoticePeriodDate;
    @BindView(R.id.tv_registration_notice_period_number)
    TextView mTvRegistrationNoticePeriodNumber;
    @BindView(R.id.tv_registration_notice_period_date)
    TextView mTvRegistrationNoticePeriodDate;
    @BindView(R.id.tv_exclusive_use_period)
    TextView mTvExclusiveUsePeriod;
    @BindView(R.id.tv_apply_people_cn)
    TextView mTvApplyPeopleCn;
    @BindView(R.id.tv_apply_address_cn)
    TextView mTvApplyAddressCn;
    @BindView(R.id.tv_apply_people_en)
    TextView mTvApplyPeopleEn;
    @BindView(R.id.tv_apply_address_en)
    TextView mTvApplyAddressEn;
    @BindView(R.id.btn_change)
    QMUIRoundButton mBtnChange;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("商标详情");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));

        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Paints the title bar white to match the white status bar set above.
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // Gives the change button a scale-down effect while it is pressed.
        ClickUtils.applyPressedViewScale(mBtnChange);

        // Writes straight into the bound views, so it relies on them being set by the time
        // initData runs, as mTvTitle already is.
        setContent();
    }

    /**
     * Every field gets a literal string. Nothing is read from the intent or a presenter.
     */
    private void setContent() {
        mTvTrademarkName.setText("天达运输");
        mTvInternationalClassification.setText("12类 运输工具");
        mTvApplyNumber.setText("22683792");
        mTvStatus.setText("商标已注册");
        mTvApplyDate.setText("2020-12-01");
        mTvPreliminaryExaminationNoticePeriodNumber.setText("2049");
        mTvPreliminaryExaminationNoticePeriodDate.setText("2010-12-03");
        mTvRegistrationNoticePeriodNumber.setText("2058");
        mTvRegistrationNoticePeriodDate.setText("2020-12-30");
        // Start and end dates are joined by 至 in one string, here a ten-year span.
        mTvExclusiveUsePeriod.setText("2020-12-30至2030-12-30");
        mTvApplyPeopleCn.setText("合肥万里无云保险有限责任公司");
        mTvApplyAddressCn.setText("安徽省合肥市蜀山区****科技园");
        // A dash marks the two English fields that carry no value.
        mTvApplyPeopleEn.setText("-");
        mTvApplyAddressEn.setText("-");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trademark_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Dispatches on the clicked view id: back closes the screen, and change shows a toast with the
     * text 变更商标.
     */
    @OnClick({R.id.iv_back, R.id.btn_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_change:
                getvDelegate().toastShort("变更商标");
                break;
        }
    }
}
