/*
 * Renders service entries in two layouts chosen by view type. Type 0 shows a financial report with
 * revenue and tax. Type 1 shows a progress step with its item name, finish time, step title and
 * description. convert takes the GetMyItemResponse from each ServiceEntity and switches on
 * holder.getItemViewType(). The type registered in the constructor must therefore match the item's
 * type, or the view ids below will not exist in the inflated layout.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetMyItemResponse;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.mvp.model.ServiceEntity;

/**
 * Description  服务 界面 Adapter
 */
public class ServiceAdapter extends BaseMultiItemQuickAdapter<ServiceEntity, BaseViewHolder> {

    public ServiceAdapter() {
        super();
        // 0 = financial results, 1 = flow
        addItemType(0, R.layout.item_second_floor_financial_results);
        addItemType(1, R.layout.item_second_floor_flow);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceEntity item) {
        GetMyItemResponse data = item.getContent();
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_type, "财报");
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_demo_caibao);
                holder.setText(R.id.tv_company_name, data.getCompanyName());

                holder.setText(R.id.tv_time, data.getQuarterString());


                // Amounts of 10000 or more are divided by 10000 and shown with 万. For income
                // 123456, the string "12.3456" is passed to MathExtend.round with 2 and 1 before 万
                // is appended. Smaller amounts are printed as they are, with 元.
                if (data.getIncome() >= 10000) {
                    // In SpanUtils, setBold and setForegroundColor style the segment appended just
                    // before them, so only the number is bold and colored. create() writes the
                    // result into the TextView given to with().
                    SpanUtils.with((TextView) holder.getView(R.id.tv_revenue))
                            .append("收入")
                            .append(MathExtend.round(data.getIncome() / 10000D + "", 2, 1))
                            .setBold()
                            .setForegroundColor(ColorUtils.getColor(R.color.color_FE6430))
                            .append("万")
                            .create();

                } else {
                    SpanUtils.with((TextView) holder.getView(R.id.tv_revenue))
                            .append("收入")
                            .append(data.getIncome() + "")
                            .setBold()
                            .setForegroundColor(ColorUtils.getColor(R.color.color_FE6430))
                            .append("元")
                            .create();
                }

                // Tax uses the same 10000 threshold and formatting as income, written into
                // tv_profit.
                if (data.getAllTax() >= 10000) {
                    SpanUtils.with((TextView) holder.getView(R.id.tv_profit))
                            .append("纳税")
                            .append(MathExtend.round(data.getAllTax() / 10000D + "", 2, 1))
                            .setBold()
                            .setForegroundColor(ColorUtils.getColor(R.color.color_FE6430))
                            .append("万")
                            .create();

                } else {
                    SpanUtils.with((TextView) holder.getView(R.id.tv_profit))
                            .append("纳税")
                            .append(data.getAllTax() + "")
                            .setBold()
                            .setForegroundColor(ColorUtils.getColor(R.color.color_FE6430))
                            .append("元")
                            .create();
                }

                break;
            case 1:
                holder.setText(R.id.tv_type, data.getItemName())
                        .setImageResource(R.id.iv_icon, R.mipmap.ic_demo_shangbiaozuce);
                holder.setText(R.id.tv_company_name, data.getCompanyName());
                holder.setImageResource(R.id.iv_flow_icon, R.mipmap.ic_demo_liucheng);

                // Finish date and finish time go on two lines in tv_time.
                holder.setText(R.id.tv_time, data.getFinishDataString() + "\n" + data.getFinishTimeString());

                holder.setText(R.id.tv_flow_name, data.getTitle())
                        .setText(R.id.tv_flow_des, data.getDesc());
                break;
            // Any other view type binds nothing.
            default:
                break;
        }
    }
}
