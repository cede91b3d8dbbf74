/*
 * Abstract binding for the activity_banquan_qiugou_detail layout, exposing eighteen id'd views as
 * final public fields: a CardView, an ImageView, a ConstraintLayout, two plain View lines, two
 * LinearLayouts, a RelativeLayout, a StateView and nine TextViews. Fields are typed by the view
 * class in the layout, so ivBg is a ConstraintLayout, not an ImageView. The static inflate and
 * bind overloads all end in ViewDataBinding.inflateInternal or bind with this layout's id, and
 * take the default component when none is passed.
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

public abstract class ActivityBanquanQiugouDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBottom;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ConstraintLayout ivBg;

  /**
   * This is a plain View, so only generic View calls apply without a cast, and the same holds for
   * lineTop5.
   */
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
  public final TextView tvBanquanWay;

  @NonNull
  public final TextView tvBottom;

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
  public final TextView tvType;

  /**
   * Takes the views in the same alphabetical order as the fields. _localFieldCount is passed
   * through unchanged to ViewDataBinding.
   */
  protected ActivityBanquanQiugouDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvBottom, ImageView image5, ConstraintLayout ivBg,
      View lineBottom5, View lineTop5, LinearLayout llContent5, LinearLayout llHalfBottom,
      RelativeLayout rlTitle, StateView stateView, TextView tvBanquanWay, TextView tvBottom,
      TextView tvDate, TextView tvDeal, TextView tvDealType, TextView tvPrice,
      TextView tvPriceUnit, TextView tvTitle1, TextView tvType) {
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
    this.tvBanquanWay = tvBanquanWay;
    this.tvBottom = tvBottom;
    this.tvDate = tvDate;
    this.tvDeal = tvDeal;
    this.tvDealType = tvDealType;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle1 = tvTitle1;
    this.tvType = tvType;
  }

  @NonNull
  public static ActivityBanquanQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_banquan_qiugou_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBanquanQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding of its root.
    return ViewDataBinding.<ActivityBanquanQiugouDetailBinding>inflateInternal(inflater, R.layout.activity_banquan_qiugou_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBanquanQiugouDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_banquan_qiugou_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBanquanQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityBanquanQiugouDetailBinding>inflateInternal(inflater, R.layout.activity_banquan_qiugou_detail, null, false, component);
  }

  public static ActivityBanquanQiugouDetailBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBanquanQiugouDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of an activity_banquan_qiugou_detail layout.
    return (ActivityBanquanQiugouDetailBinding)bind(component, view, R.layout.activity_banquan_qiugou_detail);
  }
}
