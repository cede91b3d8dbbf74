package com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 知识产权-软件著作权
 */
public class CopyrightFragment extends IntellectualPropertyFragment {


    /**
     * Outer adapter, null until getAdapter runs; loadDataFirst reaches the list through this
     * field.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public void loadDataFirst() {
        // Skips loading if the base class has not yet asked for the adapter, because there would
        // be nothing to fill.
        if (mAdapter != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                list.add("WL智能客服服务管理系统");
            }
            // setList replaces the whole item list, so calling this again resets the list to the
            // same four rows instead of appending.
            mAdapter.setList(list);
        }
    }

    @Override
    protected void refreshLoadMore(boolean isRefresh) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Stored in the field before it is returned, so loadDataFirst fills the same adapter that
        // the RecyclerView shows.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_copyright) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                RecyclerView rvLabel = holder.getView(R.id.rv_label);
                holder.setText(R.id.tv_name, item);
                rvLabel.setLayoutManager(new LinearLayoutManager(context));

                // A fresh inner adapter is made on each bind, so its rows always match the three
                // titles set below.
                BaseQuickAdapter<String, BaseViewHolder> mAdapterLabel = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_label) {
                    @Override
                    protected void convert(BaseViewHolder holder, String item) {
                        holder.setIsRecyclable(false);
                        holder.setText(R.id.tv_label_classify,item);

                        // Row position pairs each value with its title: 0 goes with the first
                        // title added below, 1 with the second and 2 with the third.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.setText(R.id.tv_label, "小万同学");
                                break;
                            case 1:
                                holder.setText(R.id.tv_label, "2020wr3552369");
                                break;
                            case 2:
                                holder.setText(R.id.tv_label, "2020-12-31");
                                break;
                        }
                    }
                };
                rvLabel.setAdapter(mAdapterLabel);


                List<String> list = new ArrayList<>();
                list.add("软件简称");
                list.add("登记号");
                list.add("登记批准日期");
                // This order must match the switch cases above, because values are chosen by
                // position and not by title text.
                mAdapterLabel.setList(list);

            }
        };

        return mAdapter;
    }

    @Override
    protected void clickErrorView() {

    }

}
