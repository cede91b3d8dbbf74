/*
 * Lists renewal options, each with a label, a price and a month count. A row is greyed out unless
 * the start date plus that option's months is later than now. A live row is styled as selected
 * only when its position matches the stored selection. The host sets the start date and the
 * selection, and convert reads both when a row is bound.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import cn.hutool.core.date.DateUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.model.RenewEntity;

import java.util.Calendar;
import java.util.Date;

public class RenewAdapter extends BaseQuickAdapter<RenewEntity, BaseViewHolder> {

    /**
     * Holds the adapter position of the chosen row; -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    /**
     * Milliseconds since the epoch; it stays 0 until setStartDate is called, so dates are then
     * counted from the epoch.
     */
    private long startDate;

    public RenewAdapter() {
        super(R.layout.item_renew);
    }

    @Override
    protected void convert(BaseViewHolder helper, RenewEntity item) {

        helper.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_money, item.getPayMoney());

        LogUtils.e(startDate+"-"+ item.getMonth()+"-"+addDate(startDate,2, item.getMonth()));

        // Field 2 is Calendar.MONTH, so a start in March 2020 with a 12-month option gives March
        // 2021, and the row is greyed if that date is not after the current time.
        if (addDate(startDate,2, item.getMonth()).after(DateUtil.date())) {
            // The selected look applies only to rows that are still live; a greyed row never shows
            // as selected, even if its position is stored.
            if (helper.getAdapterPosition() == selectedPosition) {
                helper.setBackgroundResource(R.id.cl_content, R.drawable.shape_renew_selected)
                        .setTextColorRes(R.id.tv_time, R.color.color_FFFFFF)
                        .setTextColorRes(R.id.tv_money, R.color.color_FFFFFF);
            } else {
                helper.setBackgroundResource(R.id.cl_content, R.drawable.shape_renew_normal)
                        .setTextColorRes(R.id.tv_time, R.color.color_516FDA)
                        .setTextColorRes(R.id.tv_money, R.color.color_516FDA);
            }
        } else {
            LogUtils.e("-11");
            helper.setBackgroundResource(R.id.cl_content, R.drawable.shape_renew_grey)
                    .setTextColorRes(R.id.tv_time, R.color.color_A2A2A2)
                    .setTextColorRes(R.id.tv_money, R.color.color_A2A2A2);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Asks for a rebind of the new row and of the previous one (when there was one); the rebinds
     * run later, after selectedPosition has been updated, so both rows pick up the new value, and
     * re-selecting the same position does nothing.
     */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            notifyItemChanged(position);
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
        }
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * Storing the date does not refresh any rows, so call it before the data is shown or trigger a
     * refresh afterwards.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * Adds num units of the Calendar field type to the given time.
     */
    public Date addDate(long time, int type, int num) {
        // The Calendar uses the device's default time zone, so month arithmetic follows local
        // calendar dates.
        Calendar cd = Calendar.getInstance();
        cd.setTime(TimeUtils.millis2Date(time));
        cd.add(type, num);
        LogUtils.e(cd.getTime());
        return cd.getTime();
    }
}
