/*
 * Binds each office filter group to a row whose LabelFlowLayout shows that group's labels, and
 * records which label indices are selected in each row. mSelectedItemIdMap holds the working
 * selection and is updated on every label toggle. mLastSelectedItemIdMap is the selection each row
 * restores when it is bound. The popup reads a copy of the working map on confirm and pushes back
 * a map to restore on dismissal.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import android.view.View;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.quadetec.shun.R;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import java.util.HashMap;
import java.util.List;

public class FiltrateOfficeDrawerPopupAdapter extends BaseQuickAdapter<FiltrateOfiiceEntity, BaseViewHolder> {
    /**
     * Working selection: row position to selected label indices; a row has an entry only while at
     * least one of its labels is selected.
     */
    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();
    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();
    LabelFlowAdapter adapter;
    private View v;

    public FiltrateOfficeDrawerPopupAdapter() {
        super(R.layout.item_filtrate_office_drawer_popup);
    }

    @Override
    protected void convert(BaseViewHolder holder, FiltrateOfiiceEntity data) {
        // Holders are kept out of the recycle pool, so a row's label layout and listener stay with
        // that row.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_title, data.getName());
        LabelFlowLayout labelFlowLayout = holder.getView(R.id.single_flow);

        // The limit equals the group's label count, so any number of its labels can be chosen at
        // once.
        labelFlowLayout.setMaxSelectCount(data.getList().size());
        labelFlowLayout.setAdapter(adapter = new LabelFlowAdapter<FiltrateOfiiceEntity.OfficeLabel>
                (R.layout.item_filtrate_office_drawer_popup_lab, data.getList()) {
            @Override
            public void bindView(View view, FiltrateOfiiceEntity.OfficeLabel item, int pos) {
                setText(view, R.id.tv_label, item.getValue());
            }

            @Override
            public void onItemSelectState(View view, boolean isSelect) {
                super.onItemSelectState(view, isSelect);

                // For this group, the label view selected before loses its selected look, so only
                // the latest choice shows as selected.
                if (data.getKey().equals("measureSearch")) {
                    if (EmptyUtils.isNotEmpty(v)) v.setSelected(false);
                    v = labelFlowLayout.getSelectedView();
                }
                List<Integer> selecteds = labelFlowLayout.getSelecteds();
                if (selecteds.size() == 0) {
                    mSelectedItemIdMap.remove(holder.getAdapterPosition());
                } else {
                    // E.g. selecting labels 0 and 2 in row 1 stores {1: [0, 2]}; deselecting both
                    // removes key 1.
                    mSelectedItemIdMap.put(holder.getAdapterPosition(), selecteds);
                }
                LogUtils.e(selecteds.size());
            }
        });

        // Each row starts unselected and reapplies its stored selection only when it has a
        // non-empty entry; e.g. {1: [0, 2]} makes row 1 call setSelects(0, 2).
        adapter.resetStatus();
        if (mLastSelectedItemIdMap.size() == 0) return;
        if (mLastSelectedItemIdMap.get(holder.getAdapterPosition()) == null) return;
        if (mLastSelectedItemIdMap.get(holder.getAdapterPosition()).size() == 0) return;

        List<Integer> integers = mLastSelectedItemIdMap.get(holder.getAdapterPosition());
        labelFlowLayout.setSelects(integers.toArray(new Integer[integers.size()]));
    }

    public HashMap<Integer, List<Integer>> getSelectedItemIdMap() {
        // Deep copy through Gson, so later clears of the working map cannot change the map the
        // caller holds.
        return CloneUtils.deepClone(mSelectedItemIdMap, GsonUtils.getMapType(Integer.class, GsonUtils.getListType(Integer.class)));
    }

    public void setLastSelectedItemIdMap(HashMap<Integer, List<Integer>> lastSelectedItemIdMap) {
        mLastSelectedItemIdMap = lastSelectedItemIdMap;
        // The reference is stored, not a copy; the working map is emptied and every row rebinds to
        // restore from the new map.
        mSelectedItemIdMap.clear();
        notifyDataSetChanged();
    }

    public void reset() {
        mSelectedItemIdMap.clear();
        // After a dismissal this can be the same object the popup holds, so clearing it empties
        // that map too.
        mLastSelectedItemIdMap.clear();
        notifyDataSetChanged();
    }
}
