/*
 * Qualification detail screen that writes fixed text into its labelled fields and offers a back
 * button and a consulting button. initData styles the title bar to match a white status bar, gives
 * the consulting button a pressed effect and then fills the fields through setContent. All bound
 * views are used without null checks, so binding must be complete before initData. One onClick
 * method tells the two buttons apart by view id.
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

/**
 * 描述：资质详情页
 */
public class QualificationDetailActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_qualification_name)
    TextView mTvQualificationName;
    @BindView(R.id.tv_license_issuing_agencies)
    TextView mTvLicenseIssuingAgencies;
    @BindView(R.id.tv_release_date)
    TextView mTvReleaseDate;
    @BindView(R.id.tv_certificate_number)
    TextView mTvCertificateNumber;
    @BindView(R.id.tv_due_to_time)
    TextView mTvDueToTime;
    @BindView(R.id.tv_qualification_range)
    TextView mTvQualificationRange;
    @BindView(R.id.btn_consulting)
    QMUIRoundButton mBtnConsulting;
    @BindView(R.id.tv_apply_people)
    TextView mTvApplyPeople;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_social_credit_code)
    TextView mTvSocialCreditCode;
    @BindView(R.id.tv_economic_nature)
    TextView mTvEconomicNature;
    @BindView(R.id.tv_legal_representative)
    TextView mTvLegalRepresentative;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("资质详情");
        //设置状态栏颜色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //标题栏顶部增加与状态栏等高的边距
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // The title bar background uses the same white as the status bar, so the area above the
        // title and the title itself look like one band.
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // Makes the consulting button scale down while it is held.
        ClickUtils.applyPressedViewScale(mBtnConsulting);

        setContent();
    }

    /**
     * Sets every field from literal strings; no intent data or network result feeds this page.
     */
    private void setContent() {
        mTvQualificationName.setText("建筑企业资质");
        mTvLicenseIssuingAgencies.setText("合肥市城乡建设局");
        mTvReleaseDate.setText("2014-09-11");
        mTvCertificateNumber.setText("C290032458");
        mTvDueToTime.setText("2020-12-31");
        // The \n separators put each of the three ranges on its own line, provided the view allows
        // several lines.
        mTvQualificationRange.setText("市政公用工程施工总承包三级；\n地基基础工程专业承包三级；\n城市及道路照明工程专业承包三级");
        mTvApplyPeople.setText("合肥万里无云保险有限责任公司");
        mTvAddress.setText("安徽省合肥市蜀山区****科技园");
        mTvSocialCreditCode.setText("91340100MQ260HK258");
        mTvEconomicNature.setText("有限责任公司（自然人投资或控股）");
        mTvLegalRepresentative.setText("李富贵");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualification_detail;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_back, R.id.btn_consulting})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids other than the two listed leave the switch
        // without any action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_consulting:
                // Shows a short toast and nothing else; no screen is opened and no data is sent.
                getvDelegate().toastShort("咨询客服");

                break;
        }
    }
}
