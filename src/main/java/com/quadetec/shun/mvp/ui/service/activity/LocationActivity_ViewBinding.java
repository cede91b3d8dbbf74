/*
 * Binds LocationActivity's three views and its back button. The constructor looks up each required
 * view under a root view, assigns it to the matching activity field, and routes clicks on the back
 * view to onClick. unbind reverses this and nulls the fields.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.quadetec.shun.R;

/**
 * <p>
 * Describe: 位置输入页面viewbinding
 * <p>
 */

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;

    private View ivBackView;


    public LocationActivity_ViewBinding(LocationActivity target) {
        // Binding from the activity alone uses its window decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public LocationActivity_ViewBinding(final LocationActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the view is missing or has
        // another type.
        target.mMapVie = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapVie'", MapView.class);
        target.etMainKeywords = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etMainKeywords'", EditText.class);
        target.mRvInputTip = Utils.findRequiredViewAsType(source, R.id.rv_input_tip, "field 'mRvInputTip'", RecyclerView.class);
        View views = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.ivBackView = views;
        // The debouncing listener filters out rapid repeat clicks before calling the activity's
        // onClick.
        views.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind() {
        LocationActivity target = this.target;
        // A second unbind throws, because the first one has already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mMapVie = null;
            target.etMainKeywords = null;
            target.mRvInputTip = null;
            // Removing the listener stops the back view from keeping the activity reachable after
            // unbinding.
            ivBackView.setOnClickListener(null);
            ivBackView = null;
        }

    }
}
