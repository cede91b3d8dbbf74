/*
 * Collects an after-sale request for one order. The service details passed in the launching intent
 * are displayed, the user picks a refund cause from a popup, and may type a description capped at
 * a length limit. initData checks the intent and fills the header before wiring the character
 * counter. commit sends the order id, the chosen cause, the passed-in price and the description,
 * with a loading popup shown during the call. A reply whose type is 1 posts an order status event
 * and closes the screen; any other reply only shows its tip.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.dialog.AfterSaleSelectedCausePopup;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;

import java.util.HashMap;

public class ApplyForAfterSaleActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_service_icon)
    ImageView mIvServiceIcon;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_service_classify)
    TextView mTvServiceClassify;
    @BindView(R.id.tv_refund_amount)
    TextView mTvRefundAmount;
    @BindView(R.id.tv_refund_cause)
    TextView mTvRefundCause;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.btn_commit)
    QMUIRoundButton mBtnCommit;
    /**
     * Display values read from the intent extras; price is also sent unchanged as the refund
     * amount.
     */
    private String serviceIcon;
    private String serviceName;
    private String serviceClassify;
    private String price;

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Text length captured just before each edit; with cursor, it locates the inserted text when
     * the limit is exceeded.
     */
    int before_length;
    /**
     * Maximum description length, shown in the counter as "n/limit".
     */
    int limit = Constants.multi_line_max_length;
    /**
     * Start offset of the latest edit, recorded in onTextChanged.
     */
    int cursor = 0;
    /**
     * Index of the chosen refund cause; -1 means none is picked, and commit refuses to send.
     */
    private int checkedPosition = -1;
    /**
     * Stays -1 if the extra is absent, which makes initData close the screen.
     */
    private int orderId = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            getvDelegate().toastShort("参数错误");
            return;
        }
        // The order id is read under the RouterConstants.OrderEvaluateActivity_orderId key, so
        // callers must put it under that key. The other extras are not checked.
        orderId = intent.getIntExtra(RouterConstants.OrderEvaluateActivity_orderId, -1);
        serviceIcon = intent.getStringExtra(RouterConstants.ApplyForAfterSaleActivity_serviceIcon);
        serviceName = intent.getStringExtra(RouterConstants.ApplyForAfterSaleActivity_serviceName);
        serviceClassify = intent.getStringExtra(RouterConstants.ApplyForAfterSaleActivity_serviceClassify);
        price = intent.getStringExtra(RouterConstants.ApplyForAfterSaleActivity_price);
        if (orderId == -1) {
            finish();
            getvDelegate().toastShort("参数错误");
            return;
        }
        setContent();

        // Pan mode shifts the window rather than resizing it, so the focused edit box stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTvTitle.setText("退款/售后");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        ClickUtils.applyPressedViewScale(mBtnCommit);
        initEtContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_for_after_sale;
    }

    @OnClick({R.id.iv_back, R.id.tv_refund_cause, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refund_cause:
                showPopup();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void setContent() {
        ILFactory.getLoader().loadNet(mIvServiceIcon, serviceIcon, null);
        mTvServiceName.setText(serviceName);
        mTvServiceClassify.setText(serviceClassify);
        mTvRefundAmount.setText(price);
    }

    private void initEtContent() {
        mTvCount.setText("0/" + limit);
        mEtContent.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                int after_length = s.length();
                if (after_length > limit) {
                    // Cut the part of the just-inserted text that goes over the limit
                    int d_value = after_length - limit;
                    // Worked example: with a limit of 100, 98 characters before the edit and 5
                    // pasted at cursor 10, the text is 103 long. That gives d_value 3 and d_num 5,
                    // so st is 12 and en is 15, which deletes the last three pasted characters and
                    // keeps the first two.
                    int d_num = after_length - before_length;
                    int st = cursor + (d_num - d_value);
                    int en = cursor + d_num;

                    Editable s_new = s.delete(st, en);
                    // Setting the text fires the watcher again, but the new length equals the
                    // limit, so no further cut happens; the cursor is then placed after the kept
                    // characters.
                    mEtContent.setText(s_new.toString());
                    mEtContent.setSelection(st);
                    getvDelegate().toastShort(getString(R.string.multi_line_max_length));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before_length = s.length();
            }

            // Runs on every change, so the counter follows typing, deletion and the trimmed text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cursor = start;
                mTvCount.setText(s.length() + "/" + limit);
            }
        });
    }

    private void showPopup() {
        // Destroy-on-dismiss builds a fresh popup each time. The current selection (-1 when none)
        // is passed in, and the callback stores the new index and label text.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new AfterSaleSelectedCausePopup(context, (position, text) -> {
                    checkedPosition = position;
                    mTvRefundCause.setText(text);
                }, checkedPosition))
                .show();
    }

    private void commit() {
        if (checkedPosition == -1) {
            getvDelegate().toastShort("请选择退款原因");
            return;
        }
        // The loading popup cannot be closed by touch or by the back key, so it stays up for the
        // whole request; doFinally dismisses it on success, failure or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(6);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", orderId);
        // Cause types are sent 1-based: popup position 0 becomes afterType 1.
        body.put("afterType", checkedPosition + 1);
        body.put("refund", price);
        body.put("desc", mEtContent.getText().toString().trim());
        Api.getUserApiService().afterSale(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        // Only type 1 counts as accepted: the status event with code 3 is posted
                        // and the screen closes. Other types leave the form open with the tip
                        // shown.
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(3));
                            finish();
                        }
                    }
                });
    }

}
