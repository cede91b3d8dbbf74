/*
 * Shows the monthly accounting records of one agent, identified by an intent extra or a deep-link
 * query parameter. Records are fetched from getAccountsList in pages of PAGE_SIZE, driven by
 * SmartRefreshLayout pull-to-refresh and load-more. firstLoadData runs at start, on every
 * LoginEvent and from the error view's retry. The entry marked as the current month goes into a
 * header view with links to its balance sheet and income statement. Every other entry becomes a
 * two-level node in CompanyAccountAdapter. The fields page and total are shared across these
 * loads: page is the next page to request, and total is the record count shown in the header.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.account;

import android.content.Intent;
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
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetAccountsListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.model.CompanyAccountFirstNode;
import com.quadetec.shun.mvp.model.CompanyAccountSecondNode;
import com.quadetec.shun.mvp.ui.me.adapter.CompanyAccountAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 企业账务
 */
public class CompanyAccountActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Header inflated once in initRv; setNowMonthData and setRvData later look up its views by id
     * on every refresh.
     */
    private View mTopView;
    private CompanyAccountAdapter mCompanyAccountAdapter;
    /**
     * Page number the next load-more asks for; refreshes always ask for page 1.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;
    private int mAgentId;

    /**
     * Called only after a successful response, so a failed load-more retries the same page.
     * Example: a refresh sets page to 2, and two load-mores then request pages 2 and 3, leaving
     * page at 4.
     */
    private void nextPage(boolean isRefresh) {
        if (isRefresh) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_account;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("企业账务");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));
        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the marker for "no agent id".
            mAgentId = intent.getIntExtra(RouterConstants.CompanyAccountActivity_agentId, -1);
            // A deep-link agentId query parameter overrides the extra. A non-numeric value counts
            // as missing.
            if (intent.getData() != null && intent.getData().getQueryParameter("agentId") != null) {
                try {
                    mAgentId = Integer.parseInt(intent.getData().getQueryParameter("agentId"));
                } catch (NumberFormatException e) {
                    mAgentId = -1;
                }
            }
        }
        // Missing or non-numeric ids, including an explicit -1, close the screen. The return keeps
        // the list setup and loading from running.
        if (mAgentId == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }
        // initRv must run before firstLoadData, which immediately uses the adapter and the header.
        initRv();
        initRefreshLayout();
        firstLoadData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mTopView = getLayoutInflater().inflate(R.layout.top_view_company_accounting, mRvContent, false);
        mCompanyAccountAdapter = new CompanyAccountAdapter(this);
        mCompanyAccountAdapter.setHeaderView(mTopView);
        mRvContent.setAdapter(mCompanyAccountAdapter);
    }

    private void initRefreshLayout() {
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
     * Entry point for pull and load-more gestures. A refresh fetches page 1 and replaces the list;
     * a load-more fetches page and appends. A failed refresh puts an error view with retry into
     * the adapter's empty view, while a failed load-more only ends the load with a failure state.
     */
    public void refreshLoadMore(boolean isRefresh) {
        getFlowable(isRefresh)
                .subscribe(new ApiSubscriber<BaseResponse<GetAccountsListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        if (isRefresh) {
                            mCompanyAccountAdapter.setEmptyView(getErrorView(error.getMessage()));
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<GetAccountsListResponse> getAccountsListResponseBaseResponse) {
                        GetAccountsListResponse getAccountsListResponse = getAccountsListResponseBaseResponse.getData();
                        List<GetAccountsListResponse.ListBean> listBeans = getAccountsListResponse.getList();
                        nextPage(isRefresh);
                        if (isRefresh) {
                            // The count is reset from the server only on refresh; setRvData then
                            // subtracts any current-month entries.
                            total = getAccountsListResponse.getTotal();
                            // A short page means the end of the data. Example: 7 items with
                            // PAGE_SIZE 10 finishes with no more data, which stops further
                            // load-more.
                            if (listBeans.size() < PAGE_SIZE) {
                                mRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (listBeans.size() < PAGE_SIZE) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        setRvData(getAccountsListResponse, isRefresh);
                    }
                });
    }

    /**
     * Initial or forced reload without a pull gesture. It empties the list so the loading empty
     * view is visible. On success it sets the no-more-data flag directly instead of finishing a
     * refresh. Failures show the error view with retry.
     */
    private void firstLoadData() {
        mCompanyAccountAdapter.setList(null);
        getFlowable(true)
                .doOnSubscribe(disposable -> {
                    mCompanyAccountAdapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse<GetAccountsListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        mCompanyAccountAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetAccountsListResponse> getAccountsListResponseBaseResponse) {
                        // Leaves SmartRefreshLayout's pure scroll mode, in which refresh and
                        // load-more are inactive, once data has arrived.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        GetAccountsListResponse getAccountsListResponse = getAccountsListResponseBaseResponse.getData();
                        List<GetAccountsListResponse.ListBean> listBeans = getAccountsListResponse.getList();
                        total = getAccountsListResponse.getTotal();
                        nextPage(true);
                        mRefreshLayout.setNoMoreData(listBeans.size() < PAGE_SIZE);
                        setRvData(getAccountsListResponse, true);
                    }
                });
    }

    /**
     * Each entry not flagged as the current month becomes a first-level node holding one
     * second-level node, both wrapping the same bean. Each current-month entry is left out of the
     * list and lowers total by one. Example: a server total of 12 with the current month on the
     * first page makes the header read "共 11 条".
     */
    private void setRvData(GetAccountsListResponse response, boolean isRefresh) {
        List<GetAccountsListResponse.ListBean> listBeans = response.getList();
        List<BaseNode> baseNodes = new ArrayList<>();
        for (GetAccountsListResponse.ListBean listBean :
                listBeans) {
            if(listBean.getIsNowMonth() != 1){
                List<BaseNode> childNodes = new ArrayList<>();
                childNodes.add(new CompanyAccountSecondNode(listBean));
                baseNodes.add(new CompanyAccountFirstNode(childNodes, listBean));
            }else {
                total--;
            }
        }
        // Only refreshes update the header and replace the list; a load-more appends its nodes and
        // leaves the header text as it was.
        if (isRefresh) {
            setNowMonthData(listBeans);
            TextView tvNumber = mTopView.findViewById(R.id.tv_number);
            tvNumber.setText(String.format("共 %d 条", total));
            mCompanyAccountAdapter.removeEmptyView();
            mCompanyAccountAdapter.setList(baseNodes);
        } else {
            mCompanyAccountAdapter.addData(baseNodes);
        }
    }

    /**
     * Takes the first entry flagged as the current month. If none matches, the freshly built bean
     * is checked instead, and when its flag is not 1 the no-content text is shown.
     */
    private void setNowMonthData(List<GetAccountsListResponse.ListBean> list) {
        GetAccountsListResponse.ListBean nowMonthBean = new GetAccountsListResponse.ListBean();
        for (GetAccountsListResponse.ListBean listBean :
                list) {
            if (listBean.getIsNowMonth() == 1) {
                nowMonthBean = listBean;
                break;
            }
        }
        TextView tvBalanceSheet = mTopView.findViewById(R.id.tv_balance_sheet);
        TextView tvIncomeSheet = mTopView.findViewById(R.id.tv_income_statement);
        TextView tvNoContent = mTopView.findViewById(R.id.tv_no_content);

        if (nowMonthBean.getIsNowMonth() == 1) {
            // The label is the last path segment of the file URL, e.g. "a/b/sheet.xlsx" shows
            // "sheet.xlsx". Tapping opens FileDownloadActivity with the URL and that name.
            tvBalanceSheet.setText(FileUtils.getFileName(nowMonthBean.getBalanceSheet()));
            // Effectively final copy for the click lambdas, needed because nowMonthBean is
            // reassigned in the loop.
            GetAccountsListResponse.ListBean finalNowMonthBean = nowMonthBean;
            tvBalanceSheet.setOnClickListener(v -> {
                //资产负债表
                Router.newIntent(this)
                        .putSerializable(RouterConstants.FileDownloadActivity_FileUrl, finalNowMonthBean.getBalanceSheet())
                        .putSerializable(RouterConstants.FileDownloadActivity_FileName, FileUtils.getFileName(finalNowMonthBean.getBalanceSheet()))
                        .to(FileDownloadActivity.class)
                        .launch();
            });

            tvIncomeSheet.setText(FileUtils.getFileName(nowMonthBean.getIncomeSheet()));
            tvIncomeSheet.setOnClickListener(v -> {
                //利润表
                Router.newIntent(this)
                        .putSerializable(RouterConstants.FileDownloadActivity_FileUrl, finalNowMonthBean.getIncomeSheet())
                        .putSerializable(RouterConstants.FileDownloadActivity_FileName, FileUtils.getFileName(finalNowMonthBean.getIncomeSheet()))
                        .to(FileDownloadActivity.class)
                        .launch();
            });
            tvNoContent.setVisibility(View.GONE);
        } else {
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list request: page 1 for a refresh, otherwise the stored page, with a fixed size
     * of PAGE_SIZE. The flowable is bound to DESTROY so responses stop arriving after the activity
     * is gone.
     */
    private Flowable<BaseResponse<GetAccountsListResponse>> getFlowable(boolean isRefresh) {
        //请求参数
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("page", isRefresh ? 1 : page);
        params.put("pageSize", PAGE_SIZE);
        params.put("agentId", mAgentId);
        params.put("client", "android");
        params.put("version", "1");
        //网络请求
        return Api.getUserApiService().getAccountsList(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Error view whose retry restarts from page 1 through firstLoadData, not a single-page retry.
     */
    private View getErrorView(String message) {
        return StateViewHelp.getErrorView(this, mRvContent, message, v -> {
            firstLoadData();
        });
    }

    /**
     * Record count shown in the header: the server total, minus one for each current-month entry
     * skipped in setRvData.
     */
    private int total;
}
