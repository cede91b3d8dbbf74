/*
 * Abstract holder for fragment_share_order, exposing only its RecyclerView. The static inflate and
 * bind methods obtain it with DataBindingUtil's default component.
 */
package com.quadetec.shun.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_share_order: its list, set once by FragmentShareOrderBindingImpl.
 */
public abstract class FragmentShareOrderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvShareOrder;

    /**
     * The list is stored once and cannot be reassigned.
     */
    protected FragmentShareOrderBinding(Object bindingComponent, android.view.View root_, int localFieldCount, androidx.recyclerview.widget.RecyclerView rvShareOrder) {
        super(bindingComponent, root_, localFieldCount);
        this.rvShareOrder = rvShareOrder;
    }

    /**
     * root gives the tree its layout params, and the tree is attached only if attachToRoot is
     * true.
     */
    @NonNull
    public static FragmentShareOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (FragmentShareOrderBinding) ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.fragment_share_order, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from fragment_share_order, matched by that layout id.
     */
    @NonNull
    public static FragmentShareOrderBinding bind(@NonNull android.view.View view) {
        return (FragmentShareOrderBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.quadetec.shun.R.layout.fragment_share_order);
    }
}
