/*
 * Shows the user's saved invoice headers in a paged list with pull-to-refresh and load-more, and
 * opens screens to add or edit an entry. initData sets up the title bar, the list and the refresh
 * listener. firstLoadData then fetches page 1 behind the StateView loading screen, and later pages
 * come through refreshLoadMore. Both paths build their request in getFlowable, pass the results to
 * setRvData, and advance the shared page counter with nextPage only on success. Edit and login
 * events reload from page 1, and a failed first load shows a retry view that repeats it.
 */
package com.quadetec.shun.mvp.ui.me.activity.invoice;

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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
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
import com.quadetec.shun.app.api.model.response.GetInvoiceListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.EditInvoiceEvent;
import com.quadetec.shun.mvp.events.LoginEvent;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyInvoiceActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Sent as the page size, but the result handlers judge a page complete against a fixed count
     * of ten rows.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page number that the next load-more requests; refreshes always ask for page 1 whatever this
     * holds.
     */
    private int page = 1;
    /**
     * Called only after a successful response, so a failed load-more leaves page unchanged and the
     * next attempt asks for the same page. After any refresh, page 1 has been loaded, so page
     * becomes 2; each load-more then steps it, e.g. loading page 2 leaves 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }
    /**
     * Holds the rows shown in the list; refreshes replace its data and load-more appends to it.
     */
    private BaseQuickAdapter<GetInvoiceListResponse.ListBean, BaseViewHolder> mAdapter;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("开票信息");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // Order matters: the adapter must exist before firstLoadData's response reaches setRvData.
        initRv();
        initRefreshLayout();
        firstLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invoice;
    }

    @OnClick({R.id.iv_back, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add:
                Router.newIntent(this)
                        .to(AddInvoiceActivity.class)
                        .launch();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reloads from page 1 with the full loading screen whenever this event arrives on the bus.
     */
    @Subscribe
    public void onEditInvoiceEvent(EditInvoiceEvent editInvoiceEvent) {
        firstLoadData();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        (mAdapter = new BaseQuickAdapter<GetInvoiceListResponse.ListBean, BaseViewHolder>(R.layout.item_my_invoice_activity) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GetInvoiceListResponse.ListBean data) {
                baseViewHolder.setText(R.id.tv_company_name, data.getRise())
                        .setText(R.id.tv_invoice_num, data.getDuty());
            }
        }).addChildClickViewIds(R.id.tv_edit);
        // Passes the clicked row's id to the edit screen; position indexes the adapter's current
        // data, so it matches the row that was tapped.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> Router.newIntent(this)
                .to(EditInvoiceActivity.class)
                .putInt(RouterConstants.EditInvoiceActivity_id, mAdapter.getData().get(position).getId())
                .launch());
        mRvContent.setAdapter(mAdapter);
    }

    private void initRefreshLayout() {
        // Pull-down refreshes from page 1, and pull-up loads the stored page.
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
     * true means refresh and false means load more. The flag picks the request page, whether rows
     * replace or append, and which finish call ends the refresh layout's animation.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse<GetInvoiceListResponse>>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Ends only the animation that was running, marked as failed, so the list
                        // keeps its current rows.
                        getvDelegate().toastShort(error.getMessage());
                        if (refreshOrLoadMore) {
                            mSmartRefreshLayout.finishRefresh(false);
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<GetInvoiceListResponse> response) {
                        List<GetInvoiceListResponse.ListBean> list = response.getData().getList();
                        setRvData(response.getData(), refreshOrLoadMore);
                        nextPage(refreshOrLoadMore);
                        // A page with fewer than ten rows is taken as the last one: e.g. a refresh
                        // returning 7 rows finishes with no-more-data, which disables further
                        // load-more in the layout.
                        if (refreshOrLoadMore) {
                            if (list.size() < 10) {
                                mSmartRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (list.size() < 10) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                });
    }

    /**
     * Initial load, also run by the bus events and by retry. It shows the loading view on
     * subscribe, then shows content or the empty view through setRvData, or the retry view on
     * failure.
     */
    private void firstLoadData() {
        getFlowable(true)
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<GetInvoiceListResponse>>() {

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetInvoiceListResponse> response) {
                        GetInvoiceListResponse getInvoiceListResponse = response.getData();
                        List<GetInvoiceListResponse.ListBean> list = getInvoiceListResponse.getList();
                        setRvData(getInvoiceListResponse, true);
                        nextPage(true);
                        // Sets the no-more-data state directly because no refresh animation is
                        // running; e.g. 10 rows leave load-more enabled, while 9 disable it.
                        mSmartRefreshLayout.setNoMoreData(list.size() < 10);
                    }
                });
    }

    private Flowable<BaseResponse<GetInvoiceListResponse>> getFlowable(boolean refreshOrLoadMore) {
        // Common fields sent with every list request; page is 1 for refreshes and the stored
        // counter otherwise.
        HashMap<String, Object> body = new HashMap<>(4);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        // The stream is bound to the activity's DESTROY event, so its callbacks stop once the
        // screen is destroyed.
        return Api.getUserApiService().getInvoiceList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * On refresh the list is replaced and the state view shows either empty or content. On
     * load-more the rows are appended and the state view is left as it is.
     */
    private void setRvData(GetInvoiceListResponse getInvoiceListResponse, boolean refreshOrLoadMore) {
        List<GetInvoiceListResponse.ListBean> list = getInvoiceListResponse.getList();
        if (refreshOrLoadMore) {
            if (list.size() == 0) {
                showEmpty();
            } else {
                mStateView.showContent();
            }
            mAdapter.setList(list);
        } else {
            mAdapter.addData(list);
        }
    }

    /**
     * The empty view has its own add button that opens the same add screen as the ll_add view.
     */
    private void showEmpty() {
        mStateView.showEmpty();
        mStateView.getEmptyView().findViewById(R.id.iv_add).setOnClickListener(view1 -> Router.newIntent(MyInvoiceActivity.this)
                .to(AddInvoiceActivity.class)
                .launch());
    }

    /**
     * Puts the error message into the retry view and wires its button to repeat the first load;
     * each failure sets the listener again, replacing the old one.
     */
    private void showRetry(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view1 -> firstLoadData());
    }

}
