/*
 * Connects the activity's annotated view fields to views in its layout and sends taps on the back
 * icon and the renew button to onViewClicked; unbind undoes all of it. The one-argument
 * constructor searches the window's decor view, so it needs the activity's content view to be set
 * already. Each lookup throws when an id is missing or has the wrong view type.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadetec.shun.R;

public class AgencyAccountingRenewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private AgencyAccountingRenewActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View ivBackView;

  private View tvRenewView;

  public AgencyAccountingRenewActivity_ViewBinding(AgencyAccountingRenewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgencyAccountingRenewActivity_ViewBinding(final AgencyAccountingRenewActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_company_legal_person, "field 'mTvCompanyLegalPerson'", TextView.class);
    target.mTvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'mTvDefault'", TextView.class);
    target.mRvPayStyle = Utils.findRequiredViewAsType(source, R.id.rv_pay_style, "field 'mRvPayStyle'", RecyclerView.class);
    target.mTvFeeTime = Utils.findRequiredViewAsType(source, R.id.tv_fee_time, "field 'mTvFeeTime'", TextView.class);
    target.mTvRenewTime = Utils.findRequiredViewAsType(source, R.id.tv_renew_time, "field 'mTvRenewTime'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_renew, "field 'mTvRenew' and method 'onViewClicked'");
    target.mTvRenew = Utils.castView(view, R.id.tv_renew, "field 'mTvRenew'", TextView.class);
    tvRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'mTvBookPrice'", TextView.class);
    target.mTvGsPrice = Utils.findRequiredViewAsType(source, R.id.tv_gs_price, "field 'mTvGsPrice'", TextView.class);
    target.mTvSkPrice = Utils.findRequiredViewAsType(source, R.id.tv_sk_price, "field 'mTvSkPrice'", TextView.class);
    target.mTvDbPrice = Utils.findRequiredViewAsType(source, R.id.tv_db_price, "field 'mTvDbPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    AgencyAccountingRenewActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so no activity code may touch them.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mTvCompanyName = null;
    target.mTvCompanyLegalPerson = null;
    target.mTvDefault = null;
    target.mRvPayStyle = null;
    target.mTvFeeTime = null;
    target.mTvRenewTime = null;
    target.mTvPayMoney = null;
    target.mTvRenew = null;
    target.mTvBookPrice = null;
    target.mTvGsPrice = null;
    target.mTvSkPrice = null;
    target.mTvDbPrice = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRenewView.setOnClickListener(null);
    tvRenewView = null;
  }
}
