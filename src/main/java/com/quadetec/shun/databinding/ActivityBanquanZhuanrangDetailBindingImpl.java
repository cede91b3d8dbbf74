/*
 * Concrete binding for activity_banquan_zhuanrang_detail that finds the layout's views, hands them
 * to the parent constructor and then runs an empty binding pass. A static table maps each view id
 * to a slot in the array that mapBindings fills by walking the tree once. Slots 0 and 1 hold the
 * two tagged containers, which are kept as private fields. No variable is bound and no field is
 * observed, so the cycle of invalidateAll, requestRebind and executeBindings only sets and clears
 * one bit and never writes to a view.
 */
package com.quadetec.shun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

public class ActivityBanquanZhuanrangDetailBindingImpl extends ActivityBanquanZhuanrangDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 20 follow the id order listed here, and with the two tagged slots this gives
        // the 21 entries the public constructor requests from mapBindings. Adding a view id means
        // adding a slot here, raising that count and passing the new slot to the parent
        // constructor.
        sIncludes = null;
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
        sViewsWithIds.put(R.id.tv_deal_type2, 13);
        sViewsWithIds.put(R.id.tv_banquan_way, 14);
        sViewsWithIds.put(R.id.tv_shouquan_qixian, 15);
        sViewsWithIds.put(R.id.tv_shouquan_diqu, 16);
        sViewsWithIds.put(R.id.tv_shouquan_fangwei, 17);
        sViewsWithIds.put(R.id.iv_bg, 18);
        sViewsWithIds.put(R.id.cv_bottom, 19);
        sViewsWithIds.put(R.id.tv_bottom, 20);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityBanquanZhuanrangDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by the slot numbers above, with slot 0 for the root
        // and slot 1 for the tagged LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityBanquanZhuanrangDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class declared in the layout, or construction throws
        // ClassCastException. The 0 tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.github.nukc.stateview.StateView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the binding tags leaves these views untagged. setRootTag then stores this
        // binding on the root, so DataBindingUtil.getBinding can return it later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This call comes last, so the first rebind is scheduled only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because only one dirty flag exists. requestRebind
                // schedules executeBindings for a later frame rather than running it now.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock. Nothing follows because no
        // expression is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
