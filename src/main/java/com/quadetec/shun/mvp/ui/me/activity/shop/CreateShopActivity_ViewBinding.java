/*
 * Binds the views of the CreateShopActivity screen to that activity's fields and forwards clicks
 * on six of them to its onClick method. The constructor finds each required id under one root,
 * casts it to the declared widget class and attaches a debouncing listener where a click is bound.
 * unbind, callable once, nulls the activity's fields, detaches those listeners and releases the
 * stored views.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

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

public class CreateShopActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; cleared by unbind, and a null value here means the binding was already
   * released.
   */
  private CreateShopActivity target;

  /**
   * Clickable views stored so unbind can clear their listeners; iv_back and cv_add have no
   * activity field, so these are their only handles.
   */
  private View ivLogoView;
  private View ivDelView;
  private View industryTypeView;
  private View relateIndustryView;
  private View ivBackView;
  private View cvAddView;

  /**
   * Searches the whole window by rooting lookups at the decor view; the content view must be set
   * before this runs.
   */
  public CreateShopActivity_ViewBinding(CreateShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A layout missing any of these ids throws IllegalStateException with the quoted description,
   * and a view of another class fails when cast, so ids and widget types must match the activity's
   * fields.
   */
  public CreateShopActivity_ViewBinding(final CreateShopActivity target, View source) {
    this.target = target;

    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mEtBusiness = Utils.findRequiredViewAsType(source, R.id.et_business, "field 'mEtBusiness'", EditText.class);
    target.mTvCountBusiness = Utils.findRequiredViewAsType(source, R.id.tv_count_business, "field 'mTvCountBusiness'", TextView.class);
    target.mEtHonor = Utils.findRequiredViewAsType(source, R.id.et_honour, "field 'mEtHonor'", EditText.class);
    target.mTvCountHonor = Utils.findRequiredViewAsType(source, R.id.tv_count_honour, "field 'mTvCountHonor'", TextView.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_boss_name = Utils.findRequiredViewAsType(source, R.id.tv_boss_name, "field 'tv_boss_name'", TextView.class);
    target.tv_register_date = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'tv_register_date'", TextView.class);
    target.tv_register_money = Utils.findRequiredViewAsType(source, R.id.tv_register_money, "field 'tv_register_money'", TextView.class);
    View view;
    // One lookup per clickable view: the result is cast into the activity's field, saved for
    // unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onClick'");
    target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    ivLogoView = view;
    // Repeat clicks are dropped until the debouncer's reset is posted back on the main thread; the
    // listener keeps a reference to target, so it is removed again in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onClick'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry_type, "field 'industry_type' and method 'onClick'");
    target.industry_type = Utils.castView(view, R.id.industry_type, "field 'industry_type'", RelativeLayout.class);
    industryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_industry_type = Utils.findRequiredViewAsType(source, R.id.tv_industry_type, "field 'tv_industry_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relate_industry, "field 'relate_industry' and method 'onClick'");
    target.relate_industry = Utils.castView(view, R.id.relate_industry, "field 'relate_industry'", RelativeLayout.class);
    relateIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_relate_industry = Utils.findRequiredViewAsType(source, R.id.tv_relate_industry, "field 'tv_relate_industry'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    // Click-only binding; no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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

  /**
   * Throws IllegalStateException if the bindings were already cleared, so this runs at most once
   * per binding.
   */
  @Override
  public void unbind() {
    CreateShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity without references to its views; later reads of these fields return
    // null.
    target.mRlTitle = null;
    target.mStateView = null;
    target.mTvTitle = null;
    target.mEtContent = null;
    target.mTvCount = null;
    target.mEtBusiness = null;
    target.mTvCountBusiness = null;
    target.mEtHonor = null;
    target.mTvCountHonor = null;
    target.mRvPhotos = null;
    target.tv_name = null;
    target.tv_boss_name = null;
    target.tv_register_date = null;
    target.tv_register_money = null;
    target.iv_logo = null;
    target.iv_del = null;
    target.industry_type = null;
    target.tv_industry_type = null;
    target.relate_industry = null;
    target.tv_relate_industry = null;
    target.tv_add = null;

    // Detaching listeners stops each view from reaching the activity through the captured target.
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    industryTypeView.setOnClickListener(null);
    industryTypeView = null;
    relateIndustryView.setOnClickListener(null);
    relateIndustryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cvAddView.setOnClickListener(null);
    cvAddView = null;
  }
}
