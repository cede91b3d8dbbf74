/*
 * Binds notice rows with a title, a relative time computed from the creation time, and a
 * description; the unread dot is hidden once readFlag is 1. Each row holds a nested RecyclerView
 * that lists the notice's label and value pairs. Its layout manager and inner adapter are created
 * the first time a row view is bound. Later bindings reuse them and only replace the list. The
 * "look detail" view is registered for child-click callbacks.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetNoticeListResponse;
import com.quadetec.shun.app.utils.TimeUtil;

public class MessagesNotificationAdapter extends BaseQuickAdapter<GetNoticeListResponse.ListBean, BaseViewHolder> {
    public MessagesNotificationAdapter() {
        super(R.layout.item_messages_notification);
        addChildClickViewIds(R.id.tv_look_detail);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetNoticeListResponse.ListBean item) {
        baseViewHolder.setText(R.id.tv_title, item.getTitle()).
                setText(R.id.tv_time, TimeUtil.getFriendlyTimeSpanByNow(item.getCreatedAt())).setText(R.id.tv_des, item.getDesc()).
                setGone(R.id.iv_point, item.getReadFlag() == 1);

        RecyclerView rvContent = baseViewHolder.getView(R.id.rv_content);
        // A reused row keeps its layout manager and adapter, so each is set only when missing
        // instead of being rebuilt on every bind.
        if (rvContent.getLayoutManager() == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (rvContent.getAdapter() == null) {
            BaseQuickAdapter<GetNoticeListResponse.ListBean.ContentBean, BaseViewHolder> adapter = new BaseQuickAdapter<GetNoticeListResponse.ListBean.ContentBean, BaseViewHolder>(R.layout.item_messages_notification_item) {

                @Override
                protected void convert(BaseViewHolder baseViewHolder, GetNoticeListResponse.ListBean.ContentBean contentBean) {
                    baseViewHolder.setIsRecyclable(false);
                    baseViewHolder.setText(R.id.tv_label, contentBean.getLabel()).
                            setText(R.id.tv_value, contentBean.getValue());

                }
            };
            rvContent.setAdapter(adapter);
        }
        // The cast holds because the anonymous adapter above is the only adapter this code sets on
        // rv_content; setList then swaps in the current notice's content.
        BaseQuickAdapter<GetNoticeListResponse.ListBean.ContentBean, BaseViewHolder> adapter = (BaseQuickAdapter<GetNoticeListResponse.ListBean.ContentBean, BaseViewHolder>) rvContent.getAdapter();
        adapter.setList(item.getContent());

    }
}
