/*
 * Renders service reviews: an avatar with a fallback mipmap, the user's name or an anonymous
 * label, the publish date, the text, a star rating, and a divider that is hidden on the last row.
 * Each review also holds two nested lists. One is a 3-column photo grid whose clicks go to the
 * listener from setOnPhotoItemClickListener. The other is a wrapping row of tags, parsed from a
 * JSON array string and shown through ServiceEvaluateLabAdapter. Nested layout managers and
 * adapters are created once per holder, and only their data is replaced on each bind.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.willy.ratingbar.ScaleRatingBar;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetServiceEvaluateResponse;

import java.util.List;

public class ServiceEvaluateAdapter extends BaseQuickAdapter<GetServiceEvaluateResponse.ListBean, BaseViewHolder> {

    /**
     * Read at click time inside the photo grid's lambda, so it can be set after rows are bound;
     * while it is null, photo clicks are dropped.
     */
    private OnItemClickListener mOnPhotoItemClickListener;

    public ServiceEvaluateAdapter() {
        super(R.layout.item_service_evaluate);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetServiceEvaluateResponse.ListBean data) {
        // Marked non-recyclable, so each review row keeps its own nested photo and tag lists and
        // is not reused for another review.
        baseViewHolder.setIsRecyclable(false);
        // The user is dereferenced directly, so each review must carry a non-null user.
        GetServiceEvaluateResponse.ListBean.UserBean user = data.getUser();
        ILFactory.getLoader().loadNet((ImageView) baseViewHolder.getView(R.id.iv_user_avatar), user.getHeadImage(),
                        new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the fixed
        // anonymous label in place of a name.
        baseViewHolder.setText(R.id.tv_use, TextUtils.isEmpty(user.getName()) ? "匿名用户" : user.getName())
                .setText(R.id.tv_time, TimeUtils.millis2String(data.getCreatedAt(), "yyyy-MM-dd") + "发布")
                .setText(R.id.tv_evaluate, data.getContent());
        baseViewHolder.setGone(R.id.view_line, baseViewHolder.getAdapterPosition() == getData().size() - 1);
        ScaleRatingBar scaleRatingBar = baseViewHolder.getView(R.id.rb_serve_evaluate);
        scaleRatingBar.setRating(data.getTotalScore());

        initRvPhotos(baseViewHolder, data);
        initRvLab(baseViewHolder, data);
    }

    private void initRvPhotos(BaseViewHolder baseViewHolder, GetServiceEvaluateResponse.ListBean data) {
        RecyclerView rvPhotos = baseViewHolder.getView(R.id.rv_photos);
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        rvPhotos.setNestedScrollingEnabled(false);
        if (rvPhotos.getLayoutManager() == null) {
            rvPhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        if (rvPhotos.getAdapter() == null) {
            BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_service_evaluate_photos) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String data) {
                    baseViewHolder.setIsRecyclable(false);
                    ILFactory.getLoader().loadNet((ImageView) baseViewHolder.getView(R.id.iv_evaluate_photo), data, null);
                }
            };
            // The position is the index within this review's image list, and the nested adapter is
            // passed so the host can look up that image.
            baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mOnPhotoItemClickListener != null) {
                    mOnPhotoItemClickListener.onItemClick(adapter, view, position);
                }
            });
            rvPhotos.setAdapter(baseQuickAdapter);
        }
        ((BaseQuickAdapter)rvPhotos.getAdapter()).setList(data.getImages());
    }

    private void initRvLab(BaseViewHolder baseViewHolder, GetServiceEvaluateResponse.ListBean data) {
        // Tags arrive as text such as ["fast","kind"], which yields two tags. Null or empty tags
        // return before any setup, leaving the tag list with no layout manager or adapter, so it
        // shows nothing.
        if(TextUtils.isEmpty(data.getTags())){
            return;
        }
        RecyclerView rvLab = baseViewHolder.getView(R.id.rv_evaluate_lab);
        rvLab.setNestedScrollingEnabled(false);
        if (rvLab.getLayoutManager() == null) {
            // ROW direction with WRAP places tags left to right from the start edge and moves to a
            // new line when a line is full.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            rvLab.setLayoutManager(layoutManager);
        }
        if (rvLab.getAdapter() == null) {
            ServiceEvaluateLabAdapter serviceEvaluateLabAdapter = new ServiceEvaluateLabAdapter();
            rvLab.setAdapter(serviceEvaluateLabAdapter);
        }
        // Tags arrive as a JSON array string
        List<String> tags = JSONObject.parseArray(data.getTags(), String.class);
        ((ServiceEvaluateLabAdapter)rvLab.getAdapter()).setList(tags);
    }

    public void setOnPhotoItemClickListener(OnItemClickListener listener){
        mOnPhotoItemClickListener = listener;
    }
}
