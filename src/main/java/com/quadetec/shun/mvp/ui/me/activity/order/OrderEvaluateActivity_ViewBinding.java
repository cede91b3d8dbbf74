/*
 * Binds OrderEvaluateActivity's view fields to views found by id under a root view, and sends
 * clicks on the back arrow and the commit button to the activity's onClick. The constructor fills
 * the target's fields and attaches the listeners. unbind then clears those fields and detaches the
 * listeners, so the two must run in that order, and unbind may run only once because a second call
 * throws.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.willy.ratingbar.ScaleRatingBar;
import com.quadetec.shun.R;
import com.quadetec.shun.app.widget.SmoothCheckBox;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

public class OrderEvaluateActivity_ViewBinding implements Unbinder {
  private OrderEvaluateActivity target;

  /**
   * This is kept apart from target.mIvBack so that unbind can still reach the back-arrow view and
   * remove its listener after the target's fields are nulled.
   */
  private View view7f0a02a4;

  private View view7f0a00be;

  /**
   * The lookups start from the window's decor view, so the activity's content view must be set
   * before this runs, or every required lookup fails.
   */
  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderEvaluateActivity_ViewBinding(final OrderEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0a02a4 = view;
    // The listener is debounced, so a rapid double tap reaches onClick once. Both buttons share
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mIvServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'mIvServiceIcon'", ImageView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceClassify = Utils.findRequiredViewAsType(source, R.id.tv_service_classify, "field 'mTvServiceClassify'", TextView.class);
    target.mRbServeEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_serve_evaluate, "field 'mRbServeEvaluate'", ScaleRatingBar.class);
    target.mTvServeEvaluateRating = Utils.findRequiredViewAsType(source, R.id.tv_serve_evaluate_rating, "field 'mTvServeEvaluateRating'", TextView.class);
    target.mEtEvaluateContent = Utils.findRequiredViewAsType(source, R.id.et_evaluate_content, "field 'mEtEvaluateContent'", EditText.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.mCbOpen = Utils.findRequiredViewAsType(source, R.id.cb_open, "field 'mCbOpen'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", QMUIRoundButton.class);
    view7f0a00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'mFlow'", LabelFlowLayout.class);
  }

  @Override
  public void unbind() {
    OrderEvaluateActivity target = this.target;
    // target is set to null first, so a repeated unbind fails at this check instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mIvServiceIcon = null;
    target.mTvServiceName = null;
    target.mTvServiceClassify = null;
    target.mRbServeEvaluate = null;
    target.mTvServeEvaluateRating = null;
    target.mEtEvaluateContent = null;
    target.mRvPhotos = null;
    target.mCbOpen = null;
    target.mBtnCommit = null;
    target.mFlow = null;

    // The stored view references still point at the views, because only the target's fields were
    // cleared above, so the listeners can be detached through them.
    view7f0a02a4.setOnClickListener(null);
    view7f0a02a4 = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;
  }
}
