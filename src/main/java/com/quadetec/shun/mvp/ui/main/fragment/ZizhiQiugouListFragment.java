/*
 * Shows a paged list of records from the user API service, with pull-to-refresh, load-more, and
 * per-row delete, edit and over actions. Each onStart runs loadData, which requests page 1 behind
 * a loading view. Later pull gestures go through refreshLoadMore, which requests page 1 on refresh
 * and the page counter on load more. The shared counter moves only in nextPage after a successful
 * response, so after a good load it names the next page to request. Rows stay untyped JSON-backed
 * objects; the click handlers reparse them to read "id", and over rewrites a row's "state" in
 * place.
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
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.ui.main.activity.zizhideal.ZizhiQiugouDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.zizhideal.ZizhiQiugouEditActivity;
import com.quadetec.shun.mvp.ui.main.adapter.ZizhiZhuanrangAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class ZizhiQiugouListFragment extends XLazyFragment2 {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private ZizhiZhuanrangAdapter adapter;

    private int mType = 1;

    /**
     * Next page to request on load more; it becomes 2 after any successful first-page load and
     * grows by one after each successful load more, e.g. loadData succeeds → 2, load more asks for
     * page 2 and on success moves to 3.
     */
    private int page = 1;
    /**
     * Sent as pageSize; the callbacks compare against the literal 10, so a page with fewer than 10
     * rows is treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Called only after a successful response: reset means page 1 was just shown, so the next page
     * is 2; otherwise the counter steps past the page just appended.
     */
    private void nextPage(boolean reset) {
        if (reset) {
            page = 2;
        } else {
            page++;
        }
    }

    /**
     * The type goes into the arguments bundle, which initData reads back; arguments survive the
     * system recreating the fragment, unlike constructor parameters.
     */
    public static ZizhiQiugouListFragment newInstance(int type) {
        ZizhiQiugouListFragment fragment = new ZizhiQiugouListFragment();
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
        super.onStart();
        // Reloads page 1 every time the fragment starts, so coming back from the edit or detail
        // screen opened from this list shows fresh rows; this replaces all loaded pages and resets
        // the counter to 2.
        loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mType = getArguments().getInt("type");
        initRv();
        initRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhuanrang_list;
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
        adapter = new ZizhiZhuanrangAdapter(2);
        // Only taps on these three child views reach the child click listener below.
        adapter.addChildClickViewIds(
                R.id.tv_del,
                R.id.tv_edit,
                R.id.tv_over
        );
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row is turned back into JSON through toString() to read its "id", which
                // getIntByFloatStr turns into the int sent to the server or the next screen.
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                if (view.getId() == R.id.tv_del) {
                    // The position is passed on so a successful delete can drop that row without
                    // reloading the list.
                    del(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                } else if (view.getId() == R.id.tv_edit) {
                    Intent intent = new Intent(getActivity(), ZizhiQiugouEditActivity.class);
                    intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                    getContext().startActivity(intent);
                } else if (view.getId() == R.id.tv_over) {
                    over(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                Intent intent = new Intent(getActivity(), ZizhiQiugouDetailActivity.class);
                // Every row of this list opens the detail screen with dealState 1 plus the row's
                // id.
                intent.putExtra("dealState", 1);
                intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                getContext().startActivity(intent);
            }
        });
        mRvContent.setAdapter(adapter);
    }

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


    //刷新or加载更多
    private void refreshLoadMore(final boolean refreshOrLoadMore) {

        // Unlike loadData, a network failure here keeps the existing rows and only ends the
        // gesture as failed; a response without data swaps in the error view.
        getListFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // Passing false ends the refresh or load-more animation in its failed
                        // state.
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
                            // The payload's type is not known here, so it is serialized and
                            // reparsed to reach its "list" array.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                            setRvData(list, refreshOrLoadMore);
                            // The counter moves only after the rows are in the adapter, so a
                            // failed load more asks for the same page again.
                            nextPage(refreshOrLoadMore);
                            if (refreshOrLoadMore) {
                                // Example: a refresh returning 7 rows is below 10 and is finished
                                // with no more data, so the footer stops offering load more; 10
                                // rows finish normally.
                                if (list.size() < 10) {
                                    mRefreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishRefresh();
                                }
                            } else {
                                if (list.size() < 10) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }

                        } else {
                            getvDelegate().toastShort(data.getMessage());
                            // The message appears through the adapter's empty view, which is seen
                            // only while the adapter holds no rows.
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
     * Reset replaces all rows and puts back the plain empty view, clearing any earlier error view;
     * otherwise rows are appended after the existing ones.
     */
    private void setRvData(List<Object> list, boolean reset) {
        if (reset) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    private Flowable<BaseResponse> getListFlowable(boolean refresh) {
        HashMap<String, Object> map = new HashMap<>();
        // A refresh always asks for page 1 and leaves the counter alone until the response
        // succeeds.
        map.put("page", refresh ? 1 : page);
        map.put("pageSize", PAGE_SIZE);
        map.put("client", "android");
        map.put("version", "1");
        // bindUntilEvent disposes the request when the fragment detaches, so no callback touches
        // the views of a detached fragment.
        return Api.getUserApiService().zizhiQiugouList(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH));
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    //获取错误状态布局
    public View getErrorView(String msg) {
        // Retry clears the rows so the loading view can show, and turns on pure scroll mode so
        // pull gestures stay off until loadData succeeds and turns it off again.
        return StateViewHelp.getErrorView(this, mRvContent, msg, v -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadData();
        });
    }

    private void loadData() {
        // doOnSubscribe puts the loading layout in as the empty view; it shows only while the
        // adapter is empty, as on first start or after a retry cleared the rows.
        getListFlowable(true)
                .doOnSubscribe(disposable -> adapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {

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
                            // This ends no gesture; it only sets the no-more-data flag, e.g. 10
                            // rows leave load more on, 9 rows turn it off.
                            mRefreshLayout.setNoMoreData(list.size()<10);
                        } else {
                            getvDelegate().toastShort(data.getMessage());
                            adapter.setEmptyView(getErrorView(data.getMessage()));
                        }
                    }
                });
    }

    //取消/下架
    private void del(int position, int id) {
        // The popup ignores outside taps and the back key, and doFinally hides it after success,
        // failure or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        Api.getUserApiService().zizhiQiugouDel(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Success here is judged by code 0, and the row at the position captured
                        // on click is removed locally with no reload.
                        if (baseResponse.getCode() == 0) {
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


    //成功
    private void over(int position, int id) {
        // Follows the same request flow as del, but marks the row instead of removing it.
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        Api.getUserApiService().zizhiQiugouOver(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Success here is judged by the message text containing "success", not by
                        // the code.
                        if (baseResponse.getMessage().contains("success")) {
                            Tips.show(Constants.SUCCESS);
                            // The row is copied to JSON, its "state" is set to 3, and the rebuilt
                            // object goes back at the same index; notifyItemChanged then redraws
                            // only that row.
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
