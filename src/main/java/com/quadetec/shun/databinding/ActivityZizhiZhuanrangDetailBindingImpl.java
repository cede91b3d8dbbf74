/*
 * Finds the twenty views of activity_zizhi_zhuanrang_detail and tracks one dirty flag. mapBindings
 * fills a twenty-slot array: slot 0 holds the root CoordinatorLayout, slot 1 a tagged
 * LinearLayout, and slots 2 to 19 the eighteen views with ids. The private constructor casts those
 * eighteen into the base class fields. Construction ends with invalidateAll, so a pass stays
 * pending until executeBindings clears the flag.
 */
package com.quadetec.shun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

/**
 * Concrete binding for activity_zizhi_zhuanrang_detail. Without variables or expressions, it only locates views and tracks
 * whether a pass is pending.
 */
public class ActivityZizhiZhuanrangDetailBindingImpl extends ActivityZizhiZhuanrangDetailBinding {

    /**
     * Null, so mapBindings wires up no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 hold the root and the inner LinearLayout (tag binding_1), so ids start at 2.
        sViewsWithIds = new SparseIntArray();
        // Eighteen ids cover slots 2 to 19, one view per slot, matching the base constructor's
        // eighteen view parameters.
        sViewsWithIds.put(R.id.stateView, 2);
        sViewsWithIds.put(R.id.banner_view_top, 3);
        sViewsWithIds.put(R.id.tv_deal_type, 4);
        sViewsWithIds.put(R.id.tv_title1, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.tv_price_unit, 7);
        sViewsWithIds.put(R.id.tv_date, 8);
        sViewsWithIds.put(R.id.tv_zizhi_type, 9);
        sViewsWithIds.put(R.id.tv_deadline, 10);
        sViewsWithIds.put(R.id.tv_address, 11);
        sViewsWithIds.put(R.id.tv_caiwujiufen, 12);
        sViewsWithIds.put(R.id.tv_law_jiufen, 13);
        sViewsWithIds.put(R.id.tv_zaijianxiangmu, 14);
        sViewsWithIds.put(R.id.tv_guakaorenyuan, 15);
        sViewsWithIds.put(R.id.tv_xingzhengchufa, 16);
        sViewsWithIds.put(R.id.tv_xukezheng, 17);
        sViewsWithIds.put(R.id.tv_miaoshu, 18);
        sViewsWithIds.put(R.id.cv_bottom, 19);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The base class has no field for the root or the inner LinearLayout, so both are held here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityZizhiZhuanrangDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: root, tagged LinearLayout and eighteen ids. The count must exceed the highest
        // index, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityZizhiZhuanrangDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the base class's alphabetical order: bindings[3] becomes bannerViewTop,
        // bindings[19] cvBottom and bindings[11] tvAddress. Fifteen slots are TextViews, so a
        // mix-up among them passes the casts and binds the wrong text.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (com.github.nukc.stateview.StateView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the lookup tags of the two untyped views, leaving only the root tag that
        // setRootTag sets below.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the lone bit rather than OR-ing it in, since no other bit is used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings, false afterwards.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and its value dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are watched, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flag under the lock. With no bound expressions, nothing is applied to the
            // views afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
