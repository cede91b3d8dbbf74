/*
 * Connects IntegralExchangeActivity to its layout. The constructor looks up each annotated view by
 * id, stores it in the matching field and attaches the back button's click handler; unbind
 * reverses all of it. The single-argument constructor searches from the window's decor view, so
 * the content view must already be set. The redeem button is only stored here; its click handler
 * is attached in the activity's initData.
 */
package com.quadetec.shun.mvp.ui.me.activity.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

public class IntegralExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private IntegralExchangeActivity target;

  /**
   * Kept so that unbind can remove the back button's listener after the mIvBack field is cleared.
   */
  private View viewIvBack;

  @UiThread
  public IntegralExchangeActivity_ViewBinding(IntegralExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralExchangeActivity_ViewBinding(IntegralExchangeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws at once, with a description naming the field and the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops clicks that follow too closely and passes the clicked view on,
    // so onViewClicked's switch sees iv_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mTvDiscountCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon_money, "field 'mTvDiscountCouponMoney'", TextView.class);
    target.mTvDiscountCouponType = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon_type, "field 'mTvDiscountCouponType'", TextView.class);
    target.mTvApplyService = Utils.findRequiredViewAsType(source, R.id.tv_apply_service, "field 'mTvApplyService'", TextView.class);
    target.mTvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time, "field 'mTvExchangeTime'", TextView.class);
    target.mTvExchangeDes = Utils.findRequiredViewAsType(source, R.id.tv_exchange_des, "field 'mTvExchangeDes'", TextView.class);
    target.mTvNeedIntegral = Utils.findRequiredViewAsType(source, R.id.tv_need_integral, "field 'mTvNeedIntegral'", TextView.class);
    target.mTvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExchangeActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mStateView = null;
    target.mTvDiscountCouponMoney = null;
    target.mTvDiscountCouponType = null;
    target.mTvApplyService = null;
    target.mTvExchangeTime = null;
    target.mTvExchangeDes = null;
    target.mTvNeedIntegral = null;
    target.mTvExchange = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
