/*
 * Connects EvaluateDetailActivity's annotated fields and its onClick method to views found under a
 * source view, and undoes both in unbind. The one-argument constructor uses the window's decor
 * view as the source, so it can only find the views once the activity's content layout has been
 * set. The back icon, like block and view-service link each get a listener that forwards to
 * target.onClick. Those three views are also kept in fields so that unbind can detach their
 * listeners later. The target field doubles as the bound flag: unbind clears it, so a second
 * unbind throws.
 */
package com.quadetec.shun.mvp.ui.hot_evaluate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class EvaluateDetailActivity_ViewBinding implements Unbinder {
  private EvaluateDetailActivity target;

  private View ivBackClickView;

  private View llGiveALikeClickView;

  private View tvLookServiceClickView;

  public EvaluateDetailActivity_ViewBinding(EvaluateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateDetailActivity_ViewBinding(final EvaluateDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // Throws if the found view is not an ImageView, so a layout type change fails at bind time
    // instead of at first use.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mIvServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'mIvServiceIcon'", QMUIRadiusImageView2.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceTip = Utils.findRequiredViewAsType(source, R.id.tv_service_tip, "field 'mTvServiceTip'", TextView.class);
    target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    target.mTvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'mTvEvaluateNum'", TextView.class);
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", QMUIRadiusImageView2.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'", TextView.class);
    target.mIvGiveALike = Utils.findRequiredViewAsType(source, R.id.iv_give_a_like, "field 'mIvGiveALike'", ImageView.class);
    target.mTvGiveALikeNum = Utils.findRequiredViewAsType(source, R.id.tv_give_a_like_num, "field 'mTvGiveALikeNum'", TextView.class);
    // The like block needs both the field and a click listener, so it takes the same two-step path
    // as the back icon.
    view = Utils.findRequiredView(source, R.id.ll_give_a_like, "field 'mLlGiveALike' and method 'onClick'");
    target.mLlGiveALike = Utils.castView(view, R.id.ll_give_a_like, "field 'mLlGiveALike'", LinearLayout.class);
    llGiveALikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_service, "field 'mTvLookService' and method 'onClick'");
    target.mTvLookService = Utils.castView(view, R.id.tv_look_service, "field 'mTvLookService'", TextView.class);
    tvLookServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateDetailActivity target = this.target;
    // Guards against unbinding twice, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every injected field drops the activity's references to its views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mIvServiceIcon = null;
    target.mTvServiceName = null;
    target.mTvServiceTip = null;
    target.mTvServicePrice = null;
    target.mTvEvaluateNum = null;
    target.mIvPortrait = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvEvaluateContent = null;
    target.mIvGiveALike = null;
    target.mTvGiveALikeNum = null;
    target.mLlGiveALike = null;
    target.mSmartRefreshLayout = null;
    target.mTvLookService = null;

    // Each listener captures target, so it is detached before the view reference is dropped.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    llGiveALikeClickView.setOnClickListener(null);
    llGiveALikeClickView = null;
    tvLookServiceClickView.setOnClickListener(null);
    tvLookServiceClickView = null;
  }
}
