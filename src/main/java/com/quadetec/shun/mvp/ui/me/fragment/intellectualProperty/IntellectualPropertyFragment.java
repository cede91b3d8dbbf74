/*
 * Shared base for the intellectual property list screens. It uses one layout that holds a refresh
 * container and a RecyclerView, and leaves three hooks to each subclass. initData first routes
 * pull-to-refresh and load-more to refreshLoadMore, with true for refresh and false for load-more.
 * It then attaches whatever adapter getAdapter returns. The empty and error views are built
 * through StateViewHelp against the same RecyclerView, and a tap on the error view calls
 * clickErrorView.
 */
package com.quadetec.shun.mvp.ui.me.fragment.intellectualProperty;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.shun.R;
import com.quadetec.shun.app.utils.StateViewHelp;

public abstract class IntellectualPropertyFragment extends XLazyFragment2 {

    /**
     * Filled from the rv_content view of this fragment's layout; initRv and the state views use
     * it, so it must be bound before initData runs.
     */
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The refresh wiring runs before the list setup, and both read the bound view fields.
        initRefreshLayout();
        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intellectual_property;
    }

    @Override
    public Object newP() {
        // These screens create no presenter.
        return null;
    }


    private void initRefreshLayout() {
        // Both gestures are enabled, and the listener below sends each one into the single
        // refreshLoadMore hook.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLoadMore(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLoadMore(true);
            }
        });
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        // getAdapter is called here once per initData, so a subclass can create its adapter and
        // store it inside that method.
        mRvContent.setAdapter(getAdapter());
    }


    /**
     * 空列表页面
     */
    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }


    /**
     * 错误页面
     */
    private View getErrorView(String msg) {
        // Wraps clickErrorView in a lambda so that each subclass decides what a tap on the error
        // view does.
        return StateViewHelp.getErrorView(this, mRvContent, msg, v -> {
            clickErrorView();
        });
    }


    /**
     * 刷新或加载
     */
    protected abstract void refreshLoadMore(boolean isRefresh);

    /**
     * 获取adapter
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 错误页面 重新加载
     */
    protected abstract void clickErrorView();

}
