/*
 * Bottom sheet where the user picks one of four fixed reasons for cancelling an order. The
 * constructor records the callback and the initial selection. onCreate fills the list, wires the
 * close and cancel-order buttons, and keeps checkedPosition as the state shared by the row binder,
 * the tap handler and the confirm handler. A tap moves the check mark; confirming closes the sheet
 * and reports the index and text.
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

/**
 * @Description: 取消订单选择原因对话框
 */
public class CancelOrderSelectedCausePopup extends BottomPopupView {
    private RecyclerView recyclerView;
    private OnOkListener mOnOkListener;
    /**
     * Currently checked row. The caller seeds it, taps update it, and both row binding and
     * confirmation read it.
     */
    private int checkedPosition;

    public CancelOrderSelectedCausePopup(Context context, OnOkListener onOkListener, int checkedPosition) {
        super(context);
        mOnOkListener = onOkListener;
        this.checkedPosition = checkedPosition;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_cancel_order_selected_cause;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The position of each reason here is the index reported through onOk, so reordering these
        // entries changes the meaning of stored indexes.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("订单信息有误");
        strings.add("再看看其它服务");
        strings.add("有更优惠的购买方式");
        strings.add("不想买了");

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes first and then notifies the listener. The listener is skipped
                // if none was given.
                dismiss();
                if(mOnOkListener != null) {
                    // Needs checkedPosition in 0..3, since strings.get throws for any index
                    // outside the list.
                    mOnOkListener.onOk(checkedPosition,strings.get(checkedPosition));
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each row shows its reason text, and its checkbox is selected only when the row position
        // matches checkedPosition.
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cancel_order_selected_cause_popup) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.setText(R.id.tv, s);
                View view = baseViewHolder.getView(R.id.iv_cb);
                view.setSelected(baseViewHolder.getAdapterPosition() == checkedPosition);
            }
        };
        quickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Re-tapping the checked row is ignored. A different row becomes checked, and
                // notifyDataSetChanged redraws all rows so the previous check mark clears.
                if(checkedPosition != position) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(quickAdapter);
        // Rows appear once the list is handed to the adapter that was attached above.
        quickAdapter.setList(strings);
    }

    /**
     * 确定监听器
     */
    public interface OnOkListener {
        void onOk(int checkedPosition, String content);
    }
}
