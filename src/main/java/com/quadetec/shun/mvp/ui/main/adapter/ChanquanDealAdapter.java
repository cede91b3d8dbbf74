/*
 * Binds intellectual-property trade listings to card rows, where each listing is an object whose
 * toString is JSON. The constructor's type picks the placeholder logo family, and each item's
 * transactionType picks transfer or purchase colors and wording. convert fills, in this order, the
 * logo, the category label, the service list, the price, the action buttons, a completed badge and
 * a corner label for the user's own listings. Later steps overwrite button visibility set by
 * earlier ones, so the order of these blocks decides what ends up shown.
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

public class ChanquanDealAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Chosen at construction and changeable through setType. Values 1 and 2 select their own logo
     * sets, and every other value falls to the third set.
     */
    private int type;//1商标 2专利 3版权

    public ChanquanDealAdapter(int type) {
        super(R.layout.item_chanquan_deal);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        JSONObject drawJsono = JSONObject.parseObject(o.toString());
        // The name is prefixed with fixed full-width spaces before it is shown as the title.
        String title = "　 　 　" +TextFormat.getTextNotEmpty(drawJsono.getString("name"));
        baseViewHolder.setText(R.id.tv_title, title);
        ImageView ivLogo = (ImageView) baseViewHolder.findView(R.id.iv_logo);
        // A transactionType of 1 takes the transfer branch, and any other result takes the
        // purchase branch. The same test is repeated later for the corner label text.
        if (TextFormat.getIntByFloatStr(drawJsono.getString("transactionType")) == 1){
            //转让
            TextView tvDealType = (TextView) baseViewHolder.getView(R.id.tv_deal_type);
            // mutate() gives this view its own copy of the background drawable, so recoloring it
            // does not recolor other rows that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) tvDealType.getBackground().mutate();
            drawable.setColor(Color.parseColor("#0070E7"));
            if (type == 1){
                ivLogo.setImageResource(R.mipmap.sbzr);
            } else if (type == 2){
                ivLogo.setImageResource(R.mipmap.zlzr);
            } else {
                ivLogo.setImageResource(R.mipmap.bqzr);
            }
            baseViewHolder.setText(R.id.tv_deal, "售价：").setText(R.id.tv_deal_type, "转让").setText(R.id.tv_operate, "我要购买");
        } else {
            //求购
            TextView tvDealType = (TextView) baseViewHolder.getView(R.id.tv_deal_type);
            GradientDrawable drawable = (GradientDrawable) tvDealType.getBackground().mutate();
            drawable.setColor(Color.parseColor("#FE6430"));
            if (type == 1){
                ivLogo.setImageResource(R.mipmap.sbqg);
            } else if (type == 2){
                ivLogo.setImageResource(R.mipmap.zlqg);
            } else {
                ivLogo.setImageResource(R.mipmap.bqqg);
            }
            baseViewHolder.setText(R.id.tv_deal, "预算：").setText(R.id.tv_deal_type, "求购").setText(R.id.tv_operate, "我要供应");
        }
        //产权图片
        if (EmptyUtils.isNotEmpty(drawJsono.getString("images"))){
            // Only the first image's url is used, and it replaces the placeholder logo set above.
            // An empty or unparsable list keeps the placeholder.
            List<Object> imgList = JSON.parseArray(drawJsono.getString("images"));
            if (imgList != null && !imgList.isEmpty()){
                JSONObject jsono = JSONObject.parseObject(imgList.get(0).toString());
                ViewShowUtil.setImageView(ivLogo, jsono.getString("url"));
            }
        }
        //类型
        if (EmptyUtils.isNotEmpty(drawJsono.getString("items")) && EmptyUtils.isNotEmpty(drawJsono.getString("type"))){
            // type is a 1-based index into the category list chosen by items (1, 2 or 3), so type
            // 2 reads element 1. A type larger than the list size throws
            // IndexOutOfBoundsException.
            if (TextFormat.getIntByFloatStr(drawJsono.getString("type")) > 0){
                if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 1){
                    baseViewHolder.setText(R.id.tv_type, Constants.getShangbiaoTypeList().get(TextFormat.getIntByFloatStr(drawJsono.getString("type")) - 1)).setGone(R.id.tv_type, false);
                } else if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 2){
                    baseViewHolder.setText(R.id.tv_type, Constants.getZhuanliTypeList().get(TextFormat.getIntByFloatStr(drawJsono.getString("type")) - 1)).setGone(R.id.tv_type, false);
                } else if (TextFormat.getIntByFloatStr(drawJsono.getString("items")) == 3){
                    baseViewHolder.setText(R.id.tv_type, Constants.getBanquanTypeList().get(TextFormat.getIntByFloatStr(drawJsono.getString("type")) - 1)).setGone(R.id.tv_type, false);
                }
            } else {
                // A type of 0 or less hides the category label.
                baseViewHolder.setGone(R.id.tv_type, true);
            }
        } else {
            baseViewHolder.setGone(R.id.tv_type, true);
        }
        //服务列表
        if (EmptyUtils.isNotEmpty(drawJsono.getString("goods"))){
            ViewShowUtil.setText((TextView) baseViewHolder.findView(R.id.tv_fuwu), drawJsono.getString("goods"));
            // The services row is hidden in the else branch so that a recycled holder does not
            // keep an earlier item's services.
            baseViewHolder.setGone(R.id.ll_fuwu, false);
        } else {
            baseViewHolder.setGone(R.id.ll_fuwu, true);
        }

        if (EmptyUtils.isNotEmpty(drawJsono.getString("price"))){
            // price is parsed as a float. For example, 25000 is at least 10000, so the unit
            // becomes 万元 and the figure comes from getStringWanyuanNoUnit, while 800 gets the 元
            // unit. A zero, negative or empty price shows 面议 with the unit hidden. A non-numeric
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

        // A doFlag of 1 swaps the action button for the tv_operate_no view. The state and myself
        // checks that follow may hide both again.
        if (TextFormat.getIntByFloatStr(drawJsono.getString("doFlag")) == 1){
            baseViewHolder.setGone(R.id.tv_operate, true);
            baseViewHolder.setGone(R.id.tv_operate_no, false);
        } else {
            baseViewHolder.setGone(R.id.tv_operate_no, true);
            baseViewHolder.setGone(R.id.tv_operate, false);
        }

        // State 3 hides both action views and shows the state badge, overriding the doFlag choice
        // just made.
        if (TextFormat.getIntByFloatStr(drawJsono.getString("state")) == 3){
            baseViewHolder.setGone(R.id.tv_operate, true);
            baseViewHolder.setGone(R.id.tv_operate_no, true);
            baseViewHolder.setGone(R.id.iv_state, false);
        } else {
            baseViewHolder.setGone(R.id.iv_state, true);
        }

        // On every bind, the corner label is reset to default text, colors and a side length of
        // 100, before the myself check decides whether it appears.
        CornerLabelView cornerLabelView = (CornerLabelView) baseViewHolder.findView(R.id.cl);
        cornerLabelView.setText("您的转让");
        cornerLabelView.setBgColor(Color.parseColor("#F6F7F8"));
        cornerLabelView.setTextColor(Color.parseColor("#666666"));
        cornerLabelView.setSideLength(100);
        if (TextFormat.getIntByFloatStr(drawJsono.getString("myself")) == 1){
            baseViewHolder.setGone(R.id.cl, false);
            if (TextFormat.getIntByFloatStr(drawJsono.getString("transactionType")) == 1){
                cornerLabelView.setText("您的转让");
            } else {
                cornerLabelView.setText("您的求购");
            }
            // For the user's own listing both action views are hidden. tv_operate_no alone returns
            // when doFlag is 1, even if state 3 hid it above.
            baseViewHolder.setGone(R.id.tv_operate, true).setGone(R.id.tv_operate_no, true);
            if (TextFormat.getIntByFloatStr(drawJsono.getString("doFlag")) == 1){
                baseViewHolder.setGone(R.id.tv_operate_no, false);
            }
        } else {
            baseViewHolder.setGone(R.id.cl, true);
        }

    }

    /**
     * Both accessors work on the same field. Because convert reads the field at bind time, a new
     * value affects only rows bound after the change.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
