/*
 * Declares final references to 22 views of the activity_qiugou_detail layout, most of them
 * TextViews, plus static factories that inflate or attach that layout. Overloads without a
 * component add DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or bind with the layout id and cast the
 * result. The fields receive their values only through the protected constructor, which a subclass
 * calls with the views in parameter order.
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

public abstract class ActivityQiugouDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBottom;

  @NonNull
  public final ImageView image5;

  /**
   * Declared as a ConstraintLayout, so only ConstraintLayout and View methods are available
   * through this field.
   */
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
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvCompanyType;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvDealType;

  @NonNull
  public final TextView tvIndustryType;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvRegisterMoney;

  @NonNull
  public final TextView tvRunTime;

  @NonNull
  public final TextView tvTaxType;

  @NonNull
  public final TextView tvTitle1;

  /**
   * The parameters follow alphabetical field order. Fourteen TextViews come in a row, so swapping
   * two of them, such as tvPrice and tvPriceUnit, would compile but bind the wrong text. A
   * subclass must keep this order.
   */
  protected ActivityQiugouDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvBottom, ImageView image5, ConstraintLayout ivBg, View lineBottom5, View lineTop5,
      LinearLayout llContent5, LinearLayout llHalfBottom, RelativeLayout rlTitle,
      StateView stateView, TextView tvAddress, TextView tvBottom, TextView tvCompanyType,
      TextView tvDate, TextView tvDeal, TextView tvDealType, TextView tvIndustryType,
      TextView tvPrice, TextView tvPriceUnit, TextView tvRegisterMoney, TextView tvRunTime,
      TextView tvTaxType, TextView tvTitle1) {
    // _localFieldCount is passed on so ViewDataBinding can size its table of observed-field
    // listeners.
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
    this.tvAddress = tvAddress;
    this.tvBottom = tvBottom;
    this.tvCompanyType = tvCompanyType;
    this.tvDate = tvDate;
    this.tvDeal = tvDeal;
    this.tvDealType = tvDealType;
    this.tvIndustryType = tvIndustryType;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvRegisterMoney = tvRegisterMoney;
    this.tvRunTime = tvRunTime;
    this.tvTaxType = tvTaxType;
    this.tvTitle1 = tvTitle1;
  }

  @NonNull
  public static ActivityQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; attachToRoot true also adds the inflated views to
    // that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_qiugou_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_qiugou_detail, builds the concrete binding and casts it to
    // this type.
    return ViewDataBinding.<ActivityQiugouDetailBinding>inflateInternal(inflater, com.quadetec.shun.R.layout.activity_qiugou_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQiugouDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as a null root with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_qiugou_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityQiugouDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQiugouDetailBinding>inflateInternal(inflater, com.quadetec.shun.R.layout.activity_qiugou_detail, null, false, component);
  }

  @NonNull
  public static ActivityQiugouDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_qiugou_detail, for example by setContentView,
    // rather than inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivityQiugouDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created, and the result is cast to this type.
    return (ActivityQiugouDetailBinding)bind(component, view, com.quadetec.shun.R.layout.activity_qiugou_detail);
  }
}
