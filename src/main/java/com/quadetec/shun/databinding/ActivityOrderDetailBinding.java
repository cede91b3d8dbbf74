/*
 * Declares final references to 22 views of the activity_order_detail layout, among them a
 * ScrollView, two RecyclerViews, a StateView, a bottom button and a set of TextViews. It also
 * provides static factories that inflate or attach the layout. The inflate and bind overloads
 * without a component add DataBindingUtil's default component and delegate to the deprecated
 * overloads, which call ViewDataBinding.inflateInternal or bind with the layout id. The protected
 * constructor is the only place the fields get values.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so every reference stays fixed
   * for the life of the binding.
   */
  @NonNull
  public final View bgGradientTopFixed;

  @NonNull
  public final View bgGradientTopScroll;

  @NonNull
  public final QMUIRoundButton btnBottom;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final QMUIRadiusImageView2 ivIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llServiceDetail;

  @NonNull
  public final LinearLayout llTimeLeft;

  /**
   * Only the view is held; this class sets no adapter or layout manager on either RecyclerView.
   */
  @NonNull
  public final RecyclerView rvOrderInfo;

  @NonNull
  public final RecyclerView rvPayTypeList;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View statusTitleScroll;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvMm;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOrigen;

  @NonNull
  public final TextView tvSs;

  @NonNull
  public final TextView tvTimeTips;

  /**
   * Parameters follow alphabetical field order. Seven TextViews sit in a row, so swapping two of
   * them, such as tvPrice and tvPriceOrigen, would compile but bind the wrong text. A subclass
   * must match this order exactly.
   */
  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgGradientTopFixed, View bgGradientTopScroll, QMUIRoundButton btnBottom, ImageView iv1,
      QMUIRadiusImageView2 ivIcon, LinearLayout llBottom, LinearLayout llContent,
      LinearLayout llServiceDetail, LinearLayout llTimeLeft, RecyclerView rvOrderInfo,
      RecyclerView rvPayTypeList, StateView stateView, View statusBar, View statusTitleScroll,
      ScrollView sv, TextView tvMm, TextView tvName, TextView tvOrderNo, TextView tvPrice,
      TextView tvPriceOrigen, TextView tvSs, TextView tvTimeTips) {
    // _localFieldCount lets ViewDataBinding size its table of observed-field listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgGradientTopFixed = bgGradientTopFixed;
    this.bgGradientTopScroll = bgGradientTopScroll;
    this.btnBottom = btnBottom;
    this.iv1 = iv1;
    this.ivIcon = ivIcon;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.llServiceDetail = llServiceDetail;
    this.llTimeLeft = llTimeLeft;
    this.rvOrderInfo = rvOrderInfo;
    this.rvPayTypeList = rvPayTypeList;
    this.stateView = stateView;
    this.statusBar = statusBar;
    this.statusTitleScroll = statusTitleScroll;
    this.sv = sv;
    this.tvMm = tvMm;
    this.tvName = tvName;
    this.tvOrderNo = tvOrderNo;
    this.tvPrice = tvPrice;
    this.tvPriceOrigen = tvPriceOrigen;
    this.tvSs = tvSs;
    this.tvTimeTips = tvTimeTips;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout params; attachToRoot true also adds the inflated
    // views to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_order_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_order_detail, creates the concrete binding and casts it to
    // this type.
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, com.quadetec.shun.R.layout.activity_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_order_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, com.quadetec.shun.R.layout.activity_order_detail, null, false, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_order_detail instead of inflating a new copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class that gets built, and the result is cast to this type.
    return (ActivityOrderDetailBinding)bind(component, view, com.quadetec.shun.R.layout.activity_order_detail);
  }
}
