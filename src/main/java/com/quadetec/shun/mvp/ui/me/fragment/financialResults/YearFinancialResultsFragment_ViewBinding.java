/*
 * Connects the fragment's annotated fields to views looked up by id under the given root view, and
 * sends clicks on the filter text view to the fragment's onClick through a debouncing listener.
 * Each lookup is required, so a missing id or a view of the wrong type fails while binding. unbind
 * clears every bound field and the click listener, and throws if it is called again.
 */
package com.quadetec.shun.mvp.ui.me.fragment.financialResults;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class YearFinancialResultsFragment_ViewBinding implements Unbinder {
  private YearFinancialResultsFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvFiltrateView;

  public YearFinancialResultsFragment_ViewBinding(final YearFinancialResultsFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_filtrate, "field 'mTvFiltrate' and method 'onClick'");
    target.mTvFiltrate = Utils.castView(view, R.id.tv_filtrate, "field 'mTvFiltrate'", TextView.class);
    tvFiltrateView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTvTicket'", TextView.class);
    target.mTvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTvTax'", TextView.class);
    target.mTvVatMoney = Utils.findRequiredViewAsType(source, R.id.tv_vat_money, "field 'mTvVatMoney'", TextView.class);
    target.mLcVAt = Utils.findRequiredViewAsType(source, R.id.lc_vat, "field 'mLcVAt'", LineChart.class);
    target.mLlVat = Utils.findRequiredViewAsType(source, R.id.ll_vat, "field 'mLlVat'", LinearLayout.class);
    target.mTvEitMoney = Utils.findRequiredViewAsType(source, R.id.tv_eit_money, "field 'mTvEitMoney'", TextView.class);
    target.mLcEIt = Utils.findRequiredViewAsType(source, R.id.lc_eit, "field 'mLcEIt'", LineChart.class);
    target.mLlEit = Utils.findRequiredViewAsType(source, R.id.ll_eit, "field 'mLlEit'", LinearLayout.class);
    target.mTvOtherMoney = Utils.findRequiredViewAsType(source, R.id.tv_other_money, "field 'mTvOtherMoney'", TextView.class);
    target.mLcOther = Utils.findRequiredViewAsType(source, R.id.lc_other, "field 'mLcOther'", LineChart.class);
    target.mLlOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'mLlOther'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
  }

  @Override
  public void unbind() {
    YearFinancialResultsFragment target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFiltrate = null;
    target.mTvTicket = null;
    target.mTvTax = null;
    target.mTvVatMoney = null;
    target.mLcVAt = null;
    target.mLlVat = null;
    target.mTvEitMoney = null;
    target.mLcEIt = null;
    target.mLlEit = null;
    target.mTvOtherMoney = null;
    target.mLcOther = null;
    target.mLlOther = null;
    target.mSmartRefreshLayout = null;
    target.mStateView = null;

    // Removes the listener so the view no longer refers back to the fragment.
    tvFiltrateView.setOnClickListener(null);
    tvFiltrateView = null;
  }
}
