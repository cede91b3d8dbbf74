/*
 * Holds typed references to the views of the activity_zhuanli_qiugou_detail layout and offers
 * static factories that either inflate that layout or attach to a copy of it that is already
 * inflated. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * layout id. The data binding runtime then builds ActivityZhuanliQiugouDetailBindingImpl, which
 * looks up each view and passes it to the constructor here. The layout declares no variables, so
 * this class carries views and no data.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

public abstract class ActivityZhuanliQiugouDetailBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never changes, so a caller may keep a
   * reference to it for as long as the binding lives.
   */
  @NonNull
  public final CardView cvBottom;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ConstraintLayout ivBg;

  @NonNull
  public final View lineBottom5;

  @NonNull
  public final View lineTop5;

  @NonNull
  public final LinearLayout llContent5;

  @NonNull
  public final LinearLayout llHalfBottom;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvDealType;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvType;

  /**
   * _localFieldCount is how many observable objects the runtime tracks; the subclass passes 0. The
   * view arguments come in field order, already cast by the subclass.
   */
  protected ActivityZhuanliQiugouDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvBottom, ImageView image5, ConstraintLayout ivBg,
      View lineBottom5, View lineTop5, LinearLayout llContent5, LinearLayout llHalfBottom,
      RelativeLayout rlTitle, StateView stateView, TextView tvBottom, TextView tvDate, TextView tvDeal,
      TextView tvDealType, TextView tvIndustry, TextView tvPrice, TextView tvPriceUnit,
      TextView tvTitle1, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBottom = cvBottom;
    this.image5 = image5;
    this.ivBg = ivBg;
    this.lineBottom5 = lineBottom5;
    this.lineTop5 = lineTop5;
    this.llContent5 = llContent5;
    this.llHalfBottom = llHalfBottom;
    this.rlTitle = rlTitle;
    this.stateView = stateView;
    this.tvBottom = tvBottom;
    this.tvDate = tvDate;
    this.tvDeal = tvDeal;
    this.tvDealType = tvDealType;
    this.tvIndustry = tvIndustry;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle1 = tvTitle1;
    this.tvType = tvType;
  }

  /**
   * Uses the default DataBindingComponent. root and attachToRoot act as in LayoutInflater.inflate,
   * so with attachToRoot false the root only supplies layout parameters.
   */
  @NonNull
  public static ActivityZhuanliQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanliQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityZhuanliQiugouDetailBinding>inflateInternal(inflater, R.layout.activity_zhuanli_qiugou_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root, for
   * example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityZhuanliQiugouDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanliQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityZhuanliQiugouDetailBinding>inflateInternal(inflater, R.layout.activity_zhuanli_qiugou_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the result is
   * cast to this binding type.
   */
  public static ActivityZhuanliQiugouDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZhuanliQiugouDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityZhuanliQiugouDetailBinding)bind(component, view, R.layout.activity_zhuanli_qiugou_detail);
  }
}
