/*
 * Binds CompanyRecordActivity's views through ButterKnife. The constructor looks up each annotated
 * view under the source view and stores it in the activity's fields. Clicks on the back button and
 * on the three count tiles go through debouncing listeners to onClick. unbind reverses this by
 * nulling the fields and detaching the four listeners, and it may run only once.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;
import com.quadetec.shun.app.widget.ScrollableViewPager;
import com.zhpan.bannerview.BannerViewPager;

public class CompanyRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CompanyRecordActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields have been nulled.
   */
  private View ivBackView;

  private View rlMyCompanyView;

  private View rlMyServiceView;

  private View rlMyMsgView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist in the
   * activity's inflated layout.
   */
  public CompanyRecordActivity_ViewBinding(CompanyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyRecordActivity_ViewBinding(final CompanyRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is absent, and
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener passes the clicked view through, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mTvMyCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_my_company_num, "field 'mTvMyCompanyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_company, "field 'mRlMyCompany' and method 'onClick'");
    target.mRlMyCompany = Utils.castView(view, R.id.rl_my_company, "field 'mRlMyCompany'", RelativeLayout.class);
    rlMyCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMyServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_my_service_num, "field 'mTvMyServiceNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_service, "field 'mRlMyService' and method 'onClick'");
    target.mRlMyService = Utils.castView(view, R.id.rl_my_service, "field 'mRlMyService'", RelativeLayout.class);
    rlMyServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMyMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_my_msg_num, "field 'mTvMyMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_msg, "field 'mRlMyMsg' and method 'onClick'");
    target.mRlMyMsg = Utils.castView(view, R.id.rl_my_msg, "field 'mRlMyMsg'", RelativeLayout.class);
    rlMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner is bound by its raw class, so its element type is not checked at bind time.
    target.mBannerViewCompany = Utils.findRequiredViewAsType(source, R.id.banner_view_company, "field 'mBannerViewCompany'", BannerViewPager.class);
    target.mSvpContent = Utils.findRequiredViewAsType(source, R.id.svp_content, "field 'mSvpContent'", ScrollableViewPager.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mStateView = null;
    target.mTvMyCompanyNum = null;
    target.mRlMyCompany = null;
    target.mTvMyServiceNum = null;
    target.mRlMyService = null;
    target.mTvMyMsgNum = null;
    target.mRlMyMsg = null;
    target.mBannerViewCompany = null;
    target.mSvpContent = null;
    target.mLlTop = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlMyCompanyView.setOnClickListener(null);
    rlMyCompanyView = null;
    rlMyServiceView.setOnClickListener(null);
    rlMyServiceView = null;
    rlMyMsgView.setOnClickListener(null);
    rlMyMsgView = null;
  }
}
