/*
 * Binds each shop filter group to a row whose LabelFlowLayout shows the group's labels, reusing
 * the office drawer's item layouts. Every label toggle records the row's selected indices in
 * mSelectedItemIdMap, keyed by row position. For the "registerMoney" and "runTime" groups, the
 * label view selected before is cleared. mLastSelectedItemIdMap is the selection each row restores
 * when bound. The popup reads a deep copy of the working map on confirm, pushes back a map to
 * restore on dismissal, and calls reset to clear both.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiltrateShopDrawerPopupAdapter extends BaseQuickAdapter<FiltrateShopEntity, BaseViewHolder> {
    /**
     * Working selection: row position to selected label indices; a row has an entry only while it
     * has a selection.
     */
    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();
    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();
    LabelFlowAdapter adapter;
    /**
     * Last selected label view of the "registerMoney" group, cleared when another label in that
     * group is chosen.
     */
    private View viewRegisterMoney;
    /**
     * Last selected label view of the "runTime" group, handled the same way.
     */
    private View viewRunTime;
    private List<Integer> selected = new ArrayList<>();

    public FiltrateShopDrawerPopupAdapter() {
        super(R.layout.item_filtrate_office_drawer_popup);
    }

    @Override
    protected void convert(BaseViewHolder holder, FiltrateShopEntity data) {
        // Holders are not recycled, so each row keeps its own label layout and listener.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_title, data.getName());
        LabelFlowLayout labelFlowLayout = holder.getView(R.id.single_flow);

        // The limit equals the group's label count, so any number of labels can be picked.
        labelFlowLayout.setMaxSelectCount(data.getList().size());
        labelFlowLayout.setAdapter(adapter = new LabelFlowAdapter<FiltrateShopEntity.ShopLabel>
                (R.layout.item_filtrate_office_drawer_popup_lab, data.getList()) {
            @Override
            public void bindView(View view, FiltrateShopEntity.ShopLabel item, int pos) {
                setText(view, R.id.tv_label, item.getValue());
            }

            @Override
            public void onItemSelectState(View view, boolean isSelect) {
                super.onItemSelectState(view, isSelect);

                // The earlier selected view loses its selected look, so only the newest label in
                // this group shows as selected.
                if (data.getGroup().equals("registerMoney")) {
                    if (EmptyUtils.isNotEmpty(viewRegisterMoney)) viewRegisterMoney.setSelected(false);
                    viewRegisterMoney = labelFlowLayout.getSelectedView();
                }

                if (data.getGroup().equals("runTime")) {
                    if (EmptyUtils.isNotEmpty(viewRunTime)) viewRunTime.setSelected(false);
                    viewRunTime = labelFlowLayout.getSelectedView();
                }
                List<Integer> selecteds = labelFlowLayout.getSelecteds();
                if (selecteds.size() == 0) {
                    mSelectedItemIdMap.remove(holder.getAdapterPosition());
                } else {
                    // E.g. choosing labels 1 and 3 in row 2 stores {2: [1, 3]}; clearing both
                    // removes key 2.
                    mSelectedItemIdMap.put(holder.getAdapterPosition(), selecteds);
                }
                LogUtils.e(holder.getAdapterPosition() + "--" + selecteds.size());
            }
        });

        // Rows start unselected and reapply a stored selection only when their entry exists and is
        // non-empty; e.g. {2: [1, 3]} makes row 2 call setSelects(1, 3).
        adapter.resetStatus();
        if (mLastSelectedItemIdMap.size() == 0) return;
        if (mLastSelectedItemIdMap.get(holder.getAdapterPosition()) == null) return;
        if (mLastSelectedItemIdMap.get(holder.getAdapterPosition()).size() == 0) return;

        List<Integer> integers = mLastSelectedItemIdMap.get(holder.getAdapterPosition());
        labelFlowLayout.setSelects(integers.toArray(new Integer[integers.size()]));
    }

    public HashMap<Integer, List<Integer>> getSelectedItemIdMap() {
        // Deep copy through Gson, so the caller's map is unaffected when the working map is later
        // cleared.
        return CloneUtils.deepClone(mSelectedItemIdMap, GsonUtils.getMapType(Integer.class, GsonUtils.getListType(Integer.class)));
    }

    public void setLastSelectedItemIdMap(HashMap<Integer, List<Integer>> lastSelectedItemIdMap) {
        // The reference is stored, not a copy; the working map is emptied and every row rebinds
        // and restores from the new map.
        mLastSelectedItemIdMap = lastSelectedItemIdMap;
        mSelectedItemIdMap.clear();
        notifyDataSetChanged();
    }

    public List<Integer> getSelected() {
        return selected;
    }

    public void reset() {
        mSelectedItemIdMap.clear();
        // This can be the same object the popup holds after a dismissal, so clearing it here also
        // empties that map.
        mLastSelectedItemIdMap.clear();
        notifyDataSetChanged();
    }
}
