/*
 * Binds qualification deal listings into item_zizhi_deal, parsing each item's toString as JSON per
 * bind. transactionType picks the transfer or purchase styling. Optional images, grade, validity
 * and price then fill their views or hide them. The operate buttons are set in three passes that
 * must stay in this order: doFlag chooses between tv_operate and tv_operate_no, then state 3 hides
 * both and shows iv_state, then myself 1 hides both again and re-shows tv_operate_no when doFlag
 * is 1.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.views.CornerLabelView;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.Constants;

import java.util.List;

/**
 * Description  资质交易
 */
public class ZizhiDealAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ZizhiDealAdapter() {
        super(R.layout.item_zizhi_deal);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        JSONObject jsono = JSONObject.parseObject(item.toString());

        holder.setText(R.id.tv_title, "　 　 　" + TextFormat.getTextNotEmpty(jsono.getString("name")));
        ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
        //1转让 2求购
        if (TextFormat.getIntByFloatStr(jsono.getString("transactionType")) == 1) {
            TextView tv_deal_type = (TextView) holder.getView(R.id.tv_deal_type);
            // mutate() gives this view its own drawable, so setting the color does not change the
            // background of other views that share the same drawable resource.
            GradientDrawable background = (GradientDrawable) (tv_deal_type).getBackground().mutate();
            background.setColor(Color.parseColor("#0070E7"));
            // The type's default logo is set first, so a reused holder does not keep an earlier
            // row's downloaded image when this item has no images.
            ivLogo.setImageResource(R.mipmap.zzzr);
            holder.setText(R.id.tv_deal, "售价：")
                    .setText(R.id.tv_deal_type, "转让")
                    .setText(R.id.tv_operate, "我要购买");
        }else {
            // Every transactionType other than 1, including a missing one, gets the purchase
            // styling.
            TextView tv_deal_type = (TextView) holder.getView(R.id.tv_deal_type);
            GradientDrawable background = (GradientDrawable) (tv_deal_type).getBackground().mutate();
            background.setColor(Color.parseColor("#FE6430"));
            ivLogo.setImageResource(R.mipmap.zzqg);
            holder.setText(R.id.tv_deal, "预算：")
                    .setText(R.id.tv_deal_type, "求购")
                    .setText(R.id.tv_operate, "我要供应");
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("images"))) {
            // images is a JSON array of objects, and only the url of its first element is loaded
            // into the logo.
            List<Object> list = JSON.parseArray(jsono.getString("images"));
            if (list != null && !list.isEmpty()) {
                ViewShowUtil.setImageView(ivLogo, JSONObject.parseObject(list.get(0).toString()).getString("url"));
            }
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("grade"))) {
            // grade is 1-based: a grade of 2 shows entry 1 of the qualification type list.
            holder.setText(R.id.tv_grade, Constants.getZizhiTypeList().get(TextFormat.getIntByFloatStr(jsono.getString("grade")) - 1));
            holder.setGone(R.id.tv_grade, false);
        }else {
            holder.setGone(R.id.tv_grade, true);
        }

        if (EmptyUtils.isNotEmpty(jsono.getString("valid"))) {
            ViewShowUtil.setText((TextView) holder.findView(R.id.tv_deadline), TextFormat.getStringFloat(jsono.getString("valid")));
            holder.setGone(R.id.ll_deadline, false);
        }else {
            holder.setGone(R.id.ll_deadline, true);
        }

        if (EmptyUtils.isNotEmpty(jsono.getString("price"))) {
            // A price of zero or below is handled like a missing one and shows 面议 without a unit.
            // A price of 25000 shows with 万元, and 500 shows with 元.
            if (Float.parseFloat(jsono.getString("price")) > 0) {
                holder.setGone(R.id.tv_price_unit, false);

                holder.setText(R.id.tv_price, TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsono.getString("price"))));
                if (Float.parseFloat(jsono.getString("price")) >= 10000) {
                    holder.setText(R.id.tv_price_unit, "万元");
                } else {
                    holder.setText(R.id.tv_price_unit, "元");
                }
            } else {
                holder.setText(R.id.tv_price, "面议");
                holder.setGone(R.id.tv_price_unit, true);
            }

        } else {
            holder.setText(R.id.tv_price, "面议");
            holder.setGone(R.id.tv_price_unit, true);
        }
        if (TextFormat.getIntByFloatStr(jsono.getString("doFlag")) == 1) {
            holder.setGone(R.id.tv_operate, true);
            holder.setGone(R.id.tv_operate_no, false);
        } else {
            holder.setGone(R.id.tv_operate_no, true);
            holder.setGone(R.id.tv_operate, false);
        }

        // For state 3, iv_state is shown. For every other state it is hidden, so a reused holder
        // does not keep it.
        if (TextFormat.getIntByFloatStr(jsono.getString("state")) == 3) {
            holder.setGone(R.id.tv_operate, true);
            holder.setGone(R.id.tv_operate_no, true);
            holder.setGone(R.id.iv_state, false);
        } else {
            holder.setGone(R.id.iv_state, true);
        }
        //是否是我的
        CornerLabelView clv = (CornerLabelView) holder.findView(R.id.cl);
        // The corner label is reset to fixed text, colors and a side length of 100 on every bind,
        // before myself decides whether it is shown.
        clv.setText("您的转让");
        clv.setBgColor(Color.parseColor("#F6F7F8"));
        clv.setTextColor(Color.parseColor("#666666"));
        clv.setSideLength(100);
        if (TextFormat.getIntByFloatStr(jsono.getString("myself")) == 1) {
            holder.setGone(R.id.cl, false);
            if (TextFormat.getIntByFloatStr(jsono.getString("transactionType")) == 1) {
                clv.setText("您的转让");
            }else {
                clv.setText("您的求购");
            }
            holder.setGone(R.id.tv_operate, true);
            holder.setGone(R.id.tv_operate_no, true);
            // Example: with myself 1, doFlag 1 and state 3, tv_operate_no ends up visible, because
            // this branch runs after the state check.
            if (TextFormat.getIntByFloatStr(jsono.getString("doFlag")) == 1) {
                holder.setGone(R.id.tv_operate_no, false);
            }

            
        } else {
            holder.setGone(R.id.cl, true);
        }

    }

}
