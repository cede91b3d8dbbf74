/*
 * Locates the views of activity_zizhi_qiugou_edit and keeps one dirty flag. mapBindings walks the
 * inflated tree into a nine-slot array. The private constructor casts slots 2 to 8 into the base
 * fields and keeps slots 0 and 1 itself. The flag then goes from 0x1 after invalidateAll to 0
 * after executeBindings.
 */
package com.quadetec.shun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

/**
 * Concrete binding for activity_zizhi_qiugou_edit. Without variables or expressions, it only locates views and tracks
 * whether a pass is pending.
 */
public class ActivityZizhiQiugouEditBindingImpl extends ActivityZizhiQiugouEditBinding {

    /**
     * Null, so mapBindings has no included layouts to wire up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 hold the root and the inner LinearLayout (tag binding_1), so ids start at 2.
        sViewsWithIds = new SparseIntArray();
        // Seven ids fill slots 2 through 8; 8 is the last index below the count of 9 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.stateView, 2);
        sViewsWithIds.put(R.id.et_name, 3);
        sViewsWithIds.put(R.id.rl_zizhi_type, 4);
        sViewsWithIds.put(R.id.tv_zizhi_type, 5);
        sViewsWithIds.put(R.id.et_price, 6);
        sViewsWithIds.put(R.id.et_content, 7);
        sViewsWithIds.put(R.id.cv_add, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The root and the inner container are held here because the base class has no field for
     * either.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityZizhiQiugouEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: root at 0, tagged LinearLayout at 1, and seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityZizhiQiugouEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order: cvAdd takes
        // slot 8, etContent slot 7 and etName slot 3. Swapping two EditText slots would still pass
        // the casts but fill the wrong fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.github.nukc.stateview.StateView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags that marked slots 0 and 1 for the lookup. setRootTag below then ties
        // this binding to root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. requestRebind defers executeBindings to a later frame.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag set by invalidateAll on another
            // thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. There are no views to update afterwards,
            // so a pass leaves hasPendingBindings false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
