/*
 * Shows a company certificate expiry list. initData sets the title and a white status bar, wires
 * pull-to-refresh and load-more, then fills the list. Each outer row shows a countdown text and
 * holds a nested vertical list of three rows for certificate name, expiry time and reminder time.
 * In that nested list, each row's value text is picked by the row's adapter position. Both refresh
 * gestures feed into refreshLoadMore with a flag that tells them apart, and the back icon closes
 * the screen.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.utils.StateViewHelp;

import java.util.ArrayList;

/**
 * @description: 证件到期
 */
public class CompanyCertificatesExpireActivity extends XActivity {
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The title bar is styled before initRv, so the header is in place before the list is filled.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("证件到期");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so its content does not sit under the
        // status bar; the status bar and the bar background are both white, so they read as one
        // strip.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        initRefreshLayout();

        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_certificates_expire;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }


    private void initRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        // One listener serves both gestures: pull-down passes true and pull-up passes false, so
        // any loading logic only has to branch on that flag.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLoadMore(true);
            }
        });
    }

    private void refreshLoadMore(boolean isRefresh) {
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        // In the outer adapter, each item string is the countdown text that goes into tv_time.
        BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_certificates_expire) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                RecyclerView rvLabel = helper.getView(R.id.rv_label);
                helper.setText(R.id.tv_time, item);
                // A new layout manager and inner adapter are created on every bind, so nothing
                // from an earlier bind of a reused row carries over.
                rvLabel.setLayoutManager(new LinearLayoutManager(context));
                BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_intellectual_property_label) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        // Marking the holder non-recyclable keeps a bound label row out of the
                        // recycled pool.
                        helper.setIsRecyclable(false);
                        helper.setText(R.id.tv_label_classify, item);
                        // The value comes from position, not from the item. Position 0
                        // (certificate name) gets a qualification name, and positions 1 and 2
                        // (expiry and reminder time) get date strings. Any position past 2 keeps
                        // whatever tv_label held from its layout.
                        int position = helper.getAdapterPosition();
                        switch (position) {
                            case 0:
                                helper.setText(R.id.tv_label, "建筑资质");
                                break;
                            case 1:
                                helper.setText(R.id.tv_label, "2022-03-11");
                                break;
                            case 2:
                                helper.setText(R.id.tv_label, "2022-02-11");
                                break;
                        }
                    }
                };
                rvLabel.setAdapter(baseQuickAdapter);
                ArrayList<String> list = new ArrayList<>();
                list.add("证件名称");
                list.add("到期时间");
                list.add("提醒时间");
                baseQuickAdapter.setList(list);
            }
        };
        mRvContent.setAdapter(baseQuickAdapter);
        // Ten identical countdown rows fill the list. Each one builds the same three-row inner
        // list when bound.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("还有395天");
        }
        baseQuickAdapter.setList(list);
    }

    /**
     * These helpers build empty-state and error-state views for mRvContent through StateViewHelp.
     */
    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    private View getErrorView(String msg) {
        return StateViewHelp.getErrorView(this, mRvContent, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
