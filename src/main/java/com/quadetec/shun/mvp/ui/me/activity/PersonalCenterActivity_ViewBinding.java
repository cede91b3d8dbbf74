/*
 * Wires PersonalCenterActivity's view fields and click handling to its layout, following
 * ButterKnife's generated binder pattern. The constructor finds each required view under a root
 * view and casts it into the matching activity field. For six clickable views it also installs a
 * debouncing listener that forwards to the activity's single onViewClicked handler. Those six
 * views are also kept in this binder, so unbind can later detach their listeners and drop every
 * reference, after which the binder cannot be used again.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quadetec.shun.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private PersonalCenterActivity target;

  /**
   * Each of these six fields keeps one view that received a click listener, so unbind can clear
   * that listener later. The names are used as the binder has them.
   */
  private View view7f0a02a4;

  private View view7f0a02a2;

  private View view7f0a05de;

  private View view7f0a05f2;

  private View view7f0a070a;

  private View view7f0a0637;

  /**
   * Uses the activity's window decor view as the search root. This form therefore only works once
   * the content view has been set; before that, the required lookups fail.
   */
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. Utils throws IllegalStateException, naming the field or method
   * from the description string, if an id is absent under source. castView throws if the view's
   * type differs from the field's type.
   */
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    // One reused local carries each clickable view from lookup to the cast, the stored field and
    // the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0a02a4 = view;
    // DebouncingOnClickListener ignores further clicks, on this listener or any other such
    // listener, until the main thread re-enables them after the current click. A quick double tap
    // therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view reaches the same handler and passes itself along, which is how the
        // activity tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView2.class);
    view7f0a02a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mClNickname = Utils.findRequiredViewAsType(source, R.id.cl_nickname, "field 'mClNickname'", ConstraintLayout.class);
    target.mRadioMan = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'mRadioMan'", AppCompatRadioButton.class);
    target.mRadioWoman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'mRadioWoman'", AppCompatRadioButton.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'mRgSex'", RadioGroup.class);
    target.mClSex = Utils.findRequiredViewAsType(source, R.id.cl_sex, "field 'mClSex'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view7f0a05de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClBirthday = Utils.findRequiredViewAsType(source, R.id.cl_birthday, "field 'mClBirthday'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view7f0a05f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mClCity = Utils.findRequiredViewAsType(source, R.id.cl_city, "field 'mClCity'", ConstraintLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mClName = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'mClName'", ConstraintLayout.class);
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mEtIdNumber'", EditText.class);
    target.mClIdNumber = Utils.findRequiredViewAsType(source, R.id.cl_id_number, "field 'mClIdNumber'", ConstraintLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // These last two views have a handler but no activity field, so this binder's copy is the only
    // reference kept to them here.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    view7f0a070a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_avatar, "method 'onViewClicked'");
    view7f0a0637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called only once. Afterwards the activity's bound fields are null, and any further use
   * of them throws NullPointerException.
   */
  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // Clearing target before everything else means a second unbind stops at this check instead of
    // running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mIvAvatar = null;
    target.mEtNickName = null;
    target.mClNickname = null;
    target.mRadioMan = null;
    target.mRadioWoman = null;
    target.mRgSex = null;
    target.mClSex = null;
    target.mTvBirthday = null;
    target.mClBirthday = null;
    target.mTvCity = null;
    target.mTvPhone = null;
    target.mClCity = null;
    target.mEtName = null;
    target.mClName = null;
    target.mEtIdNumber = null;
    target.mClIdNumber = null;
    target.mStateView = null;
    target.mScrollView = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which holds
    // the activity, so the views stop referencing the activity.
    view7f0a02a4.setOnClickListener(null);
    view7f0a02a4 = null;
    view7f0a02a2.setOnClickListener(null);
    view7f0a02a2 = null;
    view7f0a05de.setOnClickListener(null);
    view7f0a05de = null;
    view7f0a05f2.setOnClickListener(null);
    view7f0a05f2 = null;
    view7f0a070a.setOnClickListener(null);
    view7f0a070a = null;
    view7f0a0637.setOnClickListener(null);
    view7f0a0637 = null;
  }
}
