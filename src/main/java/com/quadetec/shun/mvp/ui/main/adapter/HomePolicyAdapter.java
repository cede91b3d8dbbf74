/*
 * Shows a mixed list of videos and articles, and each GetVideoAndArticleResponse picks its layout
 * through the types registered in the constructor. Video rows get a cover, title, text and
 * formatted play and like counts, while article rows get only a background image. A payload bind
 * with TYPE_VIDEO_PAYLOADS updates just the two counts on video rows and leaves the cover and text
 * as they are.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetVideoAndArticleResponse;
import com.quadetec.shun.app.utils.MathExtend;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HomePolicyAdapter  extends BaseMultiItemQuickAdapter<GetVideoAndArticleResponse,BaseViewHolder> {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_NEWS = 2;

    /**
     * Payload value that callers pass with a partial item refresh so that only the counts are
     * redrawn.
     */
    public static final int TYPE_VIDEO_PAYLOADS = 901;

    public HomePolicyAdapter() {
        addItemType(TYPE_VIDEO, R.layout.item_home_video_policy_banner);
        addItemType(TYPE_NEWS, R.layout.item_home_news_policy_banner);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, GetVideoAndArticleResponse model) {
        if(baseViewHolder.getItemViewType()==TYPE_VIDEO){
            ImageView imageView = baseViewHolder.getView(R.id.iv_bg);
            ILFactory.getLoader().loadNet(imageView,model.getCover(),null);
            baseViewHolder.setText(R.id.tv_title,model.getTitle());
            baseViewHolder.setText(R.id.tv_des,model.getContent());
            String playNums;
            // Counts of 10000 and up are shown in units of ten thousand with a "w" suffix: 12345
            // becomes 1.2345, goes through MathExtend.round, and then gets the suffix. Smaller
            // counts are shown as they are.
            if(model.getPlayNum()>=10000){
                playNums =MathExtend.round(model.getPlayNum()/10000.0+"",2,1)+"w";
            }else{
                playNums=model.getPlayNum()+"";
            }
            String upNums;
            if(model.getUpNum()>=10000){
                upNums =MathExtend.round(model.getUpNum()/10000.0+"",2,1)+"w";
            }else{
                upNums=model.getUpNum()+"";
            }
            baseViewHolder.setText(R.id.tv_play_num,playNums);
            baseViewHolder.setText(R.id.tv_give_a_like_num,upNums);
        }else{
            ImageView imageView = baseViewHolder.getView(R.id.iv_bg);
            ILFactory.getLoader().loadNet(imageView,model.getBackground(),null);
        }

    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, GetVideoAndArticleResponse item, @NotNull List<?> payloads) {
        for (Object payload : payloads) {
            if ((((int) payload) == TYPE_VIDEO_PAYLOADS)&&(holder.getItemViewType()==TYPE_VIDEO)) {
                String playNums;
                if(item.getPlayNum()>=10000){
                    playNums =MathExtend.round(item.getPlayNum()/10000.0+"",2,1)+"w";
                }else{
                    playNums=item.getPlayNum()+"";
                }
                String upNums;
                if(item.getUpNum()>=10000){
                    upNums =MathExtend.round(item.getUpNum()/10000.0+"",2,1)+"w";
                }else{
                    upNums=item.getUpNum()+"";
                }
                holder.setText(R.id.tv_play_num,playNums);
                holder.setText(R.id.tv_give_a_like_num,upNums);

            }


        }
    }
}
