/*
 * Shows the detail page of one service, identified by an item id taken from the launch intent, and
 * lets the user pick options and go on to order it. initData validates the id, wires the tab bar,
 * the scroll view, two banners and three lists, then calls loadData, which fetches the service
 * info and its first page of reviews in parallel and routes each reply to setServiceInfo or
 * setServiceEvaluate. setServiceInfo stores the response and builds mConfirmOrderEntity with the
 * first option of each attribute preselected. The option popup, built lazily on first open,
 * rewrites that entity and the shown price whenever the selection changes. The tabs and the scroll
 * position are kept in step through the shared isScroll flag, and an order status event of type 1
 * discards the popup and entity and reloads everything.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetServiceEvaluateResponse;
import com.quadetec.shun.app.api.model.response.GetServiceInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.widget.dialog.specification.SelectSpecificationBottomPopup;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.model.ConfirmOrderEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceDetailAdapter;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceDetailIconBannerAdapter;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceDetailMsgBannerAdapter;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceEvaluateAdapter;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity with no presenter: loadData issues the requests itself, and views are bound by
 * ButterKnife before initData runs, so every init method can use the bound fields.
 */
public class ServiceDetailActivity extends XActivity {
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.nscv)
    NestedScrollView mNscv;
    @BindView(R.id.banner_view_service)
    BannerViewPager<GetServiceInfoResponse.CoverBean> mBannerViewService;
    @BindView(R.id.ll_this_month_transaction)
    LinearLayout mLlThisMonthTransaction;
    @BindView(R.id.ll_accumulative_total_transaction)
    LinearLayout mLlAccumulativeTotalTransaction;
    @BindView(R.id.tv_transaction_area)
    TextView mTvTransactionArea;
    @BindView(R.id.tv_service_money)
    TextView mTvServiceMoney;
    @BindView(R.id.banner_view_msg)
    BannerViewPager<String> mBannerViewMsg;
    @BindView(R.id.tv_this_month_transaction)
    TextView mTvThisMonthTransaction;
    @BindView(R.id.tv_accumulative_total_transaction)
    TextView mTvAccumulativeTotalTransaction;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.iv_select_more)
    ImageView mIvSelectMore;
    @BindView(R.id.group_select)
    Group mGroupSelect;
    @BindView(R.id.rv_service_detail)
    RecyclerView mRvServiceDetail;
    @BindView(R.id.iv_customer_manager)
    QMUIRadiusImageView2 mIvCustomerManager;
    @BindView(R.id.tv_customer_manager_name)
    TextView mTvCustomerManagerName;
    @BindView(R.id.btn_consulting_service)
    QMUIRoundButton mBtnConsultingService;
    @BindView(R.id.ll_service_detail)
    LinearLayout mLlServiceDetail;
    @BindView(R.id.ll_service_evaluate)
    LinearLayout mLlServiceEvaluate;
    @BindView(R.id.ll_service_recommend)
    LinearLayout mLlServiceRecommend;
    @BindView(R.id.tv_customer_manager_introduce)
    TextView mTvCustomerManagerIntroduce;
    @BindView(R.id.tv_service_evaluate_num)
    TextView mTvServiceEvaluateNum;
    @BindView(R.id.tv_good_reputation)
    TextView mTvGoodReputation;
    @BindView(R.id.rv_evaluate)
    RecyclerView mRvEvaluate;
    @BindView(R.id.btn_place_order)
    QMUIRoundButton mBtnPlaceOrder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.btn_consulting_service1)
    QMUIRoundButton mBtnConsultingService1;
    @BindView(R.id.btn_place_order1)
    QMUIRoundButton mBtnPlaceOrder1;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;

    private ServiceDetailIconBannerAdapter mServiceDetailIconBannerAdapter;
    private ServiceDetailMsgBannerAdapter mServiceDetailMsgBannerAdapter;
    /**
     * Order draft built by setServiceInfo, rewritten by the option popup's selection callback and
     * handed to ConfirmOrderActivity; it stays null until service info has arrived.
     */
    private ConfirmOrderEntity mConfirmOrderEntity;
    private ServiceDetailAdapter mServiceDetailAdapter;
    private ServiceEvaluateAdapter mServiceEvaluateAdapter;
    /**
     * Built on first open and reused after that, so the chosen options survive closing the popup;
     * set back to null by onOrderStatusChangeEvent so the next open builds it from reloaded data.
     */
    private SelectSpecificationBottomPopup mSelectSpecificationBottomPopup;
    /**
     * Latest service info reply; the dial buttons and the popup read it, so they rely on loadData
     * having delivered it.
     */
    private GetServiceInfoResponse mGetServiceInfoResponse;
    private GetServiceEvaluateResponse mGetServiceEvaluateResponse;
    private boolean isScroll;//防止tab和nsv的滑动互相触发
    /**
     * -1 means no valid id; initData finishes the activity when the id is still -1 after reading
     * the extra and the URI.
     */
    private int mItemId = -1;
    private BaseQuickAdapter<GetServiceInfoResponse.RecommendBean, BaseViewHolder> mRecommendAdapter;

    @Override
    public Object newP() {
        // Null presenter: all network work is done directly in loadData.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each exit below finishes the activity before any view is set up or a request is sent, so
        // loadData never runs with a missing id.
        Intent mIntent = getIntent();
        if (mIntent == null) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        mItemId = mIntent.getIntExtra(RouterConstants.ServiceDetailActivity_itemId, -1);
        // An "id" query parameter in the launch URI overrides the int extra. A value that is not
        // a whole number is treated as a missing id.
        if (mIntent.getData() != null && mIntent.getData().getQueryParameter("id") != null) {
            try {
                mItemId = Integer.parseInt(mIntent.getData().getQueryParameter("id"));
            } catch (NumberFormatException e) {
                mItemId = -1;
            }
        }
        if (mItemId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        mTvTitle.setText("服务详情");
        // The status bar is coloured white and the title bar pushed down by the status bar height,
        // so the title is drawn below the bar rather than under it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        // The listeners and adapters must exist before loadData, because its replies fill these
        // adapters and banners directly.
        initTab();
        initNsv();
        initBannerViewServiceIcon();
        initBannerViewMsg();
        initRvServiceDetail();
        initRvEvaluate();
        initRvRecommend();

        loadData();
    }


    @OnClick({
            R.id.btn_service_evaluate_more,
            R.id.btn_place_order,
            R.id.btn_consulting_service,
            R.id.tv_good_reputation,
            R.id.iv_back,
            R.id.btn_consulting_service1,
            R.id.btn_place_order1,
            R.id.iv_select_more,
            R.id.tv_select
    })
    public void onClick(View view) {
        // Every order button and the option row open the same option popup; ordering itself starts
        // from inside that popup, not from here.
        switch (view.getId()) {
            case R.id.btn_place_order:
            case R.id.btn_place_order1:
            case R.id.iv_select_more:
            case R.id.tv_select:
                showSelectSpecificationBottomPopup();
                break;
            case R.id.btn_consulting_service:
            case R.id.btn_consulting_service1:
                //咨询客服
                PhoneUtils.dial(mGetServiceInfoResponse.getEmPhone());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_service_evaluate_more:
            case R.id.tv_good_reputation:
                // The review list gets the same item id so it loads reviews for this service.
                Router.newIntent(this)
                        .to(ServiceEvaluateListActivity.class)
                        .putInt(RouterConstants.ServiceEvaluateListActivity_itemId, mItemId)
                        .launch();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onOrderStatusChangeEvent(OrderStatusChangeEvent orderStatusChangeEvent) {
        // Only type 1 is handled: the draft and the cached popup are dropped so that the popup,
        // when opened next, is rebuilt against the reloaded info.
        if (orderStatusChangeEvent.getType() == 1) {
            mConfirmOrderEntity = null;
            mSelectSpecificationBottomPopup = null;
            loadData();
        }
    }

    private void initTab() {
        // Tab order is fixed and matches the indexes used by ntsScrollToPosition and by the scroll
        // listener: 0 service, 1 details, 2 reviews, 3 recommendations.
        mTab.addTab(mTab.newTab().setText("服务"));
        mTab.addTab(mTab.newTab().setText("详情"));
        mTab.addTab(mTab.newTab().setText("评价"));
        mTab.addTab(mTab.newTab().setText("推荐"));

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ntsScrollToPosition(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void ntsScrollToPosition(TabLayout.Tab tab) {
        // isScroll is true only while the scroll listener is selecting a tab, so a selection made
        // by scrolling returns here and does not jump the scroll view back to the section top.
        if (isScroll) {
            return;
        }
        // Each tab jumps, without animation, to the top of its section; the scroll view clamps the
        // value, which is why setServiceRecommend pads the last section.
        int position = tab.getPosition();
        switch (position) {
            case 0:
                mNscv.scrollTo(0, mBannerViewService.getTop());
                break;
            case 1:
                //详情介绍
                mNscv.scrollTo(0, mLlServiceDetail.getTop());
                break;
            case 2:
                //评价
                mNscv.scrollTo(0, mLlServiceEvaluate.getTop());
                break;
            case 3:
                //推荐
                mNscv.scrollTo(0, mLlServiceRecommend.getTop());
                break;
        }
    }

    private void initNsv() {
        mNscv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The flag wraps the tab update so the resulting onTabSelected call is ignored; it
                // is reset right after because the listener runs synchronously on the main thread.
                isScroll = true;
                // Sections are tested from the lowest one upward, so the deepest section whose top
                // has been passed wins. Example: tops at 0, 800, 1400 and 2200 with scrollY 1500
                // selects tab 2; scrollY 799 selects tab 0.
                if (scrollY >= mLlServiceRecommend.getTop()) {
                    tabScrollPosition(3);
                } else if (scrollY >= mLlServiceEvaluate.getTop()) {
                    tabScrollPosition(2);
                } else if (scrollY >= mLlServiceDetail.getTop()) {
                    tabScrollPosition(1);
                } else if (scrollY >= mBannerViewService.getTop()) {
                    tabScrollPosition(0);
                }
                isScroll = false;
            }
        });
    }

    private void tabScrollPosition(int position) {
        // Selecting only on a change avoids a selection callback on every scroll pixel.
        if (mTab.getSelectedTabPosition() != position) {
            mTab.selectTab(mTab.getTabAt(position));
        }
    }

    private void initBannerViewServiceIcon() {
        mServiceDetailIconBannerAdapter = new ServiceDetailIconBannerAdapter();
        // The service banner does not auto play but loops when swiped; the lifecycle registry ties
        // its paging to this activity's lifecycle, and its pages are supplied later by create in
        // setServiceInfo.
        mBannerViewService.setAutoPlay(false)
                .setCanLoop(true)
                .setAdapter(mServiceDetailIconBannerAdapter)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(ConvertUtils.dp2px(10))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                        getResources().getDimensionPixelOffset(R.dimen.dp_16))
                .setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorMargin(0, 0, 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setIndicatorSliderColor(
                        ColorUtils.getColor(R.color.banner_normal_color),
                        ColorUtils.getColor(R.color.banner_selected_color)
                );
    }

    private void initBannerViewMsg() {
        mServiceDetailMsgBannerAdapter = new ServiceDetailMsgBannerAdapter();
        // The message banner is not swipeable by the user: it advances by itself every 2000 ms,
        // each move taking 500 ms, and hides its indicator.
        mBannerViewMsg.setUserInputEnabled(false);
        mBannerViewMsg.setLifecycleRegistry(getLifecycle())
                .setScrollDuration(500)
                .setInterval(2000)
                //竖直方向滚动
                .setOrientation(1)
                .setAdapter(mServiceDetailMsgBannerAdapter)
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true);
        // create is called here with a fixed two-item list; no later call in this class replaces
        // it.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("");
        mBannerViewMsg.create(strings);
    }

    private void initRvServiceDetail() {
        // Nested scrolling is off so the outer NestedScrollView does all the scrolling and section
        // tops stay valid for the tab logic; the one-column staggered grid lets detail images keep
        // their own heights.
        mRvServiceDetail.setNestedScrollingEnabled(false);
        mRvServiceDetail.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mServiceDetailAdapter = new ServiceDetailAdapter();
        mRvServiceDetail.setAdapter(mServiceDetailAdapter);
    }

    private void initRvEvaluate() {
        mRvEvaluate.setNestedScrollingEnabled(false);
        mRvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        mServiceEvaluateAdapter = new ServiceEvaluateAdapter();
        // The listener receives the adapter of the clicked photo row; its data is cast to a list
        // of path strings, each wrapped in a LocalMedia, and the full-screen preview opens at the
        // clicked index so the user can swipe through that review's photos.
        mServiceEvaluateAdapter.setOnPhotoItemClickListener((adapter, view, position) -> {
            List<LocalMedia> localMedias = new ArrayList<>();
            List<String> photos = (List<String>) adapter.getData();
            for (String photo : photos) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photo);
                localMedias.add(localMedia);
            }
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, localMedias);
        });
        mRvEvaluate.setAdapter(mServiceEvaluateAdapter);
    }

    private void initRvRecommend() {
        mRvRecommend.setNestedScrollingEnabled(false);
        // Two-column grid; nested scrolling is turned off for the same reason as the detail list.
        mRvRecommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecommendAdapter = new BaseQuickAdapter<GetServiceInfoResponse.RecommendBean, BaseViewHolder>(R.layout.item_service_detail_recommend) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GetServiceInfoResponse.RecommendBean data) {
                // The price is shown exactly as the server string with a ¥ prefix, and the icon is
                // loaded with no placeholder options.
                baseViewHolder.setText(R.id.tv_service_name, data.getTitle())
                        .setText(R.id.tv_service_tip, data.getRecommendation())
                        .setText(R.id.tv_price, "¥" + data.getPrice());
                ILFactory.getLoader().loadNet(
                        (ImageView) baseViewHolder.getView(R.id.iv_icon),
                        data.getIcon(),
                        null
                );
            }
        };
        mRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A recommendation opens a new instance of this activity on top of the current one,
            // keyed by the recommended item's id through the same extra that initData reads.
            GetServiceInfoResponse.RecommendBean recommendBean = mRecommendAdapter.getData().get(position);
            Router.newIntent(this)
                    .putInt(RouterConstants.ServiceDetailActivity_itemId, recommendBean.getId())
                    .to(ServiceDetailActivity.class)
                    .launch();
        });
        mRvRecommend.setAdapter(mRecommendAdapter);
    }

    private void showSelectSpecificationBottomPopup() {
        // Building the popup reads icon, title, price and attributes from mGetServiceInfoResponse,
        // so this needs the info reply; later opens reuse the instance and its selection.
        if (mSelectSpecificationBottomPopup == null) {
            mSelectSpecificationBottomPopup = new SelectSpecificationBottomPopup(this,
                    mGetServiceInfoResponse.getIcon(),
                    mGetServiceInfoResponse.getTitle(),
                    mGetServiceInfoResponse.getPrice(),
                    mGetServiceInfoResponse.getAttributeList(),
                    new SelectSpecificationBottomPopup.OnClickListener() {
                        @Override
                        public void onClickConsultingService() {
                            //咨询客服
                            PhoneUtils.dial(mGetServiceInfoResponse.getEmPhone());
                        }

                        @Override
                        public void onPlaceOrder() {
                            //下单
                            if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                                Router.newIntent(ServiceDetailActivity.this)
                                        .to(LoginActivity.class)
                                        .launch();
                            } else {
                                Router.newIntent(ServiceDetailActivity.this).putSerializable(
                                        RouterConstants.ConfirmOrderActivity_confirmOrderEntity,
                                        mConfirmOrderEntity
                                ).to(ConfirmOrderActivity.class).launch();
                            }
                        }
                    },
                    selectedItemIdMap -> {
                        // The callback gets a map from attribute index to chosen option index,
                        // with -1 meaning no option for that attribute; the price is rebuilt from
                        // the base price each time rather than from the previous total.
                        String itemName = "";
                        String servicePrice = mGetServiceInfoResponse.getPrice();
                        List<ConfirmOrderEntity.AttributeListBean> attributeList = new ArrayList<>();
                        for (Map.Entry<Integer, Integer> entry : selectedItemIdMap.entrySet()) {
                            if (entry.getValue() != -1) {
                                GetServiceInfoResponse.AttributeListBean attributeListBean = mGetServiceInfoResponse.getAttributeList().get(entry.getKey());
                                GetServiceInfoResponse.AttributeListBean.ContentuserBean contentuserBean = attributeListBean.getContentuser().get(entry.getValue());
                                itemName += contentuserBean.getName() + "，";
                                // Each chosen option's price is added and the sum cut to two
                                // decimals with ROUND_DOWN, which truncates; a running sum of
                                // 130.499 becomes 130.49.
                                servicePrice = MathExtend.round(MathExtend.add(servicePrice, contentuserBean.getPrice()), 2, BigDecimal.ROUND_DOWN);

                                // The draft keeps the chosen option together with its attribute's
                                // id and name, in the map's iteration order.
                                ConfirmOrderEntity.AttributeListBean.ContentBean contentBean = new ConfirmOrderEntity.AttributeListBean.ContentBean(
                                        contentuserBean.getId(),
                                        contentuserBean.getName(),
                                        contentuserBean.getPrice()
                                );
                                ConfirmOrderEntity.AttributeListBean attributeListBean1 = new ConfirmOrderEntity.AttributeListBean(
                                        contentBean,
                                        attributeListBean.getId(),
                                        attributeListBean.getName());
                                attributeList.add(attributeListBean1);
                            }
                        }
                        // Names are joined as "A，B，"; the trailing full-width comma is cut at its
                        // last index, leaving "A，B", and an empty selection clears the text.
                        if (TextUtils.isEmpty(itemName)) {
                            mTvSelect.setText("");
                        } else {
                            mTvSelect.setText(itemName.substring(0, itemName.lastIndexOf('，')));

                        }
                        // This writes into mConfirmOrderEntity, which setServiceInfo must already
                        // have created.
                        mConfirmOrderEntity.setAttributeList(attributeList);
                        mConfirmOrderEntity.setServicePrice(servicePrice);

                        // The price is split at the first dot: "130.49" shows ¥ small, "130."
                        // large and bold, then "49起" small. With no dot, indexOf gives -1, so the
                        // large part is empty and the whole price plus the suffix uses the small
                        // font.
                        SpanUtils.with(mTvServiceMoney)
                                .append("¥").setFontSize(16, true)
                                .append(servicePrice.substring(0, servicePrice.indexOf(".") + 1))
                                .setFontSize(25, true).setBold()
                                .append(servicePrice.substring(servicePrice.indexOf(".") + 1) + "起").setFontSize(16, true).setBold()
                                .create();

                        // The popup shows its own copy of the total, so it is updated to the same
                        // value.
                        mSelectSpecificationBottomPopup.setTvServiceMoney(servicePrice);
                    });
        }
        //弹出选择规格的弹框
        new XPopup.Builder(this)
                .asCustom(mSelectSpecificationBottomPopup)
                .show();
    }

    private void loadData() {
        //服务信息
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", mItemId);
        if (UserModel.getInstance().isLogin()) {
            map.put("userId", UserModel.getInstance().getId());
        }
        Flowable<BaseResponse<GetServiceInfoResponse>> serviceInfoFlowable = Api.getOpenApiService().getServiceInfo(map);


        //服务评价
        HashMap<String, Object> map1 = new HashMap<>(5);
        map1.put("client", "android");
        map1.put("version", "1");
        map1.put("itemId", mItemId);
        map1.put("page", 1);
        map1.put("pageSize", 10);
        Flowable<BaseResponse<GetServiceEvaluateResponse>> serviceEvaluateFlowable = Api.getOpenApiService().getServiceEvaluate(map1);

        // Both requests run in parallel and merge delivers their replies in whatever order they
        // arrive; the loading view shows on subscribe and the content only once both have
        // completed. Replies stop being handled when the activity is destroyed.
        Flowable.merge(
                serviceInfoFlowable,
                serviceEvaluateFlowable
        ).compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The reply type is told apart by the class of its data, so each reply
                        // goes to its own setter whichever arrives first; any other data type is
                        // ignored.
                        Object data = baseResponse.getData();
                        if (data instanceof GetServiceInfoResponse) {
                            setServiceInfo((GetServiceInfoResponse) data);
                        } else if (data instanceof GetServiceEvaluateResponse) {
                            setServiceEvaluate((GetServiceEvaluateResponse) data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // As merge stops on the first error, one failed request leads to the retry
                        // view even if the other request has succeeded.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    private void setServiceEvaluate(GetServiceEvaluateResponse data) {
        mGetServiceEvaluateResponse = data;
        // The total review count is shown with the suffix 条; the list shows only the first page
        // fetched by loadData.
        mTvServiceEvaluateNum.setText(data.getTotal() + "条");
        mTvGoodReputation.setText("好评率" + "99.08%");
        mServiceEvaluateAdapter.setList(data.getList());
    }

    private void setServiceInfo(GetServiceInfoResponse data) {
        mGetServiceInfoResponse = data;
        mTvTitle.setText(data.getTitle());

        // Gives the service banner its pages from the cover list.
        mBannerViewService.create(data.getCover());

        SpanUtils.with(mTvThisMonthTransaction)
                .append(data.getMonthNum()).setFontSize(16, true).setBold()
                .append("单").setFontSize(13, true)
                .create();
        SpanUtils.with(mTvAccumulativeTotalTransaction)
                .append(data.getAllNum()).setFontSize(16, true).setBold()
                .append("单").setFontSize(13, true)
                .create();
        mTvTransactionArea.setText("合肥");

        // Default selection: for each attribute that has options, the first option is chosen;
        // attributes with no options are skipped, and the price and draft are built the same way
        // as in the popup callback.
        String itemName = "";
        String servicePrice = mGetServiceInfoResponse.getPrice();
        List<ConfirmOrderEntity.AttributeListBean> attributeList = new ArrayList<>();
        for (GetServiceInfoResponse.AttributeListBean attributeListBean : data.getAttributeList()) {
            if (attributeListBean.getContentuser().size() == 0) {
                continue;
            }
            GetServiceInfoResponse.AttributeListBean.ContentuserBean contentuserBean = attributeListBean.getContentuser().get(0);
            itemName += contentuserBean.getName() + "，";
            // Same truncating sum as the popup: base price plus every default option price, cut to
            // two decimals after each step.
            servicePrice = MathExtend.round(MathExtend.add(servicePrice, contentuserBean.getPrice()), 2, BigDecimal.ROUND_DOWN);
            ConfirmOrderEntity.AttributeListBean.ContentBean contentBean = new ConfirmOrderEntity.AttributeListBean.ContentBean(
                    contentuserBean.getId(),
                    contentuserBean.getName(),
                    contentuserBean.getPrice()
            );
            ConfirmOrderEntity.AttributeListBean attributeListBean1 = new ConfirmOrderEntity.AttributeListBean(
                    contentBean,
                    attributeListBean.getId(),
                    attributeListBean.getName()
            );
            attributeList.add(attributeListBean1);
        }
        // The option row is shown only when at least one attribute had an option to preselect.
        if (!TextUtils.isEmpty(itemName)) {
            mTvSelect.setText(itemName.substring(0, itemName.lastIndexOf('，')));
            mGroupSelect.setVisibility(View.VISIBLE);
        } else {
            mTvSelect.setText("");
            mGroupSelect.setVisibility(View.GONE);
        }

        // Same split at the first dot as in the popup callback, so both paths show the price in
        // one format.
        SpanUtils.with(mTvServiceMoney)
                .append("¥").setFontSize(16, true)
                .append(servicePrice.substring(0, servicePrice.indexOf(".") + 1))
                .setFontSize(25, true).setBold()
                .append(servicePrice.substring(servicePrice.indexOf(".") + 1) + "起").setFontSize(16, true).setBold()
                .create();

        // The staff contact's head image falls back to the launcher icon on placeholder and error.
        ILFactory.getLoader().loadNet(
                mIvCustomerManager,
                data.getEmHeadImage(),
                new ILoader.Options(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
        );
        mTvCustomerManagerName.setText(data.getEmName());
        mTvCustomerManagerIntroduce.setText(data.getEmContent());

        mServiceDetailAdapter.setList(data.getDetailPhoto());

        // A new draft replaces any earlier one on each info reply, so a reload after an order
        // status event starts again from the default options.
        mConfirmOrderEntity = new ConfirmOrderEntity();
        mConfirmOrderEntity.setItemId(data.getId());
        mConfirmOrderEntity.setServiceName(data.getTitle());
        mConfirmOrderEntity.setServiceIcon(data.getIcon());
        mConfirmOrderEntity.setServicePrice(servicePrice);
        mConfirmOrderEntity.setTip(data.getRecommendation());
        mConfirmOrderEntity.setAttributeList(attributeList);

        setServiceRecommend(data);
    }

    private void setServiceRecommend(GetServiceInfoResponse data) {
        mRecommendAdapter.setList(data.getRecommand());
        // The first post waits for the recommendation section to be laid out with its new items,
        // and the inner post reads the scroll view's measured height once it has been laid out as
        // well.
        mLlServiceRecommend.post(() -> mNscv.post(() -> {
            // The section is stretched to at least the viewport height minus 10 dp, so tab 3 can
            // scroll its top to the top of the view and the scroll listener can reach it. Example:
            // a 1800 px viewport at 3x density gives 1800 - 30 = 1770 px.
            int lastH = mNscv.getMeasuredHeight() - ConvertUtils.dp2px(10);
            if (mLlServiceRecommend.getHeight() < lastH) {
                // The new params replace the old ones: width fills the parent and the margins
                // become 10 dp above and below.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.height = lastH;
                linearParams.setMargins(0, ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
                mLlServiceRecommend.setLayoutParams(linearParams);
            }
        }));
    }

    private void showErrorView(String error) {
        // Shows the retry view with the error message, and its retry button runs loadData again,
        // which shows the loading view and repeats both requests.
        mStateView.showRetry();
        TextView tvTip = mStateView.getRetryView().findViewById(R.id.tv_tip);
        tvTip.setText(error);
        mStateView.getRetryView().findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }
}
