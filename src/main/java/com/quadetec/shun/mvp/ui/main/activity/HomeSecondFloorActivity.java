/*
 * Hosts two fragment pages in a ViewPager under a tab strip, with a fixed title and a back icon
 * that finishes the activity. initData styles the status bar, shifts the title bar below it, fills
 * fragmentList, hands list and titles to the pager adapter and then links the tabs to the pager.
 * No presenter is created.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.google.android.material.tabs.TabLayout;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.main.fragment.HistoryServiceFragment;
import com.quadetec.shun.mvp.ui.main.fragment.MyServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 负一楼: the user's services in progress and finished ones, in two tabs. HomeFragment opens it
 * when its header is pulled past the refresh point (only for a user with counts).
 */
public class HomeSecondFloorActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;

    /**
     * Titles match fragmentList by index: 我的服务 to MyServiceFragment, 历史服务 to
     * HistoryServiceFragment; reordering one without the other mislabels the tabs.
     */
    String[] titles = {"我的服务", "历史服务"};
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("负一楼");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Adds the status bar height as top margin so the title bar sits below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        fragmentList.add(new MyServiceFragment());
        fragmentList.add(new HistoryServiceFragment());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed;
        // the other is held at STARTED until it is selected.
        mContentViewPager.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragmentList,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles));
        mTab.setupWithViewPager(mContentViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_second_floor;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
