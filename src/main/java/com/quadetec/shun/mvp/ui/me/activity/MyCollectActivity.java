/*
 * Shows the user's collected items as two tabs, a CollectVideoListFragment and a
 * CollectNewsListFragment, paged by a ViewPager and mirrored by a TabLayout. The screen listens on
 * the event bus and closes when a LogoutEvent arrives. Every activity result is forwarded to both
 * fragments.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.content.Intent;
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
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.ui.me.fragment.collect.CollectNewsListFragment;
import com.quadetec.shun.mvp.ui.me.fragment.collect.CollectVideoListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyCollectActivity extends XActivity {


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


    XFragmentAdapter adapter;
    /**
     * Tab labels, in the same order as the fragments added in initTab.
     */
    String[] titles = new String[]{"视频", "文章"};
    List<Fragment> fragmentList = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("我的收藏");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initTab();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered because useEventBus returns true; a logout closes this screen.
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void initTab() {
        fragmentList
                .add(new CollectVideoListFragment());
        fragmentList
                .add(new CollectNewsListFragment());
        // initTab appends to fragmentList on every call, so it must run only once per activity;
        // the null check only stops the adapter from being rebuilt.
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // A limit equal to the number of tabs keeps both fragments alive while switching tabs,
        // which also lets both receive forwarded activity results.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);
    }


}
