/*
 * Shows the details of one administrative license. initData sets the title, a white status bar and
 * title bar, and a press-scale effect on the consult button, then calls setContent. setContent
 * writes fixed text literals into every detail field; nothing is read from the intent or the
 * network. The back icon closes the screen, and the consult button only shows a toast.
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
 * @Description: 描述:  行政许可详情
 */
public class LicensingDetailsActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_licensing_name)
    TextView mTvLicensingName;
    @BindView(R.id.tv_license_issuing_agencies)
    TextView mTvLicenseIssuingAgencies;
    @BindView(R.id.tv_release_date)
    TextView mTvReleaseDate;
    @BindView(R.id.tv_certificate_number)
    TextView mTvCertificateNumber;
    @BindView(R.id.tv_due_to_time)
    TextView mTvDueToTime;
    @BindView(R.id.tv_licensing_range)
    TextView mTvLicensingRange;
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
    public int getLayoutId() {
        return R.layout.activity_licensing_details;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        mTvTitle.setText("许可证详情");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Gives the title bar the same white as the status bar set two lines above, so they look
        // like one strip.
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // Makes the consult button shrink slightly while pressed, as touch feedback.
        ClickUtils.applyPressedViewScale(mBtnConsulting);

        setContent();
    }

    /**
     * Every value is a literal, so each launch shows the same license however the activity was
     * started.
     */
    private void setContent() {
        mTvLicensingName.setText("出版物经营许可证");
        mTvLicenseIssuingAgencies.setText("安徽省新闻出版局");
        mTvReleaseDate.setText("2014-09-11");
        mTvCertificateNumber.setText("新出发皖字第4567845号");
        mTvDueToTime.setText("2020-12-31");
        mTvLicensingRange.setText("国内图书、报纸、期刊");
        mTvApplyPeople.setText("示范商贸集团");
        mTvAddress.setText("某省某市示例路1号");
        mTvSocialCreditCode.setText("91000000MA0000000X");
        mTvEconomicNature.setText("有限责任公司（自然人投资或控股）");
        mTvLegalRepresentative.setText("张三");
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * One handler serves both bound views and tells them apart by view id; any other id falls
     * through and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.btn_consulting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_consulting:
                getvDelegate().toastShort("咨询客服");
                break;
        }
    }
}
