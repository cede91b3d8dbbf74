/*
 * Links the views of an inflated screen to the typed fields of the parent
 * ActivityHuodongServiceDetailBinding. A static table maps nineteen view ids to array slots. The
 * constructor has mapBindings walk the view tree into a 21-slot array, then casts each slot into
 * the parent constructor's argument order. No variables or observed fields exist, so
 * invalidateAll, hasPendingBindings and executeBindings only track whether a rebind is pending.
 */
package com.quadetec.shun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadetec.shun.R;

public class ActivityHuodongServiceDetailBindingImpl extends ActivityHuodongServiceDetailBinding {

    /**
     * No included sub-layouts are resolved, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 2 because slots 0 and 1 hold the root CoordinatorLayout and the
        // LinearLayout found by tag. Each slot must match a cast index in the private constructor.
        // Example: tv_price is stored at 7, and bindings[7] becomes the TextView passed second to
        // last.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_gradient_top_fixed, 2);
        sViewsWithIds.put(R.id.sc, 3);
        sViewsWithIds.put(R.id.status_title_scroll, 4);
        sViewsWithIds.put(R.id.bg_gradient_top_scroll, 5);
        sViewsWithIds.put(R.id.banner_view_service, 6);
        sViewsWithIds.put(R.id.tv_price, 7);
        sViewsWithIds.put(R.id.tv_price_origen, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.btn_buy, 10);
        sViewsWithIds.put(R.id.iv_customer_manager, 11);
        sViewsWithIds.put(R.id.tv_customer_manager_name, 12);
        sViewsWithIds.put(R.id.tv_customer_manager_introduce, 13);
        sViewsWithIds.put(R.id.btn_call_guwen, 14);
        sViewsWithIds.put(R.id.ll_service_detail, 15);
        sViewsWithIds.put(R.id.rv_service_detail, 16);
        sViewsWithIds.put(R.id.stateView, 17);
        sViewsWithIds.put(R.id.status_bar, 18);
        sViewsWithIds.put(R.id.btn_bottom_left, 19);
        sViewsWithIds.put(R.id.btn_bottom_right, 20);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityHuodongServiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size, covering slots 0 to 20, and 20 is the highest slot in the table. A
        // new id entry above 20 needs this count raised as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityHuodongServiceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's parameter order. The 0 is the number of
        // locally observed fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[6]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[19]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[20]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[10]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[14]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ScrollView) bindings[3]
            , (com.github.nukc.stateview.StateView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tag drops the marker that let mapBindings find this view, so the tag is
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later from that
        // root.
        setRootTag(root);
        // Marks bindings as pending so that executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier value, including the all-ones starting value, with a single
                // set bit; any nonzero value counts as pending. The lock is the same monitor that
                // executeBindings uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it here.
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
        // Nothing is stored, and true comes back for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no case matches and false means no rebind is
        // triggered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen together under the lock, so an invalidateAll that races
            // with this pass still leaves its flag for the next pass. With no expressions to
            // evaluate, nothing else is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
