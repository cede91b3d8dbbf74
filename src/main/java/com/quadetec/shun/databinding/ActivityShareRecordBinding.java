/*
 * Gives typed access to the views of the activity_share_record layout and static ways to inflate
 * or bind it. Each overload without a component takes DataBindingUtil's default component and
 * delegates to its deprecated twin. Those twins call into the base class with this layout id,
 * which yields a binding whose constructor fills the nine final view fields.
 */
package com.quadetec.shun.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike the detail layouts, the CoordinatorLayout here is exposed as the public field shareView,
 * and paging comes from a ViewPager2.
 */
public abstract class ActivityShareRecordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llInvite;
    @NonNull
    public final android.widget.LinearLayout llOrder;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout shareView;
    @NonNull
    public final com.github.nukc.stateview.StateView stateView;
    @NonNull
    public final android.widget.TextView tvInvite;
    @NonNull
    public final android.widget.TextView tvInviteText;
    @NonNull
    public final android.widget.TextView tvOrder;
    @NonNull
    public final android.widget.TextView tvOrderText;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpShare;

    /**
     * The nine view parameters follow alphabetical field order from llInvite to vpShare, and a
     * subclass must pass its views to match. The four TextViews are adjacent, so a misordered pair
     * would still compile.
     */
    protected ActivityShareRecordBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout llInvite
        , android.widget.LinearLayout llOrder
        , androidx.coordinatorlayout.widget.CoordinatorLayout shareView
        , com.github.nukc.stateview.StateView stateView
        , android.widget.TextView tvInvite
        , android.widget.TextView tvInviteText
        , android.widget.TextView tvOrder
        , android.widget.TextView tvOrderText
        , androidx.viewpager2.widget.ViewPager2 vpShare
        ) {
        // Runs first so the base class holds root_ and has sized its listener array from
        // localFieldCount before the fields are assigned.
        super(bindingComponent, root_, localFieldCount);
        this.llInvite = llInvite;
        this.llOrder = llOrder;
        this.shareView = shareView;
        this.stateView = stateView;
        this.tvInvite = tvInvite;
        this.tvInviteText = tvInviteText;
        this.tvOrder = tvOrder;
        this.tvOrderText = tvOrderText;
        this.vpShare = vpShare;
    }
    @NonNull
    public static ActivityShareRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShareRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_share_record. With attachToRoot false, root only provides layout
        // parameters.
        return (ActivityShareRecordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.activity_share_record, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityShareRecordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No-parent variant: returns a view tree that is not attached to anything.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShareRecordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attach, so the root takes no layout parameters from any
        // container.
        return (ActivityShareRecordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.activity_share_record, null, false, component);
    }
    @NonNull
    public static ActivityShareRecordBinding bind(@NonNull android.view.View view) {
        // For a view already inflated from activity_share_record.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShareRecordBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The base class resolves or creates the binding for view using this layout id, and the
        // result is cast to this class.
        return (ActivityShareRecordBinding)bind(component, view, com.quadetec.shun.R.layout.activity_share_record);
    }
}
