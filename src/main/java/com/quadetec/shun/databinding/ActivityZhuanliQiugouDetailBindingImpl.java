/*
 * Binds the activity_zhuanli_qiugou_detail layout. A static table gives each view with an id a
 * slot, mapBindings walks the inflated tree once to fill a 20-slot array, and the constructor
 * hands the slots to the superclass fields. Rebinding is tracked in one dirty-flag word guarded by
 * the instance lock. Because the layout has no variables or expressions, a binding pass only
 * clears the flags.
 */
package com.quadetec.shun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

public class ActivityZhuanliQiugouDetailBindingImpl extends ActivityZhuanliQiugouDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots begin at 2 because slot 0 is the root CoordinatorLayout and slot 1 the inner
    // LinearLayout, neither having an id; the top slot, 19, gives the array size of 20 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stateView, 2);
    sViewsWithIds.put(R.id.rl_title, 3);
    sViewsWithIds.put(R.id.tv_deal_type, 4);
    sViewsWithIds.put(R.id.tv_title1, 5);
    sViewsWithIds.put(R.id.ll_half_bottom, 6);
    sViewsWithIds.put(R.id.tv_deal, 7);
    sViewsWithIds.put(R.id.tv_price, 8);
    sViewsWithIds.put(R.id.tv_price_unit, 9);
    sViewsWithIds.put(R.id.tv_date, 10);
    sViewsWithIds.put(R.id.image5, 11);
    sViewsWithIds.put(R.id.line_top5, 12);
    sViewsWithIds.put(R.id.ll_content5, 13);
    sViewsWithIds.put(R.id.tv_type, 14);
    sViewsWithIds.put(R.id.tv_industry, 15);
    sViewsWithIds.put(R.id.line_bottom5, 16);
    sViewsWithIds.put(R.id.iv_bg, 17);
    sViewsWithIds.put(R.id.cv_bottom, 18);
    sViewsWithIds.put(R.id.tv_bottom, 19);
  }
  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public ActivityZhuanliQiugouDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityZhuanliQiugouDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow superclass parameter order, not slot order: cvBottom comes from slot 18 and
    // image5 from slot 11. Each index must agree with the table above.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[18]
        , (android.widget.ImageView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.github.nukc.stateview.StateView) bindings[2]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[14]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Drops the tag mapBindings used to find this view that has no id, now that the field holds
    // it.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Records this binding on the root view so the runtime can find it from the root later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with the single bit this binding uses; requestRebind
        // then schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so any id is accepted and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reading and zeroing the flags under the lock means an invalidateAll from another thread is
    // not lost. hasPendingBindings turns false once a pass starts, and no view is written.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
