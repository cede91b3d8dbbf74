/*
 * Looks up every widget of the service detail screen in a view tree, casts each one to its
 * expected type and stores it in the matching field of the activity. Clicks on nine views go to
 * the activity's single onClick(View) through debouncing listeners. The constructor does all of
 * the binding at once and unbind() undoes it, so the calls must come in that order, and unbind()
 * may run only once. The shared state is the activity's fields plus this object's own fields for
 * the nine clickable views: the constructor fills both, and unbind() empties both and detaches
 * every listener.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.shun.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Implements ButterKnife's Unbinder, so whoever creates it keeps it and calls unbind() when the
 * activity's views are no longer used.
 */
public class ServiceDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind() sets it to null, and that null is what marks the bindings
     * as already cleared.
     */
    private ServiceDetailActivity target;

    /**
     * Each clickable view is also held here, apart from the activity's fields, because unbind()
     * needs it to remove the listener. One of them, btn_service_evaluate_more, has no activity
     * field at all.
     */
    private View ivBackView;
    private View btnPlaceOrderView;
    private View tvSelectView;
    private View ivSelectMoreView;
    private View btnConsultingServiceView;
    private View tvGoodReputationView;
    private View btnConsultingService1View;
    private View btnPlaceOrder1View;
    private View btnServiceEvaluateMoreView;

    /**
     * Searches from the window's decor view, so it can find the views only once the activity's
     * content layout has been set; before that, every required lookup fails.
     */
    public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If an id is missing from source, or a view's class does not match the requested type,
     * ButterKnife throws an IllegalStateException right here naming the field, instead of leaving
     * a null field to fail later.
     */
    public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a click listener,
        // since those take a lookup, a cast and a listener in separate steps.
        View view;
        // The description string is used only in the exception message when the id is not found.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step, posted to
        // the main thread, has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onClick and passes the clicked view, so the
                // activity has to tell the nine sources apart by the view's id.
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mBannerViewService = Utils.findRequiredViewAsType(source, R.id.banner_view_service, "field 'mBannerViewService'", BannerViewPager.class);
        target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'mTvServiceMoney'", TextView.class);
        // Both place-order buttons, this one and btn_place_order1 below, are bound the same way
        // and lead to the same onClick; the two consulting buttons do likewise.
        view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'mBtnPlaceOrder' and method 'onClick'");
        target.mBtnPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'mBtnPlaceOrder'", QMUIRoundButton.class);
        btnPlaceOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvThisMonthTransaction = Utils.findRequiredViewAsType(source, R.id.tv_this_month_transaction, "field 'mTvThisMonthTransaction'", TextView.class);
        target.mLlThisMonthTransaction = Utils.findRequiredViewAsType(source, R.id.ll_this_month_transaction, "field 'mLlThisMonthTransaction'", LinearLayout.class);
        target.mTvAccumulativeTotalTransaction = Utils.findRequiredViewAsType(source, R.id.tv_accumulative_total_transaction, "field 'mTvAccumulativeTotalTransaction'", TextView.class);
        target.mLlAccumulativeTotalTransaction = Utils.findRequiredViewAsType(source, R.id.ll_accumulative_total_transaction, "field 'mLlAccumulativeTotalTransaction'", LinearLayout.class);
        target.mTvTransactionArea = Utils.findRequiredViewAsType(source, R.id.tv_transaction_area, "field 'mTvTransactionArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onClick'");
        target.mTvSelect = Utils.castView(view, R.id.tv_select, "field 'mTvSelect'", TextView.class);
        tvSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_more, "field 'mIvSelectMore' and method 'onClick'");
        target.mIvSelectMore = Utils.castView(view, R.id.iv_select_more, "field 'mIvSelectMore'", ImageView.class);
        ivSelectMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBannerViewMsg = Utils.findRequiredViewAsType(source, R.id.banner_view_msg, "field 'mBannerViewMsg'", BannerViewPager.class);
        target.mIvCustomerManager = Utils.findRequiredViewAsType(source, R.id.iv_customer_manager, "field 'mIvCustomerManager'", QMUIRadiusImageView2.class);
        target.mTvCustomerManagerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_manager_name, "field 'mTvCustomerManagerName'", TextView.class);
        target.mTvCustomerManagerIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_customer_manager_introduce, "field 'mTvCustomerManagerIntroduce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_consulting_service, "field 'mBtnConsultingService' and method 'onClick'");
        target.mBtnConsultingService = Utils.castView(view, R.id.btn_consulting_service, "field 'mBtnConsultingService'", QMUIRoundButton.class);
        btnConsultingServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvServiceDetail = Utils.findRequiredViewAsType(source, R.id.rv_service_detail, "field 'mRvServiceDetail'", RecyclerView.class);
        target.mLlServiceDetail = Utils.findRequiredViewAsType(source, R.id.ll_service_detail, "field 'mLlServiceDetail'", LinearLayout.class);
        target.mTvServiceEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_service_evaluate_num, "field 'mTvServiceEvaluateNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_good_reputation, "field 'mTvGoodReputation' and method 'onClick'");
        target.mTvGoodReputation = Utils.castView(view, R.id.tv_good_reputation, "field 'mTvGoodReputation'", TextView.class);
        tvGoodReputationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'mRvEvaluate'", RecyclerView.class);
        target.mLlServiceEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_service_evaluate, "field 'mLlServiceEvaluate'", LinearLayout.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.mLlServiceRecommend = Utils.findRequiredViewAsType(source, R.id.ll_service_recommend, "field 'mLlServiceRecommend'", LinearLayout.class);
        target.mNscv = Utils.findRequiredViewAsType(source, R.id.nscv, "field 'mNscv'", NestedScrollView.class);
        // Second consulting button, with its own field and listener but the same handler as
        // btn_consulting_service.
        view = Utils.findRequiredView(source, R.id.btn_consulting_service1, "field 'mBtnConsultingService1' and method 'onClick'");
        target.mBtnConsultingService1 = Utils.castView(view, R.id.btn_consulting_service1, "field 'mBtnConsultingService1'", QMUIRoundButton.class);
        btnConsultingService1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_place_order1, "field 'mBtnPlaceOrder1' and method 'onClick'");
        target.mBtnPlaceOrder1 = Utils.castView(view, R.id.btn_place_order1, "field 'mBtnPlaceOrder1'", QMUIRoundButton.class);
        btnPlaceOrder1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mGroupSelect = Utils.findRequiredViewAsType(source, R.id.group_select, "field 'mGroupSelect'", Group.class);
        // Bound for clicks only. The activity has no field for it, so the reference lives solely
        // in this object.
        view = Utils.findRequiredView(source, R.id.btn_service_evaluate_more, "method 'onClick'");
        btnServiceEvaluateMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor: clears the activity's view fields, removes each listener and drops
     * this object's references.
     */
    @Override
    public void unbind() {
        ServiceDetailActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above trips on any later call.
        this.target = null;

        // From here on the activity sees null instead of views from a torn-down layout. Activity
        // code that touches these fields afterwards gets a NullPointerException.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRlTitle = null;
        target.mStateView = null;
        target.mTab = null;
        target.mBannerViewService = null;
        target.mTvServiceMoney = null;
        target.mBtnPlaceOrder = null;
        target.mTvThisMonthTransaction = null;
        target.mLlThisMonthTransaction = null;
        target.mTvAccumulativeTotalTransaction = null;
        target.mLlAccumulativeTotalTransaction = null;
        target.mTvTransactionArea = null;
        target.mTvSelect = null;
        target.mIvSelectMore = null;
        target.mBannerViewMsg = null;
        target.mIvCustomerManager = null;
        target.mTvCustomerManagerName = null;
        target.mTvCustomerManagerIntroduce = null;
        target.mBtnConsultingService = null;
        target.mRvServiceDetail = null;
        target.mLlServiceDetail = null;
        target.mTvServiceEvaluateNum = null;
        target.mTvGoodReputation = null;
        target.mRvEvaluate = null;
        target.mLlServiceEvaluate = null;
        target.mRvRecommend = null;
        target.mLlServiceRecommend = null;
        target.mNscv = null;
        target.mBtnConsultingService1 = null;
        target.mBtnPlaceOrder1 = null;
        target.mLlBottom = null;
        target.mGroupSelect = null;

        // Each anonymous listener captured the final target, so a view that kept its listener
        // would keep the activity reachable. Setting the listener to null breaks that link before
        // the reference is dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnPlaceOrderView.setOnClickListener(null);
        btnPlaceOrderView = null;
        tvSelectView.setOnClickListener(null);
        tvSelectView = null;
        ivSelectMoreView.setOnClickListener(null);
        ivSelectMoreView = null;
        btnConsultingServiceView.setOnClickListener(null);
        btnConsultingServiceView = null;
        tvGoodReputationView.setOnClickListener(null);
        tvGoodReputationView = null;
        btnConsultingService1View.setOnClickListener(null);
        btnConsultingService1View = null;
        btnPlaceOrder1View.setOnClickListener(null);
        btnPlaceOrder1View = null;
        btnServiceEvaluateMoreView.setOnClickListener(null);
        btnServiceEvaluateMoreView = null;
    }
}
