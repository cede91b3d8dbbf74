/*
 * Builds the working binding for activity_zhuanrang_detail. A static table gives each id-bearing
 * view a fixed slot, mapBindings walks the root view once and fills a 59-slot array, and the
 * private constructor casts those slots into the superclass fields. Slots 0 and 1 hold the root
 * CoordinatorLayout and an inner LinearLayout, which are kept in private fields. The layout
 * declares no variables or expressions, so mDirtyFlags only records that a rebind was requested
 * and executeBindings writes nothing to the views. invalidateAll, hasPendingBindings and
 * executeBindings share that flag under the instance lock.
 */
package com.quadetec.shun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadetec.shun.R;

public class ActivityZhuanrangDetailBindingImpl extends ActivityZhuanrangDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other binding layouts, so mapBindings has no nested
        // bindings to create.
        sIncludes = null;
        // Keys are view ids and values are slot indices in the bindings array. Slots 0 and 1 are
        // absent because mapBindings finds those two views by their binding tags rather than by
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stateView, 2);
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.tv_deal_type, 4);
        sViewsWithIds.put(R.id.tv_title1, 5);
        sViewsWithIds.put(R.id.ll_half_bottom, 6);
        sViewsWithIds.put(R.id.tv_register_money, 7);
        sViewsWithIds.put(R.id.tv_address, 8);
        sViewsWithIds.put(R.id.tv_industry_type, 9);
        sViewsWithIds.put(R.id.tv_run_time, 10);
        sViewsWithIds.put(R.id.tv_deal, 11);
        sViewsWithIds.put(R.id.tv_price, 12);
        sViewsWithIds.put(R.id.tv_price_unit, 13);
        sViewsWithIds.put(R.id.tv_date, 14);
        sViewsWithIds.put(R.id.ll_step, 15);
        sViewsWithIds.put(R.id.image1, 16);
        sViewsWithIds.put(R.id.line_top1, 17);
        sViewsWithIds.put(R.id.ll_content1, 18);
        sViewsWithIds.put(R.id.tv_company_name, 19);
        sViewsWithIds.put(R.id.tv_industry_type2, 20);
        sViewsWithIds.put(R.id.tv_register_money2, 21);
        sViewsWithIds.put(R.id.tv_register_date, 22);
        sViewsWithIds.put(R.id.tv_register_address, 23);
        sViewsWithIds.put(R.id.tv_business, 24);
        sViewsWithIds.put(R.id.line_bottom1, 25);
        sViewsWithIds.put(R.id.image2, 26);
        sViewsWithIds.put(R.id.line_top2, 27);
        sViewsWithIds.put(R.id.ll_content2, 28);
        sViewsWithIds.put(R.id.tv_zizhi_type, 29);
        sViewsWithIds.put(R.id.tv_zizhi_miaoshu, 30);
        sViewsWithIds.put(R.id.tv_net_zichan, 31);
        sViewsWithIds.put(R.id.tv_zichan_miaoshu, 32);
        sViewsWithIds.put(R.id.line_bottom2, 33);
        sViewsWithIds.put(R.id.image3, 34);
        sViewsWithIds.put(R.id.line_top3, 35);
        sViewsWithIds.put(R.id.ll_content3, 36);
        sViewsWithIds.put(R.id.tv_tax_type, 37);
        sViewsWithIds.put(R.id.tv_tax_content, 38);
        sViewsWithIds.put(R.id.tv_fapiao_state, 39);
        sViewsWithIds.put(R.id.tv_fapiao_base, 40);
        sViewsWithIds.put(R.id.line_bottom3, 41);
        sViewsWithIds.put(R.id.image4, 42);
        sViewsWithIds.put(R.id.line_top4, 43);
        sViewsWithIds.put(R.id.ll_content4, 44);
        sViewsWithIds.put(R.id.tv_bank_account, 45);
        sViewsWithIds.put(R.id.tv_bank_account_state, 46);
        sViewsWithIds.put(R.id.tv_bank_account_net, 47);
        sViewsWithIds.put(R.id.tv_bank_account_flow, 48);
        sViewsWithIds.put(R.id.line_bottom4, 49);
        sViewsWithIds.put(R.id.image5, 50);
        sViewsWithIds.put(R.id.line_top5, 51);
        sViewsWithIds.put(R.id.ll_content5, 52);
        sViewsWithIds.put(R.id.tv_other, 53);
        sViewsWithIds.put(R.id.line_bottom5, 54);
        sViewsWithIds.put(R.id.tv_more, 55);
        sViewsWithIds.put(R.id.iv_bg, 56);
        sViewsWithIds.put(R.id.cv_bottom, 57);
        // tv_bottom takes the highest slot, 58, which sets the array length passed to mapBindings
        // at 59.
        sViewsWithIds.put(R.id.tv_bottom, 58);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * mboundView0 and mboundView1 are the views in slots 0 and 1. They have no id, so they get no
     * public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityZhuanrangDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 59 must stay one more than the highest slot in sViewsWithIds, because a view
        // given slot 59 without raising it would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private ActivityZhuanrangDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot for the matching superclass parameter, in that constructor's
        // order: cvBottom is slot 57 from R.id.cv_bottom, image1 is slot 16, and so on. A wrong
        // index gives a ClassCastException or a field that points at the wrong view. The 0 is the
        // number of observed fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[57]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[51]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.github.nukc.stateview.StateView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // mapBindings found this view by its binding tag, and clearing the tag frees it for
        // application code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag stores this binding on the root view, so DataBindingUtil.getBinding on that
        // root can return this instance.
        setRootTag(root);
        // Runs last, after every field is set, so the first scheduled bind sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: with no variables, the single whole-layout flag is all there
                // is to track.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pending bind instead of running it at once, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with, until executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and the method reports true for every id and value passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since the constructor passed 0, so no change
        // notification ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock as invalidateAll means an invalidation can't
        // land between the two steps. After this block, hasPendingBindings reports false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
