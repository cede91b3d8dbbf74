/*
 * Declares final references to nine views of the activity_more_favourable layout and static entry
 * points that inflate or attach that layout and return a binding. The non-deprecated inflate and
 * bind overloads add DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or bind with the layout id. A subclass
 * supplies the views through the protected constructor.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class ActivityMoreFavourableBinding extends ViewDataBinding {
  @NonNull
  public final View bgGradientTopFixed;

  @NonNull
  public final View bgGradientTopScroll;

  @NonNull
  public final QMUIRoundButton btnBottomLeft;

  @NonNull
  public final QMUIRoundButton btnBottomRight;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View statusTitleScroll;

  /**
   * The view parameters come in alphabetical order of field name, and a subclass must pass them in
   * exactly this order. Swapping the two QMUIRoundButton arguments would compile but bind the
   * wrong button.
   */
  protected ActivityMoreFavourableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgGradientTopFixed, View bgGradientTopScroll, QMUIRoundButton btnBottomLeft,
      QMUIRoundButton btnBottomRight, ConstraintLayout clBg, ImageView ivBg, StateView stateView,
      View statusBar, View statusTitleScroll) {
    // _localFieldCount is passed on so that ViewDataBinding can size its table of observed-field
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgGradientTopFixed = bgGradientTopFixed;
    this.bgGradientTopScroll = bgGradientTopScroll;
    this.btnBottomLeft = btnBottomLeft;
    this.btnBottomRight = btnBottomRight;
    this.clBg = clBg;
    this.ivBg = ivBg;
    this.stateView = stateView;
    this.statusBar = statusBar;
    this.statusTitleScroll = statusTitleScroll;
  }

  @NonNull
  public static ActivityMoreFavourableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params to the inflated views; attachToRoot true also adds
    // the views to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_more_favourable, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMoreFavourableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_more_favourable, builds the matching binding and casts it
    // to this type.
    return ViewDataBinding.<ActivityMoreFavourableBinding>inflateInternal(inflater, com.quadetec.shun.R.layout.activity_more_favourable, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoreFavourableBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like passing a null root with attachToRoot false, so the views stay detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_more_favourable, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMoreFavourableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreFavourableBinding>inflateInternal(inflater, com.quadetec.shun.R.layout.activity_more_favourable, null, false, component);
  }

  @NonNull
  public static ActivityMoreFavourableBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_more_favourable, for example by setContentView,
    // instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMoreFavourableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class is built, and the result is cast to this type.
    return (ActivityMoreFavourableBinding)bind(component, view, com.quadetec.shun.R.layout.activity_more_favourable);
  }
}
