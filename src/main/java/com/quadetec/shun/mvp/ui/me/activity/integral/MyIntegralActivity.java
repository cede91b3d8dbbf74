/*
 * Shows the user's points balance and a paged three-column grid of exchangeable market items, with
 * pull-to-refresh and load-more. On start, after a login or points-exchange event, and when retry
 * is tapped, firstLoadData merges the first market page request and the points request into one
 * stream, with the StateView showing loading until both complete. Later refreshes and load-more
 * requests go through refreshLoadMore, which shares getFlowable, setRvData and nextPage with the
 * first load. The page field is the shared cursor: it becomes 2 after any successful first-page
 * load and goes up by one after each successful load-more.
 */
package com.quadetec.shun.mvp.ui.me.activity.integral;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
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
import com.quadetec.shun.app.api.model.response.GetMarketListResponse;
import com.quadetec.shun.app.api.model.response.GetUserPointsResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.IntegralExchangeEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;
import com.quadetec.shun.mvp.ui.me.adapter.MyIntegralActivityIntegralExchangeAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyIntegralActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_integral_num)
    TextView mTvIntegralNum;
    @BindView(R.id.ll_integral_detail)
    LinearLayout mLlIntegralDetail;
    @BindView(R.id.ll_exchange_detail)
    LinearLayout mLlExchangeDetail;
    @BindView(R.id.rv_integral_exchange)
    RecyclerView mRvIntegralExchange;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.cl_tip)
    ConstraintLayout mClTip;

    
    /**
     * Sent as pageSize, and also the test for the end of the list: a response with fewer than 10
     * items stops further load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Number of the next page that load-more will request; refresh ignores it and always asks for
     * page 1.
     */
    private int page = 1;

    /**
     * Called only after a successful response. A refresh sets page to 2 because page 1 is now
     * shown, and a load-more increments it. For example, a refresh then two load-mores leave page
     * at 4, with pages 1 to 3 shown. A failed load-more leaves page unchanged, so the next attempt
     * asks for the same page.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    private MyIntegralActivityIntegralExchangeAdapter mMyIntegralActivityIntegralExchangeAdapter;
    
    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so it is not drawn under the white
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        
        ClickUtils.applyPressedViewScale(mLlIntegralDetail, mLlExchangeDetail);
        
        // The adapter and refresh listener must exist before firstLoadData, because its response
        // handler writes into the adapter and the refresh layout.
        initRv();
        
        initRefresh();
        
        firstLoadData();
    }
    
    /**
     * 初始化布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }
    
    /**
     * 获取Presenter
     */
    @Override
    public Object newP() {
        // No presenter is used; all network calls are made directly in this activity.
        return null;
    }


    /**
     * Both detail entries open IntegralDetailActivity and differ only in the index passed (0 or
     * 2). The rule entry opens ContentInfoActivity with a content key and a title.
     */
    @OnClick({R.id.iv_back, R.id.ll_integral_detail, R.id.ll_exchange_detail, R.id.tv_integral_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_integral_detail:// 积分明细
                Router.newIntent(context)
                        .to(IntegralDetailActivity.class)
                        .putInt(RouterConstants.IntegralDetailActivity_index, 0)
                        .launch();
                break;
            case R.id.ll_exchange_detail:// 兑换记录
                Router.newIntent(context)
                        .to(IntegralDetailActivity.class)
                        .putInt(RouterConstants.IntegralDetailActivity_index, 2)
                        .launch();
                break;
            case R.id.tv_integral_rule:// 积分规则
                Router.newIntent(this)
                        .putSerializable(RouterConstants.ContentInfoActivity_key, "integran")
                        .putSerializable(RouterConstants.ContentInfoActivity_title, "积分规则")
                        .to(ContentInfoActivity.class)
                        .launch();
                break;
            default:
                break;
        }
    }
    
    /**
     * 是否使用EventBus
     */
    @Override
    public boolean useEventBus() {
        // Enables EventBus for this activity; the two @Subscribe handlers below rely on it.
        return true;
    }

    
    /**
     * 登录成功
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // After login, both the points balance and the first page are reloaded, so the screen
        // shows the logged-in user's data.
        firstLoadData();
    }

    /**
     * 积分兑换后重新加载数据
     */
    @Subscribe
    public void onIntegralExchangeEvent(IntegralExchangeEvent integralExchangeEvent) {
        firstLoadData();
    }
    
    private void initRv() {
        // Three items per row.
        mRvIntegralExchange.setLayoutManager(new GridLayoutManager(context, 3));
        mMyIntegralActivityIntegralExchangeAdapter = new MyIntegralActivityIntegralExchangeAdapter();
        mRvIntegralExchange.setAdapter(mMyIntegralActivityIntegralExchangeAdapter);
        
        mMyIntegralActivityIntegralExchangeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data. Only the item's id is passed to
                // the exchange screen.
                GetMarketListResponse.ListBean data = mMyIntegralActivityIntegralExchangeAdapter.getData().get(position);
                // 跳转到详情页面
                Router.newIntent(MyIntegralActivity.this)
                        .to(IntegralExchangeActivity.class)
                        .putInt(RouterConstants.IntegralExchangeActivity_id, data.getId())
                        .launch();
            }
        });
    }
    
    private void initRefresh() {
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
     * On failure it shows a toast and finishes the matching refresh or load-more with false, so
     * the indicator stops without replacing data. On success it replaces or appends items,
     * advances page, then finishes. A short page finishes with no-more-data. For example, a
     * refresh returning 7 items calls finishRefreshWithNoMoreData, which blocks further load-more.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        Flowable<BaseResponse<GetMarketListResponse>> flowable = getFlowable(refreshOrLoadMore);
        // The DESTROY binding disposes the request when the activity is destroyed, so callbacks do
        // not touch views after that.
        flowable.compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((new ApiSubscriber<BaseResponse<GetMarketListResponse>>() {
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
                    public void onNext(BaseResponse<GetMarketListResponse> data) {
                        List<GetMarketListResponse.ListBean> list = data.getData().getList();
                        setRvData(data.getData(), refreshOrLoadMore);
                        nextPage(refreshOrLoadMore);
                        
                        if (refreshOrLoadMore) {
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
                }));
    }
    
    
    /**
     * 第一次加载数据
     */
    private void firstLoadData() {
        // 获取积分数
        HashMap<String, Object> body2 = new HashMap<>(2);
        body2.put("client", "android");
        body2.put("version", "1");
        
        // merge subscribes to both requests at once, and their results arrive in completion order.
        // onNext therefore tells them apart by the runtime type of getData(). doOnComplete shows
        // the content only after both complete, and an error from either one goes to onFail and
        // the retry view.
        Flowable.merge(getFlowable(true), Api.getUserApiService().getUserPoints(body2))
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe((new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                    
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(BaseResponse baseResponse0) {
                        if (baseResponse0.getData() instanceof GetMarketListResponse) {
                            // Turns off pure scroll mode once the market list has loaded, so
                            // pull-to-refresh and load-more act on the list.
                            mRefreshLayout.setEnablePureScrollMode(false);
                            GetMarketListResponse getMarketListResponse = ((GetMarketListResponse) baseResponse0.getData());
                            
                            List<GetMarketListResponse.ListBean> list = getMarketListResponse.getList();
                            setRvData(getMarketListResponse, true);
                            nextPage(true);
                            // Sets the no-more-data state directly, because no load-more is in
                            // progress. It also clears a state left by an earlier short page. For
                            // example, 10 items keep load-more enabled and 9 disable it.
                            mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                            
                        } else if (baseResponse0.getData() instanceof GetUserPointsResponse) {
                            GetUserPointsResponse getUserPointsResponse = ((GetUserPointsResponse) baseResponse0.getData());
                            // Concatenating with an empty string turns the points value into text
                            // before it is displayed.
                            mTvIntegralNum.setText("" + getUserPointsResponse.getPoints());
                            // 同步积分数到UserModel
                            UserModel.getInstance().setPoints(getUserPointsResponse.getPoints());
                        }
                    }
                }));
    }

    @NonNull
    private Flowable<BaseResponse<GetMarketListResponse>> getFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body1 = new HashMap<>(4);
        // Refresh always requests page 1; load-more requests the current page cursor.
        body1.put("page", (refreshOrLoadMore ? 1 : page));
        body1.put("pageSize", PAGE_SIZE);
        body1.put("client", "android");
        body1.put("version", "1");

        return Api.getOpenApiService().getMarketList(body1);
    }

    /**
     * On refresh, the list is replaced and the empty view is set. If the list is null or empty,
     * the grid is stretched to fill the screen below the tip area so the empty view has room.
     * Otherwise the grid goes back to WRAP_CONTENT. On load-more, items are appended.
     */
    private void setRvData(GetMarketListResponse getMarketListResponse, boolean refreshOrLoadMore) {
        List<GetMarketListResponse.ListBean> list = getMarketListResponse.getList();
        if (refreshOrLoadMore) {   // 刷新
            mMyIntegralActivityIntegralExchangeAdapter.setEmptyView(getEmptyDataView());
            mMyIntegralActivityIntegralExchangeAdapter.setList(list);

            if (list == null || list.size() == 0) {
                // The post defers the work until after layout, so mClTip.getBottom() holds its
                // measured value. For example, an app screen height of 1920 and a tip bottom of
                // 800 give the grid a height of 1120.
                mClTip.post(() -> {
                    // The cast requires the RecyclerView's parent to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvIntegralExchange.getLayoutParams();
                    layoutParams.height = ScreenUtils.getAppScreenHeight() - mClTip.getBottom();
                    mRvIntegralExchange.setLayoutParams(layoutParams);
                });
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRvIntegralExchange.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mRvIntegralExchange.setLayoutParams(layoutParams);
            }
        } else { // 加载更多
            mMyIntegralActivityIntegralExchangeAdapter.addData(list);
        }
    }

    private View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(MyIntegralActivity.this, mRvIntegralExchange);
    }

    
    /**
     * Switches the StateView to its retry view and writes the error message into it. The retry
     * button runs firstLoadData again, which reloads both the points and the first page. An
     * AssertionError is thrown if the StateView has no retry view.
     */
    public void showErrorView(String tip) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tvTip = retryView.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        View button = retryView.findViewById(R.id.btn_retry);
        button.setOnClickListener(v -> firstLoadData());
    }
}
