/*
 * Searches company-ecosystem entries by name and lists them with paging. Each edit of the search
 * box runs loadData, which asks for page 1 and replaces the rows. Pull-to-refresh and load-more go
 * through refreshLoadMore instead. Both paths build the same request in getFlowableList from the
 * current text and the shared page counter. page names the next page to fetch, and searchSeq lets
 * loadData drop replies that belong to older text. Tapping a row opens a shop detail screen when
 * the row has a name, otherwise a tender detail screen.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.ui.main.adapter.CompanyEcosystemSearchAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业生态-搜索
 */
public class CompanyEcosystemSearchActivity extends XActivity {
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    private CompanyEcosystemSearchAdapter adapter;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Next page for load-more; after any page-1 load it is 2.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Increases with each edit of the search text; only the reply for the latest text is shown.
     */
    private int searchSeq;

    /**
     * A page-1 load sets page to 2, and a load-more moves it on by one. Example: a refresh fetches
     * page 1 and leaves 2, then the next load-more fetches 2 and leaves 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) page = 2;
        else page++;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Pan mode moves the window up for the keyboard instead of resizing the list under it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTvTitle.setText("");
        mRlTitle.setBackgroundColor(Color.WHITE);
        initView();
        initRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_ecosystem;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Clearing the text fires the watcher, so loadData also runs with empty input and
                // clears the rows.
                et_search.setText("");
                hideInput();
                adapter.setEmptyView(getEmptyDataView());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit starts a new search from page 1; empty input only clears the rows and
            // shows the empty view.
            @Override
            public void afterTextChanged(Editable editable) {
                searchSeq++;
                loadData();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyEcosystemSearchAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Each row is turned back into text and parsed again, so its "name" and "id"
                // fields can be read; a non-empty "name" picks the shop screen.
                JSONObject jsono = JSONObject.parseObject(baseQuickAdapter.getData().get(i).toString());
                if (EmptyUtils.isNotEmpty(jsono.getString("name"))) {
                Intent intent = new Intent(CompanyEcosystemSearchActivity.this, ShopDetailActivity.class);
                // The id is parsed as a double and truncated, so "12" and "12.0" both give 12. A
                // missing id throws from parseDouble.
                intent.putExtra(RouterConstants.ShopDetailActivityId, (int) Double.parseDouble(jsono.getString("id")));
                startActivity(intent);
                } else {
                    Intent intent = new Intent(CompanyEcosystemSearchActivity.this, ZhaobiaoDetailActivity.class);
                    intent.putExtra(RouterConstants.ZhaobiaoDetailActivityId, (int) Double.parseDouble(jsono.getString("id")));
                    startActivity(intent);
                }
            }
        });
    }

    private void initRefresh() {
        // Refresh reloads page 1 and load-more fetches page, both for the current search text.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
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

    /**
     * Refresh replaces all rows and sets the empty view shown when the list comes back empty;
     * load-more appends to the rows already there.
     */
    private void setRvData(List<Object> list, boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }


    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, rv);
    }

    public View getErrorView(String msg) {

        // The retry action clears the rows and puts the layout in pure scroll mode, so pulling
        // cannot start a refresh or load-more while the list is empty. It then reruns the search,
        // and a successful loadData turns that mode off again.
        return StateViewHelp.getErrorView(this, rv, msg, view -> {
                    adapter.setList(null);
                    mRefreshLayout.setEnablePureScrollMode(true);
                    loadData();
                }
        );
    }

    /**
     * Shows the error on the StateView rather than on the adapter and binds its retry button to
     * loadData; the retry layout must hold tv_tip and btn_retry.
     */
    public void showErrorView(String msg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        assert retryView != null;
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(msg);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
    }

    /**
     * Runs a page request for a pull gesture: true means a refresh of page 1, false a load-more of
     * page.
     */
    public void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowableList(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // The pull gesture is closed on failure too, or the header or footer keeps
                        // spinning. page is left unchanged, so the next load-more asks for the
                        // same page again.
                        if (refreshOrLoadMore) mRefreshLayout.finishRefresh(false);
                        else mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onNext(BaseResponse data) {

                        // The data payload is serialised and parsed again so its "list" field can
                        // be read as JSON.
                        JSONObject json = JSON.parseObject(JSON.toJSONString(data.getData()));
                        List<Object> list = JSON.parseArray(json.getString("list"));
                        setRvData(list, refreshOrLoadMore);
                        nextPage(refreshOrLoadMore);
                        if (refreshOrLoadMore) {
                            // A short page means the end. With PAGE_SIZE 10, a reply of 7 rows
                            // stops further load-more, while 10 rows leaves it on.
                            if (list.size() < PAGE_SIZE) {
                                mRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (list.size() < PAGE_SIZE) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                });
    }

    private Flowable<BaseResponse> getFlowableList(boolean refreshOrLoadMore) {
        HashMap<String, Object> params = new HashMap<>(5);
        // A refresh always asks for page 1; otherwise the next unread page.
        params.put("page", refreshOrLoadMore ? 1 : page);
        params.put("pageSize", PAGE_SIZE);
        params.put("client", "android");
        params.put("version", "1");
        // The search name is trimmed, so "  abc " is sent as "abc". It is read when the request is
        // built, so each request uses the text shown at that moment.
        params.put("name", et_search.getText().toString().trim());
        // Requests run on the schedulers XApi supplies, pass through its response transformer, and
        // are disposed when the activity is destroyed.
        return Api.getOpenApiService().getCompanyEcosystemSearchList(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Starts a fresh search for the current text, showing a loading view in the list while it
     * waits.
     */
    private void loadData() {
        // Empty input sends no request; the rows of the last search are cleared.
        if (EmptyUtils.isEmpty(et_search.getText())){
            adapter.setList(null);
            adapter.setEmptyView(getEmptyDataView());
            return;
        }
        // Captures the sequence number for this request, and a reply is kept only if no edit came
        // after it. Example: typing "a" then "ab" gives seq 1 and then 2, so a late reply to seq 1
        // sees searchSeq 2 and is ignored. Emptying the box also bumps searchSeq, so a reply that
        // arrives after clearing is dropped as well.
        final int seq = searchSeq;
        getFlowableList(true)
                .doOnSubscribe(disposable -> adapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (seq != searchSeq) return;
                        getvDelegate().toastShort(error.getMessage());
                        // Failure replaces the list's empty view with an error view whose retry
                        // repeats the search.
                        adapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        if (seq != searchSeq) return;
                        LogUtil.e(data.getCode() + data.getMessage() + data.getData().toString());
                        // Pull gestures work again, undoing the pure scroll mode set by a retry.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        JSONObject json = JSON.parseObject(JSON.toJSONString(data.getData()));
                        LogUtil.e(json.toJSONString());
                        List<Object> list = JSON.parseArray(json.getString("list"));
                        setRvData(list, true);
                        nextPage(true);
                        // Fewer than PAGE_SIZE rows marks the list as complete, so load-more does
                        // not ask for page 2.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }
}
