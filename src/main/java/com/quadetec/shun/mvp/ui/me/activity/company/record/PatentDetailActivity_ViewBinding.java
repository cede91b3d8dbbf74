/*
 * Connects PatentDetailActivity's annotated fields to the views in its layout and wires its two
 * clickable views to the activity's onClick method. The constructor looks up each view by id under
 * a source view, checks its type and stores it on the activity. unbind reverses this, nulling
 * every field and detaching both listeners. Construction has to follow setting the layout, and
 * unbind may run only once.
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

public class PatentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private PatentDetailActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View ivBackView;

  private View btnConsultingView;

  public PatentDetailActivity_ViewBinding(PatentDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PatentDetailActivity_ViewBinding(final PatentDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id the lookup raises an error; the description string
    // names the field and method only for that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // run finish or the toast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call; a view of the wrong
    // class raises an error here at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvPatentName = Utils.findRequiredViewAsType(source, R.id.tv_patent_name, "field 'mTvPatentName'", TextView.class);
    target.mTvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'mTvApplyDate'", TextView.class);
    target.mTvApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'mTvApplyNumber'", TextView.class);
    target.mTvOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'mTvOpenDate'", TextView.class);
    target.mTvOpenNumber = Utils.findRequiredViewAsType(source, R.id.tv_open_number, "field 'mTvOpenNumber'", TextView.class);
    target.mTvClassifyNumber = Utils.findRequiredViewAsType(source, R.id.tv_classify_number, "field 'mTvClassifyNumber'", TextView.class);
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    // The consulting button is looked up on its own, like the back button, because it needs both a
    // field and a click listener.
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
    target.mTvInventor = Utils.findRequiredViewAsType(source, R.id.tv_inventor, "field 'mTvInventor'", TextView.class);
    target.mTvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'mTvAgent'", TextView.class);
    target.mTvAgency = Utils.findRequiredViewAsType(source, R.id.tv_agency, "field 'mTvAgency'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    PatentDetailActivity target = this.target;
    // A second unbind fails at once instead of clearing an activity that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mTvPatentName = null;
    target.mTvApplyDate = null;
    target.mTvApplyNumber = null;
    target.mTvOpenDate = null;
    target.mTvOpenNumber = null;
    target.mTvClassifyNumber = null;
    target.mTvClassify = null;
    target.mBtnConsulting = null;
    target.mTvApplyPeople = null;
    target.mTvInventor = null;
    target.mTvAgent = null;
    target.mTvAgency = null;
    target.mTvAddress = null;

    // The anonymous listeners hold the captured target, so removing them cuts the path from each
    // view back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnConsultingView.setOnClickListener(null);
    btnConsultingView = null;
  }
}
