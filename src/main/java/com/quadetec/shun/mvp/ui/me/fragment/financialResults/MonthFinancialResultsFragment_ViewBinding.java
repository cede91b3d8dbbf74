/*
 * Fills the fragment's bound view fields from the inflated layout by id and sends clicks on
 * tv_filtrate to its onClick. The required lookups throw if a view is missing or has the wrong
 * type; the description strings are used in those error messages. unbind reverses this by clearing
 * every field and the click listener. It may be called only once.
 */
package com.quadetec.shun.mvp.ui.me.fragment.financialResults;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class MonthFinancialResultsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MonthFinancialResultsFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View mTvFiltrateView;

  public MonthFinancialResultsFragment_ViewBinding(final MonthFinancialResultsFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_filtrate, "field 'mTvFiltrate' and method 'onClick'");
    target.mTvFiltrate = Utils.castView(view, R.id.tv_filtrate, "field 'mTvFiltrate'", TextView.class);
    mTvFiltrateView = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTvTicket'", TextView.class);
    target.mTvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTvTax'", TextView.class);
    target.mTvVatMoney = Utils.findRequiredViewAsType(source, R.id.tv_vat_money, "field 'mTvVatMoney'", TextView.class);
    target.mLlVat = Utils.findRequiredViewAsType(source, R.id.ll_vat, "field 'mLlVat'", LinearLayout.class);
    target.mTvEitMoney = Utils.findRequiredViewAsType(source, R.id.tv_eit_money, "field 'mTvEitMoney'", TextView.class);
    target.mLlEit = Utils.findRequiredViewAsType(source, R.id.ll_eit, "field 'mLlEit'", LinearLayout.class);
    target.mTvOtherMoney = Utils.findRequiredViewAsType(source, R.id.tv_other_money, "field 'mTvOtherMoney'", TextView.class);
    target.mLlOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'mLlOther'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
  }

  @Override
  public void unbind() {
    MonthFinancialResultsFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFiltrate = null;
    target.mTvTicket = null;
    target.mTvTax = null;
    target.mTvVatMoney = null;
    target.mLlVat = null;
    target.mTvEitMoney = null;
    target.mLlEit = null;
    target.mTvOtherMoney = null;
    target.mLlOther = null;
    target.mSmartRefreshLayout = null;
    target.mStateView = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous listener.
    mTvFiltrateView.setOnClickListener(null);
    mTvFiltrateView = null;
  }
}
