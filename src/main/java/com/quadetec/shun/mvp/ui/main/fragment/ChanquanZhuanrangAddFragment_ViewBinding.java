/*
 * Binds a fragment's layout views to that fragment's fields and sends clicks from five views to
 * the fragment's single onClick handler, following ButterKnife's Unbinder contract. The
 * constructor does every lookup at once against the given root view. It throws straight away if a
 * required id is missing or has the wrong type, and it keeps its own references to the clickable
 * views. unbind clears the fragment fields and the listeners and may run only once; a second call
 * throws.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadetec.shun.R;

public class ChanquanZhuanrangAddFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the fragment's fields; it is set to null on unbind, which also
   * marks the binding as cleared.
   */
  private ChanquanZhuanrangAddFragment target;

  /**
   * Kept only so that unbind can detach the listener; the fragment's own tv_shangbiao field is
   * cleared separately.
   */
  private View view7f0a0728;

  private View view7f0a0774;

  private View view7f0a05dc;

  private View view7f0a04a4;

  private View view7f0a0181;

  public ChanquanZhuanrangAddFragment_ViewBinding(final ChanquanZhuanrangAddFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn: the view is looked up, cast into a field where the
    // fragment has one, stored here, then given a listener.
    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_no = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'et_no'", EditText.class);
    target.et_person = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'et_person'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shangbiao, "field 'tv_shangbiao' and method 'onClick'");
    target.tv_shangbiao = Utils.castView(view, R.id.tv_shangbiao, "field 'tv_shangbiao'", TextView.class);
    view7f0a0728 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
    // forward only one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanli, "field 'tv_zhuanli' and method 'onClick'");
    target.tv_zhuanli = Utils.castView(view, R.id.tv_zhuanli, "field 'tv_zhuanli'", TextView.class);
    view7f0a0774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banquan, "field 'tv_banquan' and method 'onClick'");
    target.tv_banquan = Utils.castView(view, R.id.tv_banquan, "field 'tv_banquan'", TextView.class);
    view7f0a05dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_person = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_type_key = Utils.findRequiredViewAsType(source, R.id.tv_type_key, "field 'tv_type_key'", TextView.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", TextView.class);
    // rl_type and cv_add have no field on the fragment and are looked up only to attach the
    // listener, but a missing id still throws.
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    view7f0a04a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_add, "method 'onClick'");
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChanquanZhuanrangAddFragment target = this.target;
    // Guards against a second unbind, because the stored views below would already be null and
    // calling setOnClickListener on them would throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.et_name = null;
    target.et_no = null;
    target.et_person = null;
    target.tv_type = null;
    target.et_price = null;
    target.mRvPhotos = null;
    target.tv_shangbiao = null;
    target.tv_zhuanli = null;
    target.tv_banquan = null;
    target.tv_name = null;
    target.tv_no = null;
    target.ll_person = null;
    target.tv_person = null;
    target.tv_type_key = null;
    target.tv_img = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the fragment.
    view7f0a0728.setOnClickListener(null);
    view7f0a0728 = null;
    view7f0a0774.setOnClickListener(null);
    view7f0a0774 = null;
    view7f0a05dc.setOnClickListener(null);
    view7f0a05dc = null;
    view7f0a04a4.setOnClickListener(null);
    view7f0a04a4 = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
  }
}
