/*
 * Binds one flash-sale product row, parsing each item's text as a JSON object and filling two
 * copies of the same card: a normal layout and a grey layout. The huodongIng flag, set from
 * outside through setHuodongIng, decides which copy is visible, but both copies are populated on
 * every bind. The stock figures kucun and yishou drive the percent text, the state label and the
 * read-only seek bar. On the normal card they also decide whether tapping the buy area opens
 * HuodongServiceDetailActivity. The flag is read at bind time, so rows already on screen change
 * only after they are rebound.
 */
package com.quadetec.shun.mvp.ui.huodong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.ViewShowUtil;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.huodong.HuodongServiceDetailActivity;

import java.util.Date;

public class DoubleTwelveAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    //当前时间
    private Date netDate;
    //活动是否进行中
    private boolean huodongIng = false;

    public DoubleTwelveAdapter() {
        super(R.layout.item_double_twelve);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        //第一项隐藏分割线
        baseViewHolder.setGone(R.id.divider, baseViewHolder.getLayoutPosition() == 0);

        // Items must be objects whose toString() gives JSON object text, such as a JSONObject or a
        // JSON string; the text is parsed again on every bind.
        JSONObject json = JSONObject.parseObject(item.toString());

        // A true flag shows the normal card (ll) and hides the grey one (ll_grey); false does the
        // reverse.
        if (huodongIng) {
            baseViewHolder.setGone(R.id.ll_grey, true);
            baseViewHolder.setGone(R.id.ll, false);
        } else {
            baseViewHolder.setGone(R.id.ll_grey, false);
            baseViewHolder.setGone(R.id.ll, true);
        }

        ViewShowUtil.setText(baseViewHolder.findView(R.id.tv_title), json.getString("title"));
        //已售百分比
        ViewShowUtil.setPercentInt(baseViewHolder.findView(R.id.tv_percent),
                json.getString("yishou"), json.getString("kucun"));

        // This is an integer comparison of sold count against stock, and the row stays buyable
        // only while yishou is below kucun. For example, yishou 50 with kucun 50 takes the
        // sold-out branch.
        if (TextFormat.getIntByFloatStr(json.getString("yishou"))
                < TextFormat.getIntByFloatStr(json.getString("kucun"))) {
            baseViewHolder.setText(R.id.tv_state, "疯抢中");

            LinearLayout ll_buy = baseViewHolder.findView(R.id.ll_buy);
            ll_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), HuodongServiceDetailActivity.class);
                    // The id string is converted to an int before it is sent under "id", and
                    // getContext() must be an Activity for the cast to succeed.
                    intent.putExtra("id", TextFormat.getIntByFloatStr(json.getString("id")));

                    ((Activity) getContext()).startActivity(intent);
                }
            });
        } else {
            baseViewHolder.setText(R.id.tv_state, "已抢完");
            LinearLayout ll_buy = baseViewHolder.findView(R.id.ll_buy);
            // Clearing the listener matters because view holders are reused. Without it, a
            // sold-out row bound into a holder that last showed a buyable item would still open
            // that earlier item's detail page.
            ll_buy.setOnClickListener(null);
        }

        ViewShowUtil.setTextInt(baseViewHolder.findView(R.id.tv_limit_num), "限量", json.getString("kucun"), "");
        ViewShowUtil.setRoundCornerImageView(baseViewHolder.findView(R.id.iv), json.getString("icon"), 5);
        TextView origen = baseViewHolder.findView(R.id.tv_price_origen);
        // OR-ing the strike-through flag into the current flags keeps the other paint flags, and
        // setting it again on rebind changes nothing.
        origen.getPaint().setFlags(origen.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
        ViewShowUtil.setTextInt(origen, "￥", json.getString("showPrice"), "/年");

        ViewShowUtil.setTextInt(baseViewHolder.findView(R.id.tv_price), "￥", json.getString("price"), "/年");

        SeekBar sb = baseViewHolder.findView(R.id.sb);
        // Disabled so the bar only shows progress and cannot be dragged.
        sb.setEnabled(false);
        int kucun = TextFormat.getIntByFloatStr(json.getString("kucun"));
        // The percent sold uses integer arithmetic: yishou 30 and kucun 120 give 30*100/120 = 25.
        // A stock of 0 or less shows 0 instead of dividing by zero.
        sb.setProgress(kucun > 0 ? TextFormat.getIntByFloatStr(json.getString("yishou"))
                * 100 / kucun : 0);

        //灰色底
        ViewShowUtil.setText(baseViewHolder.findView(R.id.tv_title_grey), json.getString("title"));
        //已售百分比
        ViewShowUtil.setPercentInt(baseViewHolder.findView(R.id.tv_percent_grey),
                json.getString("yishou"), json.getString("kucun"));

        // The grey card repeats the same sold-out rule for its own label, but its buy area never
        // gets a click listener.
        if (TextFormat.getIntByFloatStr(json.getString("yishou"))
                < TextFormat.getIntByFloatStr(json.getString("kucun"))) {
            baseViewHolder.setText(R.id.tv_state_grey, "疯抢中");
        } else {
            baseViewHolder.setText(R.id.tv_state_grey, "已抢完");
        }

        ViewShowUtil.setTextInt(baseViewHolder.findView(R.id.tv_limit_num_grey), "限量", json.getString("kucun"), "");
        ViewShowUtil.setRoundCornerImageView(baseViewHolder.findView(R.id.iv_grey), json.getString("icon"), 5);
        TextView origen_grey = baseViewHolder.findView(R.id.tv_price_origen_grey);
        origen_grey.getPaint().setFlags(origen_grey.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
        ViewShowUtil.setTextInt(origen_grey, "￥", json.getString("showPrice"), "/年");

        ViewShowUtil.setTextInt(baseViewHolder.findView(R.id.tv_price_grey), "￥", json.getString("price"), "/年");

        SeekBar sb_grey = baseViewHolder.findView(R.id.sb_grey);
        sb_grey.setEnabled(false);
        // Reuses the kucun value parsed above, with the same zero guard.
        sb_grey.setProgress(kucun > 0 ? TextFormat.getIntByFloatStr(json.getString("yishou"))
                * 100 / kucun : 0);

    }

    public Date getNetDate() {
        return netDate;
    }

    public void setNetDate(Date netDate) {
        this.netDate = netDate;
    }

    public boolean isHuodongIng() {
        return huodongIng;
    }

    /**
     * Only rows bound after this call pick up the new value; the list must be refreshed for
     * visible rows to switch layouts.
     */
    public void setHuodongIng(boolean huodongIng) {
        this.huodongIng = huodongIng;
    }
}
