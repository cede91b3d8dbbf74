/*
 * Builds a title bar and a two-page tab screen. The pages are a ZizhiZhuanrangAddFragment and a
 * ZizhiZhuanrangListFragment, each created with argument 0, and a TabLayout mirrors the ViewPager
 * that holds them. The base activity inflates getLayoutId's layout and then calls initData, which
 * styles the status bar and assembles the pager. No presenter is used.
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
import com.quadetec.shun.mvp.ui.main.fragment.ZizhiZhuanrangAddFragment;
import com.quadetec.shun.mvp.ui.main.fragment.ZizhiZhuanrangListFragment;

import java.util.ArrayList;
import java.util.List;

public class ZizhiZhuanrangActivity extends XActivity {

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
     * Tab labels: titles[i] labels fragmentList[i], so both must keep the same order and length.
     * The length also sets the pager's offscreen limit.
     */
    String[] titles = {"发布转让", "我的发布记录"};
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
        mTvTitle.setText("资质转让");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so it is not drawn under the white
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initView();
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    /**
     * Expected to run once per activity: each call appends two more fragments, while the adapter
     * is only ever created once.
     */
    private void initView() {
        fragmentList.add(ZizhiZhuanrangAddFragment.newInstance(0));
        fragmentList.add(ZizhiZhuanrangListFragment.newInstance(0));
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }

        mContentViewPager.setAdapter(adapter);
        // A limit of titles.length (2 here) keeps both pages alive, so switching tabs does not
        // destroy either page's state.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // Tabs are generated from the pager's adapter, which received the same titles array.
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
