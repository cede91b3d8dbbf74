/*
 * Binds editable material rows: each row shows the item's id and an input whose text is written
 * back into the bound MaterialBean as the user types. Views are recycled, so convert first
 * detaches the watcher left on the EditText by an earlier binding, which is kept in the view's
 * tag. It then sets the saved name or a numbered hint, and attaches a fresh watcher tied to the
 * current item.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.NumberUtil;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.MaterialBean;

public class MaterialHandoverAddAdapter extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {
    public MaterialHandoverAddAdapter() {
        super(R.layout.item_material_handover_add);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialBean item) {
        baseViewHolder.setText(R.id.tv_no, item.getId());
        final EditText et = (EditText) baseViewHolder.findView(R.id.et_name);
        // The old watcher must come off before the text is set below; otherwise setting this
        // item's text would fire it and overwrite the previously bound item's name.
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }
        if (EmptyUtils.isNotEmpty(item.getName())) {
            baseViewHolder.setText(R.id.et_name, item.getName());
        } else {
            et.setText("");
            // The hint counts from one, so layout position 0 passes 1 to int2chineseNum.
            et.setHint("请填写第" + NumberUtil.int2chineseNum(baseViewHolder.getLayoutPosition() + 1) + "件材料内容");

        }
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(et.getText().toString());
            }
        };
        et.addTextChangedListener(watcher);
        // Keeping the watcher in the tag lets the next convert on this reused view find and remove
        // it.
        et.setTag(watcher);
    }
}
