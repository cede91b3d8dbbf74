// Stand-in for tablib's LabelFlowAdapter (com.zhengsr.tablib): label views inflated from one
// layout and bound through bindView, written from the app's callers.
package com.zhengsr.tablib.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import java.util.List;

public abstract class LabelFlowAdapter<T> {
    private final int mLayoutId;
    private final List<T> mData;
    private LabelFlowLayout mFlowLayout;

    public LabelFlowAdapter(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        mData = data;
    }

    public abstract void bindView(View view, T data, int position);

    /** Called after a tap or setSelects changes a label's state; the layout has already set it on the view. */
    public void onItemSelectState(View view, boolean isSelected) {
    }

    public void setText(View view, int id, CharSequence text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /** Unselects every label of the layout this adapter is set on. */
    public void resetStatus() {
        if (mFlowLayout != null) mFlowLayout.clearSelects();
    }

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /** Used by LabelFlowLayout.setAdapter: inflates and binds the label at position. */
    public View createView(LabelFlowLayout parent, int position) {
        mFlowLayout = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        bindView(view, mData.get(position), position);
        return view;
    }
}
