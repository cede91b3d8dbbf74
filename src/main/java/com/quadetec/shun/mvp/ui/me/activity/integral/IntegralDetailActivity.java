/*
 * Shows the points detail screen. It has three tabs (all, income, expense), each holding an
 * IntegralDetailFragment, and the pager opens on a tab chosen by the caller. initData styles the
 * title bar and builds the tabs through initTab. Only then does it select the starting page,
 * because before the adapter is set there are no pages to move to.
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
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.fragment.IntegralDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailActivity extends XActivity {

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

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Tab labels. Their order must match the fragments added in initTab, and their count also sets
     * the offscreen page limit.
     */
    String[] titles = new String[]{"全部", "收入","支出"};
    List<Fragment> fragmentList = new ArrayList<>();
    XFragmentAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("积分明细");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initTab();
        // A missing extra falls back to tab 0. ViewPager clamps an index outside 0 to 2 to the
        // nearest page, so 5 opens tab 2.
        int index = getIntent().getIntExtra(RouterConstants.IntegralDetailActivity_index,0);
        mContentViewPager.setCurrentItem(index);
    }


    private void initTab() {
        // Arguments 1, 2 and 3 pair with title positions 0, 1 and 2.
        fragmentList.add(IntegralDetailFragment.newInstance(1));
        fragmentList.add(IntegralDetailFragment.newInstance(2));
        fragmentList.add(IntegralDetailFragment.newInstance(3));

        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive while the user switches
        // tabs.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
