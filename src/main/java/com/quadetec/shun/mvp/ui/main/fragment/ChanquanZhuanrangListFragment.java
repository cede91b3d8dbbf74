/*
 * Shows a paged, pull-to-refresh list of records fetched from the chanquanZhuanrangList endpoint
 * and lets the user delete, edit, finish or open each row. loadData fetches page 1 every time the
 * fragment starts and shows a loading, empty or error view. refreshLoadMore serves the refresh and
 * load-more gestures. Both share the page counter: nextPage advances it only after a successful
 * response, and getListFlowable reads it for load-more requests. Row buttons call del or over,
 * which post the row id and patch the adapter at that position on success; tapping a row opens a
 * detail screen chosen by the row's items value.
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
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.BanquanZhuanrangDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.ChanquanZhuanrangEditActivity;
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.ShangbiaoZhuanrangDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.ZhuanliZhuanrangDetailActivity;
import com.quadetec.shun.mvp.ui.main.adapter.ChanquanZhuanrangAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class ChanquanZhuanrangListFragment extends XLazyFragment2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Stores the type in the arguments, and initData reads it back into mType, so a fragment built
     * without this factory has null arguments and initData fails.
     */
    public static ChanquanZhuanrangListFragment newInstance(int type) {
        ChanquanZhuanrangListFragment fragment = new ChanquanZhuanrangListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows asked for per request; a response with fewer rows than this is taken to be the last
     * page.
     */
    private static final int PAGE_SIZE = 10;

    private int mType = 1;
    private ChanquanZhuanrangAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhuanrang_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void loadDataFirst() {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads page 1 each time the fragment starts again, for example on return from the edit
        // or detail screens, so the list reflects changes made there.
        loadData();
    }

    /**
     * Page number that the next load-more will request; any page 1 load resets it to 2.
     */
    private int page = 1;

    /**
     * After page 1 has been shown, the next load-more must ask for page 2; after a load-more the
     * counter moves on by one. For example, a refresh sets it to 2, and a load-more that fetched
     * page 2 leaves it at 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
            return;
        }
        ++page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mType = getArguments().getInt("type");
        //====RecyclerView====🍁
        initRv();
        //====Refresh====🍁
        initRefresh();


    }

    private void initRv() {

        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChanquanZhuanrangAdapter(1);
        // Only these ids fire onItemChildClick; clicks on other child views of a row are ignored.
        adapter.addChildClickViewIds(R.id.tv_del, R.id.tv_edit, R.id.tv_over);
        adapter.setOnItemChildClickListener(
                //子view点击事件
                new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Rows are stored as untyped Objects, so each click parses the row's
                        // string form as JSON to read its id.
                        JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                        if (view.getId() == R.id.tv_del) {
                            del(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                        } else if (view.getId() == R.id.tv_edit) {
                            Intent intent = new Intent(getActivity(), ChanquanZhuanrangEditActivity.class);
                            // The edit screen receives only the row id and fetches nothing else
                            // from this list.
                            intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                            ChanquanZhuanrangListFragment.this.getContext().startActivity(intent);
                        } else if (view.getId() == R.id.tv_over) {
                            over(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                        }

                    }
                });
        adapter.setOnItemClickListener(
                //item点击事件
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                        //商标
                        if (TextFormat.getIntByFloatStr(jsono.getString("items")) == 1) {
                            Intent intent = new Intent(getActivity(), ShangbiaoZhuanrangDetailActivity.class);
                            intent.putExtra("dealState", 1);
                            intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                            ChanquanZhuanrangListFragment.this.getContext().startActivity(intent);
                        }
                        //专利
                        else if (TextFormat.getIntByFloatStr(jsono.getString("items")) == 2) {
                            Intent intent = new Intent(getActivity(), ZhuanliZhuanrangDetailActivity.class);
                            intent.putExtra("dealState", 1);
                            intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                            ChanquanZhuanrangListFragment.this.getContext().startActivity(intent);
                        }
                        //版权
                        else if (TextFormat.getIntByFloatStr(jsono.getString("items")) == 3) {
                            Intent intent = new Intent(getActivity(), BanquanZhuanrangDetailActivity.class);
                            intent.putExtra("dealState", 1);
                            intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                            ChanquanZhuanrangListFragment.this.getContext().startActivity(intent);
                        }
                    }
                });
        mRvContent.setAdapter(adapter);

    }

    private void initRefresh() {
        // Pulling down maps to refreshLoadMore(true), and pulling up at the end of the list maps
        // to refreshLoadMore(false).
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
     * true requests page 1 and replaces the rows; false requests the stored page and appends to
     * them. Every path ends the matching refresh or load-more animation, and passes false on
     * failure so the layout shows the attempt as failed.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {

        getListFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        if (refreshOrLoadMore) {
                            mRefreshLayout.finishRefresh(false);
                            return;
                        }
                        mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        // A non-empty data payload counts as success. It is serialised and parsed
                        // again so that its list array can be read whatever type data arrives as.
                        if (EmptyUtils.isNotEmpty(data.getData())) {
                            LogUtil.e(data.getData().toString());
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));


                            setRvData(list, refreshOrLoadMore);
                            // Advanced only after the rows are applied, so a failed load-more asks
                            // for the same page again next time.
                            nextPage(refreshOrLoadMore);

                            //刷新
                            if (refreshOrLoadMore) {
                                // A short page means nothing more is left. For example, 7 rows
                                // against PAGE_SIZE 10 ends with no more data, and the layout then
                                // stops offering load-more.
                                if (list.size() < PAGE_SIZE) {
                                    mRefreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishRefresh();
                                }
                            }
                            //加载
                            else {
                                if (list.size() < PAGE_SIZE) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        } else {


                            getvDelegate().toastShort(data.getMessage());
                            // The error view is installed as the adapter's empty view, so it
                            // appears only when the list holds no rows.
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
     * 设置rv 数据
     *
     * @param list              列表
     * @param refreshOrLoadMore 刷新或者加载
     */
    private void setRvData(List<Object> list, boolean refreshOrLoadMore) {

        // On page 1 the empty view is switched back from the loading or error view to the
        // empty-data view before the rows are replaced, so an empty first page shows no data
        // rather than a stale state.
        if (refreshOrLoadMore) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
            return;
        }
        // Load-more keeps the existing rows and appends the new page after them.
        adapter.addData(list);

    }


    /**
     * 组装Flowable
     *
     * @param refreshOrLoadMore 刷新或者加载
     * @return Flowable
     */
    private Flowable<BaseResponse> getListFlowable(boolean refreshOrLoadMore) {
        // Load-more sends the stored page, while a refresh always sends 1, whatever the counter
        // holds.
        HashMap<String, Object> body = new HashMap<>(4);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        return Api.getUserApiService()
                .chanquanZhuanrangList(body)
                .compose(XApi.<BaseResponse>getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(this.<BaseResponse>bindUntilEvent(FragmentEvent.DETACH));


    }


    public View getEmptyDataView() {

        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String error) {

        // Retry clears the rows and switches the layout to pure scroll mode, which turns off
        // refresh and load-more while loadData runs; loadData turns it back off on success.
        return StateViewHelp.getErrorView(
                this,
                mRvContent,
                error,
                v -> {
                    adapter.setList(null);
                    mRefreshLayout.setEnablePureScrollMode(true);
                    loadData();
                }
        );
    }


    /**
     * Shows the loading view as the empty view once the request is subscribed. On success it turns
     * the gestures back on and replaces the rows; a failure or an empty payload shows the error
     * view with its retry action.
     */
    private void loadData() {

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
                            // Set every time, so that a short page seen earlier does not keep
                            // load-more disabled when a new page 1 is full; 10 rows leave it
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
     * Deletes the record on the server, then removes the row at the given position. The modal
     * loading popup cannot be dismissed by touch or back. doFinally hides it when the request
     * succeeds, fails or is disposed.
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

        Api.getUserApiService()
                .chanquanZhuanrangDel(body)
                .compose(XApi.<BaseResponse>getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Success is recognised only when the message contains "success"; any
                        // other reply leaves the row in place with no message shown.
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
     * Finishes the record on the server and, if the reply message contains "success", updates only
     * that row locally instead of reloading the list.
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

        Api.getUserApiService()
                .chanquanZhuanrangOver(body)
                .compose(XApi.<BaseResponse>getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getMessage().contains("success")) {
                            Tips.show(Constants.SUCCESS);
                            // The row is converted to JSON, its state is set to 3, and it is
                            // converted back and put at the same index. notifyItemChanged then
                            // rebinds only that row.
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
