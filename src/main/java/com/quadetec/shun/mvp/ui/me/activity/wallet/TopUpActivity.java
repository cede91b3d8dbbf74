/*
 * Shows a screen with a tab strip, an amount field and a list that reuses
 * MyWalletActivityMoneyDetailAdapter. initData places the title bar under the status bar and adds
 * press scaling to the two action buttons, then wires the tabs and fills the list. Tab changes are
 * only logged, and of the three clicked ids only back has an action.
 */
package com.quadetec.shun.mvp.ui.me.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.me.adapter.MyWalletActivityMoneyDetailAdapter;

import java.util.ArrayList;

import timber.log.Timber;

public class TopUpActivity extends XActivity {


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
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_all_top_up)
    TextView mTvAllTopUp;
    @BindView(R.id.tv_top_up)
    TextView mTvTopUp;

    /**
     * Assigned in initRv; it is the same adapter type as the wallet screen's money list.
     */
    private MyWalletActivityMoneyDetailAdapter mMyWalletActivityMoneyDetailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_up;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("提现");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        ClickUtils.applyPressedViewScale(mTvAllTopUp, mTvTopUp);
        initTab();
        initRv();
    }

    /**
     * Only iv_back matches a case. Taps on tv_all_top_up and tv_top_up reach the switch but match
     * nothing, so they do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_all_top_up, R.id.tv_top_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mMyWalletActivityMoneyDetailAdapter = new MyWalletActivityMoneyDetailAdapter();
        mRvContent.setAdapter(mMyWalletActivityMoneyDetailAdapter);
        // Fills the list with eleven identical entries, one row each.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            list.add("S");
        }
        mMyWalletActivityMoneyDetailAdapter.setList(list);
    }

    /**
     * Registers a listener whose only effect is to log the zero-based position of a newly selected
     * tab, for example 1 for the second tab. Unselect and reselect events are ignored.
     */
    private void initTab() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Appending the empty string turns the int position into the String that Timber.d
                // takes.
                Timber.d(tab.getPosition() + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
