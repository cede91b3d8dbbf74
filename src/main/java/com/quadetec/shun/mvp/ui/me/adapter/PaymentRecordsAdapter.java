/*
 * Fills one row of a payment-records list from an agent payment record. It shows the covered month
 * range, the amount, when it was paid and the duration in months. It then shows or hides four
 * optional sections, each tied to a yearly count in the record.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.AgentInfoResponse;
import com.quadetec.shun.app.utils.MathExtend;

import java.math.BigDecimal;

public class PaymentRecordsAdapter extends BaseQuickAdapter<AgentInfoResponse.AgentPaymentListBean, BaseViewHolder> {

    public PaymentRecordsAdapter() {
        super(R.layout.item_my_agency_accounting);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentInfoResponse.AgentPaymentListBean item) {
        // Both ends of the period are millisecond timestamps formatted to year and month only, so
        // a record covering January to June shows two month labels joined by 至.
        helper.setText(R.id.tv_time, String.format("%s至%s", TimeUtils.millis2String(item.getStart(), "yyyy年MM月"), TimeUtils.millis2String(item.getEnd(), "yyyy年MM月")));

        // The amount is cut to two decimals with ROUND_DOWN mode rather than rounded half-up, so
        // 12.349 becomes 12.34; the plain setText on tv_money further down then sets the row's
        // final text with a 元 suffix.
        SpanUtils.with((TextView) helper.getView(R.id.tv_money))
                .append("金额：")
                .append("¥" + MathExtend.round(item.getMomeny(), 2, BigDecimal.ROUND_DOWN))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.bbl_EF0000))
                .create();

        helper.setText(R.id.tv_pay_time, TimeUtils.millis2String(item.getCreatedAt(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_duration, item.getMonthNum() + "个月")
                .setText(R.id.tv_time, String.format("%s至%s", TimeUtils.millis2String(item.getStart(), "yyyy年MM月"), TimeUtils.millis2String(item.getEnd(), "yyyy年MM月")))
                .setText(R.id.tv_money, MathExtend.round(item.getMomeny(), 2, BigDecimal.ROUND_DOWN) + "元");

        // The account-book section appears only for a positive count, and its range is formatted
        // to years only; a count of zero or below hides the whole group.
        if (item.getBookNum() > 0) {
            helper.setGone(R.id.group_account_book, false)
                    .setText(R.id.tv_account_book_duration, item.getBookNum() + "年")
                    .setText(R.id.tv_account_book_time, String.format("%s至%s", TimeUtils.millis2String(item.getBookStart(), "yyyy年"), TimeUtils.millis2String(item.getBookEnd(), "yyyy年")));
        } else {
            // Hiding explicitly matters because rows are recycled, and a row last used for a
            // record with a book count would otherwise keep that section visible.
            helper.setGone(R.id.group_account_book, true);
        }
        // The gs, sk and db sections follow the same rule: each is shown with its count in years
        // when the count is above zero, and hidden otherwise.
        if (item.getGsNum() > 0) {
            helper.setGone(R.id.group_gsNum, false)
                    .setText(R.id.tv_gsNum, item.getGsNum() + "年");
        } else {
            helper.setGone(R.id.group_gsNum, true);
        }
        if (item.getSkNum() > 0) {
            helper.setGone(R.id.group_skNum, false)
                    .setText(R.id.tv_skNum, item.getSkNum() + "年");
        } else {
            helper.setGone(R.id.group_skNum, true);
        }
        if (item.getDbNum() > 0) {
            helper.setGone(R.id.group_dbNum, false)
                    .setText(R.id.tv_dbNum, item.getDbNum() + "年");
        } else {
            helper.setGone(R.id.group_dbNum, true);
        }
    }
}
