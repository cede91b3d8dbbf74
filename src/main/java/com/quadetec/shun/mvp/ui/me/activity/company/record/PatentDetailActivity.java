/*
 * Patent detail screen that writes fixed text into its labelled fields and offers a back button
 * and a consulting button. initData styles the title bar and then calls setContent. Every bound
 * field is used without a null check, so the views must already be bound when initData runs. One
 * onClick method serves both buttons, choosing the action by view id.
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
 * 描述：专利详情页
 */
public class PatentDetailActivity extends XActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_patent_name)
    TextView mTvPatentName;
    @BindView(R.id.tv_apply_date)
    TextView mTvApplyDate;
    @BindView(R.id.tv_apply_number)
    TextView mTvApplyNumber;
    @BindView(R.id.tv_open_date)
    TextView mTvOpenDate;
    @BindView(R.id.tv_open_number)
    TextView mTvOpenNumber;
    @BindView(R.id.tv_classify_number)
    TextView mTvClassifyNumber;
    @BindView(R.id.tv_classify)
    TextView mTvClassify;
    @BindView(R.id.btn_consulting)
    QMUIRoundButton mBtnConsulting;
    @BindView(R.id.tv_apply_people)
    TextView mTvApplyPeople;
    @BindView(R.id.tv_inventor)
    TextView mTvInventor;
    @BindView(R.id.tv_agent)
    TextView mTvAgent;
    @BindView(R.id.tv_agency)
    TextView mTvAgency;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("专利详情");
        //设置状态栏颜色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //标题栏顶部增加与状态栏等高的边距
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // The title bar gets the same white as the status bar above it, so the two match once the
        // top margin is added.
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // Makes the consulting button shrink slightly while it is pressed.
        ClickUtils.applyPressedViewScale(mBtnConsulting);

        setContent();

    }

    /**
     * Writes literal strings straight into the views; nothing is read from the intent or loaded,
     * so every launch shows the same content.
     */
    private void setContent() {

        mTvPatentName.setText("一种垂直启动机械装备");
        mTvApplyDate.setText("2019-09-11");
        mTvApplyNumber.setText("CN306978523J");
        mTvOpenDate.setText("2020-03-08");
        mTvOpenNumber.setText("CN306978523J");
        mTvClassifyNumber.setText("C45J86/132(2018.07)I");
        mTvClassify.setText("机械；不包含在其它类目中的机械设备");
        mTvApplyPeople.setText("合肥万里无云保险有限责任公司");
        mTvInventor.setText("张三东；李富贵");
        // A dash fills the agent and agency fields in place of a value.
        mTvAgent.setText("-");
        mTvAgency.setText("-");
        mTvAddress.setText("安徽省合肥市蜀山区****科技园");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_patent_detail;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_back, R.id.btn_consulting})
    public void onClick(View view) {
        // Only the two ids listed in the annotation reach this method; any other id falls through
        // the switch and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_consulting:
                // The consulting button only shows a short toast and opens no other screen.
                getvDelegate().toastShort("咨询客服");

                break;
        }
    }
}
