/*
 * Binds each FiltrateEntity to a row holding its title and a LabelFlowLayout of
 * ArticleClassifyResponse labels. Two maps are kept, both keyed by adapter position with lists of
 * selected label indices. mSelectedItemIdMap is rewritten on every label state change, while
 * mLastSelectedItemIdMap is read only in convert to restore a row's labels after a redraw.
 * setLastSelectedItemIdMap and reset clear the live map and call notifyDataSetChanged, and
 * getSelectedItemIdMap returns a deep copy of the live map.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import android.view.View;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.ArticleClassifyResponse;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import java.util.HashMap;
import java.util.List;

class FiltrateDrawerPopupAdapter extends BaseQuickAdapter<FiltrateEntity, BaseViewHolder> {

    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();

    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();

    public FiltrateDrawerPopupAdapter() {
        super(R.layout.item_filtrate_drawer_popup);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiltrateEntity item) {
        // Keeping the holder out of the recycle pool keeps the helper and layout captured by the
        // label adapter tied to this row.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title, item.getTitle());
        LabelFlowLayout labelFlowLayout = helper.getView(R.id.single_flow);
        // Every label in a row may be selected together: 4 labels allow 4 picks.
        labelFlowLayout.setMaxSelectCount(item.getLabel().size());
        LabelFlowAdapter<ArticleClassifyResponse> adapter = new LabelFlowAdapter<ArticleClassifyResponse>(R.layout.item_filtrate_drawer_popup_lab, item.getLabel()) {
            @Override
            public void bindView(View holder, ArticleClassifyResponse data, int position) {
                setText(holder, R.id.tv_label, data.getName());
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
                // The whole selected list replaces the row's entry. No selection removes the key,
                // so for example row 2 going from [1] to nothing leaves no key 2.
                List<Integer> selectedList = labelFlowLayout.getSelecteds();
                if (selectedList.size() == 0) {
                    mSelectedItemIdMap.remove(helper.getAdapterPosition());
                } else {
                    mSelectedItemIdMap.put(helper.getAdapterPosition(), selectedList);
                }
            }
        };
        labelFlowLayout.setAdapter(adapter);
        // resetStatus comes before the restore, so the restored selection is applied last.
        adapter.resetStatus();
        // Only a non-empty list stored for this row's position is restored; otherwise the row
        // stays as reset.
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
     * Deep copy typed as Integer to List<Integer>, so clearing the live map later does not empty a
     * map already returned.
     */
    public HashMap<Integer, List<Integer>> getSelectedItemIdMap() {
        return CloneUtils.deepClone(mSelectedItemIdMap, GsonUtils.getMapType(Integer.class, GsonUtils.getListType(Integer.class)));
    }

    /**
     * The given object is kept as the restore source. The live map is cleared so redrawn rows
     * reflect only this map.
     */
    public void setLastSelectedItemIdMap(HashMap<Integer, List<Integer>> lastSelectedItemIdMap) {
        mLastSelectedItemIdMap = lastSelectedItemIdMap;
        mSelectedItemIdMap.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Empties both maps, including an object passed in through setLastSelectedItemIdMap, and
     * redraws rows with nothing selected.
     */
    public void reset() {
        mSelectedItemIdMap.clear();
        mLastSelectedItemIdMap.clear();
        this.notifyDataSetChanged();
    }
}
