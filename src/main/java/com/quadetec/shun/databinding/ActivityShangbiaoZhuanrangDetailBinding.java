/*
 * Exposes typed handles to the views of the activity_shangbiao_zhuanrang_detail layout and the
 * static factories that return a binding for it. The three-argument inflate leads to the
 * four-argument form, the one-argument form leads to the two-argument one, and bind(view) leads to
 * bind(view, component). Each of these supplies DataBindingUtil's default component and ends in
 * the base class with this layout id. The concrete binding built there passes every view through
 * the protected constructor, which stores each one in a final field exactly once.
 */
package com.quadetec.shun.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Fields follow the layout ids in camel case: banner_view_top becomes bannerViewTop and
 * tv_date_range becomes tvDateRange.
 */
public abstract class ActivityShangbiaoZhuanrangDetailBinding extends ViewDataBinding {
    /**
     * A BannerViewPager from the zhpan banner library, the only non-platform, non-AndroidX view
     * type besides StateView.
     */
    @NonNull
    public final com.zhpan.bannerview.BannerViewPager bannerViewTop;
    @NonNull
    public final androidx.cardview.widget.CardView cvBottom;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout ivBg;
    @NonNull
    public final android.widget.LinearLayout llHalfBottom;
    @NonNull
    public final android.widget.RelativeLayout rlTitle;
    @NonNull
    public final com.github.nukc.stateview.StateView stateView;
    @NonNull
    public final android.widget.TextView tvApplyDate;
    @NonNull
    public final android.widget.TextView tvAuditDate;
    @NonNull
    public final android.widget.TextView tvBottom;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvDateRange;
    @NonNull
    public final android.widget.TextView tvDeal;
    @NonNull
    public final android.widget.TextView tvDealType;
    @NonNull
    public final android.widget.TextView tvFuwu;
    @NonNull
    public final android.widget.TextView tvNo;
    @NonNull
    public final android.widget.TextView tvPerson;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvPriceUnit;
    @NonNull
    public final android.widget.TextView tvTitle1;
    @NonNull
    public final android.widget.TextView tvType;

    /**
     * The view parameters are sorted alphabetically by name, with bannerViewTop first and tvType
     * last, and the fourteen TextViews sit back to back. A caller that reorders two of them still
     * compiles but attaches the wrong text views. localFieldCount tells the base class how many
     * observable fields to track.
     */
    protected ActivityShangbiaoZhuanrangDetailBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , com.zhpan.bannerview.BannerViewPager bannerViewTop
        , androidx.cardview.widget.CardView cvBottom
        , androidx.constraintlayout.widget.ConstraintLayout ivBg
        , android.widget.LinearLayout llHalfBottom
        , android.widget.RelativeLayout rlTitle
        , com.github.nukc.stateview.StateView stateView
        , android.widget.TextView tvApplyDate
        , android.widget.TextView tvAuditDate
        , android.widget.TextView tvBottom
        , android.widget.TextView tvDate
        , android.widget.TextView tvDateRange
        , android.widget.TextView tvDeal
        , android.widget.TextView tvDealType
        , android.widget.TextView tvFuwu
        , android.widget.TextView tvNo
        , android.widget.TextView tvPerson
        , android.widget.TextView tvPrice
        , android.widget.TextView tvPriceUnit
        , android.widget.TextView tvTitle1
        , android.widget.TextView tvType
        ) {
        // The base constructor must run before any field is assigned, because it records root_ and
        // allocates the per-field listener slots.
        super(bindingComponent, root_, localFieldCount);
        this.bannerViewTop = bannerViewTop;
        this.cvBottom = cvBottom;
        this.ivBg = ivBg;
        this.llHalfBottom = llHalfBottom;
        this.rlTitle = rlTitle;
        this.stateView = stateView;
        this.tvApplyDate = tvApplyDate;
        this.tvAuditDate = tvAuditDate;
        this.tvBottom = tvBottom;
        this.tvDate = tvDate;
        this.tvDateRange = tvDateRange;
        this.tvDeal = tvDeal;
        this.tvDealType = tvDealType;
        this.tvFuwu = tvFuwu;
        this.tvNo = tvNo;
        this.tvPerson = tvPerson;
        this.tvPrice = tvPrice;
        this.tvPriceUnit = tvPriceUnit;
        this.tvTitle1 = tvTitle1;
        this.tvType = tvType;
    }
    @NonNull
    public static ActivityShangbiaoZhuanrangDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Null root is allowed here. In that case the view is created without a parent, whatever
        // attachToRoot says.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShangbiaoZhuanrangDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Kept for callers that pass their own component. The cast holds because this layout id
        // resolves to this binding type.
        return (ActivityShangbiaoZhuanrangDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.activity_shangbiao_zhuanrang_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityShangbiaoZhuanrangDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The no-parent form, which returns a detached view tree.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShangbiaoZhuanrangDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Null root and false attach: the new root keeps none of a container's layout parameters.
        return (ActivityShangbiaoZhuanrangDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.quadetec.shun.R.layout.activity_shangbiao_zhuanrang_detail, null, false, component);
    }
    @NonNull
    public static ActivityShangbiaoZhuanrangDetailBinding bind(@NonNull android.view.View view) {
        // Gets a binding for a view that was already inflated from this layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityShangbiaoZhuanrangDetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes the layout id so the base class can check the view against the expected layout
        // when it returns or creates the binding.
        return (ActivityShangbiaoZhuanrangDetailBinding)bind(component, view, com.quadetec.shun.R.layout.activity_shangbiao_zhuanrang_detail);
    }
}
