/*
 * Connects QualificationDetailActivity's annotated fields to the views in its layout and routes
 * clicks on the back and consulting views to the activity's onClick. The constructor resolves each
 * view by id under a source view, checks its type and assigns it to the activity's field. unbind
 * clears every field and both listeners. The binding has to be created after the layout is in
 * place and can be unbound only once.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.shun.R;

public class QualificationDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private QualificationDetailActivity target;

  /**
   * Held only so that unbind can detach the back view's listener.
   */
  private View ivBackView;

  /**
   * Held only so that unbind can detach the consulting button's listener.
   */
  private View btnConsultingView;

  public QualificationDetailActivity_ViewBinding(QualificationDetailActivity target) {
    // Resolves views from the window's decor view, which contains the layout only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public QualificationDetailActivity_ViewBinding(final QualificationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id raises an error at once; the description text names the field and the click
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing wrapper ignores clicks that follow too closely on one another, so a fast
    // double tap finishes or toasts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookup and type check happen together; a view whose class differs from the field's type
    // raises an error while binding.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvQualificationName = Utils.findRequiredViewAsType(source, R.id.tv_qualification_name, "field 'mTvQualificationName'", TextView.class);
    target.mTvLicenseIssuingAgencies = Utils.findRequiredViewAsType(source, R.id.tv_license_issuing_agencies, "field 'mTvLicenseIssuingAgencies'", TextView.class);
    target.mTvReleaseDate = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'mTvReleaseDate'", TextView.class);
    target.mTvCertificateNumber = Utils.findRequiredViewAsType(source, R.id.tv_certificate_number, "field 'mTvCertificateNumber'", TextView.class);
    target.mTvDueToTime = Utils.findRequiredViewAsType(source, R.id.tv_due_to_time, "field 'mTvDueToTime'", TextView.class);
    target.mTvQualificationRange = Utils.findRequiredViewAsType(source, R.id.tv_qualification_range, "field 'mTvQualificationRange'", TextView.class);
    // The button is looked up on its own, not through findRequiredViewAsType, because it needs a
    // click listener as well as a field.
    view = Utils.findRequiredView(source, R.id.btn_consulting, "field 'mBtnConsulting' and method 'onClick'");
    target.mBtnConsulting = Utils.castView(view, R.id.btn_consulting, "field 'mBtnConsulting'", QMUIRoundButton.class);
    btnConsultingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvApplyPeople = Utils.findRequiredViewAsType(source, R.id.tv_apply_people, "field 'mTvApplyPeople'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvSocialCreditCode = Utils.findRequiredViewAsType(source, R.id.tv_social_credit_code, "field 'mTvSocialCreditCode'", TextView.class);
    target.mTvEconomicNature = Utils.findRequiredViewAsType(source, R.id.tv_economic_nature, "field 'mTvEconomicNature'", TextView.class);
    target.mTvLegalRepresentative = Utils.findRequiredViewAsType(source, R.id.tv_legal_representative, "field 'mTvLegalRepresentative'", TextView.class);
  }

  @Override
  public void unbind() {
    QualificationDetailActivity target = this.target;
    // Calling unbind twice fails here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer refers to the views once unbinding ends.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mTvQualificationName = null;
    target.mTvLicenseIssuingAgencies = null;
    target.mTvReleaseDate = null;
    target.mTvCertificateNumber = null;
    target.mTvDueToTime = null;
    target.mTvQualificationRange = null;
    target.mBtnConsulting = null;
    target.mTvApplyPeople = null;
    target.mTvAddress = null;
    target.mTvSocialCreditCode = null;
    target.mTvEconomicNature = null;
    target.mTvLegalRepresentative = null;

    // The anonymous listeners capture the target, so they are removed to keep the views from still
    // referring to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnConsultingView.setOnClickListener(null);
    btnConsultingView = null;
  }
}
