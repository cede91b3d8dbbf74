/*
 * Fills the 22 view fields of ActivityOrderDetailBinding from an inflated tree. A 22-entry id
 * table gives each view a slot, and mapBindings fills a 24-slot array. The private constructor
 * then casts the slots into the parent's parameter order. No variables or observed fields exist,
 * so the dirty-flag methods only say whether a rebind is scheduled.
 */
package com.quadetec.shun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadetec.shun.R;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding {

    /**
     * No included sub-layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are taken by the root CoordinatorLayout and a tagged LinearLayout, so ids
        // start at 2. Example: tv_price is at 16 and tv_price_origen is at 15, so bindings[16]
        // must go where the parent expects tvPrice and bindings[15] where it expects
        // tvPriceOrigen.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_gradient_top_fixed, 2);
        sViewsWithIds.put(R.id.sv, 3);
        sViewsWithIds.put(R.id.bg_gradient_top_scroll, 4);
        sViewsWithIds.put(R.id.ll_content, 5);
        sViewsWithIds.put(R.id.status_title_scroll, 6);
        sViewsWithIds.put(R.id.iv1, 7);
        sViewsWithIds.put(R.id.tv_time_tips, 8);
        sViewsWithIds.put(R.id.ll_time_left, 9);
        sViewsWithIds.put(R.id.tv_mm, 10);
        sViewsWithIds.put(R.id.tv_ss, 11);
        sViewsWithIds.put(R.id.tv_order_no, 12);
        sViewsWithIds.put(R.id.iv_icon, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.tv_price_origen, 15);
        sViewsWithIds.put(R.id.tv_price, 16);
        sViewsWithIds.put(R.id.rv_order_info, 17);
        sViewsWithIds.put(R.id.ll_service_detail, 18);
        sViewsWithIds.put(R.id.rv_pay_type_list, 19);
        sViewsWithIds.put(R.id.status_bar, 20);
        sViewsWithIds.put(R.id.stateView, 21);
        sViewsWithIds.put(R.id.ll_bottom, 22);
        sViewsWithIds.put(R.id.btn_bottom, 23);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover indexes 0 to 23, and 23 is btn_bottom, the highest table slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, not slot order. For example,
        // btnBottom is the third argument and comes from slot 23, while llBottom comes from slot
        // 22. The 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.github.nukc.stateview.StateView) bindings[21]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[6]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tag frees it once the view has been found by mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so DataBindingUtil can return it from that view.
        setRootTag(root);
        // Marks bindings as pending so executeBindings runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value or any later value with a single bit; any
                // nonzero value means pending. The lock is shared with executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Defers the work by scheduling executeBindings instead of calling it.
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
        // Nothing is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so every field change returns false and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock keeps a concurrent invalidateAll flag for the
            // next pass; no view updates follow.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
