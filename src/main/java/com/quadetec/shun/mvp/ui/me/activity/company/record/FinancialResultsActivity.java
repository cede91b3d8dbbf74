/*
 * Shows financial results for one company in two tabs, MonthFinancialResultsFragment and
 * YearFinancialResultsFragment, and gives both the same company id. The id comes from an intent
 * extra or a URI "id" query; if it is missing or unparsable, the screen shows a toast and closes
 * before any tab is built. An optional company name extra replaces the default title.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.google.android.material.tabs.TabLayout;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.ScrollableViewPager;
import com.quadetec.shun.mvp.ui.me.fragment.financialResults.MonthFinancialResultsFragment;
import com.quadetec.shun.mvp.ui.me.fragment.financialResults.YearFinancialResultsFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FinancialResultsActivity extends XActivity {

    /**
     * Tab labels; their count also sets the pager's offscreen limit.
     */
    String[] titles = new String[]{"季度", "年"};

    //fragment集合
    List<Fragment> fragmentList = new ArrayList<>();
    XFragmentAdapter adapter;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.contentViewPager)
    ScrollableViewPager mContentViewPager;

    /**
     * -1 is the "no company" marker that initData checks.
     */
    private int mCompanyId = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("财报");

        Intent intent = getIntent();
        if (intent != null) {
            // The URI query overrides the extra; parsing "abc" yields -1, which then fails the
            // check below.
            mCompanyId = intent.getIntExtra(RouterConstants.FinancialResultsActivity_companyId, -1);
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    mCompanyId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    mCompanyId = -1;
                }
            }
            String title = intent.getStringExtra(RouterConstants.FinancialResultsActivity_companyName);
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
        }
        // Returning here skips initTab, so no fragments are created for an invalid id.
        if (mCompanyId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_2AB2FE));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        mContentViewPager.setScanScroll(true);
        initTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_financial_results;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean setStatusBarLightMode() {
        return false;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void initTab() {
        //添加fragment到集合
        fragmentList.add(MonthFinancialResultsFragment.newInstance(mCompanyId));
        fragmentList.add(YearFinancialResultsFragment.newInstance(mCompanyId));

        // The adapter is created only once, but initTab appends two more fragments to fragmentList
        // on every call; it is called only from initData.
        if (adapter == null)
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles);
        mContentViewPager.setAdapter(adapter);
        // With two titles the limit is 2, so both pages are kept alive.
        mContentViewPager.setOffscreenPageLimit(titles.length);//左右预加载页面的个数;

        // 关联ViewPager,自动完成标签的切换
        mTab.setupWithViewPager(mContentViewPager);
    }

    /**
     * Public so other code can replace the title after the screen is created.
     */
    public void setTvTitle(String title) {
        mTvTitle.setText(title);
    }
}
