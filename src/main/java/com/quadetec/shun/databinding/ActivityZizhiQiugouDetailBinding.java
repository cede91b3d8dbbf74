/*
 * Typed view holder for the activity_zizhi_qiugou_detail layout, with a final public reference to
 * each view that has an id, assigned once in the protected constructor. The static inflate and
 * bind factories hand R.layout.activity_zizhi_qiugou_detail to ViewDataBinding, and the data
 * binding library builds the concrete subclass that finds the views and calls the constructor. The
 * overloads without a component use DataBindingUtil's default one.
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

public abstract class ActivityZizhiQiugouDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBottom;

  /**
   * Only the fifth numbered set exists in this layout (image5, lineTop5, llContent5 and
   * lineBottom5); there are no sets 1 to 4.
   */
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

  /**
   * tvContent is filled by the subclass from slot 15, R.id.tv_content.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvDealType;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvZizhiType;

  /**
   * Parameters follow alphabetical field order and are passed by position, so the subclass's casts
   * must keep the same order. The subclass passes 0 for _localFieldCount because it observes
   * nothing.
   */
  protected ActivityZizhiQiugouDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvBottom, ImageView image5, ConstraintLayout ivBg,
      View lineBottom5, View lineTop5, LinearLayout llContent5, LinearLayout llHalfBottom,
      RelativeLayout rlTitle, StateView stateView, TextView tvBottom, TextView tvContent,
      TextView tvDate, TextView tvDeal, TextView tvDealType, TextView tvPrice,
      TextView tvPriceUnit, TextView tvTitle1, TextView tvZizhiType) {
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
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvDeal = tvDeal;
    this.tvDealType = tvDealType;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle1 = tvTitle1;
    this.tvZizhiType = tvZizhiType;
  }

  @NonNull
  public static ActivityZizhiQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZizhiQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding built for it, typed by the
    // generic argument.
    return ViewDataBinding.<ActivityZizhiQiugouDetailBinding>inflateInternal(inflater, R.layout.activity_zizhi_qiugou_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZizhiQiugouDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates with no parent and no attachment, leaving the caller
    // to place the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZizhiQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityZizhiQiugouDetailBinding>inflateInternal(inflater, R.layout.activity_zizhi_qiugou_detail, null, false, component);
  }

  public static ActivityZizhiQiugouDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZizhiQiugouDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind looks up the binding by layout id and returns the general type, hence the
    // cast.
    return (ActivityZizhiQiugouDetailBinding)bind(component, view, R.layout.activity_zizhi_qiugou_detail);
  }
}
