/*
 * Displays a fixed promotional page with no request or list: a blue status and title bar with a
 * white title and back arrow, a spacer sized to sit under the bar, and a remote background image
 * loaded into ivBg.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.utils.DensityUtils;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.quadetec.shun.R;
import com.quadetec.shun.databinding.ActivityMoreFavourableBinding;

public class MoreFavourableActivity extends MvvmBaseActivity<ActivityMoreFavourableBinding, IMvvmBaseViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        title.setText("企服特惠");
        title.setTextColor(0xFFFFFFFF);
        ImageView ivBack = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tints the back arrow white so it shows against the blue bar.
        ivBack.setColorFilter(0xFFFFFFFF);

        BarUtils.setStatusBarColor(this, 0xFF1E81E9);
        // Light mode off gives light status bar icons on the blue background.
        BarUtils.setStatusBarLightMode(this.context, false);
        RelativeLayout rlTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        rlTitle.setBackgroundColor(0xFF1E81E9);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        LogUtils.e(DensityUtils.px2dp(context, ViewShowUtil.getStatusBarHeight(context)));
        // Same spacer rule as the service detail page: status bar height plus 44dp minus 3px.
        ViewShowUtil.setViewHeight(viewDataBinding.statusTitleScroll,
                ViewShowUtil.getStatusBarHeight(context) + DensityUtils.dp2px(context, 44.0F) - 3);


        // Only content on the page; the image is loaded once in onCreate with no retry.
        ViewShowUtil.setImageView(viewDataBinding.ivBg,"https://cdn.example/1212/cyj.png");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_favourable;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onResumed() {
    }

    @Override
    protected void onRetryBtnClick() {

    }
}
