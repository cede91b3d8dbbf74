/*
 * Binds one row of a prize record list from the item's JSON text, showing the prize name, the time
 * taken from the long addTime, and the prize photo. A button's label and tap action depend on
 * prizeType. Type 1 hides the button and type 2 opens the address screen. Type 3 opens the points
 * page and type 4 the coupon page.
 */
package com.quadetec.shun.mvp.ui.huodong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.ViewShowUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.huodong.AddAddressActivity;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyCouponActivity;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyIntegralActivity;

public class DoubleTwelveLuckyRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public DoubleTwelveLuckyRecordAdapter() {
        super(R.layout.item_double_twelve_lucky_record);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        JSONObject json = JSONObject.parseObject(item.toString());

        ViewShowUtil.setText(baseViewHolder.findView(R.id.tv_title), json.getString("prizeName"));
        ViewShowUtil.setYearMonthDayHourMinute(baseViewHolder.findView(R.id.tv_datetime), json.getLong("addTime"));

        ViewShowUtil.setRoundCornerImageView(baseViewHolder.findView(R.id.iv), json.getString("prizePhoto"), 5);

        //奖项类型(2=收货地址  3=积分  4=优惠券)

        int type = TextFormat.getIntByFloatStr(json.getString("prizeType"));
        // INVISIBLE for type 1 keeps the button's space in the layout. A prizeType outside 1 to 4
        // changes neither the visibility nor the text the holder already had.
        QMUIRoundButton bt = baseViewHolder.findView(R.id.btn_look);
        if (type == 1) {
            bt.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            bt.setVisibility(View.VISIBLE);
            bt.setText("收货地址");

        } else if (type == 3) {
            bt.setVisibility(View.VISIBLE);
            bt.setText("点击查看");
        } else if (type == 4) {
            bt.setVisibility(View.VISIBLE);
            bt.setText("点击查看");
        }

        // A new listener is set on every bind, replacing any listener left by a reused holder. It
        // captures this row's type and json, so a tap acts on the row as currently bound.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                }else if (type==2){
                    Intent intent = new Intent(getContext(), AddAddressActivity.class);
                    // The record id is sent as an int, and the addr, name and phone strings from
                    // the same JSON are sent alongside it.
                    intent.putExtra("id", TextFormat.getIntByFloatStr(json.getString("id")));
                    intent.putExtra("addr", json.getString("addr"));
                    intent.putExtra("name", json.getString("name"));
                    intent.putExtra("phone", json.getString("phone"));

                    // This branch starts the activity from the plain context, while the Router
                    // branches below need the context cast to Activity.
                    getContext().startActivity(intent);
                }else if (type==3){
                    Router.newIntent((Activity)getContext()).to(MyIntegralActivity.class).launch();

                }else if (type==4){
                    Router.newIntent((Activity)getContext()).to(MyCouponActivity.class).launch();

                }
            }
        });


    }
}
