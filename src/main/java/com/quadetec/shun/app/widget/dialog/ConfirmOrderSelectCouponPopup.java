/*
 * Shows a half-screen bottom sheet of coupons for an order and lets the user pick at most one. The
 * constructor keeps the listener, the coupon list and the preselected coupon; onCreate wires the
 * close, confirm and points buttons, then shows either an empty panel or a RecyclerView. The
 * choice lives in checkedBean, which the row binder reads to draw check marks and the item click
 * handler toggles. Unlike the company picker, every coupon row can be selected.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetCouponByItemIdResponse;

import java.util.List;

public class ConfirmOrderSelectCouponPopup extends BottomPopupView {
    private ConfirmOrderSelectCouponPopup.OnClickListener mOnClickListener;
    List<GetCouponByItemIdResponse> listBeans;
    private RecyclerView recyclerView;
    /**
     * Current coupon choice or null; rows and taps compare it by coupon number, so an equal copy
     * taken from another list still counts as selected.
     */
    private GetCouponByItemIdResponse checkedBean;

    public ConfirmOrderSelectCouponPopup(Context context, ConfirmOrderSelectCouponPopup.OnClickListener onClickListener, List<GetCouponByItemIdResponse> listBeans, GetCouponByItemIdResponse select) {
        super(context);

        this.mOnClickListener = onClickListener;
        this.checkedBean = select;
        this.listBeans = listBeans;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_confirm_order_select_coupon;
    }

    @Override
    protected int getPopupHeight() {
        return ScreenUtils.getScreenHeight() / 2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        // Dismisses before calling back with checkedBean, which may be null when the user cleared
        // the choice or never made one.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onOk(checkedBean);
            }
        });
        findViewById(R.id.btn_go_to_point).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onGotoPoint();
            }
        });


        // Null and empty lists both show the no-coupon panel; the adapter is only built when there
        // is at least one coupon.
        if (listBeans == null || listBeans.size() == 0) {
            findViewById(R.id.ll_no_coupon).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_have_coupon).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_no_coupon).setVisibility(View.GONE);
            findViewById(R.id.ll_have_coupon).setVisibility(View.VISIBLE);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            final BaseQuickAdapter<GetCouponByItemIdResponse, BaseViewHolder> selectCoupon = new BaseQuickAdapter<GetCouponByItemIdResponse, BaseViewHolder>(R.layout.item_confirm_order_select_coupon_popup) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, GetCouponByItemIdResponse listBean) {
                    // The price text is the yen sign followed by the string form of
                    // getCouponPrice, with no further formatting.
                    baseViewHolder.setText(R.id.tv_coupon_price, "¥" + listBean.getCouponPrice());
                    baseViewHolder.setText(R.id.tv_coupon_name, listBean.getTitle());
                    baseViewHolder.getView(R.id.iv_cb).setSelected(checkedBean != null && TextUtils.equals(listBean.getCouponNo(), checkedBean.getCouponNo()));
                }
            };
            selectCoupon.setOnItemClickListener((adapter, view, position) -> {
                // Tapping the checked coupon clears it and tapping any other replaces it;
                // notifyDataSetChanged redraws all rows so only one check mark remains.
                if (checkedBean != null && TextUtils.equals(selectCoupon.getData().get(position).getCouponNo(), checkedBean.getCouponNo())) {
                    checkedBean = null;
                } else {
                    checkedBean = selectCoupon.getData().get(position);
                }
                adapter.notifyDataSetChanged();
            });

            recyclerView.setAdapter(selectCoupon);
            selectCoupon.setList(listBeans);
        }
    }

    public interface OnClickListener {
        void onOk(GetCouponByItemIdResponse select);

        void onGotoPoint();
    }
}
