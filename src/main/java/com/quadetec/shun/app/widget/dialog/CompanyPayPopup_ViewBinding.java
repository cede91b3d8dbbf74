/*
 * Connects CompanyPayPopup to its layout. The constructor finds each required view under the
 * source view, casts it to the field's type and stores it in the popup. It also gives the five
 * clickable views a click listener that forwards to the popup's onClick. unbind reverses this by
 * clearing the popup's fields and detaching those listeners, and it may succeed only once per
 * binding.
 */
package com.quadetec.shun.app.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.shun.R;

public class CompanyPayPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding is already released.
   */
  private CompanyPayPopup target;

  /**
   * References to the clickable views are kept here so unbind can remove their listeners after the
   * popup's fields are cleared.
   */
  private View ivCloseView;
  private View btnCopyPaymentAccountView;
  private View btnCopyCompanyNameView;
  private View btnCopyOpenBankView;
  private View btnOkView;

  /**
   * Uses the popup itself as the root for every lookup, so all these ids must exist in its
   * inflated layout.
   */
  public CompanyPayPopup_ViewBinding(CompanyPayPopup target) {
    this(target, target);
  }

  public CompanyPayPopup_ViewBinding(final CompanyPayPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with an error message that names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // Repeated clicks are filtered before the call reaches the popup's onClick, which then
    // dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views and the input field get no listener, so a typed lookup is all they need.
    target.mTvPaymentAccount = Utils.findRequiredViewAsType(source, R.id.tv_payment_account, "field 'mTvPaymentAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_payment_account, "field 'mBtnCopyPaymentAccount' and method 'onClick'");
    target.mBtnCopyPaymentAccount = Utils.castView(view, R.id.btn_copy_payment_account, "field 'mBtnCopyPaymentAccount'", QMUIRoundButton.class);
    btnCopyPaymentAccountView = view;
    // Same forwarding as the close icon; onClick tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_company_name, "field 'mBtnCopyCompanyName' and method 'onClick'");
    target.mBtnCopyCompanyName = Utils.castView(view, R.id.btn_copy_company_name, "field 'mBtnCopyCompanyName'", QMUIRoundButton.class);
    btnCopyCompanyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_open_bank, "field 'mBtnCopyOpenBank' and method 'onClick'");
    target.mBtnCopyOpenBank = Utils.castView(view, R.id.btn_copy_open_bank, "field 'mBtnCopyOpenBank'", QMUIRoundButton.class);
    btnCopyOpenBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The serial-number input is read later by the OK handler, so it must be bound before any
    // click can arrive.
    target.mEtSerialNumber = Utils.findRequiredViewAsType(source, R.id.et_serial_number, "field 'mEtSerialNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", QMUIRoundButton.class);
    btnOkView = view;
    // OK also goes through the shared onClick, where the serial number is validated.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyPayPopup target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the popup from holding on to its views.
    target.mIvClose = null;
    target.mTvPaymentAccount = null;
    target.mBtnCopyPaymentAccount = null;
    target.mTvCompanyName = null;
    target.mBtnCopyCompanyName = null;
    target.mTvOpenBank = null;
    target.mBtnCopyOpenBank = null;
    target.mEtSerialNumber = null;
    target.mBtnOk = null;

    // Removing the listeners breaks the link from each view back to the popup through the
    // anonymous listener.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnCopyPaymentAccountView.setOnClickListener(null);
    btnCopyPaymentAccountView = null;
    btnCopyCompanyNameView.setOnClickListener(null);
    btnCopyCompanyNameView = null;
    btnCopyOpenBankView.setOnClickListener(null);
    btnCopyOpenBankView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
