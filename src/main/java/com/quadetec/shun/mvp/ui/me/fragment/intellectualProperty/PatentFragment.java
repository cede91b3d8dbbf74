/*
 * Shows patent entries as cards, each with a name, a nested list of four labelled fields and a
 * detail link. getAdapter builds the outer adapter, stores it in mAdapter and registers the
 * tv_look_detail view for child clicks. loadDataFirst later fills the adapter with four copies of
 * one title. A tap on the link of any card opens PatentDetailActivity with no extras added, so
 * every card opens the same screen.
 */
package com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.me.activity.company.record.PatentDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 知识产权-专利
 */
public class PatentFragment extends IntellectualPropertyFragment {

    /**
     * Outer adapter, null until getAdapter runs.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;


    @Override
    public void loadDataFirst() {
        // Does nothing if getAdapter has not run yet.
        if (mAdapter != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                list.add("一种汽车无内胎钢圈变位机");
            }
            // Replaces any earlier items, so the list always ends with exactly four rows.
            mAdapter.setList(list);
        }
    }

    @Override
    protected void refreshLoadMore(boolean isRefresh) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        (mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_patent) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // Each card's own RecyclerView holds the labelled fields.
                RecyclerView rvLabel = holder.getView(R.id.rv_label);
                holder.setText(R.id.tv_name, item);
                rvLabel.setLayoutManager(new LinearLayoutManager(context));

                // A new inner adapter is made on every bind, so its rows always match the four
                // titles set below.
                BaseQuickAdapter<String, BaseViewHolder> mAdapterLabel = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_label) {
                    @Override
                    protected void convert(BaseViewHolder holder, String item) {
                        holder.setIsRecyclable(false);
                        holder.setText(R.id.tv_label_classify,item);

                        // Position picks the value: rows 0 to 3 match the four titles added below
                        // in order, so reordering either side mismatches labels and values.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.setText(R.id.tv_label, "2019-09-11");
                                break;
                            case 1:
                                holder.setText(R.id.tv_label, "2020-03-08");
                                break;
                            case 2:
                                holder.setText(R.id.tv_label, "CN306978523J");
                                break;
                            case 3:
                                holder.setText(R.id.tv_label, "王五；赵六");
                                break;
                        }
                    }
                };
                rvLabel.setAdapter(mAdapterLabel);


                List<String> list = new ArrayList<>();
                list.add("申请日期");
                list.add("公开(公告)日");
                list.add("公开(公告)号");
                list.add("发明人");
                // Four titles give the inner list four rows, one for each switch case above.
                mAdapterLabel.setList(list);

            }
        }).addChildClickViewIds(R.id.tv_look_detail);

        //查看详情
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only child views registered through addChildClickViewIds reach this listener, which
            // here means only the detail link.
            Router.newIntent(context)
                    .to(PatentDetailActivity.class)
                    .launch();
        });


        // Returns the adapter after its click wiring, so the base class attaches an adapter that
        // already handles taps.
        return mAdapter;
    }

    @Override
    protected void clickErrorView() {

    }

}
