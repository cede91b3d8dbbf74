/*
 * Shows one review's detail screen and handles its three clickable views. ButterKnife injects the
 * views. initData then styles the title bar to sit below a white status bar. Clicks on back, the
 * like block and the view-service link all go through one onClick switch. The like state lives
 * only in the isGiveALike field: each like click flips it and hands the new value to
 * setGiveALikeStatus, which swaps the block's background, icon and text colour. No presenter is
 * created, since newP returns null.
 */
package com.quadetec.shun.mvp.ui.hot_evaluate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;

/**
 * 评价详情
 */
public class EvaluateDetailActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_service_icon)
    QMUIRadiusImageView2 mIvServiceIcon;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_service_tip)
    TextView mTvServiceTip;
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;
    @BindView(R.id.tv_evaluate_num)
    TextView mTvEvaluateNum;
    @BindView(R.id.iv_portrait)
    QMUIRadiusImageView2 mIvPortrait;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_evaluate_content)
    TextView mTvEvaluateContent;
    @BindView(R.id.iv_give_a_like)
    ImageView mIvGiveALike;
    @BindView(R.id.tv_give_a_like_num)
    TextView mTvGiveALikeNum;
    @BindView(R.id.ll_give_a_like)
    LinearLayout mLlGiveALike;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_look_service)
    TextView mTvLookService;
    /**
     * Starts false by Java default, so the first like click turns the highlighted look on.
     */
    private boolean isGiveALike;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("评价详情");
        // The status bar is painted the same white as the title bar background set below, so the
        // two read as one strip.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so its contents are not drawn
        // underneath the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        // Adds a shrink-on-press effect to the view-service link and the like block only; the back
        // icon gets no such feedback.
        ClickUtils.applyPressedViewScale(mTvLookService, mLlGiveALike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Each id listed here must also have a case below; the binding class attaches a listener to
     * exactly these three views and forwards every click to this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_look_service, R.id.ll_give_a_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_give_a_like:
                // Flip first, then apply, so the views always show the value the field now holds.
                isGiveALike = !isGiveALike;
                setGiveALikeStatus(isGiveALike);
                break;
            case R.id.tv_look_service:
                // The view-service link only shows a short toast and does not navigate anywhere.
                getvDelegate().toastShort("查看该服务");
                break;
        }
    }

    /**
     * 设置点赞状态
     */
    private void setGiveALikeStatus(boolean isGiveALike) {
        // True selects the blue-tinted background, icon and count colour; false restores the
        // default background with a white icon and white count text.
        if (isGiveALike) {
            mLlGiveALike.setBackgroundResource(R.drawable.shape_bg_evaluate_detail_give_a_like_1);
            mIvGiveALike.setImageResource(R.mipmap.ic_give_a_like_2ab2fe);
            mTvGiveALikeNum.setTextColor(getResources().getColor(R.color.color_2AB2FE));
        } else {
            mLlGiveALike.setBackgroundResource(R.drawable.shape_bg_evaluate_detail_give_a_like);
            mIvGiveALike.setImageResource(R.mipmap.ic_give_a_like_white);
            mTvGiveALikeNum.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        }
    }
}
