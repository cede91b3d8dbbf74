/*
 * Binds ShopDetailActivity's annotated fields to views found by id in a source view. Clicks on the
 * collect, license, back and chat views go to the activity's onClick, each through a debouncing
 * listener. The one-argument constructor uses the window's decor view as the source. unbind clears
 * the target's view fields and every stored listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mvvm.views.CornerLabelView;
import com.github.nukc.stateview.StateView;
import com.quadetec.shun.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value is how a repeated unbind is detected.
   */
  private ShopDetailActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener. The back and chat views have no
   * matching field on the target.
   */
  private View tvCollectView;

  private View llLookView;

  private View ivBackView;

  private View tvChatView;

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The quoted text names the field in that error.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_collect is both a field and a click source, so it is looked up once, then cast, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    tvCollectView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on collect reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clv = Utils.findRequiredViewAsType(source, R.id.cl, "field 'clv'", CornerLabelView.class);
    target.rv_grid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rv_grid'", RecyclerView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_company_legal_person = Utils.findRequiredViewAsType(source, R.id.tv_company_legal_person, "field 'tv_company_legal_person'", TextView.class);
    target.tv_register_money = Utils.findRequiredViewAsType(source, R.id.tv_register_money, "field 'tv_register_money'", TextView.class);
    target.tv_register_date = Utils.findRequiredViewAsType(source, R.id.tv_register_date, "field 'tv_register_date'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    target.tv_honour = Utils.findRequiredViewAsType(source, R.id.tv_honour, "field 'tv_honour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'll_look' and method 'onClick'");
    target.ll_look = Utils.castView(view, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    llLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and chat only need a listener, so only the view itself is stored.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onClick'");
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitle = null;
    target.mStateView = null;
    target.mTvTitle = null;
    target.tv_collect = null;
    target.clv = null;
    target.rv_grid = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_company_legal_person = null;
    target.tv_register_money = null;
    target.tv_register_date = null;
    target.tv_introduce = null;
    target.tv_business = null;
    target.tv_honour = null;
    target.ll_look = null;

    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    llLookView.setOnClickListener(null);
    llLookView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
  }
}
