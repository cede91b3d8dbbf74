/*
 * Concrete binding for activity_share_record. The public constructor has mapBindings fill a
 * nine-slot array from the inflated tree, and the private constructor casts those slots into the
 * base class's typed fields. A single dirty flag is the only state: invalidateAll raises it and
 * executeBindings clears it.
 */
package com.quadetec.shun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadetec.shun.R;

/**
 * Binds activity_share_record. Its root is the share_view CoordinatorLayout (slot 0); there are
 * no variables, so only the view lookup and the dirty flag are handled.
 */
public class ActivityShareRecordBindingImpl extends ActivityShareRecordBinding {

    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 stays free for the root,
     * which is found by its layout tag, not by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_invite, 1);
        sViewsWithIds.put(R.id.ll_order, 2);
        sViewsWithIds.put(R.id.stateView, 3);
        sViewsWithIds.put(R.id.tv_invite, 4);
        sViewsWithIds.put(R.id.tv_invite_text, 5);
        sViewsWithIds.put(R.id.tv_order, 6);
        sViewsWithIds.put(R.id.tv_order_text, 7);
        sViewsWithIds.put(R.id.vp_share, 8);
    }

    public ActivityShareRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, the root plus the eight ids above, so every index used must stay
        // below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityShareRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observables watched. The casts follow the base constructor's
        // parameter order, not slot order, so bindings[0], the root CoordinatorLayout, arrives
        // third as shareView. A view of another type in any slot fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.github.nukc.stateview.StateView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Clears the root's lookup tag now that mapping is done. setRootTag then attaches this
        // binding to root so it can be found from the view later.
        this.shareView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. requestRebind schedules executeBindings for a later frame
            // instead of running it here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing it, so no variable is ever reported as unknown.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass has nothing to push to views, so it only resets the flag. hasPendingBindings then
        // stays false until invalidateAll sets 0x1 again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1 before any pass
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
