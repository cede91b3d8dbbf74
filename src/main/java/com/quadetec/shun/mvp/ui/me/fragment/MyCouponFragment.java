/*
 * Shows the user's coupons of one type in a paged list with pull-to-refresh and load-more, and
 * lets each coupon open the screen where it can be spent or dial a service phone. The type comes
 * from the fragment arguments in initData. loadDataFirst fetches the first page behind a loading
 * placeholder, while refresh and load-more gestures go through refreshLoadMore. Both paths build
 * the request with getCouponListFlowable, pass the results to setRvData and move the shared page
 * counter with nextPage. Login events reload from scratch, and order status changes trigger a
 * refresh.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CouponListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.model.CouponEntity;
import com.quadetec.shun.mvp.ui.me.adapter.MyCouponAdapter;
import com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyCouponFragment extends XLazyFragment2 {

    /**
     * Each request asks for this many items, and a response shorter than this is treated as the
     * last page.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Sent as "type" in every request and stored in each CouponEntity; initData overwrites it from
     * the arguments, so the fragment should be created through newInstance.
     */
    private int mType = 1;
    private MyCouponAdapter mMyCouponAdapter;

    /**
     * Holds the page that the next load-more will request; a refresh always asks for page 1,
     * whatever this holds.
     */
    private int page = 1;

    /**
     * A refresh has just loaded page 1, so the next page is 2; a load-more moves one page further.
     * Example: refresh gives 2, then a load-more fetches page 2 and leaves 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    public static MyCouponFragment newInstance(int type) {
        MyCouponFragment myCouponFragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        myCouponFragment.setArguments(bundle);
        return myCouponFragment;
    }

    @Override
    public void loadDataFirst() {
        // The loading layout stays as the adapter's empty view until setRvData swaps in the
        // empty-data view, or onFail swaps in an error view with retry.
        getCouponListFlowable(true)
                .doOnSubscribe(disposable -> mMyCouponAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<CouponListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        mMyCouponAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<CouponListResponse> data) {
                        // Turns off the pure-scroll mode that retry sets, so refresh and load-more
                        // gestures work again.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        CouponListResponse couponListResponse = data.getData();
                        List<CouponListResponse.ListBean> list = couponListResponse.getList();
                        setRvData(list, true);
                        nextPage(true);
                        // A short first page, for example 7 items, disables load-more at once.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs the "type" argument that newInstance puts in the bundle; without arguments
        // getArguments returns null here.
        mType = getArguments().getInt("type");
        initRv();
        initRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        loadDataFirst();
    }

    @Subscribe
    public void onOrderStatusChangeEvent(OrderStatusChangeEvent orderStatusChangeEvent) {
        // autoRefresh fires onRefresh, which reloads page 1 through refreshLoadMore(true).
        mRefreshLayout.autoRefresh();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mMyCouponAdapter = new MyCouponAdapter();
        mMyCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's CouponEntity list built in setRvData, and
                // each entry wraps its original ListBean.
                CouponEntity couponEntity = mMyCouponAdapter.getData().get(position);
                CouponListResponse.ListBean listBean = couponEntity.getListBean();
                if (view.getId() == R.id.btn_go_to_use) {
                    useCoupon(listBean);
                } else if (view.getId() == R.id.btn_consulting_service) {
                    PhoneUtils.dial(listBean.getServicePhone());
                }
            }
        });
        mRvContent.setAdapter(mMyCouponAdapter);
    }

    private void useCoupon(CouponListResponse.ListBean listBean) {
        // The coupon's condition type picks the destination. Only the first item id or category id
        // is used when several are listed. An empty list or an unknown type only shows an error
        // toast.
        int conditionType = listBean.getCoupon().getConditionType();
        switch (conditionType) {
            case 1:
                //全场通用
                Router.newIntent(context).to(AllServiceActivity2.class).launch();
                break;
            case 2:
                //商品
                if (CollectionUtils.isEmpty(listBean.getCoupon().getItems())) {
                    getvDelegate().toastShort("数据错误");
                } else {
                    Router.newIntent(context)
                            .to(ServiceDetailActivity.class)
                            .putInt(RouterConstants.ServiceDetailActivity_itemId, listBean.getCoupon().getItems().get(0))
                            .launch();
                }
                break;
            case 3:
                //分类
                if (CollectionUtils.isEmpty(listBean.getCoupon().getItemCates())) {
                    getvDelegate().toastShort("数据错误");
                } else {
                    Router.newIntent(context)
                            .to(AllServiceActivity2.class)
                            .putInt(RouterConstants.AllServiceActivity2_ServiceClassifyId, listBean.getCoupon().getItemCates().get(0))
                            .launch();
                }
                break;
            default:
                getvDelegate().toastShort("数据错误");
                break;
        }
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
     * true means a refresh of page 1, false means appending the page held in page. The flag also
     * decides which animation of the refresh layout is finished.
     */
    private void refreshLoadMore(boolean refreshOrLoadMore) {
        getCouponListFlowable(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse<CouponListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // Ends the matching animation with a failure flag, so the indicator stops
                        // and the page counter stays unchanged.
                        if (refreshOrLoadMore) {
                            mRefreshLayout.finishRefresh(false);
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<CouponListResponse> data) {
                        List<CouponListResponse.ListBean> list = data.getData().getList();
                        setRvData(data.getData().getList(), refreshOrLoadMore);
                        nextPage(refreshOrLoadMore);
                        // A short page ends the gesture and marks no more data, so further
                        // load-more attempts stop until the next refresh resets it.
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
                });
    }

    /**
     * Wraps every ListBean with the current mType. A refresh replaces the whole list and sets the
     * empty-data view, so an empty first page shows that view instead of the loading layout; a
     * load-more appends.
     */
    private void setRvData(List<CouponListResponse.ListBean> list, boolean refreshOrLoadMore) {
        List<CouponEntity> couponEntities = new ArrayList<>();
        for (CouponListResponse.ListBean listBean : list) {
            couponEntities.add(new CouponEntity(listBean, mType));
        }
        if (refreshOrLoadMore) {
            mMyCouponAdapter.setEmptyView(getEmptyDataView());
            mMyCouponAdapter.setList(couponEntities);
        } else {
            mMyCouponAdapter.addData(couponEntities);
        }
    }

    private Flowable<BaseResponse<CouponListResponse>> getCouponListFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(5);
        body.put("type", mType);
        // A refresh always requests page 1, so a stale counter cannot skip the first page.
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        // The stream is subscribed on the XApi scheduler and then passed through its API
        // transformer. It is bound to the fragment's DETACH event, so its callbacks stop once the
        // fragment is detached.
        return Api.getUserApiService()
                .getCouponList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH));
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    public View getErrorView(String error) {
        // The error view's click handler calls retry, which reruns the first load.
        return StateViewHelp.getErrorView(this, mRvContent, error, view -> retry());
    }

    private void retry() {
        // Clearing the data brings the adapter's empty view back for the loading layout.
        // Pure-scroll mode blocks refresh and load-more until loadDataFirst succeeds and turns it
        // off.
        mMyCouponAdapter.setList(null);
        mRefreshLayout.setEnablePureScrollMode(true);
        loadDataFirst();
    }
}
