/*
 * Wires views from ChanquanDealActivity's layout into the activity's fields and sends clicks on
 * seven views to the activity's onClick. The constructor looks up each view by id and casts it to
 * the field's type. For each clickable view it keeps a reference so unbind can detach the listener
 * later. unbind clears every field and listener, and it may be called only once per binding.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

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
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;
import com.zhpan.bannerview.BannerViewPager;

public class ChanquanDealActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ChanquanDealActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners it attached.
   */
  private View llToTopView;

  private View ivBackView;

  private View clSellView;

  private View clBuyView;

  private View llSortPriceView;

  private View llSortRegisterMoneyView;

  private View llFilterView;

  /**
   * Binds against the activity's decor view, so every id is searched for in the whole window.
   */
  public ChanquanDealActivity_ViewBinding(ChanquanDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChanquanDealActivity_ViewBinding(final ChanquanDealActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. The quoted
    // description names the field in that error.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvFiltrate = Utils.findRequiredViewAsType(source, R.id.iv_filtrate, "field 'mIvFiltrate'", ImageView.class);
    target.mBannerViewMsg = Utils.findRequiredViewAsType(source, R.id.banner_view_msg, "field 'mBannerViewMsg'", BannerViewPager.class);
    target.mClMsg = Utils.findRequiredViewAsType(source, R.id.cl_msg, "field 'mClMsg'", ConstraintLayout.class);
    target.tv_deal_total = Utils.findRequiredViewAsType(source, R.id.tv_deal_total, "field 'tv_deal_total'", TextView.class);
    target.tv_deal_month = Utils.findRequiredViewAsType(source, R.id.tv_deal_month, "field 'tv_deal_month'", TextView.class);
    target.tv_deal_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_deal_yesterday, "field 'tv_deal_yesterday'", TextView.class);
    // ll_to_top is both stored in a field and given a click handler, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.ll_to_top, "field 'll_to_top' and method 'onClick'");
    target.ll_to_top = Utils.castView(view, R.id.ll_to_top, "field 'll_to_top'", LinearLayout.class);
    llToTopView = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has finished
    // being handled, then forwards to the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.ll_sticky = Utils.findRequiredViewAsType(source, R.id.ll_sticky, "field 'll_sticky'", LinearLayout.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
    target.iv_register = Utils.findRequiredViewAsType(source, R.id.iv_register, "field 'iv_register'", ImageView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    // The remaining clickable views are not stored as fields. They only receive the shared
    // onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sell, "method 'onClick'");
    clSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_buy, "method 'onClick'");
    clBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_price, "method 'onClick'");
    llSortPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_register_money, "method 'onClick'");
    llSortRegisterMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChanquanDealActivity target = this.target;
    // Reading and then clearing target first makes a repeated unbind throw instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitle = null;
    target.mStateView = null;
    target.rv = null;
    target.mRefreshLayout = null;
    target.mIvFiltrate = null;
    target.mBannerViewMsg = null;
    target.mClMsg = null;
    target.tv_deal_total = null;
    target.tv_deal_month = null;
    target.tv_deal_yesterday = null;
    target.ll_to_top = null;
    target.tv_page = null;
    target.nsv = null;
    target.ll_sticky = null;
    target.iv_price = null;
    target.iv_register = null;
    target.mTab = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners after unbind.
    llToTopView.setOnClickListener(null);
    llToTopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    clSellView.setOnClickListener(null);
    clSellView = null;
    clBuyView.setOnClickListener(null);
    clBuyView = null;
    llSortPriceView.setOnClickListener(null);
    llSortPriceView = null;
    llSortRegisterMoneyView.setOnClickListener(null);
    llSortRegisterMoneyView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
  }
}
