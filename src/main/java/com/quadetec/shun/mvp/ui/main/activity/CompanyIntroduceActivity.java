/*
 * Shows a company profile in three swipeable tabs for introduction, news and honours, each backed
 * by its own fragment. initTab builds the fragments in title order and hands them to an adapter on
 * the ViewPager. It then links the TabLayout to the pager. A VideoFullEvent posted on EventBus
 * hides the title bar and tabs so the page content gets the whole screen.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.LogUtil;
import com.google.android.material.tabs.TabLayout;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.main.fragment.CompanyHonorFragment;
import com.quadetec.shun.mvp.ui.main.fragment.CompanyIntroduceFragment;
import com.quadetec.shun.mvp.ui.main.fragment.CompanyIntroduceNewsListFragment;
import com.quadetec.shun.mvp.ui.me.event.VideoFullEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业介绍
 */
public class CompanyIntroduceActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    XFragmentAdapter adapter;
    /**
     * The order of titles must match the order of fragments added in initTab, since the adapter
     * pairs them by index.
     */
    String[] titles = {"企业介绍", "企业新闻", "企业荣誉"};
    List<Fragment> fragmentList = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("蓝山控股");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initTab();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_company_introduce;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initTab() {
        fragmentList.add(new CompanyIntroduceFragment());
        fragmentList.add(new CompanyIntroduceNewsListFragment());
        fragmentList.add(new CompanyHonorFragment());
        // The adapter is created only when missing, so an existing one is reused.
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, TabLayout.MODE_FIXED, titles);
        }
        // The offscreen limit equals the tab count, so all three fragments stay alive when
        // switching tabs.
        mContentViewPager.setAdapter(adapter);
        // 根据需求预加载页面
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);
    }

    /**
     * Runs on the main thread because it changes views; nothing here shows the title bar or tabs
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mEvent(VideoFullEvent o) {
        LogUtil.e("3535434543");
        mRlTitle.setVisibility(View.GONE);
        mTab.setVisibility(View.GONE);

    }
}
