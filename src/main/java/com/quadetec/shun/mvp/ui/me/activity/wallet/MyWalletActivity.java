/*
 * Shows the wallet screen: a title bar placed under the status bar, a red-packet line built from
 * styled text spans, a list of money entries and three buttons that each open another wallet
 * screen. No presenter is created, so initData fills every view directly. initRv attaches
 * MyWalletActivityMoneyDetailAdapter to the RecyclerView and feeds it a fixed list, and
 * onViewClicked routes taps through Router.
 */
package com.quadetec.shun.mvp.ui.me.activity.wallet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.me.adapter.MyWalletActivityMoneyDetailAdapter;

import java.util.ArrayList;

public class MyWalletActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_withdrawal)
    TextView mTvWithdrawal;
    @BindView(R.id.tv_red_packet)
    TextView mTvRedPacket;
    @BindView(R.id.tv_top_up)
    TextView mTvTopUp;

    /**
     * Assigned only in initRv and kept so the list can be replaced later through setList; it stays
     * null until initData has run.
     */
    private MyWalletActivityMoneyDetailAdapter mMyWalletActivityMoneyDetailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * Returning null means this screen has no presenter, so all content is set in initData.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("我的钱包");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Gives the title bar a top margin equal to the status bar height, so it is not drawn
        // under the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        ClickUtils.applyPressedViewScale(mTvWithdrawal, mTvTopUp);
        initRv();
        // Builds the text from three spans: the label, then the figure 999, then the unit. The
        // figure is sized 18 (the true argument makes SpanUtils read it as dp), bold and colored
        // #FE6430. Size, typeface and color calls apply only to the span appended just before
        // them.
        SpanUtils.with(mTvRedPacket)
                .append("红包余额")
                .append("999")
                .setFontSize(18, true)
                .setTypeface(Typeface.DEFAULT_BOLD)
                .setForegroundColor(Color.parseColor("#FE6430"))
                .append("元")
                .create();
    }

    /**
     * Back closes the screen. Each of the other three ids opens one screen through Router: red
     * packet detail, top up or withdrawal.
     */
    @OnClick({R.id.iv_back, R.id.tv_withdrawal, R.id.tv_red_packet,R.id.tv_top_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
                case R.id.tv_red_packet:
                Router.newIntent(this)
                        .to(RedPacketDetailActivity.class)
                        .launch();
                    break;
            case R.id.tv_top_up:
                Router.newIntent(this)
                        .to(TopUpActivity.class)
                        .launch();

                break;
            case R.id.tv_withdrawal:
                Router.newIntent(this)
                        .to(WithdrawalActivity.class)
                        .launch();
                break;
        }
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mMyWalletActivityMoneyDetailAdapter = new MyWalletActivityMoneyDetailAdapter();
        mRvContent.setAdapter(mMyWalletActivityMoneyDetailAdapter);
        // Eleven identical entries give the list eleven rows, and they are handed over only after
        // the adapter is attached.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            list.add("S");
        }
        mMyWalletActivityMoneyDetailAdapter.setList(list);
    }
}
