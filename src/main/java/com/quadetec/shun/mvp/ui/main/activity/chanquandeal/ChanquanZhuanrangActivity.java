/*
 * Shows the intellectual-property transfer screen as two pages: a form for publishing a transfer
 * and the user's publish records, in a ViewPager driven by a tab strip. initData sets the title
 * and the white status bar, then initView builds the fragment list, wraps it in XFragmentAdapter
 * and ties the tabs to the pager.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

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
import com.quadetec.shun.mvp.ui.main.fragment.ChanquanZhuanrangAddFragment;
import com.quadetec.shun.mvp.ui.main.fragment.ChanquanZhuanrangListFragment;

import java.util.ArrayList;
import java.util.List;

public class ChanquanZhuanrangActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.tab)
    TabLayout mTab;
    XFragmentAdapter adapter;
    /**
     * Tab labels; index i must match the i-th fragment added in initView.
     */
    String[] titles = {"发布转让","我的发布记录"};
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Shares its layout with ChanquanQiugouActivity, which binds the same view ids.
        return R.layout.activity_sell_company_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("知产转让");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Adds a top margin equal to the status bar height so the status bar does not cover the
        // title bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initView();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Page order comes from the order of adding: the transfer form at position 0, the records
        // at position 1.
        fragmentList.add(ChanquanZhuanrangAddFragment.newInstance(0));
        fragmentList.add(ChanquanZhuanrangListFragment.newInstance(0));
        // The adapter is created only on the first run of initView.
        if(adapter == null){
            adapter = new XFragmentAdapter(getSupportFragmentManager(),fragmentList,1,titles);
        }
        mContentViewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both pages in place when switching between
        // them.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // Two-way link: selecting a tab moves the pager, and swiping selects the tab.
        mTab.setupWithViewPager(mContentViewPager);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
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
