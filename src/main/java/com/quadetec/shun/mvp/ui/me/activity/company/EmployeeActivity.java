/*
 * Serves as a menu screen for company members: it sets the title text, a white status bar and
 * title bar, and routes taps on its two entry rows to the member-application screen or the
 * member-management screen, while the back icon closes it.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;

public class EmployeeActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_employee_management)
    LinearLayout mLlEmployeeManagement;
    @BindView(R.id.ll_apply_for_employee)
    LinearLayout mLlApplyForEmployee;

    /**
     * One handler serves all three bound views; the view id picks the branch, and any other id
     * falls to the empty default.
     */
    @OnClick({R.id.iv_back, R.id.ll_apply_for_employee, R.id.ll_employee_management})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_apply_for_employee:
                Router.newIntent(this)
                        .to(EmployeeApplyForActivity.class)
                        .launch();
                break;
            case R.id.ll_employee_management:
                Router.newIntent(this)
                        .to(EmployeeManagementActivity.class)
                        .launch();
                break;
            default:
                break;
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("企业成员");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // Adds a top margin equal to the status bar height so the title bar's content sits below
        // the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Gives both entry rows a scale-down effect while pressed, as a visual cue for the tap.
        ClickUtils.applyPressedViewScale(mLlEmployeeManagement, mLlApplyForEmployee);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee;
    }

}
