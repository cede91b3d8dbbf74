/*
 * Binds the activity_zhuanli_zhuanrang_detail layout. A static table maps each view id to a slot,
 * mapBindings fills a 22-slot array from the inflated tree in a single walk, and the private
 * constructor passes the slots to the superclass. The two containers without ids stay in private
 * fields. A dirty-flag word under the instance lock tracks pending work. No variables or
 * expressions exist, so a binding pass just resets that word.
 */
package com.quadetec.shun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

public class ActivityZhuanliZhuanrangDetailBindingImpl extends ActivityZhuanliZhuanrangDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 0 and 1 are the root CoordinatorLayout and inner LinearLayout, which have no ids, so
    // numbering here starts at 2. The last slot, 21, makes mapBindings size the array at 22.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stateView, 2);
    sViewsWithIds.put(R.id.banner_view_top, 3);
    sViewsWithIds.put(R.id.rl_title, 4);
    sViewsWithIds.put(R.id.tv_deal_type, 5);
    sViewsWithIds.put(R.id.tv_title1, 6);
    sViewsWithIds.put(R.id.ll_half_bottom, 7);
    sViewsWithIds.put(R.id.tv_deal, 8);
    sViewsWithIds.put(R.id.tv_price, 9);
    sViewsWithIds.put(R.id.tv_price_unit, 10);
    sViewsWithIds.put(R.id.tv_date, 11);
    sViewsWithIds.put(R.id.tv_type, 12);
    sViewsWithIds.put(R.id.tv_industry, 13);
    sViewsWithIds.put(R.id.tv_no, 14);
    sViewsWithIds.put(R.id.tv_audit_date, 15);
    sViewsWithIds.put(R.id.tv_person, 16);
    sViewsWithIds.put(R.id.tv_date_range, 17);
    sViewsWithIds.put(R.id.tv_content, 18);
    sViewsWithIds.put(R.id.iv_bg, 19);
    sViewsWithIds.put(R.id.cv_bottom, 20);
    sViewsWithIds.put(R.id.tv_bottom, 21);
  }
  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public ActivityZhuanliZhuanrangDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private ActivityZhuanliZhuanrangDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: bannerViewTop is slot 3,
    // cvBottom slot 20, tvAuditDate slot 15. A slot number here must match the table.
    super(bindingComponent, root, 0
        , (com.zhpan.bannerview.BannerViewPager) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.github.nukc.stateview.StateView) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the tag that let mapBindings find this view without an id, as the field now keeps the
    // reference.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so the runtime can look it up from the root later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The field starts all ones; this narrows it to the one bit used here before requestRebind
        // schedules executeBindings.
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
    // No variables exist in the layout, so every id reports success and nothing is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags under the lock keeps a concurrent invalidateAll from being
    // lost. After this, hasPendingBindings returns false, and no view changes.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
