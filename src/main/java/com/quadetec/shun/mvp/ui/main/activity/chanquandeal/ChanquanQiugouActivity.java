/*
 * Shows the intellectual-property purchase-request screen as two swipeable pages: a form for
 * publishing a request and a list of the user's own publish records, switched through a tab strip.
 * initData sets the title and status bar, then initView fills the fragment list, wraps it in
 * XFragmentAdapter and links the tabs to the pager.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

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
import com.quadetec.shun.mvp.ui.main.fragment.ChanquanQiugouAddFragment;
import com.quadetec.shun.mvp.ui.main.fragment.ChanquanQiugouListFragment;

import java.util.ArrayList;
import java.util.List;

public class ChanquanQiugouActivity extends XActivity {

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
    XFragmentAdapter adapter;
    /**
     * Tab labels, in the same order as the fragments added in initView: the publish form first,
     * the records second.
     */
    String[] titles = {"发布求购","我的发布记录"};
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // ChanquanZhuanrangActivity uses the same layout, so both screens rely on the same view
        // ids bound above.
        return R.layout.activity_sell_company_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("知产求购");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so it sits below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initView();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The order of adding sets the page order, which must stay in step with titles.
        fragmentList.add(ChanquanQiugouAddFragment.newInstance(0));
        fragmentList.add(ChanquanQiugouListFragment.newInstance(0));
        // Creates the adapter only on the first run of initView.
        if(adapter == null){
            adapter = new XFragmentAdapter(getSupportFragmentManager(),fragmentList,1,titles);
        }
        mContentViewPager.setAdapter(adapter);
        // With two pages, a limit of titles.length keeps both fragments in place while the user
        // switches tabs.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // Links the tabs and the pager in both directions: tapping a tab changes the page, and
        // swiping selects the matching tab.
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
