/*
 * Shows one tab of the user's order list. The tab is chosen by the integer type passed to
 * newInstance, and initData hands that type to OrderListFragmentPresenter. Loading is asked of the
 * presenter on start, on pull-to-refresh and load-more, after a login event, and after any order
 * status event that concerns this tab. setRvData replaces or appends rows, and getErrorView offers
 * a retry that reloads from the first page. Tapping a row opens a detail screen picked by sale
 * type, while buttons inside a row dial a phone, open pay, evaluation, after-sale or progress
 * screens, or show confirm popups whose confirm callbacks ask the presenter to cancel, delete or
 * withdraw.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.OrderListItemBean;
import com.quadetec.shun.app.api.model.response.GetOrderListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.app.widget.dialog.CancelOrderSelectedCausePopup;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.presenter.OrderListFragmentPresenter;
import com.quadetec.shun.mvp.ui.huodong.OrderDetailActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.ApplyForAfterSaleActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.BusinessFlowActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderEvaluateActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderInfoActivity;
import com.quadetec.shun.mvp.ui.me.adapter.OrderListFragmentAdapter;
import com.quadetec.shun.mvp.ui.service.activity.PayActivity;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends XLazyFragment2<OrderListFragmentPresenter> {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Tab type read from the arguments in initData; the switch in onOrderStatusChangeEvent treats
     * 1 to 4 as specific tabs and any other value as the all-orders tab.
     */
    private int mType;
    /**
     * 展示适配器
     */
    public OrderListFragmentAdapter mOrderListFragmentAdapter;

    /**
     * @param type 订单类型
     * @return 返回实例
     */
    public static OrderListFragment newInstance(int type) {
        // The type travels in the arguments Bundle under key "type", which the system restores
        // when it recreates the fragment, so it is read back from getArguments() rather than kept
        // only in a field.
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    /**
     * 每次进入页面请求数据
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the first page on every start, so coming back from the pay, evaluation or
        // detail screens shows current data; loadDataFirst below is empty and loads nothing.
        getP().firstLoadData();
    }

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getArguments() is not null-checked, so the fragment must be built through newInstance or
        // otherwise given a "type" argument; the presenter gets the type before the list and
        // refresh listeners are wired.
        mType = getArguments().getInt("type");
        getP().setType(mType);
        initRv();
        initRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public OrderListFragmentPresenter newP() {
        return new OrderListFragmentPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onOrderStatusChangeEvent(OrderStatusChangeEvent orderStatusChangeEvent) {
        // The event carries a status code, and each tab reloads only for the codes listed under
        // it. For example, on tab 1 a status of 2 reloads and a status of 3 is ignored. default is
        // written first, but Java still tries cases 1 to 4 before it, so only other tab types (the
        // all-orders tab) reload on every event.
        int orderStatus = orderStatusChangeEvent.getType();
        switch (mType) {
            //全部订单
            default:
                getP().firstLoadData();
                break;
            //待支付
            case 1:
                if (orderStatus == 1 || orderStatus == 2) {
                    getP().firstLoadData();
                }
                break;
            //待服务
            case 2:
                if (orderStatus == 1) {
                    getP().firstLoadData();
                }
                break;
            //服务中
            case 3:
                if (orderStatus == 3 || orderStatus == 6 || orderStatus == 4) {
                    getP().firstLoadData();
                }
                break;
            //已完成
            case 4:
                if (orderStatus == 5 || orderStatus == 3 || orderStatus == 6) {
                    getP().firstLoadData();
                }
                break;
        }
    }

    /**
     * 后台退出,切换账户返回订单列表,需刷新订单列表
     *
     * @param loginEvent LoginEvent
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        getP().firstLoadData();
    }

    /**
     * 初始化列表
     */
    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        mOrderListFragmentAdapter = new OrderListFragmentAdapter();
        //item点击事件
        mOrderListFragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data directly. Sale type 2 opens
                // OrderDetailActivity with the id under the plain extra "id", and any other sale
                // type opens OrderInfoActivity through Router with the order id constant.
                OrderListItemBean orderListItemBean = mOrderListFragmentAdapter.getData().get(position);
                //区分普通服务和道场定制服务 2道场定制
                if (orderListItemBean.getSaleType() == 2) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("id", orderListItemBean.getId());
                    startActivity(intent);
                } else {
                    Router.newIntent(context)
                            .to(OrderInfoActivity.class)
                            .putInt(RouterConstants.OrderInfoActivity_orderId, orderListItemBean.getId())
                            .launch();
                }

            }
        });
        //item里View的点击事件
        mOrderListFragmentAdapter.setOnItemChildClickListener((adapter, view, position) -> clickListItem(view, position));
        mRvContent.setAdapter(mOrderListFragmentAdapter);
    }

    /**
     * 列表按钮事件
     *
     * @param view     按钮view
     * @param position position
     */
    private void clickListItem(@NonNull View view, int position) {
        // Dispatches on the clicked view's id; an id not listed falls to default and does nothing.
        OrderListItemBean orderListItemBean = mOrderListFragmentAdapter.getData().get(position);
        switch (view.getId()) {
            //咨询服务
            case R.id.btn_consulting_service:
                PhoneUtils.dial(orderListItemBean.getServicePhone());
                break;
            //取消售后
            case R.id.btn_cancel_after_sale:
                // Withdrawing the after-sale request happens only after the user confirms in the
                // popup.
                showCancelAfterSalePopup(orderListItemBean.getId());
                break;
            //删除订单
            case R.id.btn_delete_order:
                //删除订单弹窗
                showDeleteOrderPopup(orderListItemBean.getId());
                break;
            //取消订单
            case R.id.btn_cancel_order:
                // 取消订单弹窗
                showCancelOrderPopup(orderListItemBean.getId());
                // Cancelling needs a cause chosen in the popup; the presenter is called from its
                // selection callback.
                break;
            //再次购买
            case R.id.btn_repurchase:
                Router.newIntent(context)
                        .putInt(RouterConstants.ServiceDetailActivity_itemId, orderListItemBean.getItemId())
                        .to(ServiceDetailActivity.class)
                        .launch();
                break;
            //去评价
            case R.id.btn_evaluation:
                // The evaluation screen gets the order id plus category name, item name and icon,
                // so it can show the service without loading it again.
                Router.newIntent(context)
                        .putInt(RouterConstants.OrderEvaluateActivity_orderId, orderListItemBean.getId())
                        .putString(RouterConstants.OrderEvaluateActivity_serviceClassify, orderListItemBean.getItemCateName())
                        .putString(RouterConstants.OrderEvaluateActivity_serviceName, orderListItemBean.getItemName())
                        .putString(RouterConstants.OrderEvaluateActivity_serviceIcon, orderListItemBean.getIcon())
                        .to(OrderEvaluateActivity.class).launch();
                break;
            //申请售后
            case R.id.btn_apply_for_after_sale:
                // Same fields as evaluation plus the price, which getFirmPrice returns and is
                // passed on as a String.
                Router.newIntent(context)
                        .putInt(RouterConstants.ApplyForAfterSaleActivity_orderId, orderListItemBean.getId())
                        .putString(RouterConstants.ApplyForAfterSaleActivity_serviceClassify, orderListItemBean.getItemCateName())
                        .putString(RouterConstants.ApplyForAfterSaleActivity_serviceName, orderListItemBean.getItemName())
                        .putString(RouterConstants.ApplyForAfterSaleActivity_serviceIcon, orderListItemBean.getIcon())
                        .putString(RouterConstants.ApplyForAfterSaleActivity_price, orderListItemBean.getFirmPrice())
                        .to(ApplyForAfterSaleActivity.class).launch();
                break;
            //支付
            case R.id.btn_pay:
                // Pay receives the order id, the price string and the order number from this row.
                Router.newIntent(context)
                        .to(PayActivity.class)
                        .putInt(RouterConstants.PayActivity_orderId, orderListItemBean.getId())
                        .putString(RouterConstants.PayActivity_price, orderListItemBean.getFirmPrice())
                        .putString(RouterConstants.PayActivity_orderNum, orderListItemBean.getOrderNum())
                        .launch();
                break;
            //查看进度
            case R.id.btn_look_schedule:
                Router.newIntent(context)
                        .to(BusinessFlowActivity.class)
                        .putInt(RouterConstants.BusinessProgressActivity_orderId, orderListItemBean.getId())
                        .launch();
                break;
            default:
                break;
        }
    }

    private void initRefresh() {
        // Pull-down calls refreshLoadMore(true) and pull-up calls refreshLoadMore(false); the flag
        // has the same meaning as refreshOrLoadMore in setRvData, true replacing the rows and
        // false appending them.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getP().refreshLoadMore(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getP().refreshLoadMore(true);
            }
        });
    }

    /**
     * set数据
     *
     * @param getOrderListResponse 服务器数据
     * @param refreshOrLoadMore    true 刷新，false 加载更多
     */
    public void setRvData(GetOrderListResponse getOrderListResponse, boolean refreshOrLoadMore) {
        List<OrderListItemBean> list = getOrderListResponse.getList();
        // A refresh first installs the empty view, then replaces all rows, so an empty first page
        // shows the empty view. Load-more only appends and leaves earlier rows in place. For
        // example, a refresh with 10 items followed by a load-more with 5 leaves 15 rows.
        if (refreshOrLoadMore) {
            mOrderListFragmentAdapter.setEmptyView(getEmptyDataView());
            mOrderListFragmentAdapter.setList(list);
        } else {
            mOrderListFragmentAdapter.addData(list);
        }
    }

    /**
     * 空数据视图
     */
    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    /**
     * 错误视图
     *
     * @param errorMsg errorMsg
     */
    public View getErrorView(String errorMsg) {
        return StateViewHelp.getErrorView(this, mRvContent, errorMsg, view -> {
                    // Retry clears the rows, turns on the refresh layout's pure scroll mode, then
                    // reloads from the first page.
                    mOrderListFragmentAdapter.setList(null);
                    mRefreshLayout.setEnablePureScrollMode(true);
                    getP().firstLoadData();
                }
        );
    }

    /**
     * 确定取消售后
     *
     * @param orderId orderId
     */
    private void showCancelAfterSalePopup(int orderId) {
        // The confirm dialog uses the dialog_confim layout; the cancel listener is null, so
        // cancelling only closes it, and only the confirm button triggers cancelAfterSale.
        new XPopup.Builder(context)
                .asConfirm("确认取消退款？？", "请确认问题是否已解决，本次申请主动撤销后将不能再次发起申请", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getP().cancelAfterSale(orderId);
                            }
                        },
                        null, false, R.layout.dialog_confim)
                .show();
    }

    /**
     * 取消订单弹窗
     *
     * @param orderId orderId
     */
    private void showCancelOrderPopup(int orderId) {
        // isDestroyOnDismiss drops the popup once it closes, so each tap builds a fresh one. The
        // selected position is sent to cancelOrder shifted by one, so position 0 goes out as cause
        // 1.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(new CancelOrderSelectedCausePopup(context, (position, text) -> getP().cancelOrder(orderId, position + 1), 0)).show();
    }

    /**
     * 删除订单弹窗
     *
     * @param orderId orderId
     */
    private void showDeleteOrderPopup(int orderId) {
        // Same confirm layout as the after-sale popup; the order is deleted only from onConfirm.
        new XPopup.Builder(context)
                .asConfirm("确认删除订单？", "删除后订单消失，您将无法再次查看此订单的相关信息", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getP().deleteOrder(orderId);
                            }
                        },
                        null, false, R.layout.dialog_confim)
                .show();
    }

}
