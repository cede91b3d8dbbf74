/*
 * Binds each certificate to a reminder row with its name, expiry time, remind text and a switch.
 * Taps on the right, iv_switch and content views go to the item-child click listener that the
 * owning screen sets.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetCertificatesListResponse;

/**
 * 资质到期提醒
 */
public class ExpirationReminderAdapter extends BaseQuickAdapter<GetCertificatesListResponse.ListBean, BaseViewHolder> {

    public ExpirationReminderAdapter() {
        super(R.layout.item_expiration_reminder);
        addChildClickViewIds(R.id.right, R.id.iv_switch, R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetCertificatesListResponse.ListBean item) {
        ImageView iv_tip = holder.getView(R.id.iv_tip);
        ImageView iv_switch = holder.getView(R.id.iv_switch);

        // The expire time string is shown as given, with a fixed suffix appended; it is not
        // reformatted here.
        holder.setText(R.id.tv_certification_name, item.getName())
                .setText(R.id.tv_time, item.getExpireTime() + "到期")
                .setText(R.id.tv_due_to_time, item.getRemindString());

        //提醒：1是
        if (item.getSwitchs() == 1) {
            iv_tip.setImageResource(R.mipmap.ic_expiration_reminder_item_select);
            iv_switch.setImageResource(R.mipmap.ic_switch_checked);
        } else {
            // Any switchs value other than 1, including 0, gets the normal tip icon and the
            // unchecked switch.
            iv_tip.setImageResource(R.mipmap.ic_expiration_reminder_item_normal);
            iv_switch.setImageResource(R.mipmap.ic_switch_normal);
        }
    }

}
