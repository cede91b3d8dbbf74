/*
 * Draws a vertical progress timeline, one row per step. Each item is serialised and reparsed as
 * JSON to read its description and optional finish date and time. A step's position relative to
 * the in-progress index fixed at construction decides its status label, colours and connector
 * lines. The line above the first row and the line below the last row are hidden.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.quadetec.shun.R;

import java.util.List;

public class TimeStepAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Index of the step currently in progress; it is set once, so later changes in progress need a
     * new adapter.
     */
    private int position_doing;

    public TimeStepAdapter(int layoutResId, List<Object> data, int position_doing) {
        super(layoutResId, data);
        this.position_doing = position_doing;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Going through a JSON string lets any bean or map be read by field name in the same way.
        JSONObject jsono = JSONObject.parseObject(JSON.toJSONString(item));

        // The first row has no step above it, and the last has none below; in a one-item list both
        // lines are hidden.
        int p = helper.getLayoutPosition();
        if (p == 0) {
            helper.setVisible(R.id.line_top, false);
        } else {
            helper.setVisible(R.id.line_top, true);
        }
        if (p == getData().size() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }
        helper.setText(R.id.tv_content, jsono.getString("desc"));

        // The date line appears only when a finish date exists; a finish time, if present, is
        // appended after a full-width space.
        if (EmptyUtils.isNotEmpty(jsono.getString("finishDataString"))) {
            helper.setGone(R.id.tv_datetime, false);
            helper.setText(R.id.tv_datetime, jsono.getString("finishDataString"));
            if (EmptyUtils.isNotEmpty(jsono.getString("finishTimeString"))) {
                helper.setText(R.id.tv_datetime, jsono.getString("finishDataString") + "　" + jsono.getString("finishTimeString"));
            }
        } else {
            helper.setGone(R.id.tv_datetime, true);
        }

        // Steps before position_doing are done, the one at it is in progress, later ones are pending
        TextView state = helper.getView(R.id.tv_state);
        View topLine = helper.getView(R.id.line_top);
        View bottomLine = helper.getView(R.id.line_bottom);
        ImageView circle = helper.getView(R.id.image);
        // A fresh background each bind, so a row recycled from a pending step loses its grey.
        circle.setBackgroundResource(R.drawable.shape_bg_common_cccccc_20);
        // The view's first text colours are stored in its tag once, so a done row can restore them
        // after a recycled row was tinted orange or grey.
        if (state.getTag(R.id.tv_state) == null) {
            state.setTag(R.id.tv_state, state.getTextColors());
        }
        // With position_doing 2, rows 0 and 1 read 已完成, row 2 reads 进行中, and rows 3 and later read
        // 未完成.
        if (helper.getLayoutPosition() < position_doing) {
            state.setText("已完成");
            state.setTextColor((ColorStateList) state.getTag(R.id.tv_state));
            // mutate gives this view its own drawable, so recolouring it does not change other
            // views sharing the same shape; the cast needs the label's background to be a
            // GradientDrawable.
            GradientDrawable background = (GradientDrawable) state.getBackground().mutate();
            background.setColor(Color.parseColor("#E5F0FD"));
            topLine.setBackgroundColor(Color.parseColor("#0070E7"));
            bottomLine.setBackgroundColor(Color.parseColor("#0070E7"));
        } else if (helper.getLayoutPosition() == position_doing) {
            state.setText("进行中");
            GradientDrawable background = (GradientDrawable) state.getBackground().mutate();
            background.setColor(Color.parseColor("#FFEFEA"));
            state.setTextColor(Color.parseColor("#FE6430"));
            topLine.setBackgroundColor(Color.parseColor("#0070E7"));
            bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else if (helper.getLayoutPosition() > position_doing) {
            state.setText("未完成");
            GradientDrawable background = (GradientDrawable) state.getBackground().mutate();
            background.setColor(Color.parseColor("#F5F5F5"));
            state.setTextColor(Color.parseColor("#999999"));

            // Only pending rows tint the circle grey, working on the fresh drawable set above, so
            // other rows keep the default circle.
            GradientDrawable bg = (GradientDrawable) circle.getBackground().mutate();
            bg.setColor(Color.parseColor("#EEEEEE"));
            topLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
            bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));

        }
    }
}
