/*
 * Declares the typed view holder for the activity_zhuanrang_detail layout: one final public
 * reference per view that carries an id, each assigned exactly once in the protected constructor.
 * Callers get an instance through the static inflate or bind factories, which all hand
 * R.layout.activity_zhuanrang_detail to ViewDataBinding. The data binding library then builds the
 * concrete subclass, which locates the views and calls the constructor. The deprecated overloads
 * take an explicit binding component; the others fetch the default one from DataBindingUtil and
 * delegate to them.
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

public abstract class ActivityZhuanrangDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBottom;

  /**
   * The suffixes 1 to 5 on image, lineTop, llContent and lineBottom line up, and views with the
   * same number sit together in the layout. The consecutive slots the subclass assigns show this:
   * image1 is 16, line_top1 is 17 and ll_content1 is 18.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ConstraintLayout ivBg;

  @NonNull
  public final View lineBottom1;

  @NonNull
  public final View lineBottom2;

  @NonNull
  public final View lineBottom3;

  @NonNull
  public final View lineBottom4;

  @NonNull
  public final View lineBottom5;

  @NonNull
  public final View lineTop1;

  @NonNull
  public final View lineTop2;

  @NonNull
  public final View lineTop3;

  @NonNull
  public final View lineTop4;

  @NonNull
  public final View lineTop5;

  @NonNull
  public final LinearLayout llContent1;

  @NonNull
  public final LinearLayout llContent2;

  @NonNull
  public final LinearLayout llContent3;

  @NonNull
  public final LinearLayout llContent4;

  @NonNull
  public final LinearLayout llContent5;

  @NonNull
  public final LinearLayout llHalfBottom;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * StateView comes from the com.github.nukc.stateview library, not from the Android framework.
   */
  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBankAccount;

  @NonNull
  public final TextView tvBankAccountFlow;

  @NonNull
  public final TextView tvBankAccountNet;

  @NonNull
  public final TextView tvBankAccountState;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvDealType;

  @NonNull
  public final TextView tvFapiaoBase;

  @NonNull
  public final TextView tvFapiaoState;

  @NonNull
  public final TextView tvIndustryType;

  /**
   * tvIndustryType2 and tvRegisterMoney2 are separate views from tvIndustryType and
   * tvRegisterMoney. The subclass takes the unnumbered ones from slots 9 and 7 and the numbered
   * ones from slots 20 and 21.
   */
  @NonNull
  public final TextView tvIndustryType2;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNetZichan;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvRegisterAddress;

  @NonNull
  public final TextView tvRegisterDate;

  @NonNull
  public final TextView tvRegisterMoney;

  @NonNull
  public final TextView tvRegisterMoney2;

  @NonNull
  public final TextView tvRunTime;

  @NonNull
  public final TextView tvTaxContent;

  @NonNull
  public final TextView tvTaxType;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvZichanMiaoshu;

  @NonNull
  public final TextView tvZizhiMiaoshu;

  @NonNull
  public final TextView tvZizhiType;

  /**
   * Parameters follow the field declarations in alphabetical order by name, and the subclass
   * passes the located views by position. Adding or renaming a view shifts every later argument,
   * so both lists must change together. _localFieldCount is the number of observable fields the
   * binding watches; the subclass passes 0.
   */
  protected ActivityZhuanrangDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvBottom, ImageView image1, ImageView image2, ImageView image3, ImageView image4,
      ImageView image5, ConstraintLayout ivBg, View lineBottom1, View lineBottom2, View lineBottom3,
      View lineBottom4, View lineBottom5, View lineTop1, View lineTop2, View lineTop3, View lineTop4,
      View lineTop5, LinearLayout llContent1, LinearLayout llContent2, LinearLayout llContent3,
      LinearLayout llContent4, LinearLayout llContent5, LinearLayout llHalfBottom,
      LinearLayout llStep, RelativeLayout rlTitle, StateView stateView, TextView tvAddress,
      TextView tvBankAccount, TextView tvBankAccountFlow, TextView tvBankAccountNet,
      TextView tvBankAccountState, TextView tvBottom, TextView tvBusiness, TextView tvCompanyName,
      TextView tvDate, TextView tvDeal, TextView tvDealType, TextView tvFapiaoBase,
      TextView tvFapiaoState, TextView tvIndustryType, TextView tvIndustryType2, TextView tvMore,
      TextView tvNetZichan, TextView tvOther, TextView tvPrice, TextView tvPriceUnit,
      TextView tvRegisterAddress, TextView tvRegisterDate, TextView tvRegisterMoney,
      TextView tvRegisterMoney2, TextView tvRunTime, TextView tvTaxContent, TextView tvTaxType,
      TextView tvTitle1, TextView tvZichanMiaoshu, TextView tvZizhiMiaoshu, TextView tvZizhiType) {
    // The superclass constructor has to run before any view field is assigned, and it receives the
    // component and root view that the inflate and bind paths use.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBottom = cvBottom;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.ivBg = ivBg;
    this.lineBottom1 = lineBottom1;
    this.lineBottom2 = lineBottom2;
    this.lineBottom3 = lineBottom3;
    this.lineBottom4 = lineBottom4;
    this.lineBottom5 = lineBottom5;
    this.lineTop1 = lineTop1;
    this.lineTop2 = lineTop2;
    this.lineTop3 = lineTop3;
    this.lineTop4 = lineTop4;
    this.lineTop5 = lineTop5;
    this.llContent1 = llContent1;
    this.llContent2 = llContent2;
    this.llContent3 = llContent3;
    this.llContent4 = llContent4;
    this.llContent5 = llContent5;
    this.llHalfBottom = llHalfBottom;
    this.llStep = llStep;
    this.rlTitle = rlTitle;
    this.stateView = stateView;
    this.tvAddress = tvAddress;
    this.tvBankAccount = tvBankAccount;
    this.tvBankAccountFlow = tvBankAccountFlow;
    this.tvBankAccountNet = tvBankAccountNet;
    this.tvBankAccountState = tvBankAccountState;
    this.tvBottom = tvBottom;
    this.tvBusiness = tvBusiness;
    this.tvCompanyName = tvCompanyName;
    this.tvDate = tvDate;
    this.tvDeal = tvDeal;
    this.tvDealType = tvDealType;
    this.tvFapiaoBase = tvFapiaoBase;
    this.tvFapiaoState = tvFapiaoState;
    this.tvIndustryType = tvIndustryType;
    this.tvIndustryType2 = tvIndustryType2;
    this.tvMore = tvMore;
    this.tvNetZichan = tvNetZichan;
    this.tvOther = tvOther;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvRegisterAddress = tvRegisterAddress;
    this.tvRegisterDate = tvRegisterDate;
    this.tvRegisterMoney = tvRegisterMoney;
    this.tvRegisterMoney2 = tvRegisterMoney2;
    this.tvRunTime = tvRunTime;
    this.tvTaxContent = tvTaxContent;
    this.tvTaxType = tvTaxType;
    this.tvTitle1 = tvTitle1;
    this.tvZichanMiaoshu = tvZichanMiaoshu;
    this.tvZizhiMiaoshu = tvZizhiMiaoshu;
    this.tvZizhiType = tvZizhiType;
  }

  @NonNull
  public static ActivityZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id through the data binding library and returns the
    // binding built for it, typed by the explicit generic argument.
    return ViewDataBinding.<ActivityZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_zhuanrang_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZhuanrangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because null and false are passed, the returned root view is detached, and the caller must
    // add it to the hierarchy itself, for example with setContentView.
    return ViewDataBinding.<ActivityZhuanrangDetailBinding>inflateInternal(inflater, R.layout.activity_zhuanrang_detail, null, false, component);
  }

  public static ActivityZhuanrangDetailBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZhuanrangDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind of ViewDataBinding looks up the binding for this layout id and returns the
    // general type, hence the cast.
    return (ActivityZhuanrangDetailBinding)bind(component, view, R.layout.activity_zhuanrang_detail);
  }
}
