/*
 * Shows a two-tab screen: pages are QualificationLicensingFragment instances built with 0 and 1,
 * inside a ViewPager linked to a TabLayout. initData sets up the title bar, builds the pages, then
 * jumps to the tab index sent by the launching intent.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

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
import com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty.QualificationLicensingFragment;

import java.util.ArrayList;
import java.util.List;

public class QualificationLicensingActivity extends XActivity {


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

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置标题
        mTvTitle.setText("资质许可");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so it is not drawn under the white
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initTab();
        // The index defaults to the first tab when the extra is absent, and ViewPager clamps
        // out-of-range values, so 5 selects index 1. This must run after initTab, because
        // ViewPager drops setCurrentItem while it has no adapter.
        int index = getIntent().getIntExtra(RouterConstants.QualificationLicensingActivity_index, 0);
        mContentViewPager.setCurrentItem(index);


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_qualification_licensing;
    }

    @Override
    public Object newP() {
        return null;
    }

    XFragmentAdapter adapter;
    String[] titles = new String[]{"资质", "许可证"};
    List<Fragment> fragmentList = new ArrayList<>();

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void initTab() {
        fragmentList.add(QualificationLicensingFragment.newInstance(0));
        fragmentList.add(QualificationLicensingFragment.newInstance(1));

        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles); //int behavior, 这里最好赋值为1，表示只有当前的fragment才会是走到resume()
        }
        mContentViewPager.setAdapter(adapter);

        // With two pages, a limit of 2 keeps both fragments alive across tab switches.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // TabLayout builds its tabs from the adapter already on the pager, so this call has to
        // follow setAdapter.
        mTab.setupWithViewPager(mContentViewPager);
    }
}
