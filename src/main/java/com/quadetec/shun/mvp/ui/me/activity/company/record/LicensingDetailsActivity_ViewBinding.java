/*
 * Links LicensingDetailsActivity's annotated fields and click handler to its layout views, and
 * releases them later. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument constructor finds each view by id, fails if a required view is missing or
 * of the wrong type, and sends clicks on the back icon and the consult button to target.onClick.
 * unbind clears every field and both listeners, and can run only once.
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

public class LicensingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private LicensingDetailsActivity target;

    /**
     * Back icon view, kept so unbind can remove its click listener.
     */
    private View view2131362468;

    /**
     * Consult button view, kept for the same reason.
     */
    private View view2131361987;

    public LicensingDetailsActivity_ViewBinding(LicensingDetailsActivity target) {
        // The decor view contains the whole window, so every id in the activity's layout can be
        // found from it; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LicensingDetailsActivity_ViewBinding(LicensingDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent; the description string names the field and the method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131362468 = view;
        // The debouncing listener filters rapid repeated clicks before doClick forwards the event
        // to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Finds and casts in one step, throwing if the view is absent or is not a TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mTvLicensingName = Utils.findRequiredViewAsType(source, R.id.tv_licensing_name, "field 'mTvLicensingName'", TextView.class);
        target.mTvLicenseIssuingAgencies = Utils.findRequiredViewAsType(source, R.id.tv_license_issuing_agencies, "field 'mTvLicenseIssuingAgencies'", TextView.class);
        target.mTvReleaseDate = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'mTvReleaseDate'", TextView.class);
        target.mTvCertificateNumber = Utils.findRequiredViewAsType(source, R.id.tv_certificate_number, "field 'mTvCertificateNumber'", TextView.class);
        target.mTvDueToTime = Utils.findRequiredViewAsType(source, R.id.tv_due_to_time, "field 'mTvDueToTime'", TextView.class);
        target.mTvLicensingRange = Utils.findRequiredViewAsType(source, R.id.tv_licensing_range, "field 'mTvLicensingRange'", TextView.class);
        // Same pattern as the back icon: cast once, kept for unbind, and clicks sent to the same
        // onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.btn_consulting, "field 'mBtnConsulting' and method 'onClick'");
        target.mBtnConsulting = Utils.castView(view, R.id.btn_consulting, "field 'mBtnConsulting'", QMUIRoundButton.class);
        view2131361987 = view;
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
        LicensingDetailsActivity target = this.target;
        // target is nulled right after this check, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to its views.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRlTitle = null;
        target.mTvLicensingName = null;
        target.mTvLicenseIssuingAgencies = null;
        target.mTvReleaseDate = null;
        target.mTvCertificateNumber = null;
        target.mTvDueToTime = null;
        target.mTvLicensingRange = null;
        target.mBtnConsulting = null;
        target.mTvApplyPeople = null;
        target.mTvAddress = null;
        target.mTvSocialCreditCode = null;
        target.mTvEconomicNature = null;
        target.mTvLegalRepresentative = null;

        // Each listener is removed before its view reference is dropped, because the anonymous
        // listener holds a reference to the activity.
        view2131362468.setOnClickListener(null);
        view2131362468 = null;
        view2131361987.setOnClickListener(null);
        view2131361987 = null;
    }
}
