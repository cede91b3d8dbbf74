/*
 * Shows the current user's transfer listings as a paged list, fetched with getCompanyMySell, with
 * pull-to-refresh and load-more. loadData runs on every onStart and fetches page 1, showing a
 * loading view and then a retry view on failure. refreshLoadMore handles the refresh and load-more
 * gestures. Both feed setRvData and nextPage, which share the page counter and the adapter. Row
 * buttons delete a listing, edit it or mark it finished, and a row tap opens its detail screen.
 * All requests are bound to the fragment's detach event.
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
import com.quadetec.shun.mvp.ui.main.activity.companydeal.ZhuanrangDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.companydeal.ZhuanrangEditActivity;
import com.quadetec.shun.mvp.ui.main.adapter.ZhuanrangAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class ZhuanrangListFragment extends XLazyFragment2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    private int mType = 1;

    /**
     * Sent as pageSize, and also the threshold for the last page: a response with fewer than 10
     * rows means no more data.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page number the next load-more will request. It is 1 before any response, becomes 2 after
     * any successful refresh and goes up by one after each successful load-more.
     */
    private int page = 1;
    private ZhuanrangAdapter adapter;

    /**
     * Runs only after a successful response. For example, a refresh that returns 10 rows sets page
     * to 2, and a load-more that then returns 10 more sets it to 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    /**
     * The type goes into the arguments bundle, which initData reads back.
     */
    public static ZhuanrangListFragment newInstance(int type) {
        ZhuanrangListFragment fragment = new ZhuanrangListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFirst() {

    }

    /**
     * Reloads page 1 every time the fragment starts, so returning from the edit or detail screen
     * shows current data.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is null if the fragment was not built through newInstance, and this call
        // would then throw a NullPointerException.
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

        adapter = new ZhuanrangAdapter();
        // Only views registered here trigger the child-click listener below.
        adapter.addChildClickViewIds(R.id.tv_del, R.id.tv_edit, R.id.tv_over);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row object is turned into JSON through its string form, and its id field is
                // converted with TextFormat.getIntByFloatStr before use.
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                if (view.getId() == R.id.tv_del) {
                    del(position , TextFormat.getIntByFloatStr(jsono.getString("id")));
                } else if (view.getId() == R.id.tv_edit) {
                    Intent intent = new Intent(getActivity(), ZhuanrangEditActivity.class);
                    intent.putExtra(RouterConstants.ZhuanrangEditActivityId, TextFormat.getIntByFloatStr(jsono.getString("id")));
                    getContext().startActivity(intent);
                } else if (view.getId() == R.id.tv_over) {
                    over(position , TextFormat.getIntByFloatStr(jsono.getString("id")));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                Intent intent = new Intent(getActivity(), ZhuanrangDetailActivity.class);
                // Tells the detail screen it was opened from this list.
                intent.putExtra("dealState", 1);
                intent.putExtra(RouterConstants.ZhuanrangDetailActivityId, TextFormat.getIntByFloatStr(jsono.getString("id")));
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
     * true means pull-to-refresh, which always requests page 1; false means load-more, which
     * requests the current page. Each outcome finishes the matching indicator, with false on
     * failure so the layout shows a failed state.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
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
                        // Empty data is treated as an error: the server message is shown and the
                        // error view becomes the adapter's empty view.
                        if (EmptyUtils.isNotEmpty(data.getData())) {
                            LogUtil.e(data.getData().toString());
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                            setRvData(list, refreshOrLoadMore);
                            nextPage(refreshOrLoadMore);
                            if (refreshOrLoadMore) {
                                // For example, 4 rows on a load-more means 4 < 10, so the layout
                                // stops offering further loads.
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
     * A refresh replaces the whole list and resets the empty view to the no-data view, while a
     * load-more appends rows.
     */
    private void setRvData(List<Object> list, boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    /**
     * The page is fixed when this is called, so a refresh always sends 1. Work runs on the
     * scheduler from XApi.getScheduler. The API transformer processes the response, and
     * bindUntilEvent disposes the request when the fragment detaches, so no callback reaches a
     * detached fragment.
     */
    private Flowable<BaseResponse> getListFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(4);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        return Api.getUserApiService().getCompanyMySell(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    /**
     * The retry action clears the list and turns on pure scroll mode, which switches off load-more
     * while reloading. loadData turns it back off only when data arrives.
     */
    public View getErrorView(String error) {
        return StateViewHelp.getErrorView(this, mRvContent, error, v -> {
            adapter.setList(null);
            // 关闭滚动加载
            mRefreshLayout.setEnablePureScrollMode(true);
            // 加载数据
            loadData();
        });
    }

    /**
     * The loading layout is set as the empty view when the request subscribes. The refresh
     * indicator is not touched here; instead setNoMoreData is set directly from the row count.
     */
    private void loadData() {
        getListFlowable(true)
                .doOnSubscribe(subscription -> adapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        adapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        if (EmptyUtils.isNotEmpty(data.getData())) {
                            // Undoes the pure scroll mode set by the retry action so that refresh
                            // and load-more work again.
                            mRefreshLayout.setEnablePureScrollMode(false);
                            LogUtil.e(data.getData().toString());
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                            setRvData(list, true);
                            nextPage(true);
                            // 这里根据你的数据量判断是否继续加载
                            mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                        } else {
                            getvDelegate().toastShort(data.getMessage());
                            adapter.setEmptyView(getErrorView(data.getMessage()));
                        }
                    }
                });
    }

    /**
     * The popup is shown on subscribe and dismissed in doFinally, so it closes on success, failure
     * or disposal. The row at the captured position is removed only when the response message
     * contains "success".
     */
    private void del(int position , int id) {
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);

        Api.getUserApiService().delMySell(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(subscription -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse baseResponse) {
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
     * Marks a listing as finished on the server. On a success message, only the local copy of that
     * row is updated, without reloading the list.
     */
    private void over(int position,int id) {
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);

        Api.getUserApiService().overMySell(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(subscription -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getMessage().contains("success")) {
                            Tips.show(Constants.SUCCESS);
                            // The row is rebuilt with state 3 and put back at the same index.
                            // notifyItemChanged then redraws that single row instead of the whole
                            // list.
                            JSONObject jsonObject = TextFormat.getJson(adapter.getData().get(position));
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
