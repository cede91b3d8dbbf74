/*
 * Lists notices in a RecyclerView that supports pull-to-refresh and load-more, marks a tapped
 * notice read before opening its link, and can mark every notice read at once. firstLoadData and
 * refreshLoadMore both build their request with getFlowable, hand the result to setRvData and then
 * advance the shared page counter. Tapping an unread notice calls the read endpoint, posts
 * ReadNoticeEvent, flags the local item and opens its link. Visit links first show a confirm
 * dialog that calls visitCompany. Every request is bound to the activity's DESTROY event, and a
 * LoginEvent reloads the first page.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.app.Activity;
import android.net.Uri;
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
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.Tips;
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
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetNoticeListResponse;
import com.quadetec.shun.app.utils.SchemeUtils;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.ReadNoticeEvent;
import com.quadetec.shun.mvp.ui.me.adapter.MessagesNotificationAdapter;
import com.quadetec.shun.mvp.ui.me.event.NewsReadEvent;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessagesNotificationActivity extends XActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_bottom_clear)
    LinearLayout ll_bottom_clear;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private MessagesNotificationAdapter mMessagesNotificationAdapter;
    /**
     * Rows requested per page; a response with fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Any first-page load sets the next page to 2, and each load-more adds one: refresh gives page
     * 2, then load-more fetches 2 and leaves 3.
     */
    private void nextPage(boolean isDown) {
        if (isDown)
            page = 2;
        else
            page++;
    }

    /**
     * The first page is always requested as 1 by getFlowable, so this counter is only read for
     * load-more.
     */
    private int page = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("消息通知");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // initRv must run before firstLoadData, because the first load's doOnSubscribe sets an
        // empty view on the adapter.
        initRv();
        initRefresh();
        firstLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_messages_notification;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.ll_bottom_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bottom_clear:
                // On success this only posts a sticky NewsReadEvent; the rows already shown keep
                // their read flags.
                newsReadAll();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Received because useEventBus returns true; it reloads from page 1 for the newly logged-in
     * user.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mMessagesNotificationAdapter = new MessagesNotificationAdapter();
        mRvContent.setAdapter(mMessagesNotificationAdapter);
        // position indexes the adapter's current data and is passed straight to readNotice.
        mMessagesNotificationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            readNotice(position);
        });
    }


    private void readNotice(int position) {
        GetNoticeListResponse.ListBean listBean = mMessagesNotificationAdapter.getData().get(position);
        // A read flag of 1 is the same value onNext sets below, so an item already marked opens
        // its link without another request.
        if (listBean.getReadFlag() == 1) {
            startLink(context, listBean.getLink(), listBean.getTitle());
            return;
        }
        // The loading popup cannot be dismissed by touch or back. It is shown on subscribe and
        // dismissed in doFinally on success, failure or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("id", listBean.getId());
        params.put("type", 1);
        params.put("client", "android");
        params.put("version", "1");
        Api.getUserApiService()
                .readNotice(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the item stays unread and its link is not opened.
                        getvDelegate().toastShort(error.getMessage());


                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        // listBean is the same object held by the adapter, so setting its flag and
                        // notifying that row updates the list in place before the link opens.
                        BusProvider.getBus().post(new ReadNoticeEvent());
                        listBean.setReadFlag(1);
                        mMessagesNotificationAdapter.notifyItemChanged(position);
                        startLink(context, listBean.getLink(), listBean.getTitle());

                    }
                });
    }

    /**
     * link must be non-null because contains is called on it. Links holding the visit marker get a
     * confirmation dialog; all others go to SchemeUtils.startLink.
     */
    private void startLink(Activity context, String link, String title) {
        LogUtil.e(link);
        if (link.contains("quadetec://shun/visit?visitId")) {
            // The dialog is destroyed on dismiss, has no cancel listener, keeps its cancel button,
            // and uses the dialog_confim layout.
            new XPopup.Builder(MessagesNotificationActivity.this)
                    .isDestroyOnDismiss(true)
                    .asConfirm("拜访确认", "有原色客户经理进行拜访，请确认。", "取消", "确认",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Uri url = Uri.parse(link);
                                    // visitId is parsed only after the user confirms; it is null
                                    // if the link contains the marker text but has no such query
                                    // parameter.
                                    String id = url.getQueryParameter("visitId");
                                    visitCompany(id);
                                }
                            }, null, false, R.layout.dialog_confim)
                    .show();
        } else {
            SchemeUtils.startLink(context, link, title);
        }
    }

    /**
     * Sends the visit id to companyVisit behind the same blocking loading popup, and shows the
     * server's message as a toast on success.
     */
    private void visitCompany(String id) {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("id", id);
        params.put("client", "android");
        params.put("version", "1");
        Api.getUserApiService()
                .companyVisit(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        getvDelegate().toastShort(data.getMessage());
                    }
                });
    }

    /**
     * Pull-down reloads page 1 and replaces the list; pull-up fetches the current page and appends
     * it.
     */
    private void initRefresh() {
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
     * This request shows no loading popup.
     */
    private void newsReadAll() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");
        Api.getUserApiService()
                .readNoticeAll(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());

                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        // Only the exact message "success" shows the tip and posts the event; any
                        // other message on a successful response does nothing. Being sticky, the
                        // event also reaches subscribers that register later.
                        if (data.getMessage().equals("success")) {
                            Tips.show("操作成功");
                            EventBus.getDefault().postSticky(new NewsReadEvent());
                        }
                    }
                });

    }

    /**
     * isDown requests page 1, otherwise the current page counter. Both cases share the same
     * scheduler, API transformer and lifecycle binding.
     */
    private Flowable<BaseResponse<GetNoticeListResponse>> getFlowable(boolean isDown) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("page", isDown ? 1 : page);
        params.put("pageSize", PAGE_SIZE);
        params.put("client", "android");
        params.put("version", "1");
        return Api.getUserApiService().getNoticeList(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    public void refreshLoadMore(boolean isDown) {
        getFlowable(isDown)
                .subscribe(new ApiSubscriber<BaseResponse<GetNoticeListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // The finish call is chosen to match the gesture that started the load,
                        // with false marking it failed. page is not advanced, so a retry asks for
                        // the same page again.
                        if (isDown)
                            mRefreshLayout.finishRefresh(false);
                        else
                            mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onNext(BaseResponse<GetNoticeListResponse> data) {

                        // The response's data and list are assumed non-null, since size is called
                        // on the list below.
                        List<GetNoticeListResponse.ListBean> list = data.getData().getList();
                        setRvData(data.getData(), isDown);
                        // The page advances only after the rows have been applied.
                        nextPage(isDown);

                        if (isDown) {
                            // For example, 7 rows (fewer than 10) end the load in the no-more-data
                            // state. Exactly 10 rows leave load-more enabled, and if the next page
                            // then returns 0 rows it ends there.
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
     * While the request runs, the loading layout is set as the adapter's empty view and shows
     * because the list is still empty.
     */
    public void firstLoadData() {
        getFlowable(true)
                .doOnSubscribe(disposable -> mMessagesNotificationAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<GetNoticeListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // The error view replaces the loading view, and its retry action reloads.
                        mMessagesNotificationAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetNoticeListResponse> baseResponse) {
                        // Turns off the pure scroll mode that the error view's retry turns on,
                        // which re-enables the refresh and load-more gestures.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        GetNoticeListResponse data = baseResponse.getData();
                        List<GetNoticeListResponse.ListBean> list = data.getList();
                        setRvData(data, true);
                        nextPage(true);
                        // Marks the footer as having no more data when the first page is already
                        // short.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }


    //刷新数据
    private void setRvData(GetNoticeListResponse data, boolean isDown) {
        List<GetNoticeListResponse.ListBean> list = data.getList();
        // A refresh swaps the loading or error view for the empty-data view, which shows only if
        // the new list is empty, and replaces all rows. A load-more appends instead.
        if (isDown) {
            mMessagesNotificationAdapter.setEmptyView(getEmptyDataView());
            mMessagesNotificationAdapter.setList(list);
        } else {
            mMessagesNotificationAdapter.addData(list);
        }
    }


    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String error) {
        // Retry clears the list so the empty view shows again, switches to pure scroll mode so no
        // pull gesture can run during the reload, and then reloads the first page.
        return StateViewHelp.getErrorView(this, mRvContent, error, view -> {
            mMessagesNotificationAdapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            firstLoadData();
        });
    }


}
