/*
 * Binds video items to rows that each hold a player. Each full bind sets the item's URL and cover
 * on an ExoPlayer-backed PlayView, then fills the like and collect counts, their selected icons,
 * the publish text and the title. Clicks on the like, collect and share controls go through the
 * adapter's child-click listener. A partial update carrying PAYLOADS refreshes only the counts and
 * icons and leaves the player as it is.
 */
package com.quadetec.shun.mvp.ui.policy.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.widget.playView.PlayView;

import java.math.BigDecimal;
import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class ListVideoPlayAdapter extends BaseQuickAdapter<GetVideoInfoResponse, BaseViewHolder> {


    /**
     * Payload value a caller passes with a change notification to request the counts-only refresh
     * below.
     */
    public static final int PAYLOADS = 0x385;

    /**
     * Play tag shared by every row's player; the adapter position set next tells the rows apart.
     */
    public static final String TAG = "ListVideoPlayAdapter";

    public ListVideoPlayAdapter() {
        super(R.layout.item_list_video_play);
        addChildClickViewIds(
                R.id.ll_give_a_like,
                R.id.ll_collect,
                R.id.ll_share
        );
    }

    @Override
    protected void convert(BaseViewHolder holder, GetVideoInfoResponse item) {
        PlayView playView = holder.getView(R.id.playView);
        // Sets the player kernel globally to Exo on every bind, before setUp runs.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//EXO模式
        playView.setUp(item.getUrl(), true, "");
        playView.setPlayTag(TAG);
        playView.setPlayPosition(holder.getAdapterPosition());
        playView.loadCoverImage(item.getCover());
        String upNum = "";
        // Counts of 10000 and up are shown in units of ten thousand. For example, 12345 gives
        // 1.2345, which MathExtend.round cuts to two places with ROUND_DOWN, and then "w" is
        // added. Counts of 9999 and below show as plain numbers.
        if (item.getUpNum() >= 10000) {
            upNum = MathExtend.round("" + (item.getUpNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
        } else {
            upNum += item.getUpNum();
        }
        holder.setText(R.id.tv_give_a_like, upNum);
        // 0 means not liked; any other value shows the selected icon.
        if (item.getUpEd() == 0) {
            holder.setImageResource(R.id.iv_give_a_like, R.mipmap.ic_video_give_a_like_normal);
        } else {
            holder.setImageResource(R.id.iv_give_a_like, R.mipmap.ic_video_give_a_like_selected);
        }

        String collectNum = "";
        // Uses the same ten-thousand formatting as the like count.
        if (item.getCollectionNum() >= 10000) {
            collectNum = MathExtend.round("" + (item.getCollectionNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
        } else {
            collectNum += item.getCollectionNum();
        }
        holder.setText(R.id.tv_collect, collectNum);
        if (item.getCollectionEd() == 0) {
            holder.setImageResource(R.id.iv_collect, R.mipmap.ic_video_collect_normal);
        } else {
            holder.setImageResource(R.id.iv_collect, R.mipmap.ic_video_collect_selected);
        }
        holder.setText(R.id.tv_time, "发布于" + item.getCreateAtString());
        // A null or empty title hides the view. Otherwise the view is shown again, because a
        // recycled row may have been hidden.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.setGone(R.id.tv_title, true);
        } else {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setGone(R.id.tv_title, false);
        }

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetVideoInfoResponse item, @NonNull List<?> payloads) {
        // Each payload is cast to int, so it must be an Integer. Only PAYLOADS triggers work,
        // which repeats the count and icon logic of the full bind without touching the player.
        for (Object p : payloads) {
            if ((int) p == PAYLOADS) {
                String upNum = "";
                if (item.getUpNum() >= 10000) {
                    upNum = MathExtend.round("" + (item.getUpNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
                } else {
                    upNum += item.getUpNum();
                }
                holder.setText(R.id.tv_give_a_like, upNum);
                if (item.getUpEd() == 0) {
                    holder.setImageResource(R.id.iv_give_a_like, R.mipmap.ic_video_give_a_like_normal);
                } else {
                    holder.setImageResource(R.id.iv_give_a_like, R.mipmap.ic_video_give_a_like_selected);
                }


                String collectNum = "";
                if (item.getCollectionNum() >= 10000) {
                    collectNum = MathExtend.round("" + (item.getCollectionNum() / 10000.0), 2, BigDecimal.ROUND_DOWN) + "w";
                } else {
                    collectNum += item.getCollectionNum();
                }
                holder.setText(R.id.tv_collect, collectNum);
                if (item.getCollectionEd() == 0) {
                    holder.setImageResource(R.id.iv_collect, R.mipmap.ic_video_collect_normal);
                } else {
                    holder.setImageResource(R.id.iv_collect, R.mipmap.ic_video_collect_selected);
                }
            }
        }
    }
}
