/*
 * Shows the coupon list screen, opened on the first tab. It has three tabs for usable, used and
 * expired coupons, each holding a MyCouponFragment. initData styles the title bar, then initTab
 * builds the fragments, attaches the adapter and links the tab strip to the pager.
 */
package com.quadetec.shun.mvp.ui.me.activity.integral;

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
import com.quadetec.shun.mvp.ui.me.fragment.MyCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Order and count drive initTab: the tab labels, one fragment per label and the offscreen page
     * limit.
     */
    String[] titles = new String[]{"可使用", "已使用", "已过期"};
    List<Fragment> fragmentList = new ArrayList<>();
    XFragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mTvTitle.setText("优惠券");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initTab();
    }

    private void initTab() {
        // The loop starts at 1, so tab position p gets argument p + 1. For example, "已过期" at
        // position 2 gets 3.
        for (int i = 1; i <= titles.length; i++) {
            fragmentList.add(MyCouponFragment.newInstance(i));
        }

        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps all of them in memory as the user switches tabs.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
