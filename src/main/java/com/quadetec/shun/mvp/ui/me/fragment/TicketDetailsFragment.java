/*
 * Shows a fixed list with no presenter and no loading. initData sets up a vertical list whose
 * adapter fills each row from one string, with a company name, a time text and an amount. The list
 * is then filled once with six constant names. The bound refresh layout is never configured here.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.shun.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TicketDetailsFragment extends XLazyFragment2 {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_details;
    }

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRv();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        // convert writes the row's string as the name, a constant time text, and an amount made
        // from the row position.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ticket_details) {

            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
                // The amount is the position times 123 with "88" appended as text. For example,
                // position 0 gives "088" and position 2 gives 246 + "88" = "24688".
                baseViewHolder.setText(R.id.tv_company_name, s)
                        .setText(R.id.tv_time, "2020-12-31")
                        .setText(R.id.tv_money, baseViewHolder.getAdapterPosition() * 123 + "88");
            }
        };
        mRvContent.setAdapter(mAdapter);

        // setList replaces the adapter's data with these six entries, so every call to initRv
        // shows the same six rows.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("安徽耶斯木拉科技有限公司");
        strings.add("安徽一二三四五六七有限责任公司");
        strings.add("安徽古德猫宁科技有限公司");
        strings.add("合肥万里无云保险有限责任公司");
        strings.add("合肥易起住房屋租赁有限公司");
        strings.add("合肥奕江湖网络科技有限公司");
        mAdapter.setList(strings);
    }

}
