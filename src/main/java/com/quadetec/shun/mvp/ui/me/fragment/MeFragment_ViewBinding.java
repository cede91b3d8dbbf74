/*
 * Connects the views of MeFragment's layout to its fields and wires the clickable ones to its
 * single onViewClicked handler, then undoes all of this in unbind. The constructor looks up each
 * view in source by id and assigns it to the matching field on target. For each clickable view, it
 * also keeps the view in a private field of this class so that the listener can be removed later.
 * Every listener forwards the tapped view to target.onViewClicked, so that method has to tell the
 * views apart by id. unbind may run only once: it clears target's fields, then detaches and drops
 * each stored listener view.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

/**
 * Holds the fragment until unbind; a null value here means the bindings have already been cleared.
 */
public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * Each of these fields keeps one view that received a click listener in the constructor,
     * paired with the assignment made right after that view is found, so unbind can remove the
     * listener without looking the view up again.
     */
    private View view7f0a02d9;
    private View view7f0a02f6;
    private View view7f0a02e8;
    private View view7f0a0765;
    private View view7f0a068f;
    private View view7f0a0724;
    private View view7f0a067c;
    private View view7f0a0365;
    private View view7f0a0353;
    private View view7f0a0348;
    private View view7f0a05c2;
    private View view7f0a014a;
    private View view7f0a0149;
    private View view7f0a0148;
    private View view7f0a0146;
    private View view7f0a012f;
    private View view7f0a0135;
    private View view7f0a013f;

    /**
     * source must contain a view for every id named below. A lookup that finds no view, or a view
     * of the wrong class, throws IllegalStateException with the quoted field description in its
     * message, so a layout change that drops or retypes a view fails at bind time rather than at
     * first use.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn: found by id, cast into target's field, kept in
        // this class's field, then given its listener.
        View view;
        // Bound as a plain View with no cast, so any view class at this id is accepted.
        target.mBarStatusFakeStatusBar = Utils.findRequiredView(source, R.id.barStatusFakeStatusBar, "field 'mBarStatusFakeStatusBar'");
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
        view = Utils.findRequiredView(source, R.id.iv_msg, "field 'mIvMsg' and method 'onViewClicked'");
        target.mIvMsg = Utils.castView(view, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
        view7f0a02d9 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap runs onViewClicked once; p0 is the tapped view, the same instance now held in
        // mIvMsg.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The unread counter is bound for display only and gets no listener.
        target.mTvUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_unread_number, "field 'mTvUnreadNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
        target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        view7f0a02f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cast to QMUIRadiusImageView2, so the layout must use that class at iv_portrait or the
        // cast throws.
        view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait' and method 'onViewClicked'");
        target.mIvPortrait = Utils.castView(view, R.id.iv_portrait, "field 'mIvPortrait'", QMUIRadiusImageView2.class);
        view7f0a02e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The user name and the login text both forward to the same onViewClicked, which decides
        // the action from the view's id.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
        target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        view7f0a0765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        view7f0a068f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_tip, "field 'mTvServiceTip' and method 'onViewClicked'");
        target.mTvServiceTip = Utils.castView(view, R.id.tv_service_tip, "field 'mTvServiceTip'", TextView.class);
        view7f0a0724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cl_vip container itself gets no listener; within the VIP area, only tv_join_vip
        // responds to clicks in this binding.
        target.mClVip = Utils.findRequiredViewAsType(source, R.id.cl_vip, "field 'mClVip'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_join_vip, "field 'mTvJoinVip' and method 'onViewClicked'");
        target.mTvJoinVip = Utils.castView(view, R.id.tv_join_vip, "field 'mTvJoinVip'", TextView.class);
        view7f0a067c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The VIP level icon, the progress bar and the integral count are display-only fields.
        target.mIvVipLevelName = Utils.findRequiredViewAsType(source, R.id.iv_vip_level_name, "field 'mIvVipLevelName'", ImageView.class);
        target.mPbVip = Utils.findRequiredViewAsType(source, R.id.pb_vip, "field 'mPbVip'", ProgressBar.class);
        target.mTvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'mTvIntegralNum'", TextView.class);
        // For the integral, coupon and collect counts, the clickable target is the surrounding
        // LinearLayout row, while the TextView holding the number is bound separately without a
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_integral_num, "field 'mLlIntegralNum' and method 'onViewClicked'");
        target.mLlIntegralNum = Utils.castView(view, R.id.ll_integral_num, "field 'mLlIntegralNum'", LinearLayout.class);
        view7f0a0365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDiscountCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon_num, "field 'mTvDiscountCouponNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_discount_coupon_num, "field 'mLlDiscountCouponNum' and method 'onViewClicked'");
        target.mLlDiscountCouponNum = Utils.castView(view, R.id.ll_discount_coupon_num, "field 'mLlDiscountCouponNum'", LinearLayout.class);
        view7f0a0353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_collect_num, "field 'mLlCollectNum' and method 'onViewClicked'");
        target.mLlCollectNum = Utils.castView(view, R.id.ll_collect_num, "field 'mLlCollectNum'", LinearLayout.class);
        view7f0a0348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_all_order is the only plain TextView in the order section that receives clicks.
        view = Utils.findRequiredView(source, R.id.tv_all_order, "field 'mTvAllOrder' and method 'onViewClicked'");
        target.mTvAllOrder = Utils.castView(view, R.id.tv_all_order, "field 'mTvAllOrder'", TextView.class);
        view7f0a05c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each of the four order states follows one pattern: its number TextView is display-only,
        // and the enclosing ConstraintLayout is the clickable area passed to onViewClicked.
        target.mTvOrderUnpaidNum = Utils.findRequiredViewAsType(source, R.id.tv_order_unpaid_num, "field 'mTvOrderUnpaidNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_order_unpaid, "field 'mClOrderUnpaid' and method 'onViewClicked'");
        target.mClOrderUnpaid = Utils.castView(view, R.id.cl_order_unpaid, "field 'mClOrderUnpaid'", ConstraintLayout.class);
        view7f0a014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvOrderUnderwayNum = Utils.findRequiredViewAsType(source, R.id.tv_order_underway_num, "field 'mTvOrderUnderwayNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_order_underway, "field 'mClOrderUnderway' and method 'onViewClicked'");
        target.mClOrderUnderway = Utils.castView(view, R.id.cl_order_underway, "field 'mClOrderUnderway'", ConstraintLayout.class);
        view7f0a0149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvOrderCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_order_complete_num, "field 'mTvOrderCompleteNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_order_complete, "field 'mClOrderComplete' and method 'onViewClicked'");
        target.mClOrderComplete = Utils.castView(view, R.id.cl_order_complete, "field 'mClOrderComplete'", ConstraintLayout.class);
        view7f0a0148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvOrderAfterSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_order_after_sale_num, "field 'mTvOrderAfterSaleNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_order_after_sale, "field 'mClOrderAfterSale' and method 'onViewClicked'");
        target.mClOrderAfterSale = Utils.castView(view, R.id.cl_order_after_sale, "field 'mClOrderAfterSale'", ConstraintLayout.class);
        view7f0a0146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list, the scroll container, the refresh layout and the top container are bound
        // without listeners; the fragment configures them itself.
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
        // The customer manager image and name are display-only; clicks are taken by the enclosing
        // cl_customer_manager bound below.
        target.mIvCustomerManager = Utils.findRequiredViewAsType(source, R.id.iv_customer_manager, "field 'mIvCustomerManager'", QMUIRadiusImageView2.class);
        target.mTvCustomerManager = Utils.findRequiredViewAsType(source, R.id.tv_customer_manager, "field 'mTvCustomerManager'", TextView.class);
        target.mTvClMyService = Utils.findRequiredViewAsType(source, R.id.tv_cl_my_service, "field 'mTvClMyService'", TextView.class);
        // The company info, customer manager and my service containers are the last three
        // clickable views, each stored for removal in unbind.
        view = Utils.findRequiredView(source, R.id.cl_company_info, "field 'mClCompanyInfo' and method 'onViewClicked'");
        target.mClCompanyInfo = Utils.castView(view, R.id.cl_company_info, "field 'mClCompanyInfo'", ConstraintLayout.class);
        view7f0a012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_customer_manager, "field 'mClCustomerManager' and method 'onViewClicked'");
        target.mClCustomerManager = Utils.castView(view, R.id.cl_customer_manager, "field 'mClCustomerManager'", ConstraintLayout.class);
        view7f0a0135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_my_service, "field 'mClMyService' and method 'onViewClicked'");
        target.mClMyService = Utils.castView(view, R.id.cl_my_service, "field 'mClMyService'", ConstraintLayout.class);
        view7f0a013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local variable so the field can be cleared while the field nulls
        // below still have an object to write to.
        MeFragment target = this.target;
        // A second call finds the field already null and throws, so unbind must be paired
        // one-to-one with the constructor.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work, so a repeated call is caught by the check
        // above.
        this.target = null;

        // Nulls every field the constructor assigned, so target no longer references these views;
        // code in MeFragment that reads them after unbind sees null.
        target.mBarStatusFakeStatusBar = null;
        target.mStateView = null;
        target.mHeader = null;
        target.mIvMsg = null;
        target.mTvUnreadNumber = null;
        target.mIvSetting = null;
        target.mIvPortrait = null;
        target.mTvUserName = null;
        target.mTvLogin = null;
        target.mTvServiceTip = null;
        target.mClVip = null;
        target.mTvJoinVip = null;
        target.mIvVipLevelName = null;
        target.mPbVip = null;
        target.mTvIntegralNum = null;
        target.mLlIntegralNum = null;
        target.mTvDiscountCouponNum = null;
        target.mLlDiscountCouponNum = null;
        target.mTvCollectNum = null;
        target.mLlCollectNum = null;
        target.mTvAllOrder = null;
        target.mTvOrderUnpaidNum = null;
        target.mClOrderUnpaid = null;
        target.mTvOrderUnderwayNum = null;
        target.mClOrderUnderway = null;
        target.mTvOrderCompleteNum = null;
        target.mClOrderComplete = null;
        target.mTvOrderAfterSaleNum = null;
        target.mClOrderAfterSale = null;
        target.mRvItem = null;
        target.mScrollView = null;
        target.mSmartRefreshLayout = null;
        target.mClTop = null;
        target.mIvCustomerManager = null;
        target.mTvCustomerManager = null;
        target.mTvClMyService = null;
        target.mClCompanyInfo = null;
        target.mClCustomerManager = null;
        target.mClMyService = null;

        // Each listener set in the constructor is removed through its stored view, and the
        // reference is then dropped. A late click therefore can no longer call onViewClicked on a
        // fragment whose view fields are now null.
        view7f0a02d9.setOnClickListener(null);
        view7f0a02d9 = null;
        view7f0a02f6.setOnClickListener(null);
        view7f0a02f6 = null;
        view7f0a02e8.setOnClickListener(null);
        view7f0a02e8 = null;
        view7f0a0765.setOnClickListener(null);
        view7f0a0765 = null;
        view7f0a068f.setOnClickListener(null);
        view7f0a068f = null;
        view7f0a0724.setOnClickListener(null);
        view7f0a0724 = null;
        view7f0a067c.setOnClickListener(null);
        view7f0a067c = null;
        view7f0a0365.setOnClickListener(null);
        view7f0a0365 = null;
        view7f0a0353.setOnClickListener(null);
        view7f0a0353 = null;
        view7f0a0348.setOnClickListener(null);
        view7f0a0348 = null;
        view7f0a05c2.setOnClickListener(null);
        view7f0a05c2 = null;
        view7f0a014a.setOnClickListener(null);
        view7f0a014a = null;
        view7f0a0149.setOnClickListener(null);
        view7f0a0149 = null;
        view7f0a0148.setOnClickListener(null);
        view7f0a0148 = null;
        view7f0a0146.setOnClickListener(null);
        view7f0a0146 = null;
        view7f0a012f.setOnClickListener(null);
        view7f0a012f = null;
        view7f0a0135.setOnClickListener(null);
        view7f0a0135 = null;
        view7f0a013f.setOnClickListener(null);
        view7f0a013f = null;
    }
}
