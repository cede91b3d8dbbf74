/*
 * Abstract typed holder for the activity_zizhi_qiugou_edit layout. A concrete subclass finds the
 * views and passes them up through the protected constructor, which stores each one in a public
 * final field. The static inflate methods create the tree and the binding in one step, while bind
 * wraps a view that is already inflated. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated ones.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

/**
 * Typed view holder for R.layout.activity_zizhi_qiugou_edit: one final, non-null field per view with an id.
 */
public abstract class ActivityZizhiQiugouEditBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAdd;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final RelativeLayout rlZizhiType;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvZizhiType;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of watched observables from
   * it. The views are stored as given, with no checks, so the caller must pass them in this
   * parameter order.
   */
  protected ActivityZizhiQiugouEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvAdd, EditText etContent, EditText etName, EditText etPrice, RelativeLayout rlZizhiType, StateView stateView, TextView tvZizhiType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAdd = cvAdd;
    this.etContent = etContent;
    this.etName = etName;
    this.etPrice = etPrice;
    this.rlZizhiType = rlZizhiType;
    this.stateView = stateView;
    this.tvZizhiType = tvZizhiType;
  }

  /**
   * root supplies layout params for the new tree. The tree is added to root only when attachToRoot
   * is true.
   */
  @NonNull
  public static ActivityZizhiQiugouEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZizhiQiugouEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id through the data-binding machinery, which returns
    // the generated subclass. The generic argument fixes the result type.
    return ViewDataBinding.<ActivityZizhiQiugouEditBinding>inflateInternal(inflater, R.layout.activity_zizhi_qiugou_edit, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the tree gets no container layout params and the caller must add
   * getRoot() itself.
   */
  @NonNull
  public static ActivityZizhiQiugouEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZizhiQiugouEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityZizhiQiugouEditBinding>inflateInternal(inflater, R.layout.activity_zizhi_qiugou_edit, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityZizhiQiugouEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZizhiQiugouEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.activity_zizhi_qiugou_edit.
    return (ActivityZizhiQiugouEditBinding)bind(component, view, R.layout.activity_zizhi_qiugou_edit);
  }
}
