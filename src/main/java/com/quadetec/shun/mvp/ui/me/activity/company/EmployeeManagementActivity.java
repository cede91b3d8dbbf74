/*
 * Shows a paged list of the entries returned by the company apply list endpoint and lets the user
 * approve or delete each one. The list loads page 1 on start, again on each LoginEvent from the
 * event bus, and after each successful bind or delete; pull-to-refresh re-requests page 1 and
 * load-more requests the page held in the page field. Pages hold ten items, and a shorter page
 * marks the list as having no more data. Row callbacks from the adapter call companyUserBind
 * directly or, for delete, after a confirm dialog.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyApplyListResponse;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.ui.me.adapter.EmployeeManagementAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class EmployeeManagementActivity extends XActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Created in initRv; every load path writes to it, so initRv must run before firstLoadData.
     */
    private EmployeeManagementAdapter mEmployeeManagementAdapter;
    /**
     * Both the page size sent to the server and the end-of-list threshold: a page with fewer items
     * means there is no more data.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page number for load-more. Any successful page-1 load sets it to 2 and each successful
     * load-more adds one; failures leave it as is, so a retried load-more asks for the same page.
     */
    private int page = 1;

    /**
     * true means a page-1 load just succeeded, so the next page is 2; false steps past the page
     * just appended. For example, a refresh sets 2, and two load-mores after it leave 4.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("企业成员管理");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        initRv();
        initRefreshLayout();
        // Runs after initRv because it sets the loading view on the adapter as soon as it
        // subscribes.
        firstLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_management;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Re-runs the first load whenever a LoginEvent is posted; this handler relies on useEventBus
     * returning true.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mEmployeeManagementAdapter = new EmployeeManagementAdapter();
        mEmployeeManagementAdapter.setOnUserBindItemClickListener(new EmployeeManagementAdapter.OnUserBindItemClickListener() {
            @Override
            public void onDel(int userId, int companyId) {
                // Delete needs confirmation: only the confirm button calls companyDeleteBind and
                // cancel does nothing; false keeps the cancel button shown and dialog_confim
                // supplies the dialog layout.
                new XPopup.Builder(EmployeeManagementActivity.this)
                        .asConfirm("是否删除该成员",
                                "删除后该成员将无法及时获取此企业相关服务咨询",
                                "取消", "删除",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        companyDeleteBind(userId,companyId);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false,R.layout.dialog_confim)
                        .show();
            }

            @Override
            public void onApply(int userId, int companyId) {
                // Approving asks for no confirmation and sends the bind request at once.
                companyUserBind(userId,companyId);
            }
        });
        mRvContent.setAdapter(mEmployeeManagementAdapter);
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        // Both gestures share refreshLoadMore; the flag tells it which one fired, true for
        // refresh.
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

    /**
     * Handles pull-to-refresh (true) and load-more (false) with one request and one subscriber.
     * Unlike firstLoadData it shows no loading or error view; it only closes the matching header
     * or footer, passing false on failure.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse<GetCompanyApplyListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        if (refreshOrLoadMore) {
                            mSmartRefreshLayout.finishRefresh(false);
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<GetCompanyApplyListResponse> getCompanyApplyListResponseBaseResponse) {
                        // The list size decides whether more pages exist: 10 items keeps load-more
                        // on, while 7 items closes it with no-more-data.
                        List<GetCompanyApplyListResponse.ListBean> orderResponses = getCompanyApplyListResponseBaseResponse.getData().getList();
                        setRvData(getCompanyApplyListResponseBaseResponse.getData(), refreshOrLoadMore);
                        // The page counter moves only after the data is in the adapter, so a
                        // failed load never skips a page.
                        nextPage(refreshOrLoadMore);
                        if (refreshOrLoadMore) {
                            if (orderResponses.size() < PAGE_SIZE) {
                                mSmartRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (orderResponses.size() < PAGE_SIZE) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    /**
     * Loads page 1 and puts a loading layout in the adapter's empty view on subscribe, then an
     * empty-data view on success or an error view with retry on failure. Because it is also used
     * after login, bind and delete, those reloads replace the whole list and reset the page
     * counter.
     */
    private void firstLoadData() {
        getFlowable(true)
                .doOnSubscribe(disposable -> mEmployeeManagementAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<GetCompanyApplyListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        mEmployeeManagementAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetCompanyApplyListResponse> getCompanyApplyListResponseBaseResponse) {
                        // Leaves pure scroll mode, which the error view's retry turns on, so
                        // refresh and load-more work again after a successful load.
                        mSmartRefreshLayout.setEnablePureScrollMode(false);
                        GetCompanyApplyListResponse getCompanyApplyListResponse = getCompanyApplyListResponseBaseResponse.getData();
                        List<GetCompanyApplyListResponse.ListBean> orderResponses = getCompanyApplyListResponse.getList();
                        setRvData(getCompanyApplyListResponse, true);
                        nextPage(true);
                        // Sets the no-more-data state directly, since no refresh or load-more
                        // animation is running here that needs finishing.
                        mSmartRefreshLayout.setNoMoreData(orderResponses.size() < PAGE_SIZE);
                    }
                });
    }

    /**
     * Builds the list request: a refresh always asks for page 1 whatever the counter holds, and
     * load-more asks for page. The returned Flowable is already scheduled, passed through XApi's
     * transformer and bound to DESTROY, so callers only subscribe.
     */
    private Flowable<BaseResponse<GetCompanyApplyListResponse>> getFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("page", refreshOrLoadMore ? 1 : page);
        map.put("pageSize", PAGE_SIZE);
        map.put("client", "android");
        map.put("version", "1");
        return Api.getUserApiService().getCompanyApplyList(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void setRvData(GetCompanyApplyListResponse getCompanyApplyListResponse, boolean refreshOrLoadMore) {
        List<GetCompanyApplyListResponse.ListBean> orderResponses = getCompanyApplyListResponse.getList();
        // A page-1 result replaces the whole list and sets the empty-data view, so an empty first
        // page shows it; later pages are appended.
        if (refreshOrLoadMore) {
            mEmployeeManagementAdapter.setEmptyView(getEmptyDataView());
            mEmployeeManagementAdapter.setList(orderResponses);
        } else {
            mEmployeeManagementAdapter.addData(orderResponses);
        }
    }

    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    private View getErrorView(String message) {
        // Retry clears the list, switches to pure scroll mode so no refresh or load-more can start
        // during the reload, then reruns firstLoadData, whose success turns pure scroll mode off
        // again.
        return StateViewHelp.getErrorView(this, mRvContent, message, view -> {
                    mEmployeeManagementAdapter.setList(null);
                    mSmartRefreshLayout.setEnablePureScrollMode(true);
                    firstLoadData();
                }
        );
    }

    private void companyDeleteBind(int userId, int companyId) {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // Delete and bind send the same four keys and differ only in the endpoint they call.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("client", "android");
        map.put("version", "1");
        map.put("userId",userId);
        map.put("companyId",companyId);
        Api.getUserApiService().companyDeleteBind(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        // After a delete the list reloads from page 1 instead of dropping the row
                        // locally, so the page counter resets and the list matches the server.
                        firstLoadData();
                    }
                });
    }

    private void companyUserBind(int userId, int companyId) {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("client", "android");
        map.put("version", "1");
        map.put("userId",userId);
        map.put("companyId",companyId);
        Api.getUserApiService().companyUserBind(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        // As with delete, a successful bind reloads page 1 so the row shows the
                        // state the server returns.
                        firstLoadData();
                    }
                });

    }

}
