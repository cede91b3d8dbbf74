/*
 * Renders a list of service categories, each row showing the category name in either a selected or
 * an unselected style. The full bind sets the text and applies one of two style sets chosen by the
 * entity's selected flag. The payload bind reapplies only the style when the row was notified with
 * ITEM_0_PAYLOAD, which lets the selection change without rebinding the name. Both binds repeat
 * the same two style sets, so a change to one must be copied to the other.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.model.ServiceRootEntity;

import java.util.List;

public class ServiceRootAdapter extends BaseQuickAdapter<ServiceRootEntity, BaseViewHolder> {
    /**
     * Payload value a caller passes with a change notification to ask for a style-only refresh;
     * the payload bind ignores any other value.
     */
    public static final int ITEM_0_PAYLOAD = 901;

    public ServiceRootAdapter() {
        super(R.layout.item_service_classify);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServiceRootEntity serviceClassifyEntity) {
        TextView tv_service_classify = baseViewHolder.getView(R.id.tv_service_classify);
        LinearLayout ll_item = baseViewHolder.getView(R.id.ll_item);
        View view_marker = baseViewHolder.getView(R.id.view_marker);
        // The entity must carry a non-null wrapped response, since the name is read from it
        // without a check.
        tv_service_classify.setText(serviceClassifyEntity.getServiceRootResponse().getName());
        // Each branch sets all five properties (color, weight, size, marker, background), because
        // a recycled holder would otherwise keep the previous row's look.
        if (serviceClassifyEntity.isSelected()) {
            tv_service_classify.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
            tv_service_classify.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_service_classify.setTextSize(15f);
            view_marker.setVisibility(View.VISIBLE);
            ll_item.setBackgroundColor(getContext().getResources().getColor(R.color.color_FFFFFF));
        } else {
            tv_service_classify.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            tv_service_classify.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_service_classify.setTextSize(14f);
            view_marker.setVisibility(View.GONE);
            ll_item.setBackgroundColor(getContext().getResources().getColor(R.color.color_F5F5F5));
        }
    }

    /**
     * Partial bind: the text is left as it is, and only the selection styling is redone for
     * matching payloads.
     */
    @Override
    protected void convert(BaseViewHolder helper, ServiceRootEntity serviceClassifyEntity, List<?> payloads) {
        TextView tv_service_classify = helper.getView(R.id.tv_service_classify);
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        View view_marker = helper.getView(R.id.view_marker);

        for (Object p : payloads) {
            // Each payload must be an Integer, because this cast throws ClassCastException on any
            // other type; several matching payloads simply reapply the same style.
            if ((int) p == ITEM_0_PAYLOAD) {
                if (serviceClassifyEntity.isSelected()) {
                    tv_service_classify.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
                    tv_service_classify.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_service_classify.setTextSize(15f);
                    view_marker.setVisibility(View.VISIBLE);
                    ll_item.setBackgroundColor(getContext().getResources().getColor(R.color.color_FFFFFF));
                } else {
                    tv_service_classify.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    tv_service_classify.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_service_classify.setTextSize(14f);
                    view_marker.setVisibility(View.GONE);
                    ll_item.setBackgroundColor(getContext().getResources().getColor(R.color.color_F5F5F5));
                }
            }
        }
    }
}
