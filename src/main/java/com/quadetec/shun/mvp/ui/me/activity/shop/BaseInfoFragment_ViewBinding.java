/*
 * Connects BaseInfoFragment's layout to the fragment. The constructor looks up each required view
 * under the given source view and stores it in the fragment's matching field. On five clickable
 * views it also installs a listener that forwards the click to the fragment's onClick. unbind must
 * be called once, after the constructor, and reverses both steps: it clears the fragment's view
 * fields, then detaches the five listeners through the references this class kept.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadetec.shun.R;

public class BaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private BaseInfoFragment target;

  /**
   * Raw views that received click listeners are held here so unbind can remove those listeners
   * after the fragment's own fields are already null.
   */
  private View industryTypeView;

  private View btnCompanyView;

  private View btnDelCompanyView;

  private View btnLicenseView;

  private View btnDelLicenseView;

  /**
   * Every lookup is required: a missing id or a view of another type makes the Utils call throw,
   * so the layout must contain all sixteen views.
   */
  public BaseInfoFragment_ViewBinding(BaseInfoFragment target, View source) {
    this.target = target;

    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_company_legal_person = Utils.findRequiredViewAsType(source, R.id.tv_company_legal_person, "field 'tv_company_legal_person'", TextView.class);
    target.tv_register_money = Utils.findRequiredViewAsType(source, R.id.tv_register_money, "field 'tv_register_money'", TextView.class);
    target.tv_register_date = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'tv_register_date'", TextView.class);
    // Clickable views are looked up as plain View first and cast afterwards, because the same
    // instance is stored both in the typed field and in industryTypeView for later listener
    // removal; the description string names both the field and the method for the error message.
    View view = Utils.findRequiredView(source, R.id.industry_type, "field 'industry_type' and method 'onClick'");
    target.industry_type = Utils.castView(view, R.id.industry_type, "field 'industry_type'", RelativeLayout.class);
    industryTypeView = view;
    // All five listeners call the same onClick, so the fragment must tell the clicks apart from
    // the view it is passed; the debouncing listener drops a repeat click that arrives before it
    // re-enables itself, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_industry_type = Utils.findRequiredViewAsType(source, R.id.tv_industry_type, "field 'tv_industry_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_company, "field 'btn_company' and method 'onClick'");
    target.btn_company = Utils.castView(view, R.id.btn_company, "field 'btn_company'", CardView.class);
    btnCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_del_company, "field 'btn_del_company' and method 'onClick'");
    target.btn_del_company = Utils.castView(view, R.id.btn_del_company, "field 'btn_del_company'", ImageView.class);
    btnDelCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.box_company = Utils.findRequiredViewAsType(source, R.id.box_company, "field 'box_company'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_license, "field 'btn_license' and method 'onClick'");
    target.btn_license = Utils.castView(view, R.id.btn_license, "field 'btn_license'", CardView.class);
    btnLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_license = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'iv_license'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_del_license, "field 'btn_del_license' and method 'onClick'");
    target.btn_del_license = Utils.castView(view, R.id.btn_del_license, "field 'btn_del_license'", ImageView.class);
    btnDelLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.box_license = Utils.findRequiredViewAsType(source, R.id.box_license, "field 'box_license'", RelativeLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseInfoFragment target = this.target;
    // A second unbind fails here instead of clearing fields and listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above still rejects a later call even if a step
    // below throws.
    this.target = null;

    target.tv_company_name = null;
    target.tv_company_legal_person = null;
    target.tv_register_money = null;
    target.tv_register_date = null;
    target.industry_type = null;
    target.tv_industry_type = null;
    target.btn_company = null;
    target.iv_company = null;
    target.btn_del_company = null;
    target.box_company = null;
    target.btn_license = null;
    target.iv_license = null;
    target.btn_del_license = null;
    target.box_license = null;
    target.mEtContent = null;
    target.mTvCount = null;

    // Listeners are detached through this class's own references because the fragment fields were
    // just nulled; without this the views would keep callbacks into the fragment.
    industryTypeView.setOnClickListener(null);
    industryTypeView = null;
    btnCompanyView.setOnClickListener(null);
    btnCompanyView = null;
    btnDelCompanyView.setOnClickListener(null);
    btnDelCompanyView = null;
    btnLicenseView.setOnClickListener(null);
    btnLicenseView = null;
    btnDelLicenseView.setOnClickListener(null);
    btnDelLicenseView = null;
  }
}
