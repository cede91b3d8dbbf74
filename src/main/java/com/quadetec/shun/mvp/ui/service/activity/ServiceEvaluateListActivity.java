/*
 * Shows a paged list of evaluations for one service item, whose int id comes from the starting
 * intent, with pull-to-refresh and load-more. initData checks the id, sets up the list and the
 * refresh layout, then calls firstLoadData, which fetches page 1 behind a loading view; after
 * that, pulls go through refreshLoadMore. Both paths build the request with getFlowable, put rows
 * into the adapter with setRvData and then advance the shared page field with nextPage. A
 * LoginEvent from EventBus restarts the first load, and tapping a photo opens PictureSelector's
 * preview.
 */
package com.quadetec.shun.mvp.ui.service.activity;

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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.quadetec.shun.app.api.model.response.GetServiceEvaluateResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceEvaluateAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ServiceEvaluateListActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_evaluate)
    RecyclerView mRvEvaluate;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Rows requested per call and also the cut-off for paging: a reply with fewer than 10 rows is
     * taken to mean the list has ended.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Number of the next page a load-more will request. A refresh ignores it and always asks for
     * page 1, and nextPage moves it forward only after a successful reply.
     */
    private int page = 1;
    /**
     * -1 marks a missing item id. initData rejects it, so every request afterwards carries a real
     * id.
     */
    private int mItemId = -1;
    private ServiceEvaluateAdapter mServiceEvaluateAdapter;

    /**
     * After a refresh, page 1 is on screen, so the next page is 2; after a load-more it steps by
     * one. Example: a refresh sets 2, then a load-more requests 2 and sets 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page += 1;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent there is no item id, so the screen shows an error toast and closes
        // without setting up its views.
        if (intent == null) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }

        // An absent extra yields the default -1 and is turned away just like an explicit -1.
        mItemId = intent.getIntExtra(RouterConstants.ServiceEvaluateListActivity_itemId, -1);
        if (mItemId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }

        mTvTitle.setText("服务评价");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        // initRv has to run before firstLoadData, because firstLoadData's doOnSubscribe writes to
        // the adapter that initRv creates.
        initRv();
        initRefreshLayout();
        firstLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_evaluate_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A LoginEvent reloads from page 1, replacing the rows once the reply arrives.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    private void initRv() {
        mRvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        mServiceEvaluateAdapter = new ServiceEvaluateAdapter();
        // The click comes from a nested adapter whose data are cast to image path strings. All of
        // them are wrapped as LocalMedia, so the preview opens at the tapped position and can page
        // through the rest.
        mServiceEvaluateAdapter.setOnPhotoItemClickListener((adapter, view, position) -> {
            List<LocalMedia> localMedias = new ArrayList<>();
            List<String> photos = (List<String>) adapter.getData();
            for (String photo : photos) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photo);
                localMedias.add(localMedia);
            }
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, localMedias);
        });
        mRvEvaluate.setAdapter(mServiceEvaluateAdapter);
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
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
     * The flag picks both the page (1 or the page field) and which finish call closes the refresh
     * header or the load-more footer.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore).subscribe(new ApiSubscriber<BaseResponse<GetServiceEvaluateResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                // Passing false ends the animation as failed. The page field is left unchanged, so
                // the next load-more retries the same page.
                if (refreshOrLoadMore) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse<GetServiceEvaluateResponse> data) {
                List<GetServiceEvaluateResponse.ListBean> list = data.getData().getList();
                setRvData(data.getData(), refreshOrLoadMore);
                nextPage(refreshOrLoadMore);
                if (refreshOrLoadMore) {
                    // Example: a refresh returning 7 rows ends with the no-more-data footer. One
                    // returning exactly 10 allows another load-more, and if that returns 0 rows it
                    // ends with no more data.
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

    /**
     * Initial load: shows the loading layout as the adapter's empty view while waiting, and on
     * failure swaps in an error view with a retry action. It never starts or finishes a refresh
     * animation.
     */
    private void firstLoadData() {
        getFlowable(true)
                .doOnSubscribe(disposable -> {
                    mServiceEvaluateAdapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse<GetServiceEvaluateResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        mServiceEvaluateAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetServiceEvaluateResponse> data) {
                        // Undoes the pure scroll mode that the error view's retry turns on, giving
                        // back pull-to-refresh and load-more.
                        mSmartRefreshLayout.setEnablePureScrollMode(false);
                        GetServiceEvaluateResponse getServiceEvaluateResponse = data.getData();
                        List<GetServiceEvaluateResponse.ListBean> list = getServiceEvaluateResponse.getList();
                        setRvData(getServiceEvaluateResponse, true);
                        nextPage(true);
                        if (list.size() < PAGE_SIZE) {
                            // Uses setNoMoreData instead of a finish call because no refresh or
                            // load-more animation is running on this path.
                            mSmartRefreshLayout.setNoMoreData(true);
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }
                });
    }

    private Flowable<BaseResponse<GetServiceEvaluateResponse>> getFlowable(boolean refreshOrLoadMore) {
        // Five entries, matching the initial capacity. page is 1 for a refresh and the page field
        // for a load-more.
        HashMap<String, Object> body = new HashMap<>(5);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        body.put("itemId", mItemId);
        // Applies XApi's scheduler and response transformer, then ends the stream when the
        // activity reaches DESTROY, so no reply reaches the views of a destroyed activity.
        return Api.getOpenApiService().getServiceEvaluate(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void setRvData(GetServiceEvaluateResponse getServiceEvaluateResponse, boolean refreshOrLoadMore) {
        List<GetServiceEvaluateResponse.ListBean> list = getServiceEvaluateResponse.getList();
        // A refresh replaces every row and swaps the loading view for the empty-data view, so an
        // empty first page shows the empty state; a load-more appends.
        if (refreshOrLoadMore) {// refresh
            mServiceEvaluateAdapter.setEmptyView(getEmptyDataView());
            mServiceEvaluateAdapter.setList(list);
        } else {// loadMore
            mServiceEvaluateAdapter.addData(list);
        }
    }

    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvEvaluate);
    }

    private View getErrorView(String error) {
        // Retry clears the rows so the empty-view slot is visible again, holds the layout in pure
        // scroll mode while the reload runs, and starts the first load over.
        return StateViewHelp.getErrorView(this, mRvEvaluate, error, view -> {
            mServiceEvaluateAdapter.setList(null);
            mSmartRefreshLayout.setEnablePureScrollMode(true);
            firstLoadData();
        });
    }
}
