/*
 * Shows the invitation records as two tabs, each an InvitedRecordFragment created with a different
 * argument (1 and 2), paged by a ViewPager and mirrored by a TabLayout. initData sets the title
 * and status bar and builds the tabs, then jumps to the page named by an intent extra, which
 * defaults to the first tab.
 */
package com.quadetec.shun.mvp.ui.me.activity;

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
import com.quadetec.shun.mvp.ui.me.fragment.InvitedRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class InvitedRecordActivity extends XActivity {

    XFragmentAdapter adapter;
    /**
     * Tab labels, in the same order as the fragments added in initTab; the array length also sets
     * the offscreen page limit.
     */
    String[] titles = new String[]{"已邀好友", "成功邀请"};
    List<Fragment> fragmentList = new ArrayList<>();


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

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("邀请记录");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initTab();
        // This is read only after initTab has set the adapter, because setCurrentItem needs the
        // pages to exist; ViewPager clamps an out-of-range index to the first or last page.
        int index = getIntent().getIntExtra(RouterConstants.InvitedRecordActivity_index, 0);
        mContentViewPager.setCurrentItem(index);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_invited_record;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initTab() {
        fragmentList
                .add(InvitedRecordFragment.newInstance(1));
        fragmentList
                .add(InvitedRecordFragment.newInstance(2));
        // initTab appends to fragmentList on every call, so it must run only once per activity;
        // the null check only stops the adapter from being rebuilt.
        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // With two pages and a limit of 2, both fragments stay alive, so switching tabs does not
        // recreate them.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);
    }


}
