/*
 * Gives typed access to the views of the activity_chanquan_zhuanrang_edit layout, including its
 * text inputs, a RecyclerView and a StateView. Static factories either inflate the layout or bind
 * to an already inflated copy of it. Each factory without a component argument forwards
 * DataBindingUtil's default component to its deprecated twin, which hands this layout id to
 * ViewDataBinding so the registered subclass is built. That subclass fills the twenty-one final
 * fields once through the protected constructor.
 */
package com.quadetec.shun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class ActivityChanquanZhuanrangEditBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAdd;

  /**
   * etName, etNo, etPerson and etPrice are the four EditText inputs. This class declares no bound
   * variables, so the caller reads and writes their text.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNo;

  @NonNull
  public final EditText etPerson;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llPerson;

  @NonNull
  public final RelativeLayout rlType;

  /**
   * This class gives rvPhotos no adapter or layout manager, and a RecyclerView lays out nothing
   * until the caller sets both.
   */
  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBanquan;

  @NonNull
  public final TextView tvImg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPerson;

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
   * Parameters follow the field order. Many are TextViews or EditTexts, so a misordered argument
   * from the subclass compiles but puts the wrong view in a field.
   */
  protected ActivityChanquanZhuanrangEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvAdd, EditText etName, EditText etNo, EditText etPerson,
      EditText etPrice, ImageView iv1, LinearLayout llPerson, RelativeLayout rlType,
      RecyclerView rvPhotos, StateView stateView, TextView tvAdd, TextView tvBanquan,
      TextView tvImg, TextView tvName, TextView tvNo, TextView tvPerson, TextView tvShangbiao,
      TextView tvType, TextView tvTypeKey, TextView tvUnit2, TextView tvZhuanli) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAdd = cvAdd;
    this.etName = etName;
    this.etNo = etNo;
    this.etPerson = etPerson;
    this.etPrice = etPrice;
    this.iv1 = iv1;
    this.llPerson = llPerson;
    this.rlType = rlType;
    this.rvPhotos = rvPhotos;
    this.stateView = stateView;
    this.tvAdd = tvAdd;
    this.tvBanquan = tvBanquan;
    this.tvImg = tvImg;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvPerson = tvPerson;
    this.tvShangbiao = tvShangbiao;
    this.tvType = tvType;
    this.tvTypeKey = tvTypeKey;
    this.tvUnit2 = tvUnit2;
    this.tvZhuanli = tvZhuanli;
  }

  /**
   * With attachToRoot false, root still decides which LayoutParams the layout's root element
   * receives.
   */
  @NonNull
  public static ActivityChanquanZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChanquanZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, cast to this type.
    return ViewDataBinding.<ActivityChanquanZhuanrangEditBinding>inflateInternal(inflater, R.layout.activity_chanquan_zhuanrang_edit, root, attachToRoot, component);
  }

  /**
   * Without a parent, the layout_ attributes of the layout's root element are ignored and the
   * returned view is not attached anywhere.
   */
  @NonNull
  public static ActivityChanquanZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChanquanZhuanrangEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChanquanZhuanrangEditBinding>inflateInternal(inflater, R.layout.activity_chanquan_zhuanrang_edit, null, false, component);
  }

  /**
   * Used when the layout was inflated elsewhere, for example by setContentView. The view passed in
   * is the root of a tree inflated from this layout.
   */
  public static ActivityChanquanZhuanrangEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChanquanZhuanrangEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the static ViewDataBinding.bind with this layout id and casts its result to
    // this binding type.
    return (ActivityChanquanZhuanrangEditBinding)bind(component, view, R.layout.activity_chanquan_zhuanrang_edit);
  }
}
