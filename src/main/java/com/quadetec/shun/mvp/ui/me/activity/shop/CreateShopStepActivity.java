/*
 * Hosts a two-step shop creation form: a ViewPager holding a basic-info fragment and a
 * business-info fragment, linked to a TabLayout. Selecting a tab records its index and relabels
 * the bottom button; the bottom button on the first step, or a NextFragmentEvent from the event
 * bus, selects the second tab.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.events.NextFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateShopStepActivity extends XActivity {
    @BindView(R.id.barStatusFakeStatusBar)
    View mBarStatusFakeStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.btn_bottom)
    QMUIRoundButton btn_bottom;

    XFragmentAdapter adapter;

    /**
     * Titles in the same order as the fragments added in initTab; their count also sets the
     * off-screen page limit.
     */
    String[] titles = new String[]{"基础信息","业务信息"};
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Index of the selected tab; it starts at 0 because the listener is added after
     * setupWithViewPager has already selected the first tab, so that selection never reaches it.
     */
    private int position = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, matching the white status bar set next.
        mRlTitle.setBackgroundColor(-1);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mTvTitle.setText("创建店铺");

        initTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_shop_step;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_back, R.id.btn_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bottom:
                // On the first step, move on to the second tab
                if (this.position == 0) {
                    // Requires at least two tabs; getTabAt returns null for a missing index.
                    mTab.getTabAt(1).select();
                }
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initTab() {
        fragmentList.add(new BaseInfoFragment());
        fragmentList.add(new BusinessInfoFragment());

        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // With two titles the limit is 2, so neither fragment's page is torn down while the user
        // moves between the tabs.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The local variable shadows the field, hence the qualified assignment.
                CreateShopStepActivity.this.position = position;
                if (position == 0) {
                    btn_bottom.setText("下一步");
                } else if (position == 1) {
                    btn_bottom.setText("确认编辑");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Runs on the main thread because it changes the selected tab; like the button path, it needs
     * a second tab to exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPosition(NextFragmentEvent event) {
        mTab.getTabAt(1).select();
    }
}
