/*
 * Shows either qualification or licence entries, chosen by an int type read from the fragment
 * arguments: 0 means qualifications and any other value means licences. newInstance stores type in
 * the arguments, and initData reads it back before the base class builds the list. From then on,
 * type decides the card names, the section heading, the fourth field title and value, and which
 * detail screen the link opens. Each card holds a nested list of four labelled fields whose values
 * are chosen by row position.
 */
package com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.me.activity.company.record.LicensingDetailsActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.QualificationDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 知识产权-资质许可证
 */
public class QualificationLicensingFragment extends IntellectualPropertyFragment {

    /**
     * 0：资质 1：许可证
     */
    private int type;
    /**
     * Outer adapter, null until getAdapter runs from the base class.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    /**
     * Create this fragment through this factory: initData reads "type" from the arguments, and
     * without setArguments getArguments would return null.
     */
    public static QualificationLicensingFragment newInstance(int type) {
        QualificationLicensingFragment fragment = new QualificationLicensingFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // type must be set before super.initData, because that call runs getAdapter, and the code
        // it builds reads type.
        type = getArguments().getInt("type");
        super.initData(savedInstanceState);
    }

    @Override
    public void loadDataFirst() {
        if (mAdapter != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                // Example: type 0 yields four rows of the qualification name; type 1, or any other
                // non-zero value, yields four rows of the licence name.
                if (type == 0) {
                    list.add("建筑业企业资质");
                } else {
                    list.add("道路运输经营许可证");
                }
            }
            // setList replaces what was there, so repeated loads keep four rows.
            mAdapter.setList(list);
        }
    }

    @Override
    protected void refreshLoadMore(boolean isRefresh) {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        (mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_qualification_licensing) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                RecyclerView rvLabel = holder.getView(R.id.rv_label);
                holder.setText(R.id.tv_name, item);


                // The heading follows type, with the same split between 0 and non-zero that the
                // rest of this class uses.
                if (type == 0) {
                    holder.setText(R.id.tv_classify,"资质信息");
                } else {
                    holder.setText(R.id.tv_classify,"许可证信息");
                }

                // Each card's inner list gets its own vertical layout manager.
                rvLabel.setLayoutManager(new LinearLayoutManager(context));


                // A fresh inner adapter is made on every bind, so its rows follow the titles set
                // below for the current type.
                BaseQuickAdapter<String, BaseViewHolder> mAdapterLabel = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_label) {
                    @Override
                    protected void convert(BaseViewHolder holder, String item) {
                        holder.setIsRecyclable(false);
                        holder.setText(R.id.tv_label_classify,item);

                        // Positions 0 to 2 hold values that both kinds share, while position 3
                        // depends on type and matches the fourth title chosen below.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                holder.setText(R.id.tv_label, "2019-09-11");
                                break;
                            case 1:
                                holder.setText(R.id.tv_label, "C290032458");
                                break;
                            case 2:
                                holder.setText(R.id.tv_label, "2024-12-31" );
                                break;
                            case 3:
                                if(type==0){
                                    holder.setText(R.id.tv_label, "三级" );
                                }else{
                                    holder.setText(R.id.tv_label, "普通货运" );
                                }

                                break;
                        }
                    }
                };
                rvLabel.setAdapter(mAdapterLabel);


                List<String> list = new ArrayList<>();
                list.add("发证日期");
                list.add("证书编号");
                list.add("有效期");
                // The fourth title differs by type, so both kinds always have four rows and case 3
                // always has a title to pair with.
                if (type == 0) {
                    list.add("资质等级");
                } else {
                    list.add("经营范围");
                }
                mAdapterLabel.setList(list);

            }
        }).addChildClickViewIds(R.id.tv_look_detail);

        //查看详情
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A tapped card opens the detail screen for the current type; the tapped position
                // is not used.
                if (type == 0) {
                    Router.newIntent(context)
                            .to(QualificationDetailActivity.class)
                            .launch();
                }else{
                    Router.newIntent(context)
                            .to(LicensingDetailsActivity.class)
                            .launch();
                }
            }
        });


        return mAdapter;
    }

    @Override
    protected void clickErrorView() {

    }

}
