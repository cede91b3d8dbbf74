/*
 * Shows a paged list of requests loaded from the user API, with pull-to-refresh, load-more, and
 * per-row delete, edit and finish actions. Each time the fragment starts, loadData fetches page 1
 * and shows a loading view in the meantime. The refresh and load-more gestures go through
 * refreshLoadMore, and both request paths are built by getListFlowable. The shared page counter is
 * advanced by nextPage only after a successful, non-empty response. Row taps parse the item back
 * into JSON and either call the delete or finish endpoints, open the edit screen, or open one of
 * three detail screens.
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
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.BanquanQiugouDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.ChanquanQiugouEditActivity;
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.ShangbiaoQiugouDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.ZhuanliQiugouDetailActivity;
import com.quadetec.shun.mvp.ui.main.adapter.ChanquanZhuanrangAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class ChanquanQiugouListFragment extends XLazyFragment2 {

    /**
     * Page length sent to the server; a reply shorter than this is taken to mean the last page has
     * been reached.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Read from the "type" argument in initData, overwriting this default.
     */
    private int mType = 1;
    private ChanquanZhuanrangAdapter adapter;

    /**
     * Page to request on the next load-more. Page 1 is always requested directly on refresh, so
     * after any successful first-page load this holds 2.
     */
    private int page = 1;

    /**
     * After a refresh, page 1 has just been loaded, so the next load-more must ask for 2. After a
     * load-more, it moves one page on. For example, a refresh leaves page at 2; that load-more
     * requests 2 and leaves 3.
     */
    private void nextPage(boolean refreshOrLoadMore){
        if (refreshOrLoadMore){
            page = 2;
        }else {
            page++;
        }
    }

    /**
     * Stores the type in the arguments Bundle rather than a field, so initData can read it back
     * with getArguments().
     */
    public static ChanquanQiugouListFragment newInstance(int type){
        ChanquanQiugouListFragment instance = new ChanquanQiugouListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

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

    @Override
    public void loadDataFirst() {

    }

    /**
     * Runs on every start, including a return from the edit or detail screens, so the list is
     * reloaded from page 1 each time it becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment was built through newInstance.
        mType = getArguments().getInt("type");
        initRv();
        initRefresh();
    }

    private void initRv (){
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChanquanZhuanrangAdapter(2);
        // Only these three child views send taps to the child-click listener below; taps elsewhere
        // on the row go to the item click listener.
        adapter.addChildClickViewIds(R.id.tv_del, R.id.tv_edit, R.id.tv_over);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row object is turned into a string and reparsed, so the fields can be read
                // by name whatever type the list holds. The id is read as a string and converted
                // with TextFormat.getIntByFloatStr.
                JSONObject jsono= JSONObject.parseObject(((List)adapter.getData()).get(position).toString());
                if (view.getId() == R.id.tv_del){
                    del(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                }else if (view.getId() == R.id.tv_edit){
                    Intent intent = new Intent(getActivity(), ChanquanQiugouEditActivity.class);
                    intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                    // The edit screen gets only the id, so it has to load the record itself. The
                    // list is refreshed by onStart when the user returns.
                    getContext().startActivity(intent);
                }else if (view.getId() == R.id.tv_over){
                    over(position, TextFormat.getIntByFloatStr(jsono.getString("id")));
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            JSONObject jsono = JSONObject.parseObject(((List)adapter.getData()).get(position).toString());
            LogUtil.e(jsono.toJSONString());
            // The "items" value selects the detail screen: 1, 2 or 3 each open a different
            // activity. Any other value, or a missing one, opens nothing.
            if (TextFormat.getIntByFloatStr(jsono.getString("items")) == 1){
                Intent intent = new Intent(getActivity(), ShangbiaoQiugouDetailActivity.class);
                // Each detail screen receives dealState 1 along with the id.
                intent.putExtra("dealState", 1);
                intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                getContext().startActivity(intent);
            }else if (TextFormat.getIntByFloatStr(jsono.getString("items")) == 2){
                Intent intent = new Intent(getActivity(), ZhuanliQiugouDetailActivity.class);
                intent.putExtra("dealState", 1);
                intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                getContext().startActivity(intent);
            }else if (TextFormat.getIntByFloatStr(jsono.getString("items")) == 3){
                Intent intent = new Intent(getActivity(), BanquanQiugouDetailActivity.class);
                intent.putExtra("dealState", 1);
                intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                getContext().startActivity(intent);
            }
        });
        mRvContent.setAdapter(adapter);
    }

    private void initRefresh(){
        // Each gesture passes a flag: true means refresh and false means load-more. The flag picks
        // the request page and how the layout is finished.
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

    private void refreshLoadMore(boolean refreshOrLoadMore){
        getListFlowable(refreshOrLoadMore).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                // On a network failure the layout is finished with success false, so the spinner
                // stops without changing the no-more-data state.
                getvDelegate().toastShort(error.getMessage());
                if (refreshOrLoadMore){
                    mRefreshLayout.finishRefresh(false);
                }else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse data) {
                // A missing or empty data payload counts as a failure. The server message is
                // shown, and the error view becomes the adapter's empty view.
                if (EmptyUtils.isNotEmpty(data.getData())){
                    LogUtil.e(data.getData().toString());
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                    LogUtil.e(jsonObject.toJSONString());
                    // The payload is serialised and reparsed so the "list" array can be pulled out
                    // as plain JSON objects. This is the same row shape the click handlers parse
                    // again.
                    List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                    setRvData(list, refreshOrLoadMore);
                    // This must run after the rows are applied and only on success, so a failed
                    // load-more retries the same page.
                    nextPage(refreshOrLoadMore);
                    if (refreshOrLoadMore){
                        // For example, a refresh returning 7 rows (fewer than 10) disables further
                        // load-more; exactly 10 rows leaves it enabled.
                        if (list.size() < PAGE_SIZE){
                            mRefreshLayout.finishRefreshWithNoMoreData();
                        }else {
                            mRefreshLayout.finishRefresh();
                        }
                    }else {
                        if (list.size() < PAGE_SIZE){
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }else {
                    getvDelegate().toastShort(data.getMessage());
                    if (refreshOrLoadMore){
                        mRefreshLayout.finishRefresh(false);
                    }else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                    adapter.setEmptyView(getErrorView(data.getMessage()));
                }
            }
        });
    }

    /**
     * A refresh replaces the whole list and sets the empty-data view, so a zero-row first page
     * shows that view. A load-more appends rows, and an empty page adds nothing.
     */
    private void setRvData(List<Object> list, boolean refreshOrLoadMore){
        if (refreshOrLoadMore){
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        }else {
            adapter.addData(list);
        }
    }

    private Flowable<BaseResponse> getListFlowable(boolean refreshOrLoadMore){
        HashMap<String, Object> body = new HashMap<>();
        // Refresh always asks for page 1 whatever the counter holds; load-more uses the counter
        // that nextPage set.
        body.put("page", refreshOrLoadMore? 1: page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        // The three transformers apply the project's threading and response handling. The
        // subscription is disposed when the fragment detaches, so callbacks do not touch views
        // after that.
        return Api.getUserApiService().chanquanQiugouList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String error) {
        // Tapping the error view clears the rows and switches the refresh layout to pure scroll
        // mode before calling loadDataFirst.
        return StateViewHelp.getErrorView(this, mRvContent, error, view -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadDataFirst();
        });
    }

    private void loadData(){
        // The loading layout is set as the empty view when the subscription starts. It shows only
        // while the adapter has no rows, so a reload over existing rows keeps them visible.
        getListFlowable(true).doOnSubscribe(disposable -> adapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        adapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        if (EmptyUtils.isNotEmpty(data.getData())){
                            // Pure scroll mode may have been switched on by the error view's
                            // retry. It is turned off here so refresh and load-more work again
                            // once data arrives.
                            mRefreshLayout.setEnablePureScrollMode(false);
                            LogUtil.e(data.getData().toString());
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                            setRvData(list, true);
                            nextPage(true);
                            // Sets the no-more-data flag directly instead of finishing a refresh,
                            // because this load was not started by a gesture.
                            mRefreshLayout.setNoMoreData(list.size()<PAGE_SIZE);
                        }else {
                            getvDelegate().toastShort(data.getMessage());
                            adapter.setEmptyView(getErrorView(data.getMessage()));
                        }
                    }
                });
    }

    private void del(int position, int id){
        // The popup cannot be dismissed by outside taps or the back button, so it stays up for the
        // whole request. doFinally hides it on success, error or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService().chanquanQiugouDel(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Success is recognised only by the message containing "success".
                        // Otherwise the row stays and nothing is shown.
                        if (baseResponse.getMessage().contains("success")){
                            Tips.show(Constants.SUCCESS);
                            // Removes the row at the position captured when the button was tapped,
                            // without reloading the list.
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
     * Follows the same request and popup sequence as del, but calls the finish endpoint and
     * updates the row instead of removing it.
     */
    private void over(int position, int id){
        LoadingPopupView loadingView = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService().chanquanQiugouOver(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getMessage().contains("success")){
                            Tips.show(Constants.SUCCESS);
                            // mark the item as finished in place
                            JSONObject jsonObject = TextFormat.getJson((Object) adapter.getData().get(position));
                            // The row is rebuilt as a JSON copy with state set to 3, then put back
                            // at the same index. Only that row is redrawn through
                            // notifyItemChanged, so the adapter can show the finished state
                            // without a reload.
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
