/*
 * Shows notices from GetNoticeListResponse as banner pages, each with the notice text and its
 * creation time given as a span relative to now.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.view.View;

import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetNoticeListResponse;
import com.quadetec.shun.app.utils.TimeUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class HomeMsgBannerAdapter extends BaseBannerAdapter<GetNoticeListResponse.ListBean> {

    @Override
    protected void bindData(BaseViewHolder<GetNoticeListResponse.ListBean> holder, GetNoticeListResponse.ListBean data, int position, int pageSize) {
        View view = holder.findViewById(R.id.iv_msg_new);
        // The new-message marker is hidden only when readFlag is 1, and any other value shows it.
        // Both cases are set so that reused pages stay correct.
        view.setVisibility(data.getReadFlag()==1?View.GONE:View.VISIBLE);
        holder.setText(R.id.tv_msg,data.getDesc());
        holder.setText(R.id.tv_msg_time, TimeUtil.getFriendlyTimeSpanByNow(data.getCreatedAt()));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_msg_banner;
    }
}
