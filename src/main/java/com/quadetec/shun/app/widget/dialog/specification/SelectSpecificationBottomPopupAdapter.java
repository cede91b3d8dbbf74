/*
 * Binds one row per attribute, showing a title and a single-choice flow of that attribute's
 * options. mSelectedItemIdMap maps each row's adapter position to its chosen option index, where
 * -1 means nothing is recorded yet. The map outlives rebinding, so a row's choice can be restored.
 * On each selection the adapter writes the index and passes this same map, not a copy, to
 * OnItemSelectListener.
 */
package com.quadetec.shun.app.widget.dialog.specification;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetServiceInfoResponse;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import java.util.HashMap;

public class SelectSpecificationBottomPopupAdapter extends BaseQuickAdapter<GetServiceInfoResponse.AttributeListBean, BaseViewHolder> {

    private OnItemSelectListener mOnItemSelectListener;

    /**
     * The key is the row's adapter position, and the value is the option index within that row, or
     * -1.
     */
    private HashMap<Integer,Integer> mSelectedItemIdMap = new HashMap<>();

    public SelectSpecificationBottomPopupAdapter(OnItemSelectListener onItemSelectListener) {
        super(R.layout.item_select_specification_bottom_popup);
        this.mOnItemSelectListener = onItemSelectListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GetServiceInfoResponse.AttributeListBean data) {
        baseViewHolder.setText(R.id.tv_title, data.getName());
        LabelFlowLayout labelFlowLayout = baseViewHolder.getView(R.id.single_flow);
        // This runs on every bind; a rebound row keeps its earlier choice, which is restored below.
        Integer savedIndex = mSelectedItemIdMap.get(baseViewHolder.getAdapterPosition());
        if (savedIndex == null) {
            // When a row is seen for the first time it is recorded as -1 so it has an entry.
            // savedIndex stays null, so the default choice below applies.
            mSelectedItemIdMap.put(baseViewHolder.getAdapterPosition(),-1);
        }
        LabelFlowAdapter<GetServiceInfoResponse.AttributeListBean.ContentuserBean> adapter = new LabelFlowAdapter<GetServiceInfoResponse.AttributeListBean.ContentuserBean>(R.layout.item_select_specification_bottom_popup_lab, data.getContentuser()) {

            @Override
            public void bindView(View view, GetServiceInfoResponse.AttributeListBean.ContentuserBean itemData, int position) {
                setText(view, R.id.tv_label, itemData.getName());
            }

            @Override
            public void onItemSelectState(View view, boolean isSelected) {
                super.onItemSelectState(view, isSelected);
                // Only selections are recorded, and only when a listener is set. Deselect events
                // change nothing.
                if (mOnItemSelectListener != null && isSelected){
                    // The position is read when the tap happens, not at bind time, and the first
                    // entry of getSelecteds() is stored. For example, tapping the third option
                    // stores 2.
                    mSelectedItemIdMap.put(baseViewHolder.getAdapterPosition(), (int)labelFlowLayout.getSelecteds().get(0));
                    mOnItemSelectListener.onItemSelectState(mSelectedItemIdMap);
                }
            }
        };
        labelFlowLayout.setAdapter(adapter);
        // A saved index of 0 or more is restored. Null or -1 falls back to the first option, and
        // an empty option list leaves the row unselected.
        if (savedIndex != null && savedIndex >= 0){
            labelFlowLayout.setSelects(savedIndex.intValue());
        } else if (data.getContentuser().size() > 0){
            labelFlowLayout.setSelects(0);
        }
    }

    /**
     * Called with the live position-to-index map after each selection.
     */
    public interface OnItemSelectListener{

        void onItemSelectState(HashMap<Integer,Integer> selectedItemIdMap);

    }
}
