/*
 * Binds and releases TicketDetailsFragment's two views. The constructor finds rv_content and
 * smartRefreshLayout in the given root view and stores them in the fragment's fields;
 * findRequiredViewAsType fails if either view is missing or of another type. unbind sets both
 * fields back to null.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class TicketDetailsFragment_ViewBinding implements Unbinder {
  private TicketDetailsFragment target;

  @UiThread
  public TicketDetailsFragment_ViewBinding(TicketDetailsFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailsFragment target = this.target;
    // unbind works only once, because the first call clears target and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mSmartRefreshLayout = null;
  }
}
