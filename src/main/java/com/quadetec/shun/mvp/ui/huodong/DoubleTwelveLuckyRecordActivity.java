/*
 * Shows the user's lucky-draw records as a paged list, with pull-to-refresh and load-more. Each
 * time the screen resumes, loadData fetches the first page and shows a loading view, then either
 * the results or an error view with retry. Pull gestures go through refreshLoadMore instead. Both
 * paths build the request in getFlowableList and move the shared page counter forward through
 * nextPage. A page with fewer than PAGE_SIZE items means there is no more data. Requests are tied
 * to the activity's DESTROY event.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.RespnseFilter;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.databinding.ActivityDoubleTwelveLuckyRecordBinding;
import com.quadetec.shun.mvp.ui.huodong.adapter.DoubleTwelveLuckyRecordAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class DoubleTwelveLuckyRecordActivity extends MvvmBaseActivity<ActivityDoubleTwelveLuckyRecordBinding, IMvvmBaseViewModel> {
    @Override
    protected IMvvmBaseViewModel getViewModel() {
        // No view model is supplied, and the binding variable is 0; data is fetched directly
        // through Api calls in this class.
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_double_twelve_lucky_record;
    }

    @Override
    protected void onRetryBtnClick() {

    }


    private DoubleTwelveLuckyRecordAdapter adapter;
    /**
     * This is the page that the next load-more will request. After any successful first-page load
     * it is 2, and each successful load-more adds 1 to it, so it goes 2, 3, 4 and so on.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setText("中奖记录");
        ImageView ivBack = (ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The status bar and title bar are made white. The title bar also gets a top margin equal
        // to the status bar height, so it sits below the status bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        RelativeLayout rl_title = (RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        rl_title .setBackgroundColor(ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(rl_title);

        viewDataBinding.rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DoubleTwelveLuckyRecordAdapter();
        viewDataBinding.rv.setAdapter(adapter);
        initRefresh();
        
    }

    @Override
    protected void onResumed() {
        // Every resume resets paging and reloads from page 1, so any pages loaded earlier are
        // replaced when the user returns.
        page = 1;
        loadData();
    }

    private void initRefresh(){
        viewDataBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLoadMore(false);
            }

            /**
             * 刷新
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLoadMore(true);
            }
        });
    }

    /**
     * A refresh replaces the whole list and sets the empty-data view, which shows if the result is
     * empty. Load-more appends to the existing rows.
     */
    private void setRvData(List<Object> list, boolean isRefresh) {
        if (isRefresh) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);

        } else {
            adapter.addData(list);
        }
    }

    /**
     *  空数据
     */
    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this,viewDataBinding.rv);
    }

    /**
     *  网络异常
     */
    public View getErrorView(String msg) {
        // Retry clears the rows and puts the refresh layout into pure scroll mode before
        // reloading. loadData's success path turns that mode off again.
        return StateViewHelp.getErrorView(this, viewDataBinding.rv, msg,v -> {
            adapter.setList(null);
            viewDataBinding.smartRefreshLayout.setEnablePureScrollMode(true);
            loadData();
        });
    }

    /**
     * 网络异常
     */
    public void showErrorView(String msg) {
        viewDataBinding.stateView.showRetry();
        //view 中设置异常的数据
        View retryView = viewDataBinding.stateView.getRetryView();
        // Throws AssertionError if the StateView has no retry view. The retry button reloads from
        // page 1.
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tipTv = (TextView) retryView.findViewById(R.id.tv_tip);
        tipTv.setText(msg);

        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());

    }




    public void refreshLoadMore(boolean isRefresh) {

            // Each callback must finish the matching refresh or load-more indicator, or it keeps
            // spinning. On failure the page counter does not advance, so the next load-more asks
            // for the same page again.
            getFlowableList(isRefresh).subscribe(new ApiSubscriber<BaseResponse>() {
                @Override
                protected void onFail(NetError error) {
                    Tips.show(error.getMessage());
                    if (isRefresh) {
                        viewDataBinding.smartRefreshLayout.finishRefresh(false);
                    } else {
                        viewDataBinding.smartRefreshLayout.finishLoadMore(false);

                    }
                }

                @Override
                public void onNext(BaseResponse data) {
                    // The response data is serialized with the response filter and parsed back
                    // into a JSONObject so its "list" array can be read.
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData(), RespnseFilter.getFilter()));
                    List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                    setRvData(list, isRefresh);
                    nextPage(isRefresh);
                    //不足一页时标记为没有更多数据
                    if (isRefresh) {
                        // For example, a refresh that returns 7 rows (fewer than 10) ends with
                        // no-more-data and blocks load-more. A refresh that returns 10 rows ends
                        // normally, and load-more stays enabled.
                        if (list.size() < PAGE_SIZE) {
                            viewDataBinding.smartRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            viewDataBinding.smartRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (list.size() < PAGE_SIZE) {
                            viewDataBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            viewDataBinding.smartRefreshLayout.finishLoadMore();
                        }

                    }
                }
            });

    }
    private Flowable<BaseResponse> getFlowableList(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap();
        // A refresh always asks for page 1, whatever the counter holds. Load-more sends the stored
        // page.
        map.put("page", isRefresh ? 1 : page);
        map.put("pageSize",PAGE_SIZE);
        map.put("client", "android");
        map.put("version", "1");

        // The request runs on the shared scheduler and through the API transformer. It is disposed
        // when the activity is destroyed, so no callbacks reach a dead view.
        return Api.getUserApiService().getLuckyDrawList(map).compose(XApi.<BaseResponse>getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer()).compose(this.bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void nextPage(boolean isRefresh ){
        if (isRefresh){
            // After a first-page load succeeds, page 1 is on screen, so the next page to request
            // is 2.
            page = 2;
        }else {
            page += 1;
        }
    }


    private void loadData() {

        // Uses the same first-page request as a refresh. The loading layout is shown as the empty
        // view at subscription time, and on failure it is replaced by the error view with retry.
        getFlowableList(true).doOnSubscribe(subscription -> adapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {

            @Override
            protected void onFail(NetError error) {
                Tips.show(error.getMessage());
                adapter.setEmptyView(getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse data) {

                LogUtil.e(data.getCode() + data.getMessage() + data.getData().toString());

                // Leaves the pure scroll mode that the error view's retry may have turned on, so
                // refresh and load-more work again.
                viewDataBinding.smartRefreshLayout.setEnablePureScrollMode(false);
                JSONObject jsonObject = TextFormat.getJson(data.getData());
                LogUtil.e(jsonObject.toJSONString());
                List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                setRvData(list, true);
                nextPage(true);
                // No refresh animation is running here, so the no-more-data flag is set directly
                // instead of finishing a refresh. It is true when fewer than PAGE_SIZE rows came
                // back.
                viewDataBinding.smartRefreshLayout .setNoMoreData(list.size() < PAGE_SIZE);
            }
        });
    }
}
