/*
 * Binds video items to cards with a title, description, play count, like count and a network
 * cover. A partial update carrying PAYLOADS rewrites only the two counts, so the title,
 * description and cover are not set again.
 */
package com.quadetec.shun.mvp.ui.policy.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.utils.MathExtend;

import java.math.BigDecimal;
import java.util.List;

public class PolicyVideoFragmentAdapter extends BaseQuickAdapter<GetVideoInfoResponse, BaseViewHolder> {


    /**
     * Payload value that callers pass with a change notification to ask for the counts-only
     * refresh.
     */
    public static final int PAYLOADS = 0x385;

    public PolicyVideoFragmentAdapter() {
        super(R.layout.item_policy_video_fragment);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetVideoInfoResponse item) {

        String playNum = "";
        // Counts of 10000 and up are shown in ten-thousands with a "w" suffix. For example, 25678
        // gives 2.5678, which MathExtend.round cuts to two places with ROUND_DOWN, while 9999
        // stays "9999".
        if (item.getPlayNum() >= 10000) {
            playNum = MathExtend.round("" + (item.getPlayNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
        } else {
            playNum += item.getPlayNum();
        }

        String upNum = "";
        if (item.getUpNum() >= 10000) {
            upNum = MathExtend.round("" + (item.getUpNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
        } else {
            upNum += item.getUpNum();
        }

        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_des, item.getContent())
                .setText(R.id.tv_play_num, playNum)
                .setText(R.id.tv_give_a_like_num, upNum);
        // The cover is loaded only on a full bind; a count-only payload update leaves it alone.
        ILFactory.getLoader().loadNet((ImageView) holder.getView(R.id.iv_bg), item.getCover(), null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetVideoInfoResponse item, @NonNull List<?> payloads) {
        for (Object p : payloads) {
            // Each payload is cast to int, so it must be an Integer. Other int values are ignored,
            // and repeated PAYLOADS entries write the same text again.
            if ((int) p == PAYLOADS) {
                String playNum = "";
                if (item.getPlayNum() >= 10000) {
                    playNum = MathExtend.round("" + (item.getPlayNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
                } else {
                    playNum += item.getPlayNum();
                }

                String upNum = "";
                if (item.getUpNum() >= 10000) {
                    upNum = MathExtend.round("" + (item.getUpNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
                } else {
                    upNum += item.getUpNum();
                }
                holder.setText(R.id.tv_play_num, playNum)
                        .setText(R.id.tv_give_a_like_num, upNum);
            }
        }
    }
}
