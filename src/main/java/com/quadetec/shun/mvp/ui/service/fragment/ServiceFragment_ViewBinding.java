/*
 * Binds the views of ServiceFragment's layout to its fields and sends taps on three of them to its
 * onViewClicked method. The constructor looks up each view by id in the given source view and
 * fails with a message naming the field when a required view is missing or has the wrong type. It
 * also keeps the clickable views so that unbind can detach their listeners. unbind may be called
 * only once: it clears the target, nulls every bound field and removes the click listeners.
 */
package com.quadetec.shun.mvp.ui.service.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ServiceFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f0a05ee;

  private View view7f0a0484;

  private View view7f0a0137;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into its field, stored and
    // then given a listener.
    View view;
    target.mBarStatusFakeStatusBar = Utils.findRequiredView(source, R.id.barStatusFakeStatusBar, "field 'mBarStatusFakeStatusBar'");
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_company, "field 'mTvChangeCompany' and method 'onViewClicked'");
    target.mTvChangeCompany = Utils.castView(view, R.id.tv_change_company, "field 'mTvChangeCompany'", TextView.class);
    view7f0a05ee = view;
    // The debouncing listener filters repeated taps before forwarding to onViewClicked, which
    // receives the tapped view so it can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_company, "field 'mRlAddCompany' and method 'onViewClicked'");
    target.mRlAddCompany = Utils.castView(view, R.id.rl_add_company, "field 'mRlAddCompany'", RelativeLayout.class);
    view7f0a0484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain bindings without listeners; findRequiredViewAsType checks the
    // view's type as well as its presence.
    target.mRvMyService = Utils.findRequiredViewAsType(source, R.id.rv_my_service, "field 'mRvMyService'", RecyclerView.class);
    target.mRvHotService = Utils.findRequiredViewAsType(source, R.id.rv_hot_service, "field 'mRvHotService'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_have_company, "field 'mClHaveCompany' and method 'onViewClicked'");
    target.mClHaveCompany = Utils.castView(view, R.id.cl_have_company, "field 'mClHaveCompany'", ConstraintLayout.class);
    view7f0a0137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlNoCompany = Utils.findRequiredViewAsType(source, R.id.rl_no_company, "field 'mRlNoCompany'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mLlMyService = Utils.findRequiredViewAsType(source, R.id.ll_my_service, "field 'mLlMyService'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvServiceCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_service_company_num, "field 'mTvServiceCompanyNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // Guards against a second unbind, when the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding no longer holds the fragment.
    this.target = null;

    target.mBarStatusFakeStatusBar = null;
    target.mStateView = null;
    target.mTvCompanyName = null;
    target.mTvChangeCompany = null;
    target.mRlAddCompany = null;
    target.mRvMyService = null;
    target.mRvHotService = null;
    target.mSmartRefreshLayout = null;
    target.mClHaveCompany = null;
    target.mRlNoCompany = null;
    target.mScrollView = null;
    target.mHeader = null;
    target.mLlTop = null;
    target.mLlMyService = null;
    target.mTvTime = null;
    target.mTvServiceCompanyNum = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    view7f0a05ee.setOnClickListener(null);
    view7f0a05ee = null;
    view7f0a0484.setOnClickListener(null);
    view7f0a0484 = null;
    view7f0a0137.setOnClickListener(null);
    view7f0a0137 = null;
  }
}
