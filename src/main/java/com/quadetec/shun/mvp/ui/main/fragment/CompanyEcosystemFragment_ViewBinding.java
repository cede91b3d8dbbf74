/*
 * Binds views from an inflated layout into fields of a CompanyEcosystemFragment and routes clicks
 * on five views to its onClick. The constructor looks up each required id in source, casting to
 * the given type where one is named. It also keeps the five clickable views in private fields so
 * that unbind can detach their listeners. unbind clears the target first, so it works only once
 * and a second call throws IllegalStateException.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class CompanyEcosystemFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private CompanyEcosystemFragment target;

  /**
   * This field and the four below exist only so unbind can remove each view's click listener after
   * the target's own fields are nulled.
   */
  private View viewIvFiltrate;

  private View viewRlSearch;

  private View viewIvMsg;

  private View viewLlMore;

  private View viewCvCreateShop;

  public CompanyEcosystemFragment_ViewBinding(final CompanyEcosystemFragment target,
      View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // source, so every id here must exist in the layout.
    target.mBarStatusFakeStatusBar = Utils.findRequiredView(source, R.id.barStatusFakeStatusBar, "field 'mBarStatusFakeStatusBar'");
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.rv_zhaobiao = Utils.findRequiredViewAsType(source, R.id.rv_zhaobiao, "field 'rv_zhaobiao'", RecyclerView.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The description names both the field and onClick so that a missing id reports both uses of
    // the view.
    view = Utils.findRequiredView(source, R.id.iv_filtrate, "field 'mIvFiltrate' and method 'onClick'");
    target.mIvFiltrate = Utils.castView(view, R.id.iv_filtrate, "field 'mIvFiltrate'", ImageView.class);
    viewIvFiltrate = view;
    // The debouncing listener drops rapid repeated clicks and passes the clicked view, so
    // target.onClick can tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.test = Utils.findRequiredView(source, R.id.test, "field 'test'");
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl_search' and method 'onClick'");
    target.rl_search = Utils.castView(view, R.id.rl, "field 'rl_search'", RelativeLayout.class);
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'iv_msg' and method 'onClick'");
    target.iv_msg = Utils.castView(view, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    viewIvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // ll_more and cv_create_shop get no field on the target; they are looked up only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_create_shop, "method 'onClick'");
    viewCvCreateShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyEcosystemFragment target = this.target;
    // A second unbind lands here, because the first call nulls target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarStatusFakeStatusBar = null;
    target.mStateView = null;
    target.rv_zhaobiao = null;
    target.rv_shop = null;
    target.mRefreshLayout = null;
    target.mIvFiltrate = null;
    target.nsv = null;
    target.test = null;
    target.ll_title = null;
    target.rl_search = null;
    target.iv1 = null;
    target.iv_msg = null;
    target.tv_search = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment.
    viewIvFiltrate.setOnClickListener(null);
    viewIvFiltrate = null;
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewIvMsg.setOnClickListener(null);
    viewIvMsg = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
    viewCvCreateShop.setOnClickListener(null);
    viewCvCreateShop = null;
  }
}
