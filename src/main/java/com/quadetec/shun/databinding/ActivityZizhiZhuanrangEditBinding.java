/*
 * Abstract typed holder for activity_zizhi_zhuanrang_edit. It exposes a CardView, four EditTexts,
 * a RelativeLayout, a RecyclerView, a StateView and a TextView as public final fields. A generated
 * subclass performs the view lookup and hands the views to the protected constructor. The static
 * inflate methods create the tree and the binding together, and bind wraps an existing root view.
 * The overloads without a component argument use DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

/**
 * Typed view holder for R.layout.activity_zizhi_zhuanrang_edit: one final, non-null field per view with an id.
 */
public abstract class ActivityZizhiZhuanrangEditBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAdd;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etDeadline;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final RelativeLayout rlZizhiType;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvZizhiType;

  /**
   * Four parameters are EditText: content, deadline, name and price. The compiler cannot catch a
   * mix-up in their order.
   */
  protected ActivityZizhiZhuanrangEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvAdd, EditText etContent, EditText etDeadline, EditText etName, EditText etPrice, RelativeLayout rlZizhiType, RecyclerView rvPhotos, StateView stateView, TextView tvZizhiType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAdd = cvAdd;
    this.etContent = etContent;
    this.etDeadline = etDeadline;
    this.etName = etName;
    this.etPrice = etPrice;
    this.rlZizhiType = rlZizhiType;
    this.rvPhotos = rvPhotos;
    this.stateView = stateView;
    this.tvZizhiType = tvZizhiType;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static ActivityZizhiZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZizhiZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout id to the shared inflate helper, which creates the generated subclass.
    // component may be null.
    return ViewDataBinding.<ActivityZizhiZhuanrangEditBinding>inflateInternal(inflater, R.layout.activity_zizhi_zhuanrang_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static ActivityZizhiZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZizhiZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityZizhiZhuanrangEditBinding>inflateInternal(inflater, R.layout.activity_zizhi_zhuanrang_edit, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityZizhiZhuanrangEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZizhiZhuanrangEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.activity_zizhi_zhuanrang_edit.
    return (ActivityZizhiZhuanrangEditBinding)bind(component, view, R.layout.activity_zizhi_zhuanrang_edit);
  }
}
