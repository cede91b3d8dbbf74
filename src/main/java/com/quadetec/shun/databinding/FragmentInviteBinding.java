/*
 * Abstract holder for the fragment_invite layout, whose only typed field is the RecyclerView.
 * inflate and bind create it with DataBindingUtil's default component.
 */
package com.quadetec.shun.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_invite: its list, set once by FragmentInviteBindingImpl.
 */
public abstract class FragmentInviteBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvShareInvite;

    /**
     * localFieldCount sizes the base class's observer table, and the subclass passes 0.
     */
    protected FragmentInviteBinding(Object bindingComponent, android.view.View root_, int localFieldCount, androidx.recyclerview.widget.RecyclerView rvShareInvite) {
        super(bindingComponent, root_, localFieldCount);
        this.rvShareInvite = rvShareInvite;
    }

    /**
     * Inflates fragment_invite using root's layout params and attaches the tree only when
     * attachToRoot is true.
     */
    @NonNull
    public static FragmentInviteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (FragmentInviteBinding) ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.fragment_invite, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from fragment_invite; the lookup is keyed by that layout id.
     */
    @NonNull
    public static FragmentInviteBinding bind(@NonNull android.view.View view) {
        return (FragmentInviteBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.quadetec.shun.R.layout.fragment_invite);
    }
}
