/*
 * Wires `MaterialHandoverDetailActivity` to its layout. It looks up each required view, casts it
 * to the field's type and stores it on the activity. It routes the back and accept clicks to the
 * activity's `onClick`. `unbind` reverses all of this once, clearing the fields and detaching both
 * listeners.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

public class MaterialHandoverDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`; null marks the binding as already cleared.
     */
    private MaterialHandoverDetailActivity target;

    /**
     * The two clickable views are kept so `unbind` can detach their listeners.
     */
    private View ivBackView;
    private View tvAcceptView;

    public MaterialHandoverDetailActivity_ViewBinding(MaterialHandoverDetailActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MaterialHandoverDetailActivity_ViewBinding(MaterialHandoverDetailActivity target,
                                                      View source) {
        this.target = target;

        View view;
        // Throws if the id is absent; the description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops clicks that follow an accepted one too closely, so a
        // double tap on back or accept reaches `onClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The typed lookup also fails with the field name if the view is of the wrong class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        target.tv_send_name = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tv_send_name'", TextView.class);
        target.tv_send_datetime = Utils.findRequiredViewAsType(source, R.id.tv_send_datetime, "field 'tv_send_datetime'", TextView.class);
        target.tv_accept_name = Utils.findRequiredViewAsType(source, R.id.tv_accept_name, "field 'tv_accept_name'", TextView.class);
        target.tv_accept_datetime = Utils.findRequiredViewAsType(source, R.id.tv_accept_datetime, "field 'tv_accept_datetime'", TextView.class);
        target.ll_accept = Utils.findRequiredViewAsType(source, R.id.ll_accept, "field 'll_accept'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tv_accept' and method 'onClick'");
        target.tv_accept = Utils.castView(view, R.id.tv_accept, "field 'tv_accept'", TextView.class);
        tvAcceptView = view;
        // The accept button goes to the same `onClick`, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.rv_fujian = Utils.findRequiredViewAsType(source, R.id.rv_fujian, "field 'rv_fujian'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MaterialHandoverDetailActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity no longer holds its views after unbinding.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRlTitle = null;
        target.mStateView = null;
        target.tv_state = null;
        target.bg = null;
        target.tv_send_name = null;
        target.tv_send_datetime = null;
        target.tv_accept_name = null;
        target.tv_accept_datetime = null;
        target.ll_accept = null;
        target.tv_accept = null;
        target.mRvContent = null;
        target.rv_fujian = null;

        // Detaching the listeners drops the views' references back to the activity through the
        // click handlers.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvAcceptView.setOnClickListener(null);
        tvAcceptView = null;
    }
}
