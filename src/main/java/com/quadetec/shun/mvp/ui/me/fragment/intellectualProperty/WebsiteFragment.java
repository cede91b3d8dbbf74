/*
 * Shows website entries as cards, each with a name and a nested list of four labelled fields; the
 * cards have no click handling. getAdapter creates and stores the outer adapter that the base
 * class attaches to its RecyclerView. loadDataFirst fills that adapter with four copies of one
 * domain. Each card builds its own inner adapter, and each value is matched to its title by row
 * position.
 */
package com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 知识产权-网站
 */
public class WebsiteFragment extends IntellectualPropertyFragment {


    /**
     * Outer adapter, null until getAdapter runs.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public void loadDataFirst() {
        // Does nothing if getAdapter has not yet run.
        if (mAdapter != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                list.add("www.demo-site.example");
            }
            // Replaces the list, so repeated calls keep exactly four rows.
            mAdapter.setList(list);
        }
    }

    @Override
    protected void refreshLoadMore(boolean isRefresh) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // No child views are registered for clicks, so taps inside these cards are not reported to
        // any listener.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_website) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                RecyclerView rvLabel = holder.getView(R.id.rv_label);
                holder.setText(R.id.tv_name, item);
                rvLabel.setLayoutManager(new LinearLayoutManager(context));

                // A fresh inner adapter is made on every bind, so its rows always match the four
                // titles below.
                BaseQuickAdapter<String, BaseViewHolder> mAdapterLabel = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_label) {
                    @Override
                    protected void convert(BaseViewHolder holder, String item) {
                        holder.setIsRecyclable(false);
                        holder.setText(R.id.tv_label_classify,item);

                        // Example: row 1 carries the second title, the domain, so it receives the
                        // case 1 value; rows 0 to 3 each pair with the title at the same index.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.setText(R.id.tv_label, "万里无云保险官网");
                                break;
                            case 1:
                                holder.setText(R.id.tv_label, "demo-site.example");
                                break;
                            case 2:
                                holder.setText(R.id.tv_label, "2020-12-31");
                                break;
                            case 3:
                                holder.setText(R.id.tv_label, "皖ICP备20123169号-8");
                                break;
                        }
                    }
                };
                rvLabel.setAdapter(mAdapterLabel);


                List<String> list = new ArrayList<>();
                list.add("网站名称");
                list.add("域名");
                list.add("审核日期");
                list.add("网站备案/许可证号");
                // Four titles, one for each switch case above; reordering either list mismatches
                // titles and values.
                mAdapterLabel.setList(list);

            }
        };

        return mAdapter;
    }

    @Override
    protected void clickErrorView() {

    }

}
