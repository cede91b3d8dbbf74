/*
 * Binds OrderInfoActivity's header, price rows, list, refresh layout and six bottom button bars to
 * views found by id under a root view, and sends clicks on twelve views to the activity's single
 * onClick. Each clickable view is also kept in its own field, so unbind can detach its listener
 * after the target's fields are cleared. The constructor and unbind are paired: the constructor
 * fills every field, and unbind nulls them and then removes each listener. A second unbind throws.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.shun.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  /**
   * Each field named view7f0a… holds one clickable view so its listener can be removed in unbind.
   * There are twelve of them, one for each setOnClickListener call in the constructor.
   */
  private View view7f0a02a4;

  private View view7f0a00c4;

  private View view7f0a00de;

  private View view7f0a00e1;

  private View view7f0a00b0;

  private View view7f0a00e2;

  private View view7f0a00c1;

  private View view7f0a00e0;

  private View view7f0a00c0;

  private View view7f0a00b1;

  private View view7f0a00dc;

  private View view7f0a00dd;

  /**
   * The lookups start from the window's decor view, so setContentView must already have run;
   * otherwise the first required lookup throws.
   */
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it. They keep calling this activity
   * even after unbind clears this.target, until their listeners are removed.
   */
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched with findRequiredView and then cast with castView, so a missing
    // id or a wrong view type raises an error that names the field. Plain fields use
    // findRequiredViewAsType, which does both steps at once.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0a02a4 = view;
    // The listener is debounced, so a quick double tap calls onClick once. Every listener in this
    // constructor forwards to the same target.onClick, so the activity must branch on the id of
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every lookup in this constructor is required, so removing any of these ids from the layout
    // makes binding throw at that point.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mIvServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'mIvServiceIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_consulting_service, "field 'mBtnConsultingService' and method 'onClick'");
    target.mBtnConsultingService = Utils.castView(view, R.id.btn_consulting_service, "field 'mBtnConsultingService'", QMUIRoundButton.class);
    view7f0a00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceClassify = Utils.findRequiredViewAsType(source, R.id.tv_service_classify, "field 'mTvServiceClassify'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // From here to the refund row, each amount TextView has a matching RelativeLayout field bound
    // next to it, so the row and its text are held as separate fields.
    target.mTvServiceOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_original_price, "field 'mTvServiceOriginalPrice'", TextView.class);
    target.mRlServiceOriginalPrice = Utils.findRequiredViewAsType(source, R.id.rl_service_original_price, "field 'mRlServiceOriginalPrice'", RelativeLayout.class);
    target.mTvServiceOtherPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_other_price, "field 'mTvServiceOtherPrice'", TextView.class);
    target.mRlServiceOtherPrice = Utils.findRequiredViewAsType(source, R.id.rl_service_other_price, "field 'mRlServiceOtherPrice'", RelativeLayout.class);
    target.mTvServiceDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_discount_price, "field 'mTvServiceDiscountPrice'", TextView.class);
    target.mRlServiceDiscountPrice = Utils.findRequiredViewAsType(source, R.id.rl_service_discount_price, "field 'mRlServiceDiscountPrice'", RelativeLayout.class);
    target.mTvVouchersPrice = Utils.findRequiredViewAsType(source, R.id.tv_vouchers_price, "field 'mTvVouchersPrice'", TextView.class);
    target.mRlVouchersPrice = Utils.findRequiredViewAsType(source, R.id.rl_vouchers_price, "field 'mRlVouchersPrice'", RelativeLayout.class);
    target.mTvBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'mTvBalancePrice'", TextView.class);
    target.mRlBalancePrice = Utils.findRequiredViewAsType(source, R.id.rl_balance_price, "field 'mRlBalancePrice'", RelativeLayout.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", TextView.class);
    target.mTvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_money, "field 'mTvPaymentMoney'", TextView.class);
    target.mRlPayment = Utils.findRequiredViewAsType(source, R.id.rl_payment, "field 'mRlPayment'", RelativeLayout.class);
    target.mTvRefundAmountMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_money, "field 'mTvRefundAmountMoney'", TextView.class);
    target.mRlRefundAmount = Utils.findRequiredViewAsType(source, R.id.rl_refund_amount, "field 'mRlRefundAmount'", RelativeLayout.class);
    // The order-info list and the refresh layout are bound as plain fields and get no listener
    // here, so any adapter or refresh callback must be attached by the activity.
    target.mRvPlaceOrderInfo = Utils.findRequiredViewAsType(source, R.id.rv_place_order_info, "field 'mRvPlaceOrderInfo'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // From here the bottom section is bound bar by bar. The no-pay, ongoing, complete, after-sale
    // success, after-sale ongoing and order-cancel groups each bind their buttons and then their
    // ConstraintLayout, and all six bars must exist in the layout whatever the order's state.
    view = Utils.findRequiredView(source, R.id.btn_no_pay_bottom_pay, "field 'mBtnNoPayBottomPay' and method 'onClick'");
    target.mBtnNoPayBottomPay = Utils.castView(view, R.id.btn_no_pay_bottom_pay, "field 'mBtnNoPayBottomPay'", QMUIRoundButton.class);
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_pay_bottom_cancel_order, "field 'mBtnNoPayBottomCancelOrder' and method 'onClick'");
    target.mBtnNoPayBottomCancelOrder = Utils.castView(view, R.id.btn_no_pay_bottom_cancel_order, "field 'mBtnNoPayBottomCancelOrder'", QMUIRoundButton.class);
    // The view7f0a… fields are not declared in binding order, so match each one to its button by
    // the assignment after the lookup, not by where it is declared.
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_pay_bottom_look_schedule, "field 'mBtnNoPayBottomLookSchedule' and method 'onClick'");
    target.mBtnNoPayBottomLookSchedule = Utils.castView(view, R.id.btn_no_pay_bottom_look_schedule, "field 'mBtnNoPayBottomLookSchedule'", QMUIRoundButton.class);
    view7f0a00dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClNoPayBottom = Utils.findRequiredViewAsType(source, R.id.cl_no_pay_bottom, "field 'mClNoPayBottom'", ConstraintLayout.class);
    // The ongoing bar has a single clickable button. mTvOngoingBottomNewSchedule below is a plain
    // text field with no listener.
    view = Utils.findRequiredView(source, R.id.btn_ongoing_bottom_look_schedule, "field 'mBtnOngoingBottomLookSchedule' and method 'onClick'");
    target.mBtnOngoingBottomLookSchedule = Utils.castView(view, R.id.btn_ongoing_bottom_look_schedule, "field 'mBtnOngoingBottomLookSchedule'", QMUIRoundButton.class);
    view7f0a00e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOngoingBottomNewSchedule = Utils.findRequiredViewAsType(source, R.id.tv_ongoing_bottom_new_schedule, "field 'mTvOngoingBottomNewSchedule'", TextView.class);
    target.mClOngoingBottom = Utils.findRequiredViewAsType(source, R.id.cl_ongoing_bottom, "field 'mClOngoingBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_complete_bottom_evaluation, "field 'mBtnCompleteBottomEvaluation' and method 'onClick'");
    target.mBtnCompleteBottomEvaluation = Utils.castView(view, R.id.btn_complete_bottom_evaluation, "field 'mBtnCompleteBottomEvaluation'", QMUIRoundButton.class);
    view7f0a00c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_bottom_apply_for_after_sale, "field 'mBtnCompleteBottomApplyForAfterSale' and method 'onClick'");
    target.mBtnCompleteBottomApplyForAfterSale = Utils.castView(view, R.id.btn_complete_bottom_apply_for_after_sale, "field 'mBtnCompleteBottomApplyForAfterSale'", QMUIRoundButton.class);
    view7f0a00c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClCompleteBottom = Utils.findRequiredViewAsType(source, R.id.cl_complete_bottom, "field 'mClCompleteBottom'", ConstraintLayout.class);
    // The field name and the id differ here: mBtnAfterSaleDeleteOrder binds
    // btn_after_sale_success_delete_order, so search by the id when tracing it into the layout.
    view = Utils.findRequiredView(source, R.id.btn_after_sale_success_delete_order, "field 'mBtnAfterSaleDeleteOrder' and method 'onClick'");
    target.mBtnAfterSaleDeleteOrder = Utils.castView(view, R.id.btn_after_sale_success_delete_order, "field 'mBtnAfterSaleDeleteOrder'", QMUIRoundButton.class);
    view7f0a00b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClAfterSaleSuccessBottom = Utils.findRequiredViewAsType(source, R.id.cl_after_sale_success_bottom, "field 'mClAfterSaleSuccessBottom'", ConstraintLayout.class);
    // In the same way, mBtnAfterSaleCancelAfterSale binds
    // btn_after_sale_ongoing_cancel_after_sale.
    view = Utils.findRequiredView(source, R.id.btn_after_sale_ongoing_cancel_after_sale, "field 'mBtnAfterSaleCancelAfterSale' and method 'onClick'");
    target.mBtnAfterSaleCancelAfterSale = Utils.castView(view, R.id.btn_after_sale_ongoing_cancel_after_sale, "field 'mBtnAfterSaleCancelAfterSale'", QMUIRoundButton.class);
    view7f0a00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClAfterSaleOngoingBottom = Utils.findRequiredViewAsType(source, R.id.cl_after_sale_ongoing_bottom, "field 'mClAfterSaleOngoingBottom'", ConstraintLayout.class);
    // The order-cancel bar's two buttons are the last clickable views, and its ConstraintLayout
    // after them is the last field bound.
    view = Utils.findRequiredView(source, R.id.btn_order_cancel_repurchase, "field 'mBtnOrderCancelRepurchase' and method 'onClick'");
    target.mBtnOrderCancelRepurchase = Utils.castView(view, R.id.btn_order_cancel_repurchase, "field 'mBtnOrderCancelRepurchase'", QMUIRoundButton.class);
    view7f0a00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_cancel_delete_order, "field 'mBtnOrderCancelDeleteOrder' and method 'onClick'");
    target.mBtnOrderCancelDeleteOrder = Utils.castView(view, R.id.btn_order_cancel_delete_order, "field 'mBtnOrderCancelDeleteOrder'", QMUIRoundButton.class);
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the final required lookup. If it succeeds, every field that unbind clears has been
    // assigned.
    target.mClOrderCancelBottom = Utils.findRequiredViewAsType(source, R.id.cl_order_cancel_bottom, "field 'mClOrderCancelBottom'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // target is set to null before anything else, so a second unbind stops at this check with
    // IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to views tied to its window. The activity must
    // not use any of these fields after unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mStateView = null;
    target.mIvTop = null;
    target.mIvServiceIcon = null;
    target.mBtnConsultingService = null;
    target.mTvServiceName = null;
    target.mTvServiceClassify = null;
    target.mTvTip = null;
    target.mTvServiceOriginalPrice = null;
    target.mRlServiceOriginalPrice = null;
    target.mTvServiceOtherPrice = null;
    target.mRlServiceOtherPrice = null;
    target.mTvServiceDiscountPrice = null;
    target.mRlServiceDiscountPrice = null;
    target.mTvVouchersPrice = null;
    target.mRlVouchersPrice = null;
    target.mTvBalancePrice = null;
    target.mRlBalancePrice = null;
    target.mTvPayment = null;
    target.mTvPaymentMoney = null;
    target.mRlPayment = null;
    target.mTvRefundAmountMoney = null;
    target.mRlRefundAmount = null;
    target.mRvPlaceOrderInfo = null;
    target.mSmartRefreshLayout = null;
    target.mBtnNoPayBottomPay = null;
    target.mBtnNoPayBottomCancelOrder = null;
    target.mBtnNoPayBottomLookSchedule = null;
    target.mClNoPayBottom = null;
    target.mBtnOngoingBottomLookSchedule = null;
    target.mTvOngoingBottomNewSchedule = null;
    target.mClOngoingBottom = null;
    target.mBtnCompleteBottomEvaluation = null;
    target.mBtnCompleteBottomApplyForAfterSale = null;
    target.mClCompleteBottom = null;
    target.mBtnAfterSaleDeleteOrder = null;
    target.mClAfterSaleSuccessBottom = null;
    target.mBtnAfterSaleCancelAfterSale = null;
    target.mClAfterSaleOngoingBottom = null;
    target.mBtnOrderCancelRepurchase = null;
    target.mBtnOrderCancelDeleteOrder = null;
    target.mClOrderCancelBottom = null;

    // The listeners are removed through the stored view references, which still point at the views
    // because only the target's fields were nulled above. Each reference is then cleared as well.
    view7f0a02a4.setOnClickListener(null);
    view7f0a02a4 = null;
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a00c0.setOnClickListener(null);
    view7f0a00c0 = null;
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
    view7f0a00e2.setOnClickListener(null);
    view7f0a00e2 = null;
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
  }
}
