/*
 * Hosts an InviteFragment and an OrderFragment in a ViewPager2 that changes page only through two
 * tab headers, and reflects load state posted over EventBus in a StateView. onCreate registers
 * with EventBus and then builds the pages through initView. Header clicks restyle the headers and
 * jump the pager, and the pager's page callback applies the same styling. Sticky
 * HttpViewChangeEvents addressed to this screen switch the StateView between loading, content and
 * a retry view, whose button rebuilds the pages by calling initView again. Registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.adapter.CusAdapter2;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;
import com.quadetec.shun.databinding.ActivityShareRecordBinding;
import com.quadetec.shun.mvp.ui.me.event.HttpViewChangeEvent;
import com.quadetec.shun.mvp.ui.me.fragment.InviteFragment;
import com.quadetec.shun.mvp.ui.me.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * viewDataBinding, used throughout, is inherited from the base class and typed as
 * ActivityShareRecordBinding. No view model is used here.
 */
public class ShareRecordActivity extends MvvmBaseActivity<ActivityShareRecordBinding, IMvvmBaseViewModel> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * mFragments is the list the pager adapter is built on. initView clears and refills it, so
     * after each call it holds exactly two pages: invites at 0 and orders at 1.
     */
    private CusAdapter2 mViewAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept so a repeated initView can unregister the previous callback before adding a new one.
     * Without it, each retry would stack another callback on the pager.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initView. Because the subscriber is sticky, EventBus can
        // deliver the last posted HttpViewChangeEvent right here, before the pages are built.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResumed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep delivering to,
        // and holding on to, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_record;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    /**
     * Each tab header makes its own label bold and blue and the other label normal and grey, shows
     * its own indicator, and jumps the pager without animation. Positions 0 and 1 match the order
     * of mFragments.
     */
    @OnClick({R.id.iv_back, R.id.ll_invite, R.id.ll_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_invite:
                viewDataBinding.tvInviteText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewDataBinding.tvOrderText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewDataBinding.tvInviteText.setTextColor(Color.parseColor("#0070E7"));
                viewDataBinding.tvOrderText.setTextColor(Color.parseColor("#999999"));
                viewDataBinding.tvInvite.setVisibility(View.VISIBLE);
                viewDataBinding.tvOrder.setVisibility(View.INVISIBLE);
                viewDataBinding.vpShare.setCurrentItem(0, false);
                break;
            case R.id.ll_order:
                viewDataBinding.tvOrderText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewDataBinding.tvInviteText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewDataBinding.tvInviteText.setTextColor(Color.parseColor("#999999"));
                viewDataBinding.tvOrderText.setTextColor(Color.parseColor("#0070E7"));
                viewDataBinding.tvInvite.setVisibility(View.INVISIBLE);
                viewDataBinding.tvOrder.setVisibility(View.VISIBLE);
                viewDataBinding.vpShare.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * Can run more than once, since the retry button calls it. Each run creates both fragments and
     * a new adapter, replacing the old ones rather than reusing them.
     */
    private void initView() {
        LogUtil.e("retry.....");
        mTvTitle.setText("邀请记录");
        // The same Bundle object is given to both fragments. Its router value equals the target
        // string that httpFailure checks for.
        Bundle bundle = new Bundle();
        bundle.putString("router", "ShareRecordActivity");
        Fragment inviteFragment = InviteFragment.newInstance();
        inviteFragment.setArguments(bundle);
        Fragment orderFragment = OrderFragment.newInstance();
        orderFragment.setArguments(bundle);
        mFragments.clear();
        mFragments.add(inviteFragment);
        mFragments.add(orderFragment);

        viewDataBinding.vpShare.setAdapter(mViewAdapter = new CusAdapter2(this, mFragments));
        // With saving off, the pager does not restore its own state after recreation. With input
        // off, swiping is disabled, so only setCurrentItem calls change the page.
        viewDataBinding.vpShare.setSaveEnabled(false);
        viewDataBinding.vpShare.setUserInputEnabled(false);
        if (mPageChangeCallback != null) {
            viewDataBinding.vpShare.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        // Repeats the header styling for the selected page, so tabs and page stay in step however
        // the page changed. Any position other than 0 is treated as the order page.
        viewDataBinding.vpShare.registerOnPageChangeCallback(mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    viewDataBinding.tvInviteText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    viewDataBinding.tvOrderText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    viewDataBinding.tvInviteText.setTextColor(Color.parseColor("#0070E7"));
                    viewDataBinding.tvOrderText.setTextColor(Color.parseColor("#999999"));
                    viewDataBinding.tvInvite.setVisibility(View.VISIBLE);
                    viewDataBinding.tvOrder.setVisibility(View.INVISIBLE);
                    viewDataBinding.vpShare.setCurrentItem(0, false);
                } else {
                    viewDataBinding.tvOrderText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    viewDataBinding.tvInviteText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    viewDataBinding.tvInviteText.setTextColor(Color.parseColor("#999999"));
                    viewDataBinding.tvOrderText.setTextColor(Color.parseColor("#0070E7"));
                    viewDataBinding.tvInvite.setVisibility(View.INVISIBLE);
                    viewDataBinding.tvOrder.setVisibility(View.VISIBLE);
                    viewDataBinding.vpShare.setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * Shows StateView's retry layout with the error text and wires its button to rebuild the
     * pages. The retry layout must contain tv_tip and btn_retry, or the lookups below return null.
     */
    private void showErrorView(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            // A missing retry view is treated as a broken setup and stops execution rather than
            // being handled.
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        View btnRetry = retryView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(v -> {
            initView();
        });
    }

    // state: 0 = loading, 1 = content, 2 = error
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void httpFailure(HttpViewChangeEvent event) {
        // Only events whose target equals this screen's name are handled, and getTo must not
        // return null. States other than 0, 1 and 2 are ignored. A sticky event stays with
        // EventBus after delivery, so a later registration receives it again.
        if (event.getTo().equals("ShareRecordActivity")) {
            if (event.getState() == 0) {
                mStateView.showLoading();
            } else if (event.getState() == 1) {
                mStateView.showContent();
            } else if (event.getState() == 2) {
                showErrorView(event.getError());
            }
        }

    }
}
