/*
 * Fills banner pages with a coloured message built from a random minute count, fixed text and a
 * masked phone number from getTel, with the parts alternating between two colours. A new Random is
 * created on each bind, so the same page shows a different message each time it is bound.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.Random;

public class ServiceDetailMsgBannerAdapter extends BaseBannerAdapter<String> {

    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        TextView tvMsg = holder.findViewById(R.id.tv_msg);
        SpanUtils.with(tvMsg)
                .append(""+ (new Random().nextInt(10) + 1))
                .setForegroundColor(ColorUtils.getColor(R.color.color_FE6430))
                .append("分钟前,用户")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append(getTel())
                .setForegroundColor(ColorUtils.getColor(R.color.color_FE6430))
                .append("成功预约")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .create();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_service_detail_msg_banner;
    }

    // Builds a masked phone number from a random prefix and four random digits
    private String getTel(){
        String data = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153";
        String[] telFirst = data.split(",");
        // Picks one of the 19 comma-separated prefixes uniformly. The result is the 3-digit
        // prefix, four asterisks and four digits, 11 characters in all.
        String first = telFirst[new Random().nextInt(telFirst.length)];
        return first + "****" + Kits.Random.getRandomNumbers(4);
    }
}
