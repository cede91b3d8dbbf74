/*
 * Shows the material handover records of one company as two swipeable tabs. initData first works
 * out the company id from the launching intent, letting an "id" query parameter on the data URI
 * override the int extra. It closes the screen with a toast when no valid id results. Only after
 * that check does initTab build one MaterialHandoverListFragment per tab, both given the same id,
 * and bind them through the adapter to the ViewPager and TabLayout.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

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
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.fragment.MaterialHandoverListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：材料交接记录
 */
public class MaterialHandoverListActivity extends XActivity {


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
     * Tab labels in page order; initTab adds fragments in the same order and uses the length as
     * the offscreen page limit.
     */
    String[] titles = {"接收", "发起"};
    List<Fragment> fragmentList = new ArrayList<>();


    /**
     * -1 marks an id that is missing or unparsable; initData checks for it before any screen
     * setup.
     */
    private int companyId = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取传参
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read first so that a URI parameter, if present, can replace it below.
            companyId = intent.getIntExtra(RouterConstants.CompanyInfoActivity_companyId, -1);
            //获取Uri携带的参数
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    companyId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    // A malformed parameter also throws away a valid extra: with an extra of 5 and
                    // a URI query of id=abc, companyId ends as -1 and the screen closes.
                    companyId = -1;
                }
            }
        }

        if (companyId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            // Returning here skips the title, status bar and tab setup on an activity that is
            // already finishing.
            return;
        }

        mTvTitle.setText("材料交接");
        //设置状态栏颜色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //标题栏顶部增加与状态栏等高的边距
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_handover_list;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 初始化Tab
     */
    private void initTab() {
        // Page 0, labelled titles[0], gets the first argument 2 and page 1 gets 1, so this order
        // must stay in step with titles; each call appends to the list.
        fragmentList.add(MaterialHandoverListFragment.newInstance(2, companyId));
        fragmentList.add(MaterialHandoverListFragment.newInstance(1, companyId));

        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        }
        mContentViewPager.setAdapter(adapter);
        // With two titles the limit is 2, so the page not on screen is kept alive and neither tab
        // is rebuilt when the user swipes.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        mTab.setupWithViewPager(mContentViewPager);

    }
}
