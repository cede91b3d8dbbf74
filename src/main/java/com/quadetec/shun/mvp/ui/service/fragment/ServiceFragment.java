/*
 * Service home screen that shows platform figures, a hot-services grid and the user's company card
 * with its service orders. initData builds the two four-column grids, pull-to-refresh and a scroll
 * listener that recolors the fake status bar, then starts in the no-company state. The presenter
 * is asked to load through loadDataFirst and refresh, and it pushes results back through
 * setIndexContent, setMyCompanyAndItemData and the loading, content and retry methods. EventBus
 * login and company-edit events re-fetch the company section, and logout clears it. mScrollY is
 * shared by the scroll listener and onResume so the status bar style can be restored when the
 * screen returns.
 */
package com.quadetec.shun.mvp.ui.service.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.ServiceItemBean;
import com.quadetec.shun.app.api.model.response.GetIndexContentResponse;
import com.quadetec.shun.app.api.model.response.GetMyCompanyAndItemResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.EditCompanyEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.presenter.ServiceFragmentPresenter;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.AddCompanyActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.SwitchCompanyActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.CompanyRecordActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderInfoActivity;
import com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 服务主页
 */
public class ServiceFragment extends XLazyFragment2<ServiceFragmentPresenter> {


    /**
     * Overlay that switches between loading, retry and content, driven by the presenter through
     * showLoading, showContent and showErrorView.
     */
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    /**
     * Public; this class only attaches the refresh listener and never ends the refresh animation
     * itself.
     */
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_service_company_num)
    TextView mTvServiceCompanyNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rv_hot_service)
    RecyclerView mRvHotService;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.barStatusFakeStatusBar)
    View mBarStatusFakeStatusBar;
    @BindView(R.id.rl_add_company)
    RelativeLayout mRlAddCompany;
    @BindView(R.id.rl_no_company)
    RelativeLayout mRlNoCompany;
    @BindView(R.id.tv_change_company)
    TextView mTvChangeCompany;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.rv_my_service)
    RecyclerView mRvMyService;
    @BindView(R.id.ll_my_service)
    LinearLayout mLlMyService;
    @BindView(R.id.cl_have_company)
    ConstraintLayout mClHaveCompany;
    /**
     * Last vertical offset seen by the scroll listener; it starts at 0, so onResume before any
     * scroll picks the accent style whenever mLlTop's top is not negative.
     */
    private int mScrollY;
    public BaseQuickAdapter<GetMyCompanyAndItemResponse.ItemListBean, BaseViewHolder> mMyServiceAdapter;
    public BaseQuickAdapter<ServiceItemBean, BaseViewHolder> mHotServiceAdapter  ;
    /**
     * Company shown on the card, passed to CompanyRecordActivity; it stays 0 until a non-null
     * company response arrives, and noCompanyState does not reset it.
     */
    private int mCompanyId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public ServiceFragmentPresenter newP() {
        return new ServiceFragmentPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.colorAccent));
        // Gives these two views a scale-down effect while pressed.
        ClickUtils.applyPressedViewScale(mTvChangeCompany, mRlAddCompany);
        initMyServiceRv();
        initHotServiceRv();
        initRefreshLayout();
        // Switch the fake status bar to a light style once scrolled past the top block
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            mScrollY = scrollY;
            // The threshold is mLlTop's top: if it is 200, a scrollY of 150 keeps the accent bar
            // with light mode off, while 250 switches to white with light mode on, so the icons
            // stay readable on white.
            int top = mLlTop.getTop();
            if (mScrollY <= top) {
                BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.colorAccent));
                BarUtils.setStatusBarLightMode(context, false);
            } else {
                BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
                BarUtils.setStatusBarLightMode(context, true);
            }
        });

        // The company card stays hidden until setMyCompanyAndItemData receives a non-null
        // response.
        noCompanyState();

    }

    @Override
    public void loadDataFirst() {
        // Lazy-load hook; the presenter decides what to fetch first.
        getP().loadDataFirst();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the scroll listener's rule, because light mode is set on the whole window and
        // another screen may have changed it while this one was hidden.
        int top = mLlTop.getTop();
        if (mScrollY <= top) {
            BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.colorAccent));
            BarUtils.setStatusBarLightMode(context, false);
        } else {
            BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
            BarUtils.setStatusBarLightMode(context, true);
        }
    }


    @OnClick({R.id.cl_have_company, R.id.rl_add_company, R.id.tv_change_company})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.cl_have_company:
                // This card is visible only after setMyCompanyAndItemData has set mCompanyId, so
                // the id sent here comes from the latest company response.
                Router.newIntent(context).to(CompanyRecordActivity.class)
                        .putInt(RouterConstants.CompanyRecordActivity_companyId, mCompanyId)
                        .launch();
                break;
            case R.id.rl_add_company:

                // A null or empty token means no one is logged in; the return skips opening
                // AddCompanyActivity.
                if(TextUtils.isEmpty(UserModel.getInstance().getToken())){
                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }

                Router.newIntent(context).to(AddCompanyActivity.class).launch();
                break;

            case R.id.tv_change_company:
                Router.newIntent(context).to(SwitchCompanyActivity.class)
                        .launch();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this fragment into EventBus, so the @Subscribe methods below receive
        // events.
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // After login, the company card is fetched again, since it was showing the no-company
        // state.
        getP().getMyCompanyAndItem();
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // Only hides the company views; the adapter keeps its old items until a new list is set.
        noCompanyState();
    }

    @Subscribe
    public void onEditCompanyEvent(EditCompanyEvent editCompanyEvent) {
        getP().getMyCompanyAndItem();
    }

    /**
     * Shared reset used at start, on logout and on a null company response.
     */
    private void noCompanyState() {
        mRlNoCompany.setVisibility(View.VISIBLE);
        mClHaveCompany.setVisibility(View.GONE);
        mLlMyService.setVisibility(View.GONE);
    }


    private void initMyServiceRv() {

        mRvMyService.setLayoutManager(new GridLayoutManager(context, 4));
        // Both grids use the same item layout, with an icon and a title per cell.
        mMyServiceAdapter = new BaseQuickAdapter<GetMyCompanyAndItemResponse.ItemListBean, BaseViewHolder>(R.layout.item_service_fragment ) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, GetMyCompanyAndItemResponse.ItemListBean data) {
                baseViewHolder.setText(R.id.tv_service_name, data.getTitle());
                ILFactory.getLoader().loadNet((ImageView) baseViewHolder.getView(R.id.iv_service_icon), data.getIcon(), null);

            }
        };

        mMyServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data list directly, so the list must not change
            // between the click and this lookup.
            GetMyCompanyAndItemResponse.ItemListBean itemListBean = mMyServiceAdapter.getData().get(position);
            Router.newIntent(context)
                    .to(OrderInfoActivity.class)
                    .putInt(RouterConstants.OrderInfoActivity_orderId,itemListBean.getOrderId())
                    .launch();
        });
        mRvMyService.setAdapter(mMyServiceAdapter);


    }


    private void initHotServiceRv() {

        mRvHotService.setLayoutManager(new GridLayoutManager(context, 4));
        mHotServiceAdapter = new BaseQuickAdapter<ServiceItemBean, BaseViewHolder>(R.layout.item_service_fragment ) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, ServiceItemBean item) {
                baseViewHolder.setText(R.id.tv_service_name, item.getTitle());
                ILFactory.getLoader().loadNet((ImageView) baseViewHolder.getView(R.id.iv_service_icon), item.getIcon(), null);

            }
        };

        mHotServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Any other id is passed as the detail screen's item id.
            ServiceItemBean itemBean = mHotServiceAdapter.getData().get(position);
            // id -1 marks the entry that opens the full service list
            if (itemBean.getId() == -1) {
                Router.newIntent(context).to(AllServiceActivity2.class).launch();
            } else {
                Router.newIntent(context)
                        .putInt(RouterConstants.ServiceDetailActivity_itemId, itemBean.getId())
                        .to(ServiceDetailActivity.class)
                        .launch();
            }
        });
        mRvHotService.setAdapter(mHotServiceAdapter);
    }


    private void initRefreshLayout() {
        // Pull-to-refresh passes straight to the presenter, which owns the reload.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> getP().refresh());
    }

    public void setMyCompanyAndItemData(GetMyCompanyAndItemResponse getMyCompanyAndItemResponse){

        // A null response means the user has no company, so the card falls back to the add-company
        // prompt.
        if(getMyCompanyAndItemResponse == null){
            noCompanyState();
            return;
        }

        mRlNoCompany.setVisibility(View.GONE);
        mClHaveCompany.setVisibility(View.VISIBLE);
        mTvCompanyName.setText(getMyCompanyAndItemResponse.getName());

        mCompanyId = getMyCompanyAndItemResponse.getId();

        List<GetMyCompanyAndItemResponse.ItemListBean> itemList = getMyCompanyAndItemResponse.getItemList();
        // A null or empty list hides the section and leaves the adapter's earlier items in place;
        // setList runs only when there is something to show.
        if (itemList == null || itemList.size() == 0) {
            mLlMyService.setVisibility(View.GONE);
        } else {
            mLlMyService.setVisibility(View.VISIBLE);
            mMyServiceAdapter.setList(itemList);
        }


    }


    public void setIndexContent(GetIndexContentResponse data) {
        // data must be non-null; both figures are set as given, with no formatting.
        mTvServiceCompanyNum.setText(data.getCompanyNum());
        mTvTime.setText(data.getCompanyTime());
    }

    public void showErrorView(String msg) {
        // showRetry must run first so the retry view exists before it is looked up.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView != null) {
            TextView tvTip = retryView.findViewById(R.id.tv_tip);
            tvTip.setText(msg);
            // The retry button repeats the first load, and each error resets this listener with
            // the new message.
            retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> getP().loadDataFirst());
        }else{
            // A retry view is required; the layout must supply one with tv_tip and btn_retry, or
            // this method fails hard.
            throw new AssertionError();
        }
    }

    public void showContent() {
        // Hides the loading or retry overlay and shows the scroll content underneath.
        mStateView.showContent();
    }

    public void showLoading() {
        mStateView.showLoading();
    }



}
