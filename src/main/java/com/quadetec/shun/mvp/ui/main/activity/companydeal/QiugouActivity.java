/*
 * Shows a two-tab screen for company purchase requests: a title bar, plus a TabLayout over a
 * ViewPager that holds an add-request fragment and a request-list fragment. initData sets the
 * title and the status bar, then builds the pager.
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
import com.quadetec.shun.mvp.ui.main.fragment.QiugouAddFragment;
import com.quadetec.shun.mvp.ui.main.fragment.QiugouListFragment;

import java.util.ArrayList;
import java.util.List;

public class QiugouActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    XFragmentAdapter adapter;
    /**
     * Order must match fragmentList: index 0 labels the add fragment and index 1 labels the list
     * fragment.
     */
    String[] titles = {"发布求购", "我的发布记录"};
    List<Fragment> fragmentList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_company_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("公司求购");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so it is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initView();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Bound to iv_back by annotation; closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void initView() {
        // Fragments are appended on each call, and initView runs once from initData.
        fragmentList.add(QiugouAddFragment.newInstance(0));
        fragmentList.add(QiugouListFragment.newInstance(0));
        if (adapter == null)
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        mContentViewPager.setAdapter(adapter);
        // A limit of titles.length, which is 2, keeps both fragments alive when switching tabs.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // Tab labels come from the adapter's page titles, which are taken from titles.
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
