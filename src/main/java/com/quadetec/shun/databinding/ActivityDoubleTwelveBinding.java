/*
 * Declares the view fields of the activity_double_twelve binding and a protected constructor that
 * assigns each once. The class is abstract, so only a subclass, which maps views from the inflated
 * layout, can supply them.
 */
package com.quadetec.shun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_double_twelve: every view with an id is a public final field, set once
 * by ActivityDoubleTwelveBindingImpl in this argument order.
 */
public abstract class ActivityDoubleTwelveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView call;

  @NonNull
  public final ConstraintLayout cl1111;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rlActivityRules;

  @NonNull
  public final RelativeLayout rlRewardRecord;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvHh;

  @NonNull
  public final TextView tvLuckyDraw;

  @NonNull
  public final TextView tvMm;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvSs;

  @NonNull
  public final TextView tvTimeTips;

  /**
   * Parameters come in the alphabetical order of the field names, which is the order a subclass
   * must pass views in; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityDoubleTwelveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView call, ConstraintLayout cl1111, ImageView ivTop, LinearLayout llTime, RelativeLayout rlActivityRules, RelativeLayout rlRewardRecord, RecyclerView rv, TextView tvHh, TextView tvLuckyDraw, TextView tvMm, TextView tvMore, TextView tvPoints, TextView tvSs, TextView tvTimeTips) {
    // The base class must be initialised before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.call = call;
    this.cl1111 = cl1111;
    this.ivTop = ivTop;
    this.llTime = llTime;
    this.rlActivityRules = rlActivityRules;
    this.rlRewardRecord = rlRewardRecord;
    this.rv = rv;
    this.tvHh = tvHh;
    this.tvLuckyDraw = tvLuckyDraw;
    this.tvMm = tvMm;
    this.tvMore = tvMore;
    this.tvPoints = tvPoints;
    this.tvSs = tvSs;
    this.tvTimeTips = tvTimeTips;
  }
}
