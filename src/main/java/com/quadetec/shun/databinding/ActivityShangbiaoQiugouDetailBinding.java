/*
 * Holds typed handles to the views of the activity_shangbiao_qiugou_detail layout and the static
 * entry points that return a binding for it. Every inflate and bind overload ends in the base
 * class with that layout id. When the caller gives no component, the overload passes the default
 * one from DataBindingUtil. The base class then builds the concrete binding, and that binding
 * hands each view to the protected constructor, which sets every final field exactly once.
 */
package com.quadetec.shun.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Each public field is a view from the inflated layout, named after its id in camel case, so
 * cv_bottom becomes cvBottom.
 */
public abstract class ActivityShangbiaoQiugouDetailBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cvBottom;
    @NonNull
    public final android.widget.ImageView image5;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ivBg;
    @NonNull
    public final android.view.View lineBottom5;
    @NonNull
    public final android.view.View lineTop5;
    @NonNull
    public final android.widget.LinearLayout llContent5;
    @NonNull
    public final android.widget.LinearLayout llHalfBottom;
    @NonNull
    public final android.widget.RelativeLayout rlTitle;
    @NonNull
    public final com.github.nukc.stateview.StateView stateView;
    @NonNull
    public final android.widget.TextView tvBottom;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvDeal;
    @NonNull
    public final android.widget.TextView tvDealType;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvPriceUnit;
    @NonNull
    public final android.widget.TextView tvTitle1;
    @NonNull
    public final android.widget.TextView tvType;

    /**
     * After the three base arguments, the view parameters come in alphabetical order of field
     * name. A subclass must pass its views in exactly this order: the eight TextView parameters
     * share one type, so a swap would still compile but bind the wrong view. localFieldCount is
     * the number of observed fields the subclass tracks.
     */
    protected ActivityShangbiaoQiugouDetailBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , androidx.cardview.widget.CardView cvBottom
        , android.widget.ImageView image5
        , androidx.constraintlayout.widget.ConstraintLayout ivBg
        , android.view.View lineBottom5
        , android.view.View lineTop5
        , android.widget.LinearLayout llContent5
        , android.widget.LinearLayout llHalfBottom
        , android.widget.RelativeLayout rlTitle
        , com.github.nukc.stateview.StateView stateView
        , android.widget.TextView tvBottom
        , android.widget.TextView tvDate
        , android.widget.TextView tvDeal
        , android.widget.TextView tvDealType
        , android.widget.TextView tvPrice
        , android.widget.TextView tvPriceUnit
        , android.widget.TextView tvTitle1
        , android.widget.TextView tvType
        ) {
        // Must run first: the base class records the root view and sizes its per-field listeners
        // from localFieldCount before any field here is set.
        super(bindingComponent, root_, localFieldCount);
        this.cvBottom = cvBottom;
        this.image5 = image5;
        this.ivBg = ivBg;
        this.lineBottom5 = lineBottom5;
        this.lineTop5 = lineTop5;
        this.llContent5 = llContent5;
        this.llHalfBottom = llHalfBottom;
        this.rlTitle = rlTitle;
        this.stateView = stateView;
        this.tvBottom = tvBottom;
        this.tvDate = tvDate;
        this.tvDeal = tvDeal;
        this.tvDealType = tvDealType;
        this.tvPrice = tvPrice;
        this.tvPriceUnit = tvPriceUnit;
        this.tvTitle1 = tvTitle1;
        this.tvType = tvType;
    }
    @NonNull
    public static ActivityShangbiaoQiugouDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which stays null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShangbiaoQiugouDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters for the new view and
        // does not receive it as a child. The cast relies on this layout id mapping to this
        // binding type.
        return (ActivityShangbiaoQiugouDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.activity_shangbiao_qiugou_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityShangbiaoQiugouDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Form with no parent: the new view comes back detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShangbiaoQiugouDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the inflated root gets no layout parameters from any container.
        return (ActivityShangbiaoQiugouDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.activity_shangbiao_qiugou_detail, null, false, component);
    }
    @NonNull
    public static ActivityShangbiaoQiugouDetailBinding bind(@NonNull android.view.View view) {
        // For a view already inflated from this layout, for example one set as an activity's
        // content view.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShangbiaoQiugouDetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The base class looks up or builds the binding for view using this layout id, and the
        // result is cast to this type.
        return (ActivityShangbiaoQiugouDetailBinding)bind(component, view, com.quadetec.shun.R.layout.activity_shangbiao_qiugou_detail);
    }
}
