/*
 * Binds the views of a company-record fragment layout onto the fragment's fields, wires their
 * clicks, and undoes both on unbind. The constructor looks up each view by id in the source view.
 * It assigns five of them to the target's fields and routes clicks from eight views to the
 * target's single onClick, keeping each clickable view in a field of its own. unbind may run only
 * once: it clears the target's fields, detaches every click listener and drops the stored views,
 * so the fragment and its views can be released.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class CompanyRecordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CompanyRecordFragment target;

  /**
   * Each clickable view is kept in a field only so unbind can later remove its listener.
   */
  private View tvTaxTimeView;
  private View ivBookkeepingView;
  private View ivAccountingView;
  private View ivTaxView;
  private View ivInfoView;
  private View ivCertificationView;
  private View ivLicenceView;
  private View ivMaterialHandoverView;

  public CompanyRecordFragment_ViewBinding(final CompanyRecordFragment target, View source) {
    this.target = target;

    View view;
    // The description string is what a missing-id failure reports, naming both the field and the
    // method that need this view.
    view = Utils.findRequiredView(source, R.id.tv_tax_time, "field 'mTvTaxTime' and method 'onClick'");
    target.mTvTaxTime = Utils.castView(view, R.id.tv_tax_time, "field 'mTvTaxTime'", TextView.class);
    tvTaxTimeView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalAmountOfTax = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_tax, "field 'mTvTotalAmountOfTax'", TextView.class);
    target.mRvTaxClassify = Utils.findRequiredViewAsType(source, R.id.rv_tax_classify, "field 'mRvTaxClassify'", RecyclerView.class);
    target.mRvCompanyMedal = Utils.findRequiredViewAsType(source, R.id.rv_company_medal, "field 'mRvCompanyMedal'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // From here on the views are click targets only, not fields. All of them call the same
    // onClick, so the fragment must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_bookkeeping, "method 'onClick'");
    ivBookkeepingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_accounting, "method 'onClick'");
    ivAccountingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tax, "method 'onClick'");
    ivTaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certification, "method 'onClick'");
    ivCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_licence, "method 'onClick'");
    ivLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_material_handover, "method 'onClick'");
    ivMaterialHandoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyRecordFragment target = this.target;
    // Guards against unbinding twice, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call trips the guard above.
    this.target = null;

    target.mTvTaxTime = null;
    target.mTvTotalAmountOfTax = null;
    target.mRvTaxClassify = null;
    target.mRvCompanyMedal = null;
    target.mSmartRefreshLayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it reachable from the views.
    tvTaxTimeView.setOnClickListener(null);
    tvTaxTimeView = null;
    ivBookkeepingView.setOnClickListener(null);
    ivBookkeepingView = null;
    ivAccountingView.setOnClickListener(null);
    ivAccountingView = null;
    ivTaxView.setOnClickListener(null);
    ivTaxView = null;
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    ivCertificationView.setOnClickListener(null);
    ivCertificationView = null;
    ivLicenceView.setOnClickListener(null);
    ivLicenceView = null;
    ivMaterialHandoverView.setOnClickListener(null);
    ivMaterialHandoverView = null;
  }
}
