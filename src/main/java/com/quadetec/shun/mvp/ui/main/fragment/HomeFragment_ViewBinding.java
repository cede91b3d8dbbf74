/*
 * Binds the views of an inflated home layout into the fields of a HomeFragment and sends clicks on
 * twelve of them to the fragment's single onClick method. The constructor looks up each view by
 * resource id, checks its type, and stores it on the target. Each clickable view is also kept in a
 * private field here, so that unbind can later detach its listener. unbind clears every field it
 * set and every listener it added, and may run only once per binding: a second call throws.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;
import com.quadetec.shun.app.widget.LuckyTurntableAttachLayout;
import com.quadetec.shun.app.widget.header.HomeClassicsHeader;
import com.zhpan.bannerview.BannerViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the views; set to null by unbind, and that null is what makes a repeated
     * unbind fail.
     */
    private HomeFragment target;

    /**
     * The click view fields exist only so unbind can reach the views whose listeners it must
     * remove; address, riskPrediction, companyRecord and news have no matching field on the
     * fragment, so these fields are their only reference here.
     */
    private View customerServiceClickView;
    private View searchIconClickView;
    private View myCompanyClickView;
    private View myServiceClickView;
    private View myMsgClickView;
    private View clMsgClickView;
    private View policyMoreClickView;
    private View introduceClickView;
    private View addressClickView;
    private View riskPredictionClickView;
    private View companyRecordClickView;
    private View newsClickView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the layout has no view with this id, and the quoted
        // description goes into that error message to name the missing binding.
        target.mBarStatusFakeStatusBar = Utils.findRequiredView(source, R.id.barStatusFakeStatusBar, "field 'mBarStatusFakeStatusBar'");
        // findRequiredViewAsType also checks the class, so a view of another type at this id
        // throws instead of failing later with a ClassCastException.
        target.mSecondFloorHeader = Utils.findRequiredViewAsType(source, R.id.second_floor_header, "field 'mSecondFloorHeader'", TwoLevelHeader.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mIvSecondFloor = Utils.findRequiredViewAsType(source, R.id.iv_second_floor, "field 'mIvSecondFloor'", ImageView.class);
        target.mClassicsHeader = Utils.findRequiredViewAsType(source, R.id.classics, "field 'mClassicsHeader'", HomeClassicsHeader.class);
        target.mLlRootContent = Utils.findRequiredViewAsType(source, R.id.ll_root_content, "field 'mLlRootContent'", LinearLayout.class);
        target.mScvRootContent = Utils.findRequiredViewAsType(source, R.id.scv_root_content, "field 'mScvRootContent'", NestedScrollView.class);
        target.mClContentHeader = Utils.findRequiredViewAsType(source, R.id.cl_content_header, "field 'mClContentHeader'", ConstraintLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mIvAddressIcon = Utils.findRequiredViewAsType(source, R.id.iv_address_icon, "field 'mIvAddressIcon'", ImageView.class);
        // One local variable is reused for every clickable view, because each needs its view both
        // for the typed field and for its listener.
        View view;
        // The description names both the field and the onClick method, so a missing id reports
        // both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_customer_service, "field 'mIvCustomerService' and method 'onClick'");
        target.mIvCustomerService = Utils.castView(view, R.id.iv_customer_service, "field 'mIvCustomerService'", ImageView.class);
        customerServiceClickView = view;
        // Debouncing drops a second click that arrives before the main thread re-enables clicks,
        // so a quick double tap calls onClick once; every listener forwards to the same onClick,
        // which must tell the views apart by the id of p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_icon, "field 'mIvSearchIcon' and method 'onClick'");
        target.mIvSearchIcon = Utils.castView(view, R.id.iv_search_icon, "field 'mIvSearchIcon'", ImageView.class);
        searchIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mClInfo = Utils.findRequiredViewAsType(source, R.id.cl_info, "field 'mClInfo'", ConstraintLayout.class);
        target.mTvMyCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_my_company_num, "field 'mTvMyCompanyNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_company, "field 'mRlMyCompany' and method 'onClick'");
        target.mRlMyCompany = Utils.castView(view, R.id.rl_my_company, "field 'mRlMyCompany'", RelativeLayout.class);
        myCompanyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvMyServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_my_service_num, "field 'mTvMyServiceNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_service, "field 'mRlMyService' and method 'onClick'");
        target.mRlMyService = Utils.castView(view, R.id.rl_my_service, "field 'mRlMyService'", RelativeLayout.class);
        myServiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvMyMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_my_msg_num, "field 'mTvMyMsgNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_msg, "field 'mRlMyMsg' and method 'onClick'");
        target.mRlMyMsg = Utils.castView(view, R.id.rl_my_msg, "field 'mRlMyMsg'", RelativeLayout.class);
        myMsgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBannerViewTop = Utils.findRequiredViewAsType(source, R.id.banner_view_top, "field 'mBannerViewTop'", BannerViewPager.class);
        target.mBannerViewMsg = Utils.findRequiredViewAsType(source, R.id.banner_view_msg, "field 'mBannerViewMsg'", BannerViewPager.class);
        view = Utils.findRequiredView(source, R.id.cl_msg, "field 'mClMsg' and method 'onClick'");
        target.mClMsg = Utils.castView(view, R.id.cl_msg, "field 'mClMsg'", ConstraintLayout.class);
        clMsgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView checks that the found view is a TextView; any other type at this id throws
        // here.
        view = Utils.findRequiredView(source, R.id.iv_policy_more, "field 'mIvPolicyMore' and method 'onClick'");
        target.mIvPolicyMore = Utils.castView(view, R.id.iv_policy_more, "field 'mIvPolicyMore'", TextView.class);
        policyMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvPolicy = Utils.findRequiredViewAsType(source, R.id.rv_policy, "field 'mRvPolicy'", RecyclerView.class);
        target.mRvHotService = Utils.findRequiredViewAsType(source, R.id.rv_hot_service, "field 'mRvHotService'", RecyclerView.class);
        target.mRvCooperationAgency = Utils.findRequiredViewAsType(source, R.id.rv_cooperation_agency, "field 'mRvCooperationAgency'", RecyclerView.class);
        target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
        target.mIvMsgRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_msg_right_arrow, "field 'mIvMsgRightArrow'", ImageView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
        target.mIvNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mIvNews'", ImageView.class);
        target.mTvServiceCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_service_company_num, "field 'mTvServiceCompanyNum'", TextView.class);
        target.mLuckyTurntableAttachLayout = Utils.findRequiredViewAsType(source, R.id.lucky_turntable_attach_layout, "field 'mLuckyTurntableAttachLayout'", LuckyTurntableAttachLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_company_introduce, "field 'mIvIntroduce' and method 'onClick'");
        target.mIvIntroduce = Utils.castView(view, R.id.iv_company_introduce, "field 'mIvIntroduce'", ImageView.class);
        introduceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views get a click listener only; the fragment has no field for them, so
        // only the click view fields keep them for unbind.
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        addressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_risk_prediction, "method 'onClick'");
        riskPredictionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_company_record, "method 'onClick'");
        companyRecordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_news, "method 'onClick'");
        newsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so any later unbind sees
        // null and throws at the check.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference stops the fragment from holding the old view hierarchy
        // after its views are gone, which would otherwise keep the whole layout in memory.
        target.mBarStatusFakeStatusBar = null;
        target.mSecondFloorHeader = null;
        target.mSmartRefreshLayout = null;
        target.mIvSecondFloor = null;
        target.mClassicsHeader = null;
        target.mLlRootContent = null;
        target.mScvRootContent = null;
        target.mClContentHeader = null;
        target.mTvAddress = null;
        target.mIvAddressIcon = null;
        target.mIvCustomerService = null;
        target.mIvSearchIcon = null;
        target.mClInfo = null;
        target.mTvMyCompanyNum = null;
        target.mRlMyCompany = null;
        target.mTvMyServiceNum = null;
        target.mRlMyService = null;
        target.mTvMyMsgNum = null;
        target.mRlMyMsg = null;
        target.mBannerViewTop = null;
        target.mBannerViewMsg = null;
        target.mClMsg = null;
        target.mIvPolicyMore = null;
        target.mRvPolicy = null;
        target.mRvHotService = null;
        target.mRvCooperationAgency = null;
        target.mIvMsg = null;
        target.mIvMsgRightArrow = null;
        target.mStateView = null;
        target.mIvNews = null;
        target.mTvServiceCompanyNum = null;
        target.mLuckyTurntableAttachLayout = null;
        target.mIvIntroduce = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener, which holds the target; the field is then cleared so this binding
        // keeps no view either.
        customerServiceClickView.setOnClickListener(null);
        customerServiceClickView = null;
        searchIconClickView.setOnClickListener(null);
        searchIconClickView = null;
        myCompanyClickView.setOnClickListener(null);
        myCompanyClickView = null;
        myServiceClickView.setOnClickListener(null);
        myServiceClickView = null;
        myMsgClickView.setOnClickListener(null);
        myMsgClickView = null;
        clMsgClickView.setOnClickListener(null);
        clMsgClickView = null;
        policyMoreClickView.setOnClickListener(null);
        policyMoreClickView = null;
        introduceClickView.setOnClickListener(null);
        introduceClickView = null;
        addressClickView.setOnClickListener(null);
        addressClickView = null;
        riskPredictionClickView.setOnClickListener(null);
        riskPredictionClickView = null;
        companyRecordClickView.setOnClickListener(null);
        companyRecordClickView = null;
        newsClickView.setOnClickListener(null);
        newsClickView = null;
    }
}
