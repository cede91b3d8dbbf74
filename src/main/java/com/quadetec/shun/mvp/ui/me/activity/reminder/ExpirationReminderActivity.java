/*
 * Shows a paged list of reminders for one reminder type and lets the user open, toggle, delete or
 * add them. initData reads the type from the launching intent, sets up the list and the pull
 * gestures, then firstLoadData loads page 1 behind the StateView loading view. Every list request
 * is built by getFlowable, and each result goes through setRvData, which replaces or appends
 * adapter rows, then through nextPage, which moves the shared page counter. Edit and login events
 * reload from page 1, while delete and switch requests change a single row in place once the
 * server's reply has type 1.
 */
package com.quadetec.shun.mvp.ui.me.activity.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.mvvm.utils.Tips;
import com.github.nukc.stateview.StateView;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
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
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.GetCertificatesListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.EditExpirationReminderEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.ui.me.adapter.ExpirationReminderAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ExpirationReminderActivity extends XActivity {
    /**
     * Sent as pageSize and compared with the size of each returned list; a page with fewer than 10
     * rows is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;


    private ExpirationReminderAdapter mExpirationReminderAdapter;

    /**
     * Page that the next load-more asks for. A successful refresh or first load sets it to 2, and
     * each successful load-more adds one. For example, refresh gets page 1 and page becomes 2,
     * then load-more gets page 2 and page becomes 3.
     */
    private int page = 1;
    /**
     * Defaults to 1 when the intent has no extra. It goes into every list request and is passed on
     * to the add/edit screen.
     */
    private int type = 1;

    /**
     * Only the success paths call this, so a failed load-more leaves page unchanged and the next
     * attempt asks for the same page again.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 1 when the extra is missing, so type is never left unset.
            type = intent.getIntExtra(RouterConstants.ExpirationReminderActivity_type, 1);
        }
        LogUtils.e(type);
        mTvTitle.setText("证件到期提醒");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));

        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        // Pushes the title bar down by the status bar height so it does not sit under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // The adapter and the refresh listener must exist before firstLoadData runs, because its
        // callbacks write to both.
        initRv();
        initRefresh();
        firstLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expiration_reminder;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Passes the current type along, so the reminder being added belongs to the same type
            // as this list.
            case R.id.ll_add:
                LogUtils.e(type);
                Tips.show(String.valueOf(type));
                Router.newIntent(this)
                        .putInt(RouterConstants.ExpirationReminderActivity_type, type)
                        .to(AddExpirationReminderActivity.class)
                        .launch();
                break;
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Any edit event reloads page 1 and shows the loading view again, dropping whatever load-more
     * pages were shown.
     */
    @Subscribe
    public void onEditExpirationReminderEvent(EditExpirationReminderEvent event) {
        firstLoadData();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        firstLoadData();
    }


    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mExpirationReminderAdapter = new ExpirationReminderAdapter();
        mExpirationReminderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    // Tapping the row body opens the same add screen but with the row's id, so it
                    // edits that reminder instead of creating one.
                    case R.id.content:
                        LogUtils.e(type);
                        GetCertificatesListResponse.ListBean listBean = mExpirationReminderAdapter.getData().get(position);
                        Router.newIntent(ExpirationReminderActivity.this)
                                .putInt(RouterConstants.AddExpirationReminderActivity_id, listBean.getId())
                                .putInt(RouterConstants.ExpirationReminderActivity_type,type)
                                .to(AddExpirationReminderActivity.class)
                                .launch();
                        break;
                    case R.id.iv_switch:
                        switchCertificates(position);
                        break;
                    // The right-side view of the swipe row asks for confirmation before deleting.
                    case R.id.right:
                        showDeletePopup(position);
                        break;
                }
            }
        });
        mRvContent.setAdapter(mExpirationReminderAdapter);
    }


    private void initRefresh() {
        // One listener serves both gestures: refresh passes true and load-more passes false, and
        // that flag picks page 1 or the stored page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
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

    /**
     * Unlike firstLoadData, this shows no StateView loading view. On failure it ends the active
     * gesture with success false and does not call nextPage.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse<GetCertificatesListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        if (refreshOrLoadMore) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<GetCertificatesListResponse> getCertificatesListResponseBaseResponse) {
                        GetCertificatesListResponse getCertificatesListResponse = getCertificatesListResponseBaseResponse.getData();
                        List<GetCertificatesListResponse.ListBean> list = getCertificatesListResponse.getList();
                        // Rows are applied before the page counter moves, and both happen only
                        // after a successful response.
                        setRvData(getCertificatesListResponseBaseResponse.getData(), refreshOrLoadMore);
                        nextPage(refreshOrLoadMore);
                        if (refreshOrLoadMore) {
                            // A short page ends paging. For example, 7 rows on a refresh call
                            // finishRefreshWithNoMoreData, which turns off further load-more until
                            // a later refresh.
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

    /**
     * Loads page 1 with the StateView loading view shown at subscribe time. On failure it shows
     * the retry view, whose button calls this method again.
     */
    private void firstLoadData() {
        getFlowable(true)
                .doOnSubscribe(disposable -> {
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse<GetCertificatesListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetCertificatesListResponse> getCertificatesListResponseBaseResponse) {
                        GetCertificatesListResponse getCertificatesListResponse = getCertificatesListResponseBaseResponse.getData();
                        List<GetCertificatesListResponse.ListBean> list = getCertificatesListResponse.getList();
                        setRvData(getCertificatesListResponse, true);
                        nextPage(true);
                        // This path never finishes a gesture, so the no-more-data flag is set
                        // directly. A full page of 10 rows clears a flag left over from an earlier
                        // short page.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }

    /**
     * Builds the list request body: refresh always asks for page 1 and load-more asks for the
     * stored page. The chain is bound until DESTROY so no callbacks run on a destroyed activity.
     */
    private Flowable<BaseResponse<GetCertificatesListResponse>> getFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(4);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        body.put("type", type);

        return Api.getUserApiService()
                .getCertificatesList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * On refresh, replaces all rows and picks the empty view or the content view from the list
     * size. On load-more, appends rows.
     */
    private void setRvData(GetCertificatesListResponse getCertificatesListResponse, boolean refreshOrLoadMore) {
        List<GetCertificatesListResponse.ListBean> list = getCertificatesListResponse.getList();
        if (refreshOrLoadMore) {
            if (list.size() == 0) {
                showEmpty();
            } else {
                mStateView.showContent();
            }
            mExpirationReminderAdapter.setList(list);

        } else {
            // A zero total on load-more clears the adapter and shows the empty view before the
            // returned rows are appended.
            if (getCertificatesListResponse.getTotal() == 0) {
                mExpirationReminderAdapter.setList(null);
                showEmpty();
            }
            mExpirationReminderAdapter.addData(list);
        }
    }

    /**
     * The row position is captured when the dialog opens and is used later by the delete request.
     */
    private void showDeletePopup(final int position) {
        new XPopup.Builder(this)
                .asConfirm("确定删除该提醒", null, "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteCertificates(position);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling closes the open swipe menu on that row, so it does not stay
                        // swiped open.
                        EasySwipeMenuLayout esml = (EasySwipeMenuLayout) mExpirationReminderAdapter.getViewByPosition(position, R.id.esml);
                        esml.resetStatus();
                    }
                }, false, R.layout.dialog_confim)
                .show();
    }

    /**
     * The loading popup ignores outside touches and the back key. It is shown on subscribe and
     * dismissed in doFinally, on success and on failure alike.
     */
    private void deleteCertificates(int position) {
        GetCertificatesListResponse.ListBean listBean = mExpirationReminderAdapter.getData().get(position);
        LoadingPopupView loadingView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", listBean.getId());

        Api.getUserApiService()
                .deleteCertificates(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> commonResponseBaseResponse) {
                        // Type 1 in the reply means success and the row is removed; any other type
                        // only shows the server's tips text.
                        if (commonResponseBaseResponse.getData().getType() == 1) {
                            mExpirationReminderAdapter.removeAt(position);
                            // When the last row is deleted the list is empty, so the empty view is
                            // shown.
                            if (mExpirationReminderAdapter.getData().size() == 0) {
                                showEmpty();
                            }
                        } else {
                            getvDelegate().toastShort(commonResponseBaseResponse.getData().getTips());
                        }
                    }
                });


    }

    private void switchCertificates(int position) {
        GetCertificatesListResponse.ListBean listBean = mExpirationReminderAdapter.getData().get(position);
        int switchs = listBean.getSwitchs();
        // A switchs value of 1 counts as on. The request sends the opposite value: 1 sends 2, and
        // 2 or any other value sends 1.
        boolean isOpen = switchs == 1;
        LoadingPopupView loadingView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> body = new HashMap<>(4);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", listBean.getId());
        body.put("switchs", isOpen ? 2 : 1);

        Api.getUserApiService()
                .switchCertificates(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> commonResponseBaseResponse) {
                        if (commonResponseBaseResponse.getData().getType() == 1) {
                            // The local row changes only after the server accepts, so a refused or
                            // failed request leaves the toggle as it was. Only that row is
                            // rebound.
                            listBean.setSwitchs(isOpen ? 2 : 1);
                            mExpirationReminderAdapter.notifyItemChanged(position);
                        } else {
                            getvDelegate().toastShort(commonResponseBaseResponse.getData().getTips());
                        }
                    }
                });
    }


    /**
     * The click listener is attached to the empty view each time it is shown; it opens the add
     * screen with the current type.
     */
    private void showEmpty() {
        mStateView.showEmpty();
        mStateView.getEmptyView().findViewById(R.id.iv_add)
                .setOnClickListener(view ->
                        Router.newIntent(this)
                                .putInt(RouterConstants.ExpirationReminderActivity_type, type)
                                .to(AddExpirationReminderActivity.class)
                                .launch()

                );
    }

    /**
     * Puts the error message on the retry view, and its button restarts the first load with the
     * loading view.
     */
    private void showRetry(String errorMsg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView mTvTip = (TextView) retryView.findViewById(R.id.tv_tip);
        mTvTip.setText(errorMsg);
        retryView.findViewById(R.id.btn_retry)
                .setOnClickListener(view ->
                        firstLoadData()
                );
    }
}
