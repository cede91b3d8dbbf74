/*
 * Bottom sheet where the user picks one after-sale reason from four fixed strings. The constructor
 * stores the listener and the starting selection. onCreate builds the list and wires the close and
 * OK buttons. checkedPosition is shared by the row binder, the row tap handler and the OK handler.
 * Tapping a row moves the selection and redraws the list; OK closes the sheet and passes the index
 * and text to the listener.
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
 * @Description: 售后申请,选择原因对话框
 */
public class AfterSaleSelectedCausePopup extends BottomPopupView {

    private RecyclerView recyclerView;
    private OnOkListener mOnOkListener;
    /**
     * Index into the reason list. The caller sets it first and row taps change it; the row binder
     * and the OK handler both read it.
     */
    private int checkedPosition;

    public AfterSaleSelectedCausePopup(Context context, OnOkListener onOkListener, int checkedPosition) {
        super(context);
        mOnOkListener = onOkListener;
        this.checkedPosition = checkedPosition;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_after_sale_selected_cause;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The order of these entries sets the index sent to onOk, so reordering or inserting
        // entries changes what callers get for a given position.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("对服务不满意");
        strings.add("服务与描述不符");
        strings.add("发票问题");
        strings.add("与客户经理达成协议");

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the listener runs, so the listener is called while
                // the sheet is already closing.
                dismiss();
                if(mOnOkListener != null) {
                    // checkedPosition must be in 0..3 when OK is tapped, because strings.get
                    // throws IndexOutOfBoundsException for any other index.
                    mOnOkListener.onOk(checkedPosition,strings.get(checkedPosition));
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each row's checkbox view is selected only when that row's position equals
        // checkedPosition.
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
                // Tapping the already-selected row does nothing. Otherwise a full rebind updates
                // the old row and the new row together.
                if(checkedPosition != position) {
                    checkedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(quickAdapter);
        // The list is supplied after the adapter is attached, and the rows are drawn from it.
        quickAdapter.setList(strings);
    }

    /**
     * 确定监听器
     */
    public interface OnOkListener {
        void onOk(int checkedPosition, String content);
    }
}
