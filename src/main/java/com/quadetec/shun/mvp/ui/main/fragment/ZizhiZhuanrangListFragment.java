/*
 * Shows a paged list of entries from the user API, with pull-to-refresh, load-more and per-row
 * delete, edit, finish and detail actions. loadData fetches page 1 on every onStart and shows a
 * loading, empty or error view. Swipe gestures go through refreshLoadMore instead, and both paths
 * build their request with getListFlowable. Shared state is the page counter, which nextPage
 * advances after each successful fetch, and the adapter, whose items are JSON-convertible objects
 * re-parsed on each click. initRv and initRefresh must have set up the adapter and refresh
 * listener before the callbacks here use them.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.quadetec.shun.mvp.ui.main.activity.zizhideal.ZizhiZhuanrangDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.zizhideal.ZizhiZhuanrangEditActivity;
import com.quadetec.shun.mvp.ui.main.adapter.ZizhiZhuanrangAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class ZizhiZhuanrangListFragment extends XLazyFragment2{
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Copied from the "type" argument in initData.
     */
    private int mType=1;
    private ZizhiZhuanrangAdapter adapter;

    /**
     * Sets the page that the next load-more will request. A refresh has just loaded page 1, so it
     * jumps to 2; a load-more steps up by one. Example: refresh gives page 2, load-more requests 2
     * and then sets page 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page=2;
        }else {
            page++;
        }
    }

    /**
     * Next page number for load-more; refreshes and loadData always send 1 regardless of this
     * value.
     */
    private int page=1;


    /**
     * The type travels in the arguments bundle, which Android restores when it recreates the
     * fragment; initData reads it back from there.
     */
    public static ZizhiZhuanrangListFragment newInstance(int mType) {
        ZizhiZhuanrangListFragment fragment = new ZizhiZhuanrangListFragment();
        Bundle args = new Bundle();
        args.putInt("type", mType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing here; the first fetch is made by loadData from onStart.
     */
    @Override
    public void loadDataFirst() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs on return from the edit and detail activities started below, so the
        // list is re-fetched from page 1 each time the fragment becomes visible.
        loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments is only populated when the fragment was created through newInstance.
        mType=getArguments().getInt("type");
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
        adapter = new ZizhiZhuanrangAdapter(1);
        // Only views registered here trigger onItemChildClick.
        adapter.addChildClickViewIds(R.id.tv_del,R.id.tv_edit,R.id.tv_over);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is turned into a string and parsed as JSON, so an item's toString must
                // produce JSON carrying an "id". The id string is converted to an int before it is
                // sent.
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                if (view.getId() == R.id.tv_del) {
                    del(position,TextFormat.getIntByFloatStr(jsono.getString("id")));
                } else if (view.getId() == R.id.tv_edit) {
                    Intent intent = new Intent(getActivity(), ZizhiZhuanrangEditActivity.class);
                    intent.putExtra("id",TextFormat.getIntByFloatStr(jsono.getString("id")));
                    getContext().startActivity(intent);
                } else if (view.getId() == R.id.tv_over) {
                    over(position,TextFormat.getIntByFloatStr(jsono.getString("id")));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                Intent intent = new Intent(getActivity(), ZizhiZhuanrangDetailActivity.class);
                intent.putExtra("dealState",1);
                intent.putExtra("id",TextFormat.getIntByFloatStr(jsono.getString("id")));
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

    /**
     * Every branch must end the running refresh or load-more animation; finishing with false marks
     * the attempt as failed.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        getListFlowable(refreshOrLoadMore).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (refreshOrLoadMore) {
                    mRefreshLayout.finishRefresh(false);
                }else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse data) {
                if (EmptyUtils.isNotEmpty(data.getData())) {
                    LogUtil.e(data.getData().toString());
                    // Serialising data and parsing it back yields a JSONObject whatever concrete
                    // type the response body holds.
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data.getData()));
                    LogUtil.e(jsonObject.toJSONString());
                    // The rows live under the "list" key of that object.
                    List list = com.alibaba.fastjson.JSON.parseArray(jsonObject.getString("list"));
                    setRvData(list,refreshOrLoadMore);
                    // Runs only after a successful parse, so a failed load-more does not skip a
                    // page.
                    nextPage(refreshOrLoadMore);
                    if (refreshOrLoadMore) {
                        // A short page is the last one. Example: 7 rows returned with PAGE_SIZE 10
                        // finishes with no more data, which stops further load-more calls.
                        if (list.size()<PAGE_SIZE) {
                            mRefreshLayout.finishRefreshWithNoMoreData();
                        }else {
                            mRefreshLayout.finishRefresh();
                        }
                    }else {
                        if (list.size()<PAGE_SIZE) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }else {
                    // An empty payload counts as an error: its message is toasted and becomes the
                    // error view.
                    getvDelegate().toastShort(data.getMessage());
                    adapter.setEmptyView(getErrorView(data.getMessage()));
                    if (refreshOrLoadMore) {
                        mRefreshLayout.finishRefresh(false);
                    }else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                }

            }
        });
    }

    /**
     * A refresh replaces the whole list and resets the empty view to the no-data view; a load-more
     * appends the rows to the existing ones.
     */
    private void setRvData(List list,boolean refreshOrLoadMore){
        if (refreshOrLoadMore) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        }else {
            adapter.addData(list);
        }
    }

    /**
     * Sent as pageSize and compared with each returned row count to detect the last page.
     */
    private static final int PAGE_SIZE = 10;
    private Flowable<BaseResponse> getListFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(4);
        // A refresh always restarts at page 1, and a load-more sends the stored counter.
        body.put("page", refreshOrLoadMore?1:page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        // bindUntilEvent(DETACH) disposes the request when the fragment detaches, so callbacks do
        // not reach views that no longer exist.
        return Api.getUserApiService().zizhiZhuanrangList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String error) {
        // Retry clears the rows and turns on pure scroll mode, which suspends refresh and
        // load-more gestures, before calling loadDataFirst.
        return StateViewHelp.getErrorView(this, mRvContent, error, v -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadDataFirst();
        });
    }

    /**
     * The initial load shows the loading layout as the empty view as soon as the request is
     * subscribed. It uses setNoMoreData instead of finishRefresh because no refresh gesture is
     * running.
     */
    private void loadData(){
        getListFlowable(true)
                .doOnSubscribe(disposable -> {
                    adapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                adapter.setEmptyView(getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse data) {
                if (EmptyUtils.isNotEmpty(data.getData())) {
                    // Leaves pure scroll mode, which an error retry may have switched on, so swipe
                    // refresh and load-more work again.
                    mRefreshLayout.setEnablePureScrollMode(false);
                    LogUtil.e(data.getData().toString());
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data.getData()));
                    LogUtil.e(jsonObject.toJSONString());
                    List list = com.alibaba.fastjson.JSON.parseArray(jsonObject.getString("list"));
                    setRvData(list,true);
                    nextPage(true);
                    // Example: 10 rows keeps load-more enabled, while 4 rows marks the end of the
                    // data.
                    mRefreshLayout.setNoMoreData(list.size()<PAGE_SIZE);
                }else {
                    getvDelegate().toastShort(data.getMessage());
                    adapter.setEmptyView(getErrorView(data.getMessage()));
                }
            }
        });
    }

    /**
     * Shows a loading popup that neither an outside touch nor back can dismiss. It appears on
     * subscribe and is closed in doFinally whether the call succeeds, fails or is disposed.
     */
    private void del(int position,int id){
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService().zizhiZhuanrangDel(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The row is removed only when the message contains "success"; any other
                        // message leaves the list unchanged without a toast.
                        if (baseResponse.getMessage().contains("success")) {
                            Tips.show(Constants.SUCCESS);
                            // position was captured at click time, so it refers to the row that
                            // was tapped.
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
     * Same request and loading-popup pattern as del, but on success the row is updated in place
     * instead of removed.
     */
    private void over(int position,int id){
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService().zizhiZhuanrangOver(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getMessage().contains("success")) {
                            Tips.show(Constants.SUCCESS);
                            // The item is converted to JSON, its state is set to 3, and the JSON
                            // is converted back to an item object.
                            JSONObject jsonObject = TextFormat.getJson((Object) adapter.getData().get(position));
                            jsonObject.put("state",3);
                            // Removing and re-adding at the same index keeps the list order, and
                            // notifyItemChanged rebinds only that row.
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
