/*
 * Shows the detail screen of one order and lets the user act on it according to its state.
 * initData resolves the order id from the launching intent, builds the label list and asks the
 * presenter to load the order. The presenter then drives the screen through the public setContent,
 * showRetry and showLoading methods. setContent caches the response in mGetOrderInfoResponse,
 * fills the price rows, hides every bottom bar and then shows only the one that matches the order
 * state. Click handlers and popups read that cached response and hand their actions back to the
 * presenter. Order-status and login events on the EventBus trigger a reload.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetOrderInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.dialog.CancelOrderSelectedCausePopup;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.presenter.OrderInfoActivityPresenter;
import com.quadetec.shun.mvp.ui.service.activity.PayActivity;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;

import org.greenrobot.eventbus.Subscribe;

public class OrderInfoActivity extends XActivity<OrderInfoActivityPresenter> {
	/**
	 * State codes compared against GetOrderInfoResponse.getState() in setContent; each one selects
	 * exactly one bottom bar, and any other value leaves all bars hidden.
	 */
	public static final int NO_PAY             = 1;
	public static final int ONGOING            = 2;
	public static final int COMPLETE           = 3;
	public static final int AFTER_SALE_SUCCESS = 4;
	public static final int CANCEL             = 5;
	public static final int AFTER_SALE_ONGOING = 6;


	@BindView(R.id.iv_back) ImageView             mIvBack;
	@BindView(R.id.tv_title) TextView             mTvTitle;
	@BindView(R.id.rl_title) RelativeLayout       mRlTitle;
	@BindView(R.id.stateView) StateView           mStateView;
	@BindView(R.id.smartRefreshLayout) SmartRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.iv_top) ImageView              mIvTop;
	@BindView(R.id.rl_refund_amount) RelativeLayout       mRlRefundAmount;
	@BindView(R.id.tv_refund_amount_money) TextView               mTvRefundAmountMoney;
	@BindView(R.id.cl_no_pay_bottom) ConstraintLayout          mClNoPayBottom;
	@BindView(R.id.btn_no_pay_bottom_look_schedule) QMUIRoundButton          mBtnNoPayBottomLookSchedule;
	@BindView(R.id.btn_no_pay_bottom_cancel_order) QMUIRoundButton          mBtnNoPayBottomCancelOrder;
	@BindView(R.id.btn_no_pay_bottom_pay) QMUIRoundButton          mBtnNoPayBottomPay;
	@BindView(R.id.cl_ongoing_bottom) ConstraintLayout          mClOngoingBottom;
	@BindView(R.id.tv_ongoing_bottom_new_schedule) TextView               mTvOngoingBottomNewSchedule;
	@BindView(R.id.btn_ongoing_bottom_look_schedule) QMUIRoundButton          mBtnOngoingBottomLookSchedule;
	@BindView(R.id.cl_complete_bottom) ConstraintLayout          mClCompleteBottom;
	@BindView(R.id.btn_complete_bottom_apply_for_after_sale) QMUIRoundButton          mBtnCompleteBottomApplyForAfterSale;
	@BindView(R.id.btn_complete_bottom_evaluation) QMUIRoundButton          mBtnCompleteBottomEvaluation;
	@BindView(R.id.cl_after_sale_success_bottom) ConstraintLayout          mClAfterSaleSuccessBottom;
	@BindView(R.id.btn_after_sale_success_delete_order) QMUIRoundButton          mBtnAfterSaleDeleteOrder;
	@BindView(R.id.cl_after_sale_ongoing_bottom) ConstraintLayout          mClAfterSaleOngoingBottom;
	@BindView(R.id.btn_after_sale_ongoing_cancel_after_sale) QMUIRoundButton          mBtnAfterSaleCancelAfterSale;
	@BindView(R.id.cl_order_cancel_bottom) ConstraintLayout          mClOrderCancelBottom;
	@BindView(R.id.btn_order_cancel_delete_order) QMUIRoundButton          mBtnOrderCancelDeleteOrder;
	@BindView(R.id.btn_order_cancel_repurchase) QMUIRoundButton          mBtnOrderCancelRepurchase;
	@BindView(R.id.btn_consulting_service) QMUIRoundButton          mBtnConsultingService;
	@BindView(R.id.rv_place_order_info) RecyclerView             mRvPlaceOrderInfo;
	@BindView(R.id.iv_service_icon) ImageView              mIvServiceIcon;
	@BindView(R.id.tv_service_name) TextView               mTvServiceName;
	@BindView(R.id.tv_service_classify) TextView               mTvServiceClassify;
	@BindView(R.id.tv_tip) TextView                   mTvTip;
	@BindView(R.id.rl_service_original_price) RelativeLayout       mRlServiceOriginalPrice;
	@BindView(R.id.tv_service_original_price) TextView               mTvServiceOriginalPrice;
	@BindView(R.id.rl_service_other_price) RelativeLayout       mRlServiceOtherPrice;
	@BindView(R.id.tv_service_other_price) TextView               mTvServiceOtherPrice;
	@BindView(R.id.rl_service_discount_price) RelativeLayout       mRlServiceDiscountPrice;
	@BindView(R.id.tv_service_discount_price) TextView               mTvServiceDiscountPrice;
	@BindView(R.id.rl_vouchers_price) RelativeLayout       mRlVouchersPrice;
	@BindView(R.id.tv_vouchers_price) TextView               mTvVouchersPrice;
	@BindView(R.id.rl_balance_price) RelativeLayout       mRlBalancePrice;
	@BindView(R.id.tv_balance_price) TextView               mTvBalancePrice;
	@BindView(R.id.rl_payment) RelativeLayout       mRlPayment;
	@BindView(R.id.tv_payment) TextView               mTvPayment;
	@BindView(R.id.tv_payment_money) TextView               mTvPaymentMoney;


	/**
	 * Stays -1 when no usable id arrives, which initData treats as missing and closes the screen.
	 */
	private int                                                     mOrderId = -1;
	/**
	 * Null until setContent first runs; the click handlers read ids, prices and flags from this
	 * cached copy rather than from the views.
	 */
	private GetOrderInfoResponse                                    mGetOrderInfoResponse;
	/**
	 * Created in iniRv; setPlaceOrderInfo replaces its rows on every load.
	 */
	private BaseQuickAdapter<GetOrderInfoResponse.ListBean, BaseViewHolder> mOrderInfoAdapter;

	/**
	 * Sets up the title bar, resolves the order id, builds the list, then starts the first load;
	 * iniRv must run before loadData because setContent pushes rows into mOrderInfoAdapter.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {

		mTvTitle.setText("订单详情");
		BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
		// Pushes the title bar down by the status bar height so it is not drawn underneath the
		// status bar.
		BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
		mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

		Intent intent = getIntent();
		if (intent != null) {
			// The int extra is read first. A data URI with an "id" query parameter then overrides
			// it. A non-numeric id counts as missing.
			mOrderId = intent.getIntExtra(RouterConstants.OrderInfoActivity_orderId, -1);
			if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
				try {
					mOrderId = Integer.parseInt(intent.getData().getQueryParameter("id"));
				} catch (NumberFormatException e) {
					mOrderId = -1;
				}
			}
		}

		// The return is needed because finish() does not stop this method, so without it the list
		// would be built and a load started for id -1.
		if (mOrderId == -1) {
			getvDelegate().toastShort("参数缺失");
			finish();
			return;
		}

		// The adapter has to exist before the load starts, or the first setContent would call
		// setList on a null adapter.
		iniRv();

		getP().loadData(mOrderId);


	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_info;
	}

	@Override
	public OrderInfoActivityPresenter newP() {
		return new OrderInfoActivityPresenter();
	}

	/**
	 * Each bound id maps to either a navigation or a popup. Most branches first check that an
	 * order has loaded; if not, they show a toast, start a new load and return instead of acting.
	 */
	@OnClick({R.id.iv_back, R.id.btn_no_pay_bottom_look_schedule, R.id.btn_no_pay_bottom_cancel_order, R.id.btn_no_pay_bottom_pay, R.id.btn_ongoing_bottom_look_schedule, R.id.btn_complete_bottom_apply_for_after_sale, R.id.btn_complete_bottom_evaluation, R.id.btn_after_sale_success_delete_order, R.id.btn_after_sale_ongoing_cancel_after_sale, R.id.btn_order_cancel_delete_order, R.id.btn_order_cancel_repurchase, R.id.btn_consulting_service})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_no_pay_bottom_look_schedule:
			case R.id.btn_ongoing_bottom_look_schedule:
				// Both the unpaid and the ongoing look-schedule buttons open the same progress
				// screen for the loaded order id.
				Router.newIntent(this)
						.to(BusinessFlowActivity.class)
						.putInt(RouterConstants.BusinessProgressActivity_orderId, mGetOrderInfoResponse.getId())
						.launch();
				break;
			case R.id.btn_no_pay_bottom_cancel_order:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				showCancelOrderPopup(mGetOrderInfoResponse.getId());

				break;
			case R.id.btn_no_pay_bottom_pay:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				// Pay passes the requested mOrderId, not the response id, along with firmPrice,
				// which is the same amount shown in the payment row.
				Router.newIntent(this)
						.to(PayActivity.class)
						.putInt(RouterConstants.PayActivity_orderId, mOrderId)
						.putString(RouterConstants.PayActivity_price, mGetOrderInfoResponse.getFirmPrice())
						.putString(RouterConstants.PayActivity_orderNum, mGetOrderInfoResponse.getOrderNum())
						.launch();

				break;
			case R.id.btn_complete_bottom_apply_for_after_sale:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				// The after-sale form gets the order id, category, name, icon and paid price, so
				// it can show the service without loading it again.
				Router.newIntent(context)
						.putInt(RouterConstants.ApplyForAfterSaleActivity_orderId, mGetOrderInfoResponse.getId())
						.putString(RouterConstants.ApplyForAfterSaleActivity_serviceClassify, mGetOrderInfoResponse.getItemCateName())
						.putString(RouterConstants.ApplyForAfterSaleActivity_serviceName, mGetOrderInfoResponse.getItemName())
						.putString(RouterConstants.ApplyForAfterSaleActivity_serviceIcon, mGetOrderInfoResponse.getIcon())
						.putString(RouterConstants.ApplyForAfterSaleActivity_price, mGetOrderInfoResponse.getFirmPrice())
						.to(ApplyForAfterSaleActivity.class)
						.launch();
				break;
			case R.id.btn_complete_bottom_evaluation:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				// The evaluation screen gets the same service summary as the after-sale form, but
				// no price.
				Router.newIntent(this)
						.putInt(RouterConstants.OrderEvaluateActivity_orderId, mGetOrderInfoResponse.getId())
						.putString(RouterConstants.OrderEvaluateActivity_serviceClassify, mGetOrderInfoResponse.getItemCateName())
						.putString(RouterConstants.OrderEvaluateActivity_serviceName, mGetOrderInfoResponse.getItemName())
						.putString(RouterConstants.OrderEvaluateActivity_serviceIcon, mGetOrderInfoResponse.getIcon())
						.to(OrderEvaluateActivity.class)
						.launch();
				break;
			case R.id.btn_consulting_service:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				// Opens the dialer with the service phone number taken from the loaded order.
				PhoneUtils.dial(mGetOrderInfoResponse.getServicePhone());
				break;
			case R.id.btn_after_sale_success_delete_order:
			// The delete buttons on the after-sale-success bar and the cancelled bar share one
			// confirmation popup.
			case R.id.btn_order_cancel_delete_order:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				showDeleteOrderPopup(mGetOrderInfoResponse.getId());
				break;
			case R.id.btn_order_cancel_repurchase:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				// Repurchase opens the service detail page by the item id of the ordered service,
				// not by the order id.
				Router.newIntent(context)
						.putInt(RouterConstants.ServiceDetailActivity_itemId, mGetOrderInfoResponse.getItemId())
						.to(ServiceDetailActivity.class)
						.launch();
				break;
			case R.id.btn_after_sale_ongoing_cancel_after_sale:
				if (mGetOrderInfoResponse == null) {
					getvDelegate().toastShort("参数错误,重新请求数据");
					getP().loadData(mOrderId);
					return;
				}
				showCancelAfterSalePopup(mGetOrderInfoResponse.getId());
				break;
			default:
				break;
		}
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	/**
	 * Every status-change event triggers a reload, whichever order it concerns. The loaded
	 * response id is preferred, and the requested id is used while nothing has loaded yet.
	 */
	@Subscribe
	public void onOrderStatusChangeEvent(OrderStatusChangeEvent orderStatusChangeEvent) {
		getP().loadData(mGetOrderInfoResponse == null ? mOrderId : mGetOrderInfoResponse.getId());
	}

	/**
	 * After a login the same order is requested again, which lets a load that failed while logged
	 * out recover.
	 */
	@Subscribe
	public void onLoginEvent(LoginEvent loginEvent) {
		getP().loadData(mOrderId);
	}

	/**
	 * Builds the key/value list of order information and wires up its per-row copy action.
	 */
	private void iniRv() {
		mRvPlaceOrderInfo.setLayoutManager(new LinearLayoutManager(this));
		(mOrderInfoAdapter = new BaseQuickAdapter<GetOrderInfoResponse.ListBean, BaseViewHolder>(R.layout.item_place_order_info) {
			@Override
			protected void convert(BaseViewHolder baseViewHolder, GetOrderInfoResponse.ListBean data) {
				// Rows are not recycled, so each position keeps its own holder instead of reusing
				// one from a row that scrolled away.
				baseViewHolder.setIsRecyclable(false);
				// The copy link is hidden (GONE) when copyFlag is 0 and shown for any other value.
				baseViewHolder.setText(R.id.tv_label_name, data.getName())
						.setText(R.id.tv_label_value, data.getValue())
						.setGone(R.id.tv_copy, data.getCopyFlag() == 0);
			}
		}).addChildClickViewIds(R.id.tv_copy);

		// Copies the tapped row's value to the clipboard as plain text and confirms it with a
		// toast. For example, a row with name N and value V produces a toast showing N and then V.
		mOrderInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			GetOrderInfoResponse.ListBean listBean = mOrderInfoAdapter.getData().get(position);
			ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
			if (cm == null) {
				// A missing clipboard service stops with an AssertionError instead of silently
				// skipping the copy.
				throw new AssertionError();
			}
			cm.setPrimaryClip(ClipData.newPlainText("text", listBean.getValue()));
			ToastUtils.showShort(String.format("已复制%s %s", listBean.getName(), listBean.getValue()));
		});
		mRvPlaceOrderInfo.setAdapter(mOrderInfoAdapter);
	}

	/**
	 * Called with a loaded order. It switches StateView from loading or retry to the content,
	 * caches the response, and then renders it from top to bottom.
	 */
	public void setContent(GetOrderInfoResponse getOrderInfoResponse) {
		mStateView.showContent();
		this.mGetOrderInfoResponse = getOrderInfoResponse;


		mTvServiceName.setText(getOrderInfoResponse.getItemName());
		mTvServiceClassify.setText(getOrderInfoResponse.getItemCateName());
		ILFactory.getLoader().loadNet(mIvServiceIcon, getOrderInfoResponse.getIcon(), null);
		// The image is loaded by URL through ILFactory's loader; a null third argument passes no
		// extra options.
		mTvTip.setText(getOrderInfoResponse.getItemRecommendation());
		mTvServiceOriginalPrice.setText("¥" + getOrderInfoResponse.getOriginalPrice());
		// Each optional price row is hidden when its string is null or empty (TextUtils.isEmpty
		// covers both) and shown otherwise. The sign prefix marks direction: other price and
		// balance get "+¥", the coupon gets "-¥". For example, couponPrice "5" is shown as "-¥5".
		if (TextUtils.isEmpty(getOrderInfoResponse.getOtherPrice())) {
			mRlServiceOtherPrice.setVisibility(View.GONE);
		} else {
			mRlServiceOtherPrice.setVisibility(View.VISIBLE);
			mTvServiceOtherPrice.setText("+¥" + getOrderInfoResponse.getOtherPrice());
		}
		if (TextUtils.isEmpty(getOrderInfoResponse.getDiscountPrice())) {
			mRlServiceDiscountPrice.setVisibility(View.GONE);
		} else {
			mRlServiceDiscountPrice.setVisibility(View.VISIBLE);
			mTvServiceDiscountPrice.setText("¥" + getOrderInfoResponse.getDiscountPrice());
		}
		if (TextUtils.isEmpty(getOrderInfoResponse.getCouponPrice())) {
			mRlVouchersPrice.setVisibility(View.GONE);
		} else {
			mRlVouchersPrice.setVisibility(View.VISIBLE);
			mTvVouchersPrice.setText("-¥" + getOrderInfoResponse.getCouponPrice());
		}
		if (TextUtils.isEmpty(getOrderInfoResponse.getBalance())) {
			mRlBalancePrice.setVisibility(View.GONE);
		} else {
			mRlBalancePrice.setVisibility(View.VISIBLE);
			mTvBalancePrice.setText("+¥" + getOrderInfoResponse.getBalance());
		}
		mTvPaymentMoney.setText("¥" + getOrderInfoResponse.getFirmPrice());

		// Resets every bottom bar and the refund row first, so a reload after a state change does
		// not leave the previous state's bar visible next to the new one.
		initBtns();


		// The boxed state is unboxed to compare with the int constants; a state outside 1 to 6
		// matches no branch and leaves every bar hidden.
		Integer state = mGetOrderInfoResponse.getState();
		if (state == NO_PAY) {
			// 待处理
			setOrderStatusNoPay();
		} else if (state == ONGOING) {
			// 进行中
			setOrderStatusOngoing();
		} else if (state == COMPLETE) {
			// 已完成
			setOrderStatusComplete();
		} else if (state == AFTER_SALE_SUCCESS) {
			// 售后成功
			setOrderStatusAfterSaleSuccess();
		} else if (state == AFTER_SALE_ONGOING) {
			//售后进行中
			setOrderStatusAfterSaleOngoing();
		} else if (state == CANCEL) {
			//已取消
			setOrderStatusCancel();
		}
		// The label list is refreshed last, after the state-specific views.
		setPlaceOrderInfo();
	}

	/**
	 * The refund row is hidden here too, because only the two after-sale states show it again.
	 */
	private void initBtns() {
		mRlRefundAmount.setVisibility(View.GONE);
		mClNoPayBottom.setVisibility(View.GONE);
		mClOngoingBottom.setVisibility(View.GONE);
		mClCompleteBottom.setVisibility(View.GONE);
		mClAfterSaleSuccessBottom.setVisibility(View.GONE);
		mClAfterSaleOngoingBottom.setVisibility(View.GONE);
		mClOrderCancelBottom.setVisibility(View.GONE);
	}

	/**
	 * 待处理
	 */
	private void setOrderStatusNoPay() {
		// Marks the amount as still payable in the highlight colour. Each of the three buttons is
		// shown only when its server flag is set, so the bar can appear with no buttons in it.
		mIvTop.setImageResource(R.mipmap.ic_order_info_no_pay);

		mTvPayment.setText("应付款");
		mTvPaymentMoney.setTextColor(getResources().getColor(R.color.color_FE6430));

		mClNoPayBottom.setVisibility(View.VISIBLE);
		mBtnNoPayBottomCancelOrder.setVisibility(mGetOrderInfoResponse.isCancelBtn() ? View.VISIBLE : View.GONE);
		mBtnNoPayBottomLookSchedule.setVisibility(mGetOrderInfoResponse.isSpeedBtn() ? View.VISIBLE : View.GONE);
		mBtnNoPayBottomPay.setVisibility(mGetOrderInfoResponse.isPayBtn() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 进行中
	 */
	private void setOrderStatusOngoing() {
		mIvTop.setImageResource(R.mipmap.ic_order_info_ongoing);

		mTvPayment.setText("实付款");
		mTvPaymentMoney.setTextColor(getResources().getColor(R.color.color_FE6430));

		mClOngoingBottom.setVisibility(View.VISIBLE);
		// Shows the latest progress text from the server next to the optional look-schedule
		// button.
		mTvOngoingBottomNewSchedule.setText("最新进度：" + mGetOrderInfoResponse.getProcess());
		mBtnOngoingBottomLookSchedule.setVisibility(mGetOrderInfoResponse.isSpeedBtn() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 已完成
	 */
	private void setOrderStatusComplete() {
		// Shows the amount as paid; the after-sale and evaluation buttons each follow their own
		// server flag.
		mIvTop.setImageResource(R.mipmap.ic_order_info_complete);

		mTvPayment.setText("实付款");
		mTvPaymentMoney.setTextColor(getResources().getColor(R.color.color_FE6430));


		mClCompleteBottom.setVisibility(View.VISIBLE);
		mBtnCompleteBottomApplyForAfterSale.setVisibility(mGetOrderInfoResponse.isAfterBtn() ? View.VISIBLE : View.GONE);
		mBtnCompleteBottomEvaluation.setVisibility(mGetOrderInfoResponse.isEvaluateBtn() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 售后成功
	 */
	private void setOrderStatusAfterSaleSuccess() {
		mIvTop.setImageResource(R.mipmap.ic_order_info_after_sale_success);

		mTvPayment.setText("实付款");
		// After-sale states show the paid amount in the primary text colour instead of the
		// highlight, and add the refund row with afterPrice.
		mTvPaymentMoney.setTextColor(getResources().getColor(R.color.textColorPrimary));

		mRlRefundAmount.setVisibility(View.VISIBLE);
		mTvRefundAmountMoney.setText("¥" + mGetOrderInfoResponse.getAfterPrice());


		mClAfterSaleSuccessBottom.setVisibility(View.VISIBLE);

		// Deleting is offered only when the server sets the delete flag.
		mBtnAfterSaleDeleteOrder.setVisibility(mGetOrderInfoResponse.isDeleteBtn() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 售后进行中
	 */
	private void setOrderStatusAfterSaleOngoing() {
		mIvTop.setImageResource(R.mipmap.ic_order_info_after_sale_ongoing);

		mTvPayment.setText("实付款");
		mTvPaymentMoney.setTextColor(getResources().getColor(R.color.textColorPrimary));

		mRlRefundAmount.setVisibility(View.VISIBLE);
		// Same refund display as the after-sale-success state; only the bar and its button differ.
		mTvRefundAmountMoney.setText("¥" + mGetOrderInfoResponse.getAfterPrice());

		mClAfterSaleOngoingBottom.setVisibility(View.VISIBLE);

		// The cancel-after-sale button follows isDisAfterBtn and opens the confirmation in
		// showCancelAfterSalePopup.
		mBtnAfterSaleCancelAfterSale.setVisibility(mGetOrderInfoResponse.isDisAfterBtn() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 已取消
	 */
	private void setOrderStatusCancel() {
		mIvTop.setImageResource(R.mipmap.ic_order_info_order_cancel);

		// A cancelled order uses the same payable label and colour as the unpaid state.
		mTvPayment.setText("应付款");
		mTvPaymentMoney.setTextColor(getResources().getColor(R.color.color_FE6430));

		mClOrderCancelBottom.setVisibility(View.VISIBLE);

		// Delete and repurchase each follow their own server flag.
		mBtnOrderCancelDeleteOrder.setVisibility(mGetOrderInfoResponse.isDeleteBtn() ? View.VISIBLE : View.GONE);
		mBtnOrderCancelRepurchase.setVisibility(mGetOrderInfoResponse.isAgainBtn() ? View.VISIBLE : View.GONE);
	}

	private void setPlaceOrderInfo() {
		// setList replaces all rows with the server's list instead of appending to them.
		mOrderInfoAdapter.setList(mGetOrderInfoResponse.getList());
	}

	/**
	 * Shows the error text in the retry view and rebinds its button to reload mOrderId; the
	 * listener is set again on each call, replacing the previous one.
	 */
	public void showRetry(String error) {
		mStateView.showRetry();
		View   retryView = mStateView.getRetryView();
		TextView       tip       = retryView.findViewById(R.id.tv_tip);
		tip.setText(error);
		retryView.findViewById(R.id.btn_retry)
				.setOnClickListener(view1 -> getP().loadData(mOrderId));
	}

	/**
	 * Switches StateView to its loading view while a request is in flight.
	 */
	public void showLoading() {
		mStateView.showLoading();
	}


	/**
	 * 取消售后
	 */
	private void showCancelAfterSalePopup(int orderId) {
		// Only the confirm button calls the presenter; the cancel listener is null, so dismissing
		// does nothing.
		new XPopup.Builder(context)
				.asConfirm("确认取消退款？？", "请确认问题是否已解决，本次申请主动撤销后将不能再次发起申请", "取消", "确定",
						new OnConfirmListener() {
							@Override
							public void onConfirm() {
								getP().cancelAfterSale(orderId);
							}
						}, null, false, R.layout.dialog_confim)
				.show();
	}

	/**
	 * 取消订单
	 */
	private void showCancelOrderPopup(int orderId) {
		// The popup reports the chosen cause as a zero-based position, and adding 1 turns it into
		// the cause number sent to the presenter. For example, the third cause has position 2 and
		// is sent as 3. isDestroyOnDismiss drops the popup once it closes.
		new XPopup.Builder(context)
				.isDestroyOnDismiss(true)
				.asCustom(new CancelOrderSelectedCausePopup(context, (position, text) -> getP().cancelOrder(orderId, position + 1), 0))
				.show();
	}

	/**
	 * 删除订单
	 */
	private void showDeleteOrderPopup(int orderId) {
		// Deletion goes to the presenter only on confirm; the refresh after it is left to the
		// presenter and the events.
		new XPopup.Builder(context)
				.asConfirm("确认删除订单？", "删除后订单消失，您将无法再次查看此订单的相关信息", "取消", "确定",
						new OnConfirmListener() {
							@Override
							public void onConfirm() {
								getP().deleteOrder(orderId);
							}
						}, null, false, R.layout.dialog_confim)
				.show();
	}
}
