/*
 * Holds typed references to the views of the activity_banquan_zhuanrang_detail layout and offers
 * static factories that either inflate that layout or attach to a view tree already inflated from
 * it. Every factory ends in ViewDataBinding's inflateInternal or bind with this layout id, and a
 * concrete subclass supplies the views. The view fields are final and set once in the constructor,
 * so callers read them directly after inflation instead of calling findViewById.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zhpan.bannerview.BannerViewPager;

public abstract class ActivityBanquanZhuanrangDetailBinding extends ViewDataBinding {
  /**
   * Each view field below is assigned only in the constructor, and the NonNull mark relies on the
   * subclass finding a view for every id.
   */
  @NonNull
  public final BannerViewPager bannerViewTop;

  @NonNull
  public final CardView cvBottom;

  @NonNull
  public final ConstraintLayout ivBg;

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
  public final TextView tvDealType2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvShouquanDiqu;

  @NonNull
  public final TextView tvShouquanFangwei;

  @NonNull
  public final TextView tvShouquanQixian;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvType;

  /**
   * Receives each view already located and cast by the subclass. _localFieldCount is the number of
   * observable fields the binding tracks, and it is passed to the base class before any field is
   * assigned.
   */
  protected ActivityBanquanZhuanrangDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerViewPager bannerViewTop, CardView cvBottom,
      ConstraintLayout ivBg, LinearLayout llHalfBottom, RelativeLayout rlTitle, StateView stateView,
      TextView tvBanquanWay, TextView tvBottom, TextView tvDate, TextView tvDeal, TextView tvDealType,
      TextView tvDealType2, TextView tvPrice, TextView tvPriceUnit, TextView tvShouquanDiqu,
      TextView tvShouquanFangwei, TextView tvShouquanQixian, TextView tvTitle1, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewTop = bannerViewTop;
    this.cvBottom = cvBottom;
    this.ivBg = ivBg;
    this.llHalfBottom = llHalfBottom;
    this.rlTitle = rlTitle;
    this.stateView = stateView;
    this.tvBanquanWay = tvBanquanWay;
    this.tvBottom = tvBottom;
    this.tvDate = tvDate;
    this.tvDeal = tvDeal;
    this.tvDealType = tvDealType;
    this.tvDealType2 = tvDealType2;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvShouquanDiqu = tvShouquanDiqu;
    this.tvShouquanFangwei = tvShouquanFangwei;
    this.tvShouquanQixian = tvShouquanQixian;
    this.tvTitle1 = tvTitle1;
    this.tvType = tvType;
  }

  /**
   * Uses the process-wide default component, which is null unless one was registered through
   * DataBindingUtil.setDefaultComponent. With attachToRoot true the inflated tree is added to
   * root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityBanquanZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout and returns the binding built for it, cast to this type; callers use this
   * overload to pass their own component.
   */
  @Deprecated
  @NonNull
  public static ActivityBanquanZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBanquanZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_banquan_zhuanrang_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the layout's root element are dropped
   * and the returned view is not attached anywhere.
   */
  @NonNull
  public static ActivityBanquanZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBanquanZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBanquanZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_banquan_zhuanrang_detail, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout, such as one set with
   * setContentView, instead of inflating a new copy.
   */
  public static ActivityBanquanZhuanrangDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBanquanZhuanrangDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the binding returned for this layout id is a subclass of this type.
    return (ActivityBanquanZhuanrangDetailBinding)bind(component, view, R.layout.activity_banquan_zhuanrang_detail);
  }
}
