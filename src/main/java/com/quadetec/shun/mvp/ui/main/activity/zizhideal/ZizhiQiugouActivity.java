/*
 * Qualification purchase screen with two tabs. initData sets the title, tints the status bar
 * white, pushes the title bar below the status bar, then builds the pager. The tab labels in
 * titles are matched by index to the fragments added to fragmentList, so the two have to stay in
 * the same order and count.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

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
import com.quadetec.shun.mvp.ui.main.fragment.ZizhiQiugouAddFragment;
import com.quadetec.shun.mvp.ui.main.fragment.ZizhiQiugouListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs: the new qualification purchase request form and the user's own posting records.
 */
public class ZizhiQiugouActivity extends XActivity {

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

    /**
     * Tab labels, index-matched to fragmentList; their count also sets the pager's off-screen page
     * limit.
     */
    String[] titles = {"发布求购", "我的发布记录"};
    List<Fragment> fragmentList = new ArrayList<>();
    XFragmentAdapter adapter;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sell_company_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("资质求购");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initView();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void initView() {
        fragmentList.add(ZizhiQiugouAddFragment.newInstance(0));
        fragmentList.add(ZizhiQiugouListFragment.newInstance(0));
        // The adapter is built only on the first call; any later call reuses it over the same
        // fragmentList.
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // A limit equal to the tab count (2) keeps both fragments alive while switching tabs, so
        // neither page's view is torn down.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // setupWithViewPager creates its tabs from the pager's current adapter, so it has to run
        // after setAdapter.
        mTab.setupWithViewPager(mContentViewPager);
    }
}
