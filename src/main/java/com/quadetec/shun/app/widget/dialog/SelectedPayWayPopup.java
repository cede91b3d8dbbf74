/*
 * Shows a bottom popup for choosing between two payment rows, with a line showing the amount to
 * pay. The zhifubao row starts selected (payWay 0), and tapping either row flips both check icons
 * and sets payWay to 0 or 1. The pay button dismisses the popup and then hands payWay to the
 * listener. The close icon dismisses without calling the listener.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.quadetec.shun.R;

/**
 * @Description: 选择支付方式下方弹窗
 */
public class SelectedPayWayPopup extends BottomPopupView {

    private OnOkListener mOnOkListener;
    /**
     * 0 means the zhifubao row and 1 means the wechat row. The default of 0 matches the icon state
     * set at the start of onCreate.
     */
    private int payWay;
    /**
     * Shown exactly as given after the word "支付", so the caller supplies any currency sign or
     * formatting.
     */
    private String price;

    public SelectedPayWayPopup(Context context, OnOkListener onOkListener, String price) {
        super(context);
        mOnOkListener = onOkListener;
        this.price = price;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_selected_pay_way;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivZhifubaoCb = ((ImageView)findViewById(R.id.iv_zhifubao_cb));
        // The two icons are kept mutually exclusive by hand in each row's click handler. Their
        // initial state must agree with payWay's default.
        ivZhifubaoCb.setSelected(true);
        ImageView ivWechatCb = ((ImageView)findViewById(R.id.iv_wechat_cb));
        ivWechatCb.setSelected(false);
        findViewById(R.id.rl_zhifubao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivZhifubaoCb.setSelected(true);
                ivWechatCb.setSelected(false);
                payWay = 0;
            }
        });
        findViewById(R.id.rl_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivZhifubaoCb.setSelected(false);
                ivWechatCb.setSelected(true);
                payWay = 1;
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports whichever payWay was last chosen. If no row was
                // tapped, that is 0.
                dismiss();
                if (mOnOkListener != null) {
                    mOnOkListener.onOk(payWay);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only the price segment is colored, because setForegroundColor applies to the segment
        // just appended. For example, a price of "¥99" shows as "支付¥99" with only "¥99"
        // highlighted.
        SpanUtils.with(((TextView)findViewById(R.id.tv_payment_money)))
                .append("支付")
                .append(price)
                .setForegroundColor(getResources().getColor(R.color.color_FE6430))
                .create();
    }

    public interface OnOkListener {

        void onOk(int payWay);

    }
}
