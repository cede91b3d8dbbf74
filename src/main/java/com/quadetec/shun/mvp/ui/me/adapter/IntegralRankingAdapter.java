/*
 * Binds each ranked user to a row with a rank label, phone, points and avatar, loading the avatar
 * with ic_user_avatar as both placeholder and error image.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.InvitePointInfoResponse;

/**
 * 积分排行榜的Adapter
 *
 */
public class IntegralRankingAdapter extends BaseQuickAdapter<InvitePointInfoResponse.UserListDTO,BaseViewHolder> {
    public IntegralRankingAdapter() {
        super(R.layout.item_integral_ranking);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvitePointInfoResponse.UserListDTO item) {
        // The rank comes from the adapter position, so the data must already be in ranking order;
        // position 0 shows "NO.1".
        holder.setText(R.id.tv_ranking_num,"NO."+(holder.getAdapterPosition()+1))
                .setText(R.id.tv_phone,item.getPhone())
                .setText(R.id.tv_integral,""+item.getPoints());
        //图片
        ILFactory.getLoader().loadNet((ImageView)holder.getView(R.id.iv_avatar),item.getHeadImage(),
                new ILoader.Options(
                        R.mipmap.ic_user_avatar,R.mipmap.ic_user_avatar));
        // Positions 0 to 2, the top three, get the first colour and all other positions the
        // second, reset on every bind for recycled rows.
        if(holder.getAdapterPosition()<3){
            holder.setTextColor(R.id.tv_ranking_num, Color.parseColor("#FF7E00"));
        }else {
            holder.setTextColor(R.id.tv_ranking_num, Color.parseColor("#666666"));
        }
    }
}
