/*
 * Declares the view fields of the activity_huodong_service_detail binding and a protected
 * constructor that assigns each once. The class is abstract, so only a subclass, which maps views
 * from the inflated layout, can supply them.
 */
package com.quadetec.shun.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binding for activity_huodong_service_detail: every view with an id is a public final field, set once
 * by ActivityHuodongServiceDetailBindingImpl in this argument order.
 */
public abstract class ActivityHuodongServiceDetailBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerViewService;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the same holds for
   * bgGradientTopScroll, statusBar and statusTitleScroll.
   */
  @NonNull
  public final View bgGradientTopFixed;

  @NonNull
  public final View bgGradientTopScroll;

  /**
   * Four QMUIRoundButton fields share one type, so passing them to the constructor in the wrong
   * order compiles but swaps the buttons.
   */
  @NonNull
  public final QMUIRoundButton btnBottomLeft;

  @NonNull
  public final QMUIRoundButton btnBottomRight;

  @NonNull
  public final QMUIRoundButton btnBuy;

  @NonNull
  public final QMUIRoundButton btnCallGuwen;

  @NonNull
  public final QMUIRadiusImageView2 ivCustomerManager;

  @NonNull
  public final LinearLayout llServiceDetail;

  @NonNull
  public final RecyclerView rvServiceDetail;

  @NonNull
  public final ScrollView sc;

  /**
   * A StateView from the nukc library, held like the other views as a final field.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View statusTitleScroll;

  @NonNull
  public final TextView tvCustomerManagerIntroduce;

  @NonNull
  public final TextView tvCustomerManagerName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOrigen;

  /**
   * Parameters come in the alphabetical order of the field names, which is the order a subclass
   * must pass views in; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityHuodongServiceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewService, View bgGradientTopFixed, View bgGradientTopScroll, QMUIRoundButton btnBottomLeft, QMUIRoundButton btnBottomRight, QMUIRoundButton btnBuy, QMUIRoundButton btnCallGuwen, QMUIRadiusImageView2 ivCustomerManager, LinearLayout llServiceDetail, RecyclerView rvServiceDetail, ScrollView sc, StateView stateView, View statusBar, View statusTitleScroll, TextView tvCustomerManagerIntroduce, TextView tvCustomerManagerName, TextView tvName, TextView tvPrice, TextView tvPriceOrigen) {
    // The base class must be initialised before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewService = bannerViewService;
    this.bgGradientTopFixed = bgGradientTopFixed;
    this.bgGradientTopScroll = bgGradientTopScroll;
    this.btnBottomLeft = btnBottomLeft;
    this.btnBottomRight = btnBottomRight;
    this.btnBuy = btnBuy;
    this.btnCallGuwen = btnCallGuwen;
    this.ivCustomerManager = ivCustomerManager;
    this.llServiceDetail = llServiceDetail;
    this.rvServiceDetail = rvServiceDetail;
    this.sc = sc;
    this.stateView = stateView;
    this.statusBar = statusBar;
    this.statusTitleScroll = statusTitleScroll;
    this.tvCustomerManagerIntroduce = tvCustomerManagerIntroduce;
    this.tvCustomerManagerName = tvCustomerManagerName;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceOrigen = tvPriceOrigen;
  }
}
