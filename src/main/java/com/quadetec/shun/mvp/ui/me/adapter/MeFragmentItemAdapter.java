/*
 * Renders the list of "me" page entries supplied at construction, each with a name and an icon.
 * Only the entry whose name equals the fixed label shows a count badge, and only when its count is
 * positive.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.model.MeFragmentItemEntity;

import java.util.List;

public class MeFragmentItemAdapter extends BaseQuickAdapter<MeFragmentItemEntity, BaseViewHolder> {
    public MeFragmentItemAdapter(List<MeFragmentItemEntity> data) {
        super(R.layout.item_me_fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MeFragmentItemEntity meFragmentItemEntity) {
        // Recycling is turned off for these holders because convert only ever makes the badge
        // visible and never hides it again, so a reused view could carry one entry's badge to
        // another.
        baseViewHolder.setIsRecyclable(false);
        baseViewHolder.setText(R.id.tv_name, meFragmentItemEntity.getName())
                .setImageResource(R.id.iv_icon, meFragmentItemEntity.getIcon());
        if (meFragmentItemEntity.getName().equals("企业成员添加") && meFragmentItemEntity.getNum() > 0) {
            TextView views = (TextView) baseViewHolder.findView(R.id.tv_underway_num);
            views.setVisibility(View.VISIBLE);
            views.setText(String.valueOf(meFragmentItemEntity.getNum()));
        }
    }
}
