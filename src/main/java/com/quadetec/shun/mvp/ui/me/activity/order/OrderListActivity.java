/*
 * Shows a title bar and a tab strip over a ViewPager that holds one OrderListFragment per tab
 * title. The screen opens on the tab whose position is passed in the intent.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.google.android.material.tabs.TabLayout;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    XFragmentAdapter adapter;
    /**
     * The number of titles sets how many fragments are created and the offscreen page limit, so
     * adding a title adds a page.
     */
    String[] titles = {"全部", "待付款", "进行中", "已完成", "退款/售后"};
    List<Fragment> fragmentList = new ArrayList<>();


    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("我的订单");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));//白色
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initTab();
        // Defaults to the first tab when the extra is absent. ViewPager clamps an out-of-range
        // index into the page range.
        int index = getIntent().getIntExtra(RouterConstants.OrderListActivity_index, 0);
        mContentViewPager.setCurrentItem(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    private void initTab() {
        for (int i = 0; i < titles.length; i++) {
            // Each fragment gets its tab position, so fragment i matches titles[i].
            fragmentList.add(OrderListFragment.newInstance(i));
        }
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's fragment alive while the user swipes.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
