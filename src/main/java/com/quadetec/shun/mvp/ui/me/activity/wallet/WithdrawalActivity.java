/*
 * Shows an amount entry screen with six preset amount buttons, two mutually exclusive payment
 * option rows and a next button. initData places the title bar under the status bar and adds press
 * scaling to all nine tappable views. onViewClicked then writes preset amounts into mEtMoney and
 * toggles the check images of the two options. The chosen amount lives only in mEtMoney, and the
 * chosen option only in the visibility of the two check images.
 */
package com.quadetec.shun.mvp.ui.me.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;

public class WithdrawalActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_100)
    TextView mTv100;
    @BindView(R.id.tv_200)
    TextView mTv200;
    @BindView(R.id.tv_500)
    TextView mTv500;
    @BindView(R.id.tv_1000)
    TextView mTv1000;
    @BindView(R.id.tv_2000)
    TextView mTv2000;
    @BindView(R.id.tv_5000)
    TextView mTv5000;
    /**
     * Tapping this row shows mIvWechatSelect and hides the other check image; the
     * cl_zhifubao_select row does the reverse.
     */
    @BindView(R.id.cl_wechat_select)
    ConstraintLayout mClWechatSelect;
    @BindView(R.id.iv_wechat_select)
    ImageView mIvWechatSelect;
    @BindView(R.id.cl_zhifubao_select)
    ConstraintLayout mClZhifubaoSelect;
    @BindView(R.id.iv_zhifubao_select)
    ImageView mIvZhifubaoSelect;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.et_money)
    EditText mEtMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("充值");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        ClickUtils.applyPressedViewScale(mTv100
                , mTv200
                , mTv500
                , mTv1000
                , mTv2000
                , mTv5000
                , mClWechatSelect
                , mClZhifubaoSelect
                , mTvNext);
    }

    /**
     * The ids are listed in a different order from the switch cases, which does not matter because
     * dispatch is by view id. tv_next is bound here but has no case, so a tap on it does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_100, R.id.tv_500, R.id.tv_1000, R.id.tv_200, R.id.tv_2000, R.id.tv_5000, R.id.cl_wechat_select, R.id.cl_zhifubao_select, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each preset replaces whatever is in mEtMoney rather than adding to it; for example,
            // tapping tv_500 after typing 37 leaves exactly 500.
            case R.id.tv_100: {
                mEtMoney.setText("100");
            }
            break;
            case R.id.tv_200: {
                mEtMoney.setText("200");
            }
            break;
            case R.id.tv_500: {
                mEtMoney.setText("500");
            }
            break;
            case R.id.tv_1000: {
                mEtMoney.setText("1000");
            }
            break;
            case R.id.tv_2000: {
                mEtMoney.setText("2000");
            }
            break;
            case R.id.tv_5000: {
                mEtMoney.setText("5000");
            }
            break;
            // Setting one check image VISIBLE and the other GONE keeps exactly one option marked
            // after any tap on either row. GONE also removes the hidden image from the layout, not
            // just from view.
            case R.id.cl_wechat_select: {
                mIvWechatSelect.setVisibility(View.VISIBLE);
                mIvZhifubaoSelect.setVisibility(View.GONE);
            }
            break;
            case R.id.cl_zhifubao_select: {
                mIvWechatSelect.setVisibility(View.GONE);
                mIvZhifubaoSelect.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
