/*
 * Shows people from a share or referral list by turning each item's string form into a JSON object
 * and reading its name, phone and creation-date fields. Two flags set at construction decide
 * whether a round avatar is loaded. They also decide whether the date slot is replaced with a
 * points amount.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.ViewShowUtil;
import com.quadetec.shun.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Both flags are overwritten by the constructor; the defaults only matter to code that reads
     * them before construction finishes.
     */
    private boolean showAvatar = true;
    private boolean showPoints = true;

    public ShareAdapter(int layoutResId, List<Object> data, boolean showAvatar, boolean showPoints) {
        super(layoutResId, data);
        this.showAvatar = showAvatar;
        this.showPoints = showPoints;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // The item's toString must produce JSON text for this parse to work, as a fastjson
        // JSONObject's does.
        JSONObject jsono = JSONObject.parseObject(item.toString());

        helper.setText(R.id.tv_nickname, jsono.getString("name"))
                .setText(R.id.tv_phone, jsono.getString("phone"))
                .setText(R.id.tv_date, jsono.getString("createdString"));

        if (showAvatar) {
            helper.setGone(R.id.avatar, false);
            ViewShowUtil.setRoundImageView((ImageView) helper.getView(R.id.avatar), jsono.getString("headImage"));
        } else {
            helper.setGone(R.id.avatar, true);
        }

        if (showPoints) {
            // With points on, the date written above is replaced in the same view, so 50 points
            // shows as +50积分 in orange and the creation date is not displayed.
            helper.setText(R.id.tv_date, "+" + jsono.getString("points") + "积分");
            helper.setTextColor(R.id.tv_date, Color.parseColor("#FE6430"));
        }
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    /**
     * The change takes effect only for rows bound afterwards; no refresh is requested here.
     */
    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }
}
