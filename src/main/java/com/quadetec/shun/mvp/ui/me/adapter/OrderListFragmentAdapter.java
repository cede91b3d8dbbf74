/*
 * Binds the order list, where each OrderListItemBean's item type, 1 to 6, selects one of the
 * layouts registered in the instance initializer. Types 4 and 6 share the after-sale layout.
 * convert fills the fields every type shares. A switch on the holder's view type then sets the
 * status text and colour and formats the price label: payable for types 1 and 5, paid for the
 * rest. The same switch hides each action button whose flag on the bean is false. All action
 * button ids are registered once, so the host gets child-click callbacks and must tell the actions
 * apart by view id.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.OrderListItemBean;

public class OrderListFragmentAdapter extends BaseMultiItemQuickAdapter<OrderListItemBean, BaseViewHolder> {


    {
        // These keys must equal the values the bean reports as its item type; a type not listed
        // here has no layout mapped.
        addItemType(1, R.layout.item_order_fragment_no_pay);

        addItemType(2, R.layout.item_order_fragment_ongoing);

        addItemType(3, R.layout.item_order_fragment_complete);

        addItemType(4, R.layout.item_order_fragment_after_sale);

        addItemType(5, R.layout.item_order_fragment_cancel);

        // Type 6 reuses the after-sale layout, which is why cases 4 and 6 can both fill
        // tv_refund_amount and toggle btn_cancel_after_sale.
        addItemType(6, R.layout.item_order_fragment_after_sale);
    }

    public OrderListFragmentAdapter() {
        super();
        addChildClickViewIds(R.id.btn_cancel_order, R.id.btn_consulting_service, R.id.btn_pay, R.id.btn_look_schedule,
                R.id.btn_apply_for_after_sale, R.id.btn_evaluation, R.id.btn_delete_order, R.id.btn_cancel_after_sale,
                R.id.btn_repurchase);


    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderListItemBean orderListItemBean) {

        baseViewHolder.setText(R.id.tv_service_classify, orderListItemBean.getItemCateName()).setText(R.id.tv_service_num,
                "服务编号：" + orderListItemBean.getServiceNum())
                .setText(R.id.tv_service_name, orderListItemBean.getItemName())
                .setText(R.id.tv_tip, orderListItemBean.getItemRecommendation());
        ILFactory.getLoader().loadNet((ImageView) baseViewHolder.getView(R.id.iv_service_icon), orderListItemBean.getIcon(),
                null);
        TextView tvMoney = (TextView)baseViewHolder.getView(R.id.tv_money);

        // The holder's view type is the item type that chose the inflated layout, so each case
        // touches only views its layout is expected to contain.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                // Unpaid orders show the payable amount; the cancel, consult, progress and pay
                // buttons each follow their own flag.
                baseViewHolder.setText(R.id.tv_pay_status, "等待付款")
                        .setTextColorRes(R.id.tv_pay_status, R.color.color_FE6430);
                // The label is 14 sp and the amount 20 sp bold, since each setFontSize styles the
                // text appended just before it.
                SpanUtils.with(tvMoney)
                        .append("应付款¥").setFontSize(14, true)
                        .append(orderListItemBean.getFirmPrice()).setFontSize(20, true).setBold().create();
                // Passing the negated flag hides a button whose flag is false and shows it when
                // true, so a reused view never keeps a stale visibility.
                baseViewHolder.setGone(R.id.btn_cancel_order, !orderListItemBean.isCancelBtn())
                        .setGone(R.id.btn_consulting_service, !orderListItemBean.isSeekBtn())
                        .setGone(R.id.btn_look_schedule, !orderListItemBean.isSpeedBtn())
                        .setGone(R.id.btn_pay, !orderListItemBean.isPayBtn());
                break;
            // Ongoing orders also show the latest progress text; only the progress button is
            // toggled here.
            case 2:
                baseViewHolder.setText(R.id.tv_pay_status, "进行中")
                        .setTextColorRes(R.id.tv_pay_status, R.color.color_FE6430)
                        .setText(R.id.tv_new_schedule, "最新进度：" +
                                orderListItemBean.getProcess());
                SpanUtils.with(tvMoney)
                        .append("实付款¥").setFontSize(14, true)
                        .append(orderListItemBean.getFirmPrice()).setFontSize(20, true).setBold().create();
                baseViewHolder.setGone(R.id.btn_look_schedule, !orderListItemBean.isSpeedBtn());
                break;
            // Completed orders toggle the after-sale, consult and evaluation buttons by their
            // flags.
            case 3:
                baseViewHolder.setText(R.id.tv_pay_status, "已完成")
                        .setTextColorRes(R.id.tv_pay_status, R.color.color_FE6430);
                SpanUtils.with(tvMoney)
                        .append("实付款¥").setFontSize(14, true)
                        .append(orderListItemBean.getFirmPrice()).setFontSize(20, true).setBold().create();
                baseViewHolder.setGone(R.id.btn_apply_for_after_sale, !orderListItemBean.isAfterBtn()).
                        setGone(R.id.btn_consulting_service, !orderListItemBean.isSeekBtn())
                        .setGone(R.id.btn_evaluation, !orderListItemBean.isEvaluateBtn());
                break;
            // Closed orders show the payable amount like unpaid ones, in the primary text colour,
            // with delete, consult and repurchase buttons.
            case 5:
                baseViewHolder.setText(R.id.tv_pay_status, "交易关闭")
                        .setTextColorRes(R.id.tv_pay_status, R.color.textColorPrimary);
                SpanUtils.with(tvMoney)
                        .append("应付款¥").setFontSize(14, true)
                        .append(orderListItemBean.getFirmPrice()).setFontSize(20, true).setBold().create();
                baseViewHolder.setGone(R.id.btn_delete_order, !orderListItemBean.isDeleteBtn()).setGone(R.id.btn_consulting_service, !orderListItemBean.isSeekBtn())
                        .setGone(R.id.btn_repurchase, !orderListItemBean.isAgainBtn());
                break;
            // Refunded orders show both the paid amount and the refund amount, the latter at 16
            // and 24 sp; they differ from type 6 only in status text.
            case 4:
                baseViewHolder.setText(R.id.tv_pay_status, "退款成功")
                        .setTextColorRes(R.id.tv_pay_status, R.color.textColorPrimary);
                SpanUtils.with(tvMoney)
                        .append("实付款¥").setFontSize(14, true)
                        .append(orderListItemBean.getFirmPrice()).setFontSize(20, true).setBold().create();
                SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_refund_amount))
                        .append("退款金额：¥").setFontSize(16, true)
                        .append(orderListItemBean.getAfterPrice()).setFontSize(24, true).setBold().create();
                baseViewHolder.setGone(R.id.btn_delete_order, !orderListItemBean.isDeleteBtn()).setGone(R.id.btn_cancel_after_sale
                        , !orderListItemBean.isDisAfterBtn());
                break;
            // Refund in progress is bound exactly like type 4 apart from the status text.
            case 6:
                baseViewHolder.setText(R.id.tv_pay_status, "退款中")
                        .setTextColorRes(R.id.tv_pay_status, R.color.textColorPrimary);
                SpanUtils.with(tvMoney)
                        .append("实付款¥").setFontSize(14, true)
                        .append(orderListItemBean.getFirmPrice()).setFontSize(20, true).setBold().create();
                SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_refund_amount))
                        .append("退款金额：¥").setFontSize(16, true)
                        .append(orderListItemBean.getAfterPrice()).setFontSize(24, true).setBold().create();
                baseViewHolder.setGone(R.id.btn_delete_order, !orderListItemBean.isDeleteBtn())
                        .setGone(R.id.btn_cancel_after_sale, !orderListItemBean.isDisAfterBtn());
                break;

        }


    }
}
