/*
 * Shows a bottom popup listing five reminder periods with a single checked row. remindDays and
 * remindStrings are parallel lists, and checkedPosition indexes both. It is set from the caller's
 * current day count, moved by row taps, and on confirm the index, day count and label go to the
 * listener. Cancel only dismisses.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.quadetec.shun.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Description: 选择提醒时间下方弹窗
 */
public class SelectedRemindTimeBottomPopup extends BottomPopupView {
    private RecyclerView recyclerView;
    private int checkedPosition;
    /**
     * Parallel to remindStrings: the same index is the same period, so index 1 is 30 days shown as
     * "1个月". Both lists must keep the same length and order.
     */
    ArrayList<Integer> remindDays = new ArrayList<Integer>(Arrays.asList(15, 30, 60, 90, 180));
    ArrayList<String> remindStrings = new ArrayList<String>(Arrays.asList("15天", "1个月", "2个月", "3个月", "6个月"));
    private OnOkListener mOnOkListener;

    public SelectedRemindTimeBottomPopup(Context context, OnOkListener onOkListener, int remindDay) {
        super(context);
        mOnOkListener = onOkListener;
        // A remindDay of -1 means there is no earlier choice and checks the first row (15 days).
        // Otherwise the row is the position of that day count, so 60 gives index 2.
        checkedPosition = remindDay != -1 ? remindDays.indexOf(remindDay) : 0;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_remind_time_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the checked index together with the day count and
                // label read at that same index.
                dismiss();
                if (mOnOkListener != null) {
                    mOnOkListener.onOk(checkedPosition, remindDays.get(checkedPosition), remindStrings.get(checkedPosition));
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.select_remind_time_bottom_popup_item) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                BaseViewHolder holder = baseViewHolder.setText(R.id.tv_time, s);
                // A row's check icon is selected only when its adapter position equals
                // checkedPosition. Rebinding every row therefore leaves exactly one row checked.
                holder.getView(R.id.iv_cb).setSelected(baseViewHolder.getAdapterPosition() == checkedPosition);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the row that is already checked does nothing. Otherwise the whole list
                // is refreshed so that both the old and the new rows rebind.
                if (checkedPosition != position) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Only the labels go to the adapter. The day counts are never displayed and are looked up
        // by index on confirm.
        adapter.setList(remindStrings);
    }

    public interface OnOkListener {

        void onOk(int checkedIndex, int remindDay, String str);

    }
}
