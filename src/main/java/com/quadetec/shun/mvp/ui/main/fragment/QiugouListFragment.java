/*
 * Shows the user's own purchase requests as a paged list and lets each row be opened, edited,
 * deleted or marked finished. loadData fetches page 1 each time the fragment starts; it shows a
 * loading view while waiting and, on error, a retry view. Pull-to-refresh and load-more go through
 * refreshLoadMore. Both paths use getListFlowable for the request and setRvData for the adapter,
 * and after each success nextPage keeps page pointing at the next page to fetch. Rows are untyped
 * objects, so every handler turns a row back into JSON through its toString to read its id.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.ui.main.activity.companydeal.QiugouDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.companydeal.QiugouEditActivity;
import com.quadetec.shun.mvp.ui.main.adapter.QiugouAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

/**
 * List fragment with no presenter and no EventBus; all paging state lives in page and in the
 * adapter.
 */
public class QiugouListFragment extends XLazyFragment2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Read from the "type" argument in initData; defaults to 1.
     */
    private int mType = 1;
    /**
     * Number of the next page a load-more will request; a refresh always asks for page 1.
     */
    private int page = 1;
    /**
     * Requested page size, also used to detect the last page: a page that returns fewer items than
     * this ends loading.
     */
    private static final int PAGE_SIZE = 10;
    private QiugouAdapter adapter;

    /**
     * After a refresh loads page 1, the next load-more must ask for page 2; after a load-more the
     * counter moves up by one, e.g. a refresh sets 2, then loading page 2 sets 3. It is only
     * called on success, so a failed load-more retries the same page.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) page = 2;
        else page += 1;
    }

    /**
     * Stores the given type under "type" in the arguments; initData reads it back, so the fragment
     * should be created this way.
     */
    public static QiugouListFragment newInstance(int type) {
        QiugouListFragment fragment = new QiugouListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void onStart() {
        // Reloads page 1 on every start, so changes made in the edit or detail screen appear when
        // the user returns.
        super.onStart();
        loadData();
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The arguments must be set, as newInstance does; if they are null this call throws.
        mType = getArguments().getInt("type");
        initRv();
        initRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qiugou_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QiugouAdapter();
        // Registers the three row buttons so that clicks on them reach the child-click listener
        // instead of the row click.
        adapter.addChildClickViewIds(R.id.tv_del, R.id.tv_edit, R.id.tv_over);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The row is parsed from its toString, so each row must print as a JSON object
                // with an "id" field; the id string is converted by TextFormat.getIntByFloatStr.
                JSONObject jsono = JSONObject.parseObject(baseQuickAdapter.getData().get(position).toString());
                if (view.getId() == R.id.tv_del) {
                    del(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                }else if(view.getId() == R.id.tv_edit){
                    Intent intent = new Intent(getActivity(), QiugouEditActivity.class);
                    intent.putExtra(RouterConstants.QiugouEditActivityId, TextFormat.getIntByFloatStr(jsono.getString("id")));
                    // Edit opens through getContext() with the row id; onStart refreshes the list
                    // when the user comes back.
                    getContext().startActivity(intent);
                }else if(view.getId() == R.id.tv_over){
                    over(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                JSONObject jsono = JSONObject.parseObject(baseQuickAdapter.getData().get(i).toString());
                Intent intent = new Intent(context, QiugouDetailActivity.class);
                // dealState 1 is passed to the detail screen along with the id.
                intent.putExtra("dealState", 1);
                intent.putExtra(RouterConstants.QiugouDetailActivityId, TextFormat.getIntByFloatStr(jsono.getString("id")));
                startActivity(intent);
            }
        });
        mRvContent.setAdapter(adapter);
    }

    private void initRefresh() {
        // Pull-to-refresh reloads page 1 and load-more fetches page; both go through
        // refreshLoadMore.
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
     * 刷新加载
     *
     * @param refreshOrLoadMore 是否刷新
     */
    private void refreshLoadMore(final boolean refreshOrLoadMore) {
        // Every outcome must end the refresh or load-more animation, so each branch calls the
        // matching finish method, passing false on failure.
        getListFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse>() {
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
                    public void onNext(BaseResponse data) {
                        if (EmptyUtils.isNotEmpty(data.getData())) {
                            LogUtil.e(data.getData().toString());
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            // The response data is serialized back to JSON, and its "list" array
                            // is read as plain objects for the adapter.
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                            setRvData(list, refreshOrLoadMore);
                            nextPage(refreshOrLoadMore);
                            if (refreshOrLoadMore) {
                                // A short page means the end, e.g. 7 items at a page size of 10
                                // finishes with no more data; exactly 10 allows one more
                                // load-more, which returns fewer items and ends it.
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
                        } else {
                            // Empty data counts as a failure: the server message is shown and an
                            // error view with retry is set as the empty view, while rows already
                            // loaded stay.
                            getvDelegate().toastShort(data.getMessage());
                            adapter.setEmptyView(getErrorView(data.getMessage()));
                            if (refreshOrLoadMore) {
                                mRefreshLayout.finishRefresh(false);
                            } else {
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * 设置RV上的数据，添加到adapter中
     */
    private void setRvData(List<Object> list, boolean refreshOrLoadMore) {
        // A refresh replaces the rows and sets the empty-data view shown if the new list is empty;
        // a load-more appends to the rows already there.
        if (refreshOrLoadMore) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    /**
     * 请求数据
     */
    private Flowable<BaseResponse> getListFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(4);
        // page is sent only for load-more; a refresh asks for page 1 without touching the counter,
        // which nextPage resets on success.
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        return Api.getUserApiService().getCompanyMyBuy(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * 列表为空显示
     */
    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(QiugouListFragment.this, mRvContent);
    }

    /**
     * 错误页显示
     */
    public View getErrorView(String error) {
        // The retry button clears the rows so the empty-view area shows, switches the refresh
        // layout to pure scroll mode, then reloads; loadData turns pure scroll mode off again when
        // data arrives.
        return StateViewHelp.getErrorView(QiugouListFragment.this, mRvContent, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setList(null);
                mRefreshLayout.setEnablePureScrollMode(true);
                loadData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Shows the loading layout as the empty view while page 1 is requested; this path uses no
        // refresh animation, so afterwards it only sets the no-more-data flag instead of finishing
        // a refresh.
        getListFlowable(true).doOnSubscribe(disposable -> {
            adapter.setEmptyView(R.layout.base_loading);
        }).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                adapter.setEmptyView(getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse data) {
                if (EmptyUtils.isNotEmpty(data.getData())) {
                    mRefreshLayout.setEnablePureScrollMode(false);
                    LogUtil.e(data.getData().toString());
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                    LogUtil.e(jsonObject.toJSONString());
                    List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                    setRvData(list, true);
                    nextPage(true);
                    // Same last-page rule as refreshLoadMore, e.g. 10 items leaves load-more
                    // enabled.
                    mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                } else {
                    getvDelegate().toastShort(data.getMessage());
                    adapter.setEmptyView(getErrorView(data.getMessage()));
                }
            }
        });
    }

    /**
     * Deletes the request on the server, then removes the row at the position captured when it was
     * clicked.
     */
    private void del(int position, int id) {
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService().delMyBuy(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Success is recognized by "success" in the response message, not by the
                        // code; any other message leaves the row in place and shows no tip.
                        if (baseResponse.getMessage().contains("success")) {
                            Tips.show(Constants.SUCCESS);
                            adapter.removeAt(position);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Marks the request finished on the server, then updates only that row locally instead of
     * reloading the list.
     */
    private void over(int position, int id) {
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService().overMyBuy(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getMessage().contains("success")) {
                            Tips.show(Constants.SUCCESS);
                            // The row is copied to JSON, its state is set to 3, and the copy is
                            // put back at the same position; notifyItemChanged rebinds that row so
                            // the new state shows.
                            JSONObject jsonObject = TextFormat.getJson((Object) adapter.getData().get(position));
                            jsonObject.put("state", 3);
                            adapter.getData().remove(position);
                            adapter.getData().add(position, TextFormat.getObjectByJson(jsonObject));
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
