/*
 * Binds intellectual-property listings, each an object whose toString is JSON, to cards in a list
 * of the user's transfers or purchase requests. The transfer or purchase styling comes from the
 * constructor's dealType for the whole list, and the logo family comes from each item's items
 * field. tv_deal_type shows a progress state rather than the deal kind. convert fills the logo,
 * category, services, price and state in that order, reading every field from the same parsed
 * object.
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

public class ChanquanZhuanrangAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Read on every bind. A value of 1 gives transfer colors and the 售价 label, and any other value
     * gives purchase colors and the 预算 label.
     */
    private int dealType;//1转让 2求购

    public ChanquanZhuanrangAdapter(int dealType) {
        super(R.layout.item_chanquan_zhuanrang);
        this.dealType = dealType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        JSONObject drawJsono = JSONObject.parseObject(o.toString());
        String title = "　 　 　" +TextFormat.getTextNotEmpty(drawJsono.getString("name"));
        baseViewHolder.setText(R.id.tv_title, title);
        ImageView ivLogo = (ImageView) baseViewHolder.findView(R.id.iv_logo);
        if (dealType == 1){
            //转让
            TextView tvDealType = (TextView) baseViewHolder.getView(R.id.tv_deal_type);
            // Mutating before setColor keeps the recolor local to this row's badge rather than
            // every view sharing the background resource.
            GradientDrawable drawable = (GradientDrawable) tvDealType.getBackground().mutate();
            drawable.setColor(Color.parseColor("#0070E7"));
            // An items value of 1 or 2 picks its own placeholder logo, and any other result falls
            // to the third.
            if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 1){
                ivLogo.setImageResource(R.mipmap.sbzr);
            } else if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 2){
                ivLogo.setImageResource(R.mipmap.zlzr);
            } else {
                ivLogo.setImageResource(R.mipmap.bqzr);
            }
            baseViewHolder.setText(R.id.tv_deal, "售价：");
        } else {
            //求购
            TextView tvDealType = (TextView) baseViewHolder.getView(R.id.tv_deal_type);
            GradientDrawable drawable = (GradientDrawable) tvDealType.getBackground().mutate();
            drawable.setColor(Color.parseColor("#FE6430"));
            if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 1){
                ivLogo.setImageResource(R.mipmap.sbqg);
            } else if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 2){
                ivLogo.setImageResource(R.mipmap.zlqg);
            } else {
                ivLogo.setImageResource(R.mipmap.bqqg);
            }
            baseViewHolder.setText(R.id.tv_deal, "预算：");
        }
        //产权图片
        if (EmptyUtils.isNotEmpty(drawJsono.getString("images"))){
            List<Object> imgList = JSON.parseArray(drawJsono.getString("images"));
            if (!imgList.isEmpty()){
                // The first image's url replaces the placeholder logo. An empty array keeps the
                // placeholder.
                JSONObject jsono = JSONObject.parseObject(imgList.get(0).toString());
                ViewShowUtil.setImageView(ivLogo, jsono.getString("url"));
            }
        }
        //类型
        if (EmptyUtils.isNotEmpty(drawJsono.getString("items")) && EmptyUtils.isNotEmpty(drawJsono.getString("type"))){
            if (TextFormat.getIntByFloatStr(drawJsono.getString("type")) > 0){
                // The label is made visible before its text is chosen. An items value outside 1 to
                // 3 therefore shows whatever text the holder last held.
                baseViewHolder.setGone(R.id.tv_type, false);
                if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 1){
                    // type counts from 1, so type 3 reads index 2 of the list for the given items.
                    // A type past the end of that list throws IndexOutOfBoundsException.
                    baseViewHolder.setText(R.id.tv_type, Constants.getShangbiaoTypeList().get(TextFormat.getIntByFloatStr(drawJsono.getString("type")) - 1));
                } else if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 2){
                    baseViewHolder.setText(R.id.tv_type, Constants.getZhuanliTypeList().get(TextFormat.getIntByFloatStr(drawJsono.getString("type")) - 1));
                } else if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 3){
                    baseViewHolder.setText(R.id.tv_type, Constants.getBanquanTypeList().get(TextFormat.getIntByFloatStr(drawJsono.getString("type")) - 1));
                }
            } else {
                baseViewHolder.setGone(R.id.tv_type, true);
            }
        } else {
            baseViewHolder.setGone(R.id.tv_type, true);
        }
        //服务列表
        if (EmptyUtils.isNotEmpty(drawJsono.getString("goods"))){
            baseViewHolder.setGone(R.id.ll_fuwu, false);
            ViewShowUtil.setText((TextView) baseViewHolder.findView(R.id.tv_fuwu), drawJsono.getString("goods"));
        } else {
            baseViewHolder.setGone(R.id.ll_fuwu, true);
        }
        //价格
        if (EmptyUtils.isNotEmpty(drawJsono.getString("price"))){
            // For example, 25000 is shown through getStringWanyuanNoUnit with the 万元 unit, and 800
            // with 元. A zero, negative or empty price shows 面议 with no unit, and a non-numeric
            // price makes parseFloat throw.
            if (Float.parseFloat(drawJsono.getString("price")) > 0){
                baseViewHolder.setGone(R.id.tv_price_unit, false);
                baseViewHolder.setText(R.id.tv_price, TextFormat.getStringWanyuanNoUnit(Float.parseFloat(drawJsono.getString("price"))));
                if (Float.parseFloat(drawJsono.getString("price")) >= 10000){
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
        //状态
        if (TextFormat.getIntByFloatStr(drawJsono.getString("state")) == 1){
            baseViewHolder.setText(R.id.tv_deal_type, "已发布");
            baseViewHolder.setGone(R.id.ll_operate, false);
            baseViewHolder.setGone(R.id.tv_date, true);
        } else if (TextFormat.getIntByFloatStr(drawJsono.getString("state")) == 2){
            baseViewHolder.setText(R.id.tv_deal_type, "进行中");
            baseViewHolder.setGone(R.id.ll_operate, true);
            baseViewHolder.setGone(R.id.tv_date, false);
        } else if (TextFormat.getIntByFloatStr(drawJsono.getString("state")) == 3){
            baseViewHolder.setText(R.id.tv_deal_type, "已完成");
            baseViewHolder.setGone(R.id.ll_operate, true);
            baseViewHolder.setGone(R.id.tv_date, false);
        }
    }

    /**
     * These accessors read and write dealType. Because convert reads it at bind time, a change
     * reaches only rows bound after it.
     */
    public int getType() {
        return dealType;
    }

    public void setType(int dealType) {
        this.dealType = dealType;
    }
}
