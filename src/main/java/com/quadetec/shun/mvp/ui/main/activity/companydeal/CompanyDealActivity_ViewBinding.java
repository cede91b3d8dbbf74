/*
 * Binds the views of a CompanyDealActivity layout to the activity's fields and sends clicks on
 * seven views to the activity's single onClick(View) method, using Butter Knife's Utils lookups.
 * The two-argument constructor does every lookup inside the given source view. The one-argument
 * form uses the window's decor view as that source. Each clickable view is also kept in a private
 * field so that unbind can detach its listener. unbind clears the activity's fields and may run
 * only once, because a second call throws.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;
import com.zhpan.bannerview.BannerViewPager;

public class CompanyDealActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private CompanyDealActivity target;

  /**
   * This field and the six below keep each clicked view so unbind can remove its listener,
   * including views the activity has no field for.
   */
  private View view7f0a038b;

  private View view7f0a02a4;

  private View view7f0a0151;

  private View view7f0a012c;

  private View view7f0a037e;

  private View view7f0a037f;

  private View view7f0a035a;

  @UiThread
  public CompanyDealActivity_ViewBinding(CompanyDealActivity target) {
    // Searches the whole window, so the activity's layout must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDealActivity_ViewBinding(final CompanyDealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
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
    // ll_to_top is both a field and a click target, so it is looked up once as a plain View,
    // type-checked by castView, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_to_top, "field 'll_to_top' and method 'onClick'");
    target.ll_to_top = Utils.castView(view, R.id.ll_to_top, "field 'll_to_top'", LinearLayout.class);
    view7f0a038b = view;
    // Butter Knife's debouncing listener drops further clicks on any view bound this way until its
    // posted re-enable runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick(View), so the activity must tell them apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.ll_sticky = Utils.findRequiredViewAsType(source, R.id.ll_sticky, "field 'll_sticky'", LinearLayout.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
    target.iv_register = Utils.findRequiredViewAsType(source, R.id.iv_register, "field 'iv_register'", ImageView.class);
    // iv_back has no activity field; only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0a02a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sell, "method 'onClick'");
    view7f0a0151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_buy, "method 'onClick'");
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_price, "method 'onClick'");
    view7f0a037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_register_money, "method 'onClick'");
    view7f0a037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    view7f0a035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads into a local before clearing the field so the activity's views can still be nulled
    // below.
    CompanyDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the activity's references to the views once the binding is cleared.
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

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view7f0a038b.setOnClickListener(null);
    view7f0a038b = null;
    view7f0a02a4.setOnClickListener(null);
    view7f0a02a4 = null;
    view7f0a0151.setOnClickListener(null);
    view7f0a0151 = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
    view7f0a037e.setOnClickListener(null);
    view7f0a037e = null;
    view7f0a037f.setOnClickListener(null);
    view7f0a037f = null;
    view7f0a035a.setOnClickListener(null);
    view7f0a035a = null;
  }
}
