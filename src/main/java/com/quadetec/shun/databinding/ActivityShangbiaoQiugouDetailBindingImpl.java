/*
 * Wires an inflated activity_shangbiao_qiugou_detail tree to the parent binding's fields. The id
 * table gives the base class's view walk a slot for each view with an id, and the private
 * constructor passes those slots, cast to their view types, into the parent constructor. The
 * layout has no variables or observed fields, so the only state is a dirty bit that invalidateAll
 * sets, executeBindings clears, and hasPendingBindings reads.
 */
package com.quadetec.shun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

public class ActivityShangbiaoQiugouDetailBindingImpl extends ActivityShangbiaoQiugouDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 18 come from view ids, while slots 0 and 1 hold the root and an inner
        // LinearLayout that are found by tag. For example, tv_type maps to 14, and bindings[14]
        // becomes the last constructor argument, tvType.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.line_bottom5, 15);
        sViewsWithIds.put(R.id.iv_bg, 16);
        sViewsWithIds.put(R.id.cv_bottom, 17);
        sViewsWithIds.put(R.id.tv_bottom, 18);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityShangbiaoQiugouDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array length, one more than the highest slot, 18. Adding a view with an id
        // means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityShangbiaoQiugouDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's alphabetical parameter list, which is why the
        // slot numbers here jump around. The leading 0 means no observable fields are watched.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[17]
                , (android.widget.ImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.github.nukc.stateview.StateView) bindings[2]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[14]
                );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Drops the tag used to locate this untagged-by-id view during mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Lets later bind calls on the same root find this binding instead of building a new one.
        setRootTag(root);
        // Called last so that every final field is set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the single flag here, so assignment and OR give the same result.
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
        // This layout declares no variables, so any id and value are accepted without being
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the same lock used by invalidateAll keeps a
        // concurrent invalidate from being half-applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones value applies only until the constructor's invalidateAll sets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
