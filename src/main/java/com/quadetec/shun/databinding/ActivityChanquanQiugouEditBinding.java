/*
 * Exposes the thirteen views with ids in the activity_chanquan_qiugou_edit layout as final fields
 * and provides static factories that inflate that layout or bind an existing view of it. The
 * inflate overloads without a component fill in DataBindingUtil's default component and delegate
 * to the overloads that take one, which call ViewDataBinding.inflateInternal with this layout id.
 * bind works the same way through ViewDataBinding.bind. A concrete subclass supplies every view to
 * the protected constructor.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

public abstract class ActivityChanquanQiugouEditBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAdd;

  /**
   * etContent and etPrice are the layout's only editable views. Nothing in this class reads or
   * writes their text, so callers must do it directly.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBanquan;

  @NonNull
  public final TextView tvShangbiao;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeKey;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvZhuanli;

  /**
   * Takes the views in the order of the field declarations. The subclass must pass them in exactly
   * this order, because several neighbours share the TextView type and a swap would still compile.
   */
  protected ActivityChanquanQiugouEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvAdd, EditText etContent, EditText etPrice, ImageView iv1,
      RelativeLayout rlType, StateView stateView, TextView tvAdd, TextView tvBanquan,
      TextView tvShangbiao, TextView tvType, TextView tvTypeKey, TextView tvUnit2,
      TextView tvZhuanli) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAdd = cvAdd;
    this.etContent = etContent;
    this.etPrice = etPrice;
    this.iv1 = iv1;
    this.rlType = rlType;
    this.stateView = stateView;
    this.tvAdd = tvAdd;
    this.tvBanquan = tvBanquan;
    this.tvShangbiao = tvShangbiao;
    this.tvType = tvType;
    this.tvTypeKey = tvTypeKey;
    this.tvUnit2 = tvUnit2;
    this.tvZhuanli = tvZhuanli;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static ActivityChanquanQiugouEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChanquanQiugouEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChanquanQiugouEditBinding>inflateInternal(inflater, R.layout.activity_chanquan_qiugou_edit, root, attachToRoot, component);
  }

  /**
   * Passes no parent and no attachment, so the caller must place the returned root view itself,
   * for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityChanquanQiugouEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChanquanQiugouEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChanquanQiugouEditBinding>inflateInternal(inflater, R.layout.activity_chanquan_qiugou_edit, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout rather than inflating a new one.
   */
  public static ActivityChanquanQiugouEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChanquanQiugouEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityChanquanQiugouEditBinding)bind(component, view, R.layout.activity_chanquan_qiugou_edit);
  }
}
