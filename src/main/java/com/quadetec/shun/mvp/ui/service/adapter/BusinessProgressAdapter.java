/*
 * Renders an order's process nodes as a vertical timeline. Position 0 is drawn as the current
 * step, with its own icon and a larger dark date, and later positions as middle steps in smaller
 * grey text. Each row hides its connecting line when it is the last one. The host sets overState
 * and nextString before binding, and when overState is 2, row 0 also shows a next-step block
 * containing nextString.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetOrderSpeedResponse;

public class BusinessProgressAdapter extends BaseQuickAdapter<GetOrderSpeedResponse.ItemProcessNodeListBean, BaseViewHolder> {

    /**
     * Only the value 2 has an effect here: it reveals the next-step block on row 0.
     */
    private int overState;
    private String nextString;

    public BusinessProgressAdapter() {
        super(R.layout.item_business_progress);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetOrderSpeedResponse.ItemProcessNodeListBean data) {
        // Hidden first on every bind because holders are recycled; otherwise a holder that once
        // showed row 0's block would keep showing it on another row.
        baseViewHolder.setGone(R.id.group_next_step, true);
        // With 3 nodes, position 2 is the last, so only its line is hidden.
        baseViewHolder.setGone(R.id.view_line, baseViewHolder.getAdapterPosition() == getData().size() - 1);
        if (baseViewHolder.getAdapterPosition() == 0 && overState == 2) {
            baseViewHolder.setVisible(R.id.group_next_step, true).setText(R.id.tv_next_step, nextString);
        }
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.setImageResource(R.id.iv_flow_icon, R.mipmap.ic_business_progress_current);
            // Date and time share one TextView as two spans separated by a newline; the true flag
            // makes the 16 and 10 sizes sp values.
            SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_time))
                    .append(data.getFinishDataString())
                    .setFontSize(16, true)
                    .setForegroundColor(ColorUtils.getColor(R.color.textColorPrimary))
                    .append("\n"+ data.getFinishTimeString())
                    .setFontSize(10, true)
                    .setForegroundColor(ColorUtils.getColor(R.color.textColorPrimary))
                    .create();
        } else {
            baseViewHolder.setImageResource(R.id.iv_flow_icon, R.mipmap.ic_business_progress_middle);
            SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_time))
                    .append(data.getFinishDataString())
                    .setFontSize(12, true)
                    .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                    .append("\n"+ data.getFinishTimeString())
                    .setFontSize(10, true)
                    .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                    .create();
        }
        baseViewHolder.setText(R.id.tv_flow_name, data.getTitle())
                .setText(R.id.tv_flow_des, data.getDesc());
    }

    public int getOverState() {
        return overState;
    }

    public void setOverState(int overState) {
        // Read only in convert, so changing it after rows are bound changes nothing on screen
        // until they are bound again.
        this.overState = overState;
    }

    public String getNextString() {
        return nextString;
    }

    public void setNextString(String nextString) {
        this.nextString = nextString;
    }
}
