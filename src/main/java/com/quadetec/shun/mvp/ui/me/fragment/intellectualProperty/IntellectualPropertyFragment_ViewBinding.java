/*
 * Connects the two view fields of IntellectualPropertyFragment to views under a given root, and
 * clears them again. The constructor looks up rv_content and smartRefreshLayout by id and type.
 * unbind nulls both fields and the stored target.
 */
package com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class IntellectualPropertyFragment_ViewBinding implements Unbinder {
    private IntellectualPropertyFragment target;

    @UiThread
    public IntellectualPropertyFragment_ViewBinding(IntellectualPropertyFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted text names the
        // field in any failure message.
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IntellectualPropertyFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
        target.mSmartRefreshLayout = null;
    }
}
