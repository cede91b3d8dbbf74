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
import com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty.CopyrightFragment;
import com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty.PatentFragment;
import com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty.TrademarkFragment;
import com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty.WebsiteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 描述:  知识产权
 */
public class IntellectualPropertyActivity extends XActivity {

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
     * Tab labels, matched by index to fragmentList; the array length also sets the offscreen page
     * limit, so a new tab needs an entry in both.
     */
    String[] titles = new String[]{"商标", "专利", "著作权", "网站"};
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_intellectual_property;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        mTvTitle.setText("知识产权");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initTab();
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    private void initTab() {
        // The order fragments are added here is the tab order, and it must match the titles array.
        fragmentList.add(new TrademarkFragment());
        fragmentList.add(new PatentFragment());
        fragmentList.add(new CopyrightFragment());
        fragmentList.add(new WebsiteFragment());

        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // The limit equals the page count, so all four fragments stay alive once created and
        // switching tabs does not recreate them.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // Creates one tab per adapter page, labelled with that page's title from the titles array.
        mTab.setupWithViewPager(mContentViewPager);
    }
}
