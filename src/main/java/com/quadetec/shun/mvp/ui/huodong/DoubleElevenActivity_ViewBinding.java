/*
 * Binds views from a DoubleElevenActivity's layout into its fields and sends clicks on three of
 * them to its onViewClicked, then undoes this in unbind. The constructor looks up each view by id
 * and fails if one is missing or has the wrong type. It keeps the three clickable views in its own
 * fields so that unbind can later detach their listeners. unbind clears the target first, so it
 * can only run once.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

public class DoubleElevenActivity_ViewBinding implements Unbinder {
  private DoubleElevenActivity target;

  private View ivBackView;

  private View tvActivityRulesView;

  private View tvRecommendView;

  public DoubleElevenActivity_ViewBinding(DoubleElevenActivity target) {
    // Searches the activity's whole decor view, so the ids can be found anywhere in its window.
    this(target, target.getWindow().getDecorView());
  }

  public DoubleElevenActivity_ViewBinding(final DoubleElevenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can remove the click listener, because the activity field is nulled
    // separately.
    ivBackView = view;
    // The debouncing listener filters out rapid repeated taps, so they do not each call
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv'", RecyclerView.class);
    target.rv_coupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rv_coupon'", RecyclerView.class);
    target.tv_coupon_total = Utils.findRequiredViewAsType(source, R.id.tv_coupon_total, "field 'tv_coupon_total'", TextView.class);
    target.tv_coupon_useful = Utils.findRequiredViewAsType(source, R.id.tv_coupon_useful, "field 'tv_coupon_useful'", TextView.class);
    target.tv_recommend_total = Utils.findRequiredViewAsType(source, R.id.tv_recommend_total, "field 'tv_recommend_total'", TextView.class);
    target.tv_recommend_no = Utils.findRequiredViewAsType(source, R.id.tv_recommend_no, "field 'tv_recommend_no'", TextView.class);
    target.iv_bg_top = Utils.findRequiredViewAsType(source, R.id.iv_bg_top, "field 'iv_bg_top'", ImageView.class);
    // This view is bound only for its click and is never stored on the activity, so the error text
    // names only the method.
    view = Utils.findRequiredView(source, R.id.tv_activity_rules, "method 'onViewClicked'");
    tvActivityRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "method 'onViewClicked'");
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoubleElevenActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mStateView = null;
    target.rv = null;
    target.rv_coupon = null;
    target.tv_coupon_total = null;
    target.tv_coupon_useful = null;
    target.tv_recommend_total = null;
    target.tv_recommend_no = null;
    target.iv_bg_top = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvActivityRulesView.setOnClickListener(null);
    tvActivityRulesView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
  }
}
