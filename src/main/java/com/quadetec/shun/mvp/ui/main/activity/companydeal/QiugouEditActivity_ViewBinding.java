/*
 * Binds QiugouEditActivity's views and click handlers to a root view and releases them in unbind.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * into the activity. It wraps each clickable view in a DebouncingOnClickListener that forwards to
 * the activity's onClick() or onClick(View). unbind nulls those fields and listeners, so the
 * binding and the views no longer refer to the activity.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

public class QiugouEditActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a second unbind call then finds null and throws.
   */
  private QiugouEditActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View ivBackView;

  private View rlIndustryTypeView;

  private View rlRegisterDateView;

  private View rlRegisterMoneyView;

  private View cvAddView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public QiugouEditActivity_ViewBinding(QiugouEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QiugouEditActivity_ViewBinding(final QiugouEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout; the description string names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // iv_back forwards to the no-argument onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.rv_company_type = Utils.findRequiredViewAsType(source, R.id.rv_company_type, "field 'rv_company_type'", RecyclerView.class);
    target.rv_tax_type = Utils.findRequiredViewAsType(source, R.id.rv_tax_type, "field 'rv_tax_type'", RecyclerView.class);
    target.tv_industry_type = Utils.findRequiredViewAsType(source, R.id.tv_industry_type, "field 'tv_industry_type'", TextView.class);
    target.tv_register_date = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'tv_register_date'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.tv_register_money = Utils.findRequiredViewAsType(source, R.id.tv_register_money, "field 'tv_register_money'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    // The three picker rows and cv_add all forward to onClick(View), which switches on the view
    // id. None of these four has a field in the activity, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_industry_type, "method 'onClick'");
    rlIndustryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_date, "method 'onClick'");
    rlRegisterDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_money, "method 'onClick'");
    rlRegisterMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_add, "method 'onClick'");
    cvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QiugouEditActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mStateView = null;
    target.rv_company_type = null;
    target.rv_tax_type = null;
    target.tv_industry_type = null;
    target.tv_register_date = null;
    target.et_content = null;
    target.et_address = null;
    target.tv_register_money = null;
    target.et_price = null;

    // Removing each listener drops the anonymous class that holds the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlIndustryTypeView.setOnClickListener(null);
    rlIndustryTypeView = null;
    rlRegisterDateView.setOnClickListener(null);
    rlRegisterDateView = null;
    rlRegisterMoneyView.setOnClickListener(null);
    rlRegisterMoneyView = null;
    cvAddView.setOnClickListener(null);
    cvAddView = null;
  }
}
