/*
 * Connects an inflated activity_shangbiao_zhuanrang_detail tree to the parent binding's final
 * fields. The static table assigns each view with an id to a slot, the base class fills an array
 * of views from the tree, and the private constructor casts each slot into the parent constructor.
 * No variables or observed fields exist, so the only binding state is a dirty bit managed by
 * invalidateAll, executeBindings and hasPendingBindings.
 */
package com.quadetec.shun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

public class ActivityShangbiaoZhuanrangDetailBindingImpl extends ActivityShangbiaoZhuanrangDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots run from 2 to 21 in layout order. Slot 0 is the CoordinatorLayout root and slot 1
        // a LinearLayout, and both are matched by tag instead of by id. For example,
        // banner_view_top maps to 3, and bindings[3] is passed first as bannerViewTop.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.tv_fuwu, 13);
        sViewsWithIds.put(R.id.tv_no, 14);
        sViewsWithIds.put(R.id.tv_person, 15);
        sViewsWithIds.put(R.id.tv_apply_date, 16);
        sViewsWithIds.put(R.id.tv_audit_date, 17);
        sViewsWithIds.put(R.id.tv_date_range, 18);
        sViewsWithIds.put(R.id.iv_bg, 19);
        sViewsWithIds.put(R.id.cv_bottom, 20);
        sViewsWithIds.put(R.id.tv_bottom, 21);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityShangbiaoZhuanrangDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover indices 0 to 21; the highest entry in the id table, tv_bottom at 21, sets
        // this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityShangbiaoZhuanrangDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order. A view whose slot holds a
        // different type than its cast fails here with ClassCastException. The 0 means no
        // observable fields.
        super(bindingComponent, root, 0
                , (com.zhpan.bannerview.BannerViewPager) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[4]
                , (com.github.nukc.stateview.StateView) bindings[2]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[12]
                );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Removes the lookup tag from the root once mapBindings has placed it in slot 0.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Same for the inner LinearLayout held in slot 1.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass after every field has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit that this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the flags start non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The call succeeds for any id because this layout has no variables to match against.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because the count passed to the base class is zero, so no id can
        // arrive that needs handling.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Both the read and the reset happen under the lock, so a concurrent invalidateAll falls
        // either before or after the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Java applies this all-ones start value after the super call returns; invalidateAll then
     * replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
