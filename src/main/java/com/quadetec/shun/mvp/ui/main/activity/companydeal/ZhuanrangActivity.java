/*
 * Hosts the company-transfer screen: two tabs over a ViewPager, one to publish a transfer and one
 * listing the user's own published records. initData sets the title and the status bar, then
 * initView creates both fragments, hands them with the titles to an XFragmentAdapter and links the
 * TabLayout to the pager.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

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
import com.quadetec.shun.mvp.ui.main.fragment.ZhuanrangAddFragment;
import com.quadetec.shun.mvp.ui.main.fragment.ZhuanrangListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>类描述：</b> 转让<br>
 */

public class ZhuanrangActivity extends XActivity {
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
     * Tab labels; their order must match fragmentList, and their count sets the offscreen page
     * limit.
     */
    String titles[] = { "发布转让", "我的发布记录" };
    List<Fragment> fragmentList=new ArrayList<>();

    XFragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sell_company_add;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("公司转让");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initView();
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    private void initView(){
        // The add fragment goes first and the list fragment second, matching the titles order.
        fragmentList.add(ZhuanrangAddFragment.newInstance(0));
        fragmentList.add(ZhuanrangListFragment.newInstance(0));

        if (adapter ==null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps both pages attached, so switching tabs does not
        // recreate either fragment.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // setupWithViewPager creates one tab per page and takes each label from the adapter's page
        // titles.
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
