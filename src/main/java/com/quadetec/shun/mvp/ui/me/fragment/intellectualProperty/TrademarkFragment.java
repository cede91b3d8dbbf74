/*
 * Shows trademark cards, each with a nested list of three labelled fields and a detail link that
 * opens TrademarkDetailActivity. getAdapter builds and stores the outer adapter and registers
 * tv_look_detail for child clicks. loadDataFirst then adds four empty strings; these only set how
 * many cards appear, because the card binder never reads the item text. Field values come from
 * fixed strings chosen by row position.
 */
package com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.me.activity.company.record.TrademarkDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 知识产权-商标
 */
public class TrademarkFragment extends IntellectualPropertyFragment {

    /**
     * Outer adapter, null until getAdapter runs.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;


    @Override
    public void loadDataFirst() {
        // Skips loading until the base class has asked for the adapter.
        if (mAdapter != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                // convert ignores the item text, so only the count of four matters here.
                list.add("");
            }
            mAdapter.setList(list);
        }
    }

    @Override
    protected void refreshLoadMore(boolean isRefresh) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        (mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_trademark) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                RecyclerView rvLabel = holder.getView(R.id.rv_label);
                // No name is set on the card; all the content shown comes from the inner list.
                rvLabel.setLayoutManager(new LinearLayoutManager(context));

                // A new inner adapter is made per bind, so each card's rows match the three titles
                // below.
                BaseQuickAdapter<String, BaseViewHolder> mAdapterLabel = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_label) {
                    @Override
                    protected void convert(BaseViewHolder holder, String item) {
                        holder.setIsRecyclable(false);
                        holder.setText(R.id.tv_label_classify,item);

                        // Positions 0 to 2 line up with the three titles added below, in the same
                        // order.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.setText(R.id.tv_label, "22683792");
                                break;
                            case 1:
                                holder.setText(R.id.tv_label, "2020-12-01");
                                break;
                            case 2:
                                holder.setText(R.id.tv_label, "12类 运输工具" );
                                break;

                        }
                    }
                };
                rvLabel.setAdapter(mAdapterLabel);


                List<String> list = new ArrayList<>();
                list.add("申请/注册号");
                list.add("申请日期");
                list.add("国际分类");
                // Three titles, so the inner list has three rows and every switch case gets used.
                mAdapterLabel.setList(list);

            }
        }).addChildClickViewIds(R.id.tv_look_detail);

        //查看详情
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // Reached only for the registered detail link, and every card opens the same
                    // screen.
                    Router.newIntent(context)
                            .to(TrademarkDetailActivity.class)
                            .launch();
        });


        return mAdapter;
    }

    @Override
    protected void clickErrorView() {

    }

}
