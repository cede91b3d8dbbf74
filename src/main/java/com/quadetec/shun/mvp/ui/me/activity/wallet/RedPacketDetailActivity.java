/*
 * Shows the red-packet detail screen: a white title bar placed under the status bar, a list of
 * rows and a use button. initData sets up the bar and calls initRv, which fills the inner Adapter
 * with twenty empty strings, so twenty rows of item_red_packet_detail are shown. onViewClicked
 * closes the screen on back and shows a short toast on the use button.
 */
package com.quadetec.shun.mvp.ui.me.activity.wallet;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;

import java.util.ArrayList;

public class RedPacketDetailActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_use)
    TextView mTvUse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("红包明细");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Paints the title bar white to match the status bar color set on the line above.
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        ClickUtils.applyPressedViewScale(mTvUse);
        initRv();
    }

    @OnClick({R.id.iv_back, R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_use:
                getvDelegate().toastShort("去使用");
                break;
        }
    }

    /**
     * Set once in initRv; it holds the rows shown by mRvContent.
     */
    private Adapter mAdapter;

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new Adapter();
        mRvContent.setAdapter(mAdapter);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add("");
        }
        mAdapter.setList(list);
    }

    /**
     * Single-layout adapter: every String item inflates item_red_packet_detail. convert binds no
     * item data onto the row, so every row looks as the layout defines it.
     */
    private class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_red_packet_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }
}
