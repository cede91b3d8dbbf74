/*
 * About screen: initData titles the page, tints the status bar white, moves the title bar below it
 * and fills in the version line. The screen has no presenter, so newP returns null and the back
 * arrow only finishes the activity.
 */
package com.quadetec.shun.mvp.ui.me.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;

/**
 * The about page SettingActivity opens: the app's name and version.
 */
public class AboutUsActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("关于我们");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Both values come from the installed package; for example, an app named X with version
        // name 2.1 shows "X V2.1".
        mTvVersion.setText(AppUtils.getAppName() + " V" + AppUtils.getAppVersionName());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
