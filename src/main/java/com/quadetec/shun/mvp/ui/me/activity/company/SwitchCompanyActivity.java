/*
 * Shows the user's companies as a paged list with pull-to-refresh and load-more, and lets the user
 * add, delete, certify, set as default or open a company's records. getFlowable builds every list
 * request. firstLoadData runs on start, on edit or login events and on retry, and reports progress
 * through the StateView. refreshLoadMore is driven by the SmartRefreshLayout gestures. Both hand
 * results to setRvData, which replaces or appends the adapter data, and then to nextPage, which
 * moves the shared page field. Delete and set-default post an EditCompanyEvent, and
 * onEditCompanyEvent answers such an event by reloading the first page.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.mvvm.utils.LogUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.EditCompanyEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.ui.me.activity.company.record.CompanyRecordActivity;
import com.quadetec.shun.mvp.ui.me.adapter.SwitchCompanyActivityAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SwitchCompanyActivity extends XActivity {

    /**
     * Used both as the requested page size and as the end-of-data test: a page with fewer than 10
     * items is taken to be the last one.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.ll_add_company)
    LinearLayout mLlAddCompany;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;

    private SwitchCompanyActivityAdapter mSwitchCompanyActivityAdapter;
    /**
     * Holds the page number the next load-more will request. nextPage runs only after a successful
     * response, so a failed load-more asks for the same page again. Trace: a refresh sets it to 2,
     * a load-more then requests 2, and its success sets it to 3.
     */
    private int page = 1;

    // A refresh loads page 1, so the following request must ask for page 2
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            this.page = 2;
        } else {
            this.page++;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the activity becomes visible again, so changes made in the add or
        // certification screens show on return.
        firstLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_company;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Object newP() {
        // No presenter is used; the activity issues its requests itself.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("我的企业");

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // The status bar is painted white like the title bar, and the title bar gets a top margin
        // equal to the status bar height so it does not sit under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        ClickUtils.applyPressedViewScale(mLlAddCompany);

        initRv();

        initRefreshLayout();
    }

    @OnClick({R.id.iv_back, R.id.ll_add_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_company:
                Router.newIntent(context).to(AddCompanyActivity.class).launch();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEditCompanyEvent(EditCompanyEvent editCompanyEvent) {
        // Also runs after this screen's own delete and set-default succeed, because those post
        // this event.
        firstLoadData();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mSwitchCompanyActivityAdapter = new SwitchCompanyActivityAdapter();
        mSwitchCompanyActivityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data. The cast is needed because the
                // listener receives a raw BaseQuickAdapter.
                GetCompanyListResponse.ListBean listBean = (GetCompanyListResponse.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_del:
                        showDeletePopup(listBean);
                        break;
                    case R.id.tv_go_to_certification:
                        Router.newIntent(SwitchCompanyActivity.this)
                                .putInt(RouterConstants.CertificationCompanyActivity_id, listBean.getId())
                                .putString(RouterConstants.CertificationCompanyActivity_name, listBean.getName())
                                .to(CertificationCompanyActivity.class)
                                .launch();
                        break;
                    case R.id.tv_setting_default:
                        setDefaultCompany(listBean);
                        break;
                    default:
                        break;
                }
            }
        });
        // A tap anywhere else on the row opens the record screen, passing only the company id.
        mSwitchCompanyActivityAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetCompanyListResponse.ListBean listBean = mSwitchCompanyActivityAdapter.getData().get(position);
            Router.newIntent(context).to(CompanyRecordActivity.class)
                    .putInt(RouterConstants.CompanyRecordActivity_companyId, listBean.getId())
                    .launch();
        });
        mRvContent.setAdapter(mSwitchCompanyActivityAdapter);
    }

    private void showDeletePopup(GetCompanyListResponse.ListBean listBean) {
        // delCompany runs only from the confirm button; cancel just closes the dialog. The dialog
        // uses the custom dialog_confim layout.
        new XPopup.Builder(this)
                .asConfirm("确定删除该企业", null, "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        delCompany(listBean);
                    }
                }, null, false, R.layout.dialog_confim).show();
    }

    private void initRefreshLayout() {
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
     * Once the request ends, the refresh header or load-more footer has to be finished explicitly,
     * or it keeps spinning. A failure finishes it with the failure flag and leaves the list and
     * page unchanged.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore).subscribe(new ApiSubscriber<BaseResponse<GetCompanyListResponse>>() {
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
            public void onNext(BaseResponse<GetCompanyListResponse> data) {
                List<GetCompanyListResponse.ListBean> list = data.getData().getList();
                setRvData(data.getData(), refreshOrLoadMore);
                nextPage(refreshOrLoadMore);
                if (refreshOrLoadMore) {
                    // Trace: a refresh that returns 7 items finishes with no more data, so
                    // load-more is turned off. One that returns 10 keeps load-more on; if only 10
                    // exist, the next load-more returns 0 and ends in the no-more-data state.
                    if (list.size() < PAGE_SIZE) {
                        mSmartRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mSmartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (list.size() < PAGE_SIZE) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    private void firstLoadData() {
        // Unlike refreshLoadMore, this path shows loading, empty or retry through the StateView
        // instead of the refresh header. On failure the retry view's button calls this method
        // again.
        getFlowable(true)
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<GetCompanyListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetCompanyListResponse> data) {
                        GetCompanyListResponse getCompanyListResponse = data.getData();
                        List<GetCompanyListResponse.ListBean> list = getCompanyListResponse.getList();
                        setRvData(getCompanyListResponse, true);
                        nextPage(true);

                        // Needed because this path never calls finishRefresh. It sets the footer's
                        // no-more-data state from the first page, and also clears it after an
                        // earlier load reached the end.
                        mSmartRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });

        HashMap<String, Object> body = new HashMap<>(4);
        body.put("page", 1);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");

        Api.getUserApiService().getCompanyListTest(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        LogUtil.e(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                        LogUtil.e(jsonObject.toJSONString());
                    }
                });
    }

    private Flowable<BaseResponse<GetCompanyListResponse>> getFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(4);
        // A refresh always asks for page 1, whatever the field holds, and a load-more asks for the
        // stored page. Each body also carries the page size and fixed client and version values.
        body.put("page", refreshOrLoadMore ? 1 : this.page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");

        // bindUntilEvent(DESTROY) ends the request when the activity is destroyed, so the
        // callbacks never update views of a destroyed screen.
        return Api.getUserApiService().getCompanyList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void setRvData(GetCompanyListResponse getCompanyListResponse, boolean refreshOrLoadMore) {
        List<GetCompanyListResponse.ListBean> list = getCompanyListResponse.getList();
        // The first page replaces the data and switches the StateView to content, or to the empty
        // view when zero items come back. Later pages are only appended, and the StateView stays
        // as it is.
        if (refreshOrLoadMore) {
            if (list.size() == 0) {
                showEmpty();
            } else {
                mStateView.showContent();
            }
            mSwitchCompanyActivityAdapter.setList(list);
        } else {
            mSwitchCompanyActivityAdapter.addData(list);
        }
    }

    private void delCompany(GetCompanyListResponse.ListBean listBean) {
        // The loading popup ignores outside touches and the back key. It appears on subscribe, and
        // doFinally dismisses it after success, failure or disposal, so it cannot stay on screen.
        LoadingPopupView loadingView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        // Only the company id identifies the target; the rest of the body is the same fixed client
        // and version pair the list requests send.
        body.put("id", listBean.getId());
        Api.getUserApiService().deleteCompany(body)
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
                        // The success message comes from the server's tips field. The DELETE kind
                        // marks the event, and its handler reloads the list, so the removed row
                        // goes away.
                        BusProvider.getBus().post(new EditCompanyEvent(EditCompanyEvent.DELETE));
                    }
                });
    }

    private void setDefaultCompany(GetCompanyListResponse.ListBean listBean) {
        LoadingPopupView loadingView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", listBean.getId());
        Api.getUserApiService().setCompanyDefault(body)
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
                        // The handler reloads the list after this event as well, so the list shows
                        // the server's new state, not one changed here.
                        BusProvider.getBus().post(new EditCompanyEvent(EditCompanyEvent.DEFAULT));
                    }
                });
    }

    private void showEmpty() {
        mStateView.showEmpty();
        // The empty view's add button opens the add-company screen. The listener is attached again
        // on each call, but that just replaces the earlier one.
        mStateView.getEmptyView().findViewById(R.id.iv_add).setOnClickListener(view -> Router.newIntent(this).to(AddCompanyActivity.class).launch());
    }

    private void showRetry(String error) {
        // The retry view shows the error text from the failed request in its tip field.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        // Retry reruns the whole first load, which shows the loading state again before the
        // request goes out.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> firstLoadData());
    }

}
