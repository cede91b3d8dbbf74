/*
 * Gives typed access to every view with an id in the activity_zhuanli_zhuanrang_detail layout,
 * including a BannerViewPager at the top and text views for the number, audit date, person, date
 * range and content. Callers obtain an instance through inflate, which creates a new view tree, or
 * bind, which wraps an existing one. Both route through ViewDataBinding with this layout's
 * resource id. The runtime answers with ActivityZhuanliZhuanrangDetailBindingImpl, whose
 * constructor locates the views and forwards them here. No variables are bound, so all work with
 * data happens in callers through these fields.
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

public abstract class ActivityZhuanliZhuanrangDetailBinding extends ViewDataBinding {
  /**
   * Typed as the banner library's BannerViewPager, so callers can configure pages directly without
   * casting.
   */
  @NonNull
  public final BannerViewPager bannerViewTop;

  /**
   * All fields are final and assigned once in the constructor, so a reference read from them stays
   * valid for the binding's lifetime.
   */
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
  public final TextView tvAuditDate;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvDealType;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvType;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing observable is bound. The view
   * arguments follow field order, alphabetical by name, so a new view must be inserted at the
   * matching position in both this list and the subclass call.
   */
  protected ActivityZhuanliZhuanrangDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerViewPager bannerViewTop, CardView cvBottom, ConstraintLayout ivBg,
      LinearLayout llHalfBottom, RelativeLayout rlTitle, StateView stateView,
      TextView tvAuditDate, TextView tvBottom, TextView tvContent, TextView tvDate,
      TextView tvDateRange, TextView tvDeal, TextView tvDealType, TextView tvIndustry, TextView tvNo,
      TextView tvPerson, TextView tvPrice, TextView tvPriceUnit, TextView tvTitle1,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewTop = bannerViewTop;
    this.cvBottom = cvBottom;
    this.ivBg = ivBg;
    this.llHalfBottom = llHalfBottom;
    this.rlTitle = rlTitle;
    this.stateView = stateView;
    this.tvAuditDate = tvAuditDate;
    this.tvBottom = tvBottom;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvDateRange = tvDateRange;
    this.tvDeal = tvDeal;
    this.tvDealType = tvDealType;
    this.tvIndustry = tvIndustry;
    this.tvNo = tvNo;
    this.tvPerson = tvPerson;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle1 = tvTitle1;
    this.tvType = tvType;
  }

  /**
   * Inflates with the default component; with attachToRoot false the parent only provides layout
   * parameters and the caller adds the view itself.
   */
  @NonNull
  public static ActivityZhuanliZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller supply its own component object instead of the default; inflateInternal inflates
   * the layout and returns the binding built for it.
   */
  @NonNull
  @Deprecated
  public static ActivityZhuanliZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityZhuanliZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_zhuanli_zhuanrang_detail, root, attachToRoot, component);
  }

  /**
   * With no parent and no attaching, the returned root must be placed by the caller, such as
   * through setContentView.
   */
  @NonNull
  public static ActivityZhuanliZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanliZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityZhuanliZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_zhuanli_zhuanrang_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout and casts the result to this type.
   */
  public static ActivityZhuanliZhuanrangDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZhuanliZhuanrangDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityZhuanliZhuanrangDetailBinding)bind(component, view, R.layout.activity_zhuanli_zhuanrang_detail);
  }
}
