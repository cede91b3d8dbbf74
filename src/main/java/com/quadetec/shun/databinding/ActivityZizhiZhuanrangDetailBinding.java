/*
 * Abstract typed holder for activity_zizhi_zhuanrang_detail. It exposes a BannerViewPager, a
 * CardView, a StateView and fifteen TextViews as public final fields. A generated subclass
 * performs the view lookup and passes every view through the protected constructor. The static
 * inflate and bind methods build an instance from a LayoutInflater or from an inflated root view,
 * and the short overloads fill in DataBindingUtil's default component.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Typed view holder for R.layout.activity_zizhi_zhuanrang_detail: one final, non-null field per view with an id.
 */
public abstract class ActivityZizhiZhuanrangDetailBinding extends ViewDataBinding {
  /**
   * Fields are listed alphabetically by id, and the constructor parameters follow the same order,
   * which the subclass must match.
   */
  @NonNull
  public final BannerViewPager bannerViewTop;

  @NonNull
  public final CardView cvBottom;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCaiwujiufen;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvDealType;

  @NonNull
  public final TextView tvGuakaorenyuan;

  @NonNull
  public final TextView tvLawJiufen;

  @NonNull
  public final TextView tvMiaoshu;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvXingzhengchufa;

  @NonNull
  public final TextView tvXukezheng;

  @NonNull
  public final TextView tvZaijianxiangmu;

  @NonNull
  public final TextView tvZizhiType;

  /**
   * Eighteen views arrive in field order. Fifteen share the TextView type, so passing two of them
   * out of order still compiles and runs but fills the wrong text fields.
   */
  protected ActivityZizhiZhuanrangDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerViewPager bannerViewTop, CardView cvBottom, StateView stateView, TextView tvAddress, TextView tvCaiwujiufen, TextView tvDate, TextView tvDeadline, TextView tvDealType, TextView tvGuakaorenyuan, TextView tvLawJiufen, TextView tvMiaoshu, TextView tvPrice, TextView tvPriceUnit, TextView tvTitle1, TextView tvXingzhengchufa, TextView tvXukezheng, TextView tvZaijianxiangmu, TextView tvZizhiType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewTop = bannerViewTop;
    this.cvBottom = cvBottom;
    this.stateView = stateView;
    this.tvAddress = tvAddress;
    this.tvCaiwujiufen = tvCaiwujiufen;
    this.tvDate = tvDate;
    this.tvDeadline = tvDeadline;
    this.tvDealType = tvDealType;
    this.tvGuakaorenyuan = tvGuakaorenyuan;
    this.tvLawJiufen = tvLawJiufen;
    this.tvMiaoshu = tvMiaoshu;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle1 = tvTitle1;
    this.tvXingzhengchufa = tvXingzhengchufa;
    this.tvXukezheng = tvXukezheng;
    this.tvZaijianxiangmu = tvZaijianxiangmu;
    this.tvZizhiType = tvZizhiType;
  }

  /**
   * root lends its layout params to the tree. The tree is attached to root only if attachToRoot is
   * true.
   */
  @NonNull
  public static ActivityZizhiZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZizhiZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands this layout id to the shared inflate helper, which builds the generated subclass.
    // component is forwarded as given and may be null.
    return ViewDataBinding.<ActivityZizhiZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_zizhi_zhuanrang_detail, root, attachToRoot, component);
  }

  /**
   * No parent: the root gets no container layout params and is left unattached.
   */
  @NonNull
  public static ActivityZizhiZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZizhiZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with root null and attachToRoot false.
    return ViewDataBinding.<ActivityZizhiZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_zizhi_zhuanrang_detail, null, false, component);
  }

  /**
   * For a view inflated elsewhere. view must be this layout's root for the binding lookup to
   * match.
   */
  public static ActivityZizhiZhuanrangDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZizhiZhuanrangDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup being keyed by R.layout.activity_zizhi_zhuanrang_detail.
    return (ActivityZizhiZhuanrangDetailBinding)bind(component, view, R.layout.activity_zizhi_zhuanrang_detail);
  }
}
