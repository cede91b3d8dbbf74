/*
 * Binds each filter group to a row with its name and a LabelFlowLayout in which every label may be
 * selected at once. Two maps, both keyed by adapter position and holding lists of selected label
 * indices, track the choices: mSelectedItemIdMap follows live taps, while mLastSelectedItemIdMap
 * is read only in convert to restore a row after it is rebuilt. setLastSelectedItemIdMap and reset
 * clear the live map and call notifyDataSetChanged, which reruns convert for bound rows.
 * getSelectedItemIdMap hands out a deep copy of the live map. For eleven named groups the adapter
 * also remembers one selected view per group and clears that view's selected state when the
 * group's selection changes.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import android.view.View;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.quadetec.shun.R;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiltrateDealDrawerPopupAdapter extends BaseQuickAdapter<FiltrateShopEntity, BaseViewHolder> {

    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();

    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();

    private List<Integer> selected = new ArrayList<Integer>();

    /**
     * Label adapter of the row bound most recently; each convert call replaces it.
     */
    LabelFlowAdapter adapter;

    public FiltrateDealDrawerPopupAdapter() {
        super(R.layout.item_filtrate_office_drawer_popup);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiltrateShopEntity item) {
        // The holder stays out of the recycle pool, so the helper and labelFlowLayout captured by
        // the label adapter below stay tied to this row.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title, item.getName());
        LabelFlowLayout labelFlowLayout = helper.getView(R.id.single_flow);
        // The limit equals the label count: a group with 5 labels lets all 5 be chosen together.
        labelFlowLayout.setMaxSelectCount(item.getList().size());
        adapter = new LabelFlowAdapter<FiltrateShopEntity.ShopLabel>(R.layout.item_filtrate_office_drawer_popup_lab, item.getList()) {
            @Override
            public void bindView(View holder, FiltrateShopEntity.ShopLabel data, int position) {
                setText(holder, R.id.tv_label, data.getValue());
            }

            /**
             * <p>
             *     此方法不必实现，不需要显示
             *     也不要在这里直接操作这个view
             *     基本是供特殊交互的时候而设置的，
             *     不要有太多UI逻辑处理在里面，建议不要实现
             * </p>
             *
             * @param convertView view
             * @param selected 当前是否选中 true 默认是选中，false 未选中
             */
            @Override
            public void onItemSelectState(View convertView, boolean selected) {
                super.onItemSelectState(convertView, selected);
                // For a dealType row, the view stored by the previous callback loses its selected
                // state and whatever getSelectedView now returns is stored instead. The blocks
                // below repeat this for ten more group names, each with its own field. A group
                // outside these names skips all of them.
                if (item.getGroup().equals("dealType")) {
                    if (EmptyUtils.isNotEmpty(viewDealType)) {
                        viewDealType.setSelected(false);
                    }
                    viewDealType = labelFlowLayout.getSelectedView();
                }

                if (item.getGroup().equals("companyType")) {
                    if (EmptyUtils.isNotEmpty(viewCompanyType)) {
                        viewCompanyType.setSelected(false);
                    }
                    viewCompanyType = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("taxType")) {
                    if (EmptyUtils.isNotEmpty(viewTaxType)) {
                        viewTaxType.setSelected(false);
                    }
                    viewTaxType = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("industry")) {
                    if (EmptyUtils.isNotEmpty(viewIndustry)) {
                        viewIndustry.setSelected(false);
                    }
                    viewIndustry = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("registerMoney")) {
                    if (EmptyUtils.isNotEmpty(viewRegisterMoney)) {
                        viewRegisterMoney.setSelected(false);
                    }
                    viewRegisterMoney = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("runTime")) {
                    if (EmptyUtils.isNotEmpty(viewRunTime)) {
                        viewRunTime.setSelected(false);
                    }
                    viewRunTime = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("zizhiType")) {
                    if (EmptyUtils.isNotEmpty(viewZizhiType)) {
                        viewZizhiType.setSelected(false);
                    }
                    viewZizhiType = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("shangbiaoType")) {
                    if (EmptyUtils.isNotEmpty(viewShangbiaoType)) {
                        viewShangbiaoType.setSelected(false);
                    }
                    viewShangbiaoType = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("zhuanli")) {
                    if (EmptyUtils.isNotEmpty(viewZhuanli)) {
                        viewZhuanli.setSelected(false);
                    }
                    viewZhuanli = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("banquanType")) {
                    if (EmptyUtils.isNotEmpty(viewBanquanType)) {
                        viewBanquanType.setSelected(false);
                    }
                    viewBanquanType = labelFlowLayout.getSelectedView();
                }
                if (item.getGroup().equals("banquanWay")) {
                    if (EmptyUtils.isNotEmpty(viewBanquanWay)) {
                        viewBanquanWay.setSelected(false);
                    }
                    viewBanquanWay = labelFlowLayout.getSelectedView();
                }
                // The row's entry is rewritten from the layout's whole selected list on every
                // change. An empty list removes the key, so the map only holds rows that have a
                // choice. For example, tapping labels 0 and 2 in row 1 gives {1=[0, 2]}, and
                // untapping both removes key 1.
                List<Integer> selectedList = labelFlowLayout.getSelecteds();
                if (selectedList.size() == 0) {
                    mSelectedItemIdMap.remove(helper.getAdapterPosition());
                } else {
                    mSelectedItemIdMap.put(helper.getAdapterPosition(), selectedList);
                }
            }
        };
        labelFlowLayout.setAdapter(adapter);
        // resetStatus runs before the restore below, so restored selections are the ones applied
        // last.
        adapter.resetStatus();
        // Restoring needs a non-empty list stored under this row's position; a missing or empty
        // entry leaves the row as reset.
        if (mLastSelectedItemIdMap.size() != 0) {
            if (mLastSelectedItemIdMap.get(helper.getAdapterPosition()) != null) {
                if (mLastSelectedItemIdMap.get(helper.getAdapterPosition()).size() != 0) {
                    List<Integer> dataId = mLastSelectedItemIdMap.get(helper.getAdapterPosition());
                    labelFlowLayout.setSelects(dataId.toArray(new Integer[dataId.size()]));
                }
            }
        }
    }

    /**
     * Deep copy typed as Integer to List<Integer>, so later clears or taps on the live map do not
     * alter a map already handed out. For example, {0=[1]} is returned as a separate {0=[1]}.
     */
    public HashMap<Integer, List<Integer>> getSelectedItemIdMap() {
        return CloneUtils.deepClone(mSelectedItemIdMap, GsonUtils.getMapType(Integer.class, GsonUtils.getListType(Integer.class)));
    }

    /**
     * The given object is kept as the restore source. Clearing the live map first means rows
     * redrawn by notifyDataSetChanged show only what this map holds.
     */
    public void setLastSelectedItemIdMap(HashMap<Integer, List<Integer>> lastSelectedItemIdMap) {
        mLastSelectedItemIdMap = lastSelectedItemIdMap;
        mSelectedItemIdMap.clear();
        this.notifyDataSetChanged();
    }

    public List<Integer> getSelected() {
        return selected;
    }

    /**
     * Empties both maps, so redrawn rows show no labels selected. If the last map is the object
     * passed to setLastSelectedItemIdMap, the caller's map is emptied too.
     */
    public void reset() {
        mSelectedItemIdMap.clear();
        mLastSelectedItemIdMap.clear();
        this.notifyDataSetChanged();
    }

    /**
     * One remembered view per group name, read and replaced in onItemSelectState; the fields live
     * on the adapter, so every row with the same group name shares one field.
     */
    private View viewDealType;
    private View viewCompanyType;
    private View viewTaxType;
    private View viewIndustry;

    private View viewRegisterMoney;
    private View viewRunTime;
    private View viewZizhiType;
    private View viewShangbiaoType;
    private View viewZhuanli;
    private View viewBanquanType;
    private View viewBanquanWay;
}
