/*
 * Fills one listing card per entry: each entry is turned into a string and parsed as a fastjson
 * object, and its fields drive the row's views. The constructor's type selects one of two looks: 1
 * gives the blue badge, zzzr placeholder and "售价：" label, and any other value gives the orange
 * badge, zzqg placeholder and "预算：". The optional fields images, grade, valid and price each
 * either fill and show their view or hide it. The state field sets the badge text and switches
 * between the operate row and the date.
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
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.Constants;

import java.util.List;

public class ZizhiZhuanrangAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private int type;

    public ZizhiZhuanrangAdapter(int type) {
        super(R.layout.item_zizhi_zhuanrang);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        JSONObject jsono = JSONObject.parseObject(item.toString());
        baseViewHolder.setText(R.id.tv_title, "　 　 　" + TextFormat.getTextNotEmpty(jsono.getString("name")));
        ImageView ivLogo = baseViewHolder.findView(R.id.iv_logo);
        if (type == 1) {
            TextView tv_deal_type = baseViewHolder.getView(R.id.tv_deal_type);
            // mutate gives this row's background its own drawable state, so recoloring it does not
            // recolor other views that share the same background resource; the cast needs a shape
            // background on tv_deal_type.
            GradientDrawable myGrad = (GradientDrawable) tv_deal_type.getBackground().mutate();
            myGrad.setColor(Color.parseColor("#0070E7"));
            // The placeholder is set before the images check, so a row without a usable first
            // image still shows a logo instead of a picture left by an earlier binding.
            ivLogo.setImageResource(R.mipmap.zzzr);
            baseViewHolder.setText(R.id.tv_deal, "售价：");
        } else {

            TextView tv_deal_type = baseViewHolder.getView(R.id.tv_deal_type);
            GradientDrawable myGrad = (GradientDrawable) tv_deal_type.getBackground().mutate();
            myGrad.setColor(Color.parseColor("#FE6430"));
            ivLogo.setImageResource(R.mipmap.zzqg);
            baseViewHolder.setText(R.id.tv_deal, "预算：");
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("images"))) {
            // Only the first element of the images array is used; it is parsed as an object and
            // its "url" is loaded over the placeholder.
            List<Object> list = JSON.parseArray(jsono.getString("images"));
            if (list != null && !list.isEmpty()) {
                ViewShowUtil.setImageView(ivLogo, JSONObject.parseObject(list.get(0).toString()).getString("url"));
            }
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("grade"))) {
            baseViewHolder.setGone(R.id.tv_grade, false);
            // The grade is converted to an int and reduced by one to index getZizhiTypeList, so
            // grade 1 shows the list's first entry and grade 3 the third.
            baseViewHolder.setText(R.id.tv_grade, Constants.getZizhiTypeList().get(TextFormat.getIntByFloatStr(jsono.getString("grade")) - 1));
        } else {
            baseViewHolder.setGone(R.id.tv_grade, true);
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("valid"))) {
            baseViewHolder.setGone(R.id.ll_deadline, false);
            ViewShowUtil.setText(baseViewHolder.findView(R.id.tv_deadline), TextFormat.getStringFloat(jsono.getString("valid")));
        } else {
            baseViewHolder.setGone(R.id.ll_deadline, true);
        }
        if (EmptyUtils.isNotEmpty(jsono.getString("price"))) {
            // A price above zero is shown with its unit in a separate view: 25000 is at least
            // 10000 and gets "万元", while 800 gets "元". Zero, negative and missing prices all show
            // "面议" and hide the unit.
            if (Float.parseFloat(jsono.getString("price")) > 0) {
                baseViewHolder.setGone(R.id.tv_price_unit, false);
                baseViewHolder.setText(R.id.tv_price, TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsono.getString("price"))));
                if (Float.parseFloat(jsono.getString("price")) >= 10000) {
                    baseViewHolder.setText(R.id.tv_price_unit, "万元");
                } else {
                    baseViewHolder.setText(R.id.tv_price_unit, "元");
                }
            } else {
                baseViewHolder.setText(R.id.tv_price, "面议");
                baseViewHolder.setGone(R.id.tv_price_unit, true);
            }
        } else {
            baseViewHolder.setText(R.id.tv_price, "面议");
            baseViewHolder.setGone(R.id.tv_price_unit, true);
        }

        // State 1 shows ll_operate and hides the date, and states 2 and 3 do the reverse. Any
        // other state leaves these three views as a recycled holder's previous binding set them.
        if (TextFormat.getIntByFloatStr(jsono.getString("state")) == 1) {
            baseViewHolder.setText(R.id.tv_deal_type, "已发布");
            baseViewHolder.setGone(R.id.ll_operate, false);
            baseViewHolder.setGone(R.id.tv_date, true);
        } else if (TextFormat.getIntByFloatStr(jsono.getString("state")) == 2) {
            baseViewHolder.setText(R.id.tv_deal_type, "进行中");
            baseViewHolder.setGone(R.id.ll_operate, true);
            baseViewHolder.setGone(R.id.tv_date, false);
        } else if (TextFormat.getIntByFloatStr(jsono.getString("state")) == 3) {
            baseViewHolder.setText(R.id.tv_deal_type, "已完成");
            baseViewHolder.setGone(R.id.ll_operate, true);
            baseViewHolder.setGone(R.id.tv_date, false);
        }
    }
}
