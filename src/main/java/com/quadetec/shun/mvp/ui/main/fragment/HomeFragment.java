/*
 * Builds the app's home screen and turns login state and server data into what the screen shows.
 * The layout is bound once, and the banners, lists and pull-to-refresh header get their adapters
 * and listeners in initData. Every data request goes through the presenter from getP(). The public
 * set*, show* and dismiss* methods take data and UI commands from outside the fragment and fill
 * adapters that initData must already have created. EventBus events for login, logout, notices,
 * company edits and video changes trigger refetches or in-place updates. Two fields carry state
 * across calls: the last top counts, which onResume uses to pick the status-bar mode, and a flag
 * that decides whether the turntable popup's dismiss callback shows the floating entry again.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.SkipActivityUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.router.Router;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.ServiceItemBean;
import com.quadetec.shun.app.api.model.response.GetBannersResponse;
import com.quadetec.shun.app.api.model.response.GetIndexContentResponse;
import com.quadetec.shun.app.api.model.response.GetNoticeListResponse;
import com.quadetec.shun.app.api.model.response.GetTopNumResponse;
import com.quadetec.shun.app.api.model.response.GetVideoAndArticleResponse;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.constants.SPConstants;
import com.quadetec.shun.app.utils.AppShortCutUtil;
import com.quadetec.shun.app.utils.SchemeUtils;
import com.quadetec.shun.app.widget.LuckyTurntableAttachLayout;
import com.quadetec.shun.app.widget.dialog.LuckyTurntablePopup;
import com.quadetec.shun.app.widget.dialog.NewPeopleCouponPopup;
import com.quadetec.shun.app.widget.header.HomeClassicsHeader;
import com.quadetec.shun.mvp.events.EditCompanyEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.events.ReadNoticeEvent;
import com.quadetec.shun.mvp.events.VideoItemChangeEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.presenter.HomeFragmentPresenter;
import com.quadetec.shun.mvp.ui.huodong.DoubleElevenActivity;
import com.quadetec.shun.mvp.ui.huodong.DoubleTwelveActivity;
import com.quadetec.shun.mvp.ui.main.activity.BridgeWebViewActivity;
import com.quadetec.shun.mvp.ui.main.activity.CompanyIntroduceActivity;
import com.quadetec.shun.mvp.ui.main.activity.HomeSecondFloorActivity;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.main.activity.MainActivity;
import com.quadetec.shun.mvp.ui.main.activity.NewsActivity;
import com.quadetec.shun.mvp.ui.main.activity.SearchActivity;
import com.quadetec.shun.mvp.ui.main.adapter.HomeMsgBannerAdapter;
import com.quadetec.shun.mvp.ui.main.adapter.HomePolicyAdapter;
import com.quadetec.shun.mvp.ui.main.adapter.HomeTopBannerAdapter;
import com.quadetec.shun.mvp.ui.me.activity.ConsultingServiceActivity;
import com.quadetec.shun.mvp.ui.me.activity.MessagesNotificationActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.SwitchCompanyActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.CompanyRecordActivity;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyCouponActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderListActivity;
import com.quadetec.shun.mvp.ui.me.event.NewsReadEvent;
import com.quadetec.shun.mvp.ui.policy.activity.ArticleInfoActivity;
import com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2;
import com.quadetec.shun.mvp.ui.service.activity.OfficeRentalActivity;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;
import com.zhpan.bannerview.BannerViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Views below are bound by ButterKnife from R.layout.fragment_home, the layout returned by
 * getLayoutId; the presenter built by newP is reached through getP() for every request.
 */
public class HomeFragment extends XLazyFragment2<HomeFragmentPresenter> {
    @BindView(R.id.barStatusFakeStatusBar)
    View                                           mBarStatusFakeStatusBar;
    @BindView(R.id.ll_root_content)
    LinearLayout                                   mLlRootContent;
    @BindView(R.id.cl_content_header)
    ConstraintLayout                               mClContentHeader;
    @BindView(R.id.iv_address_icon)
    ImageView                                      mIvAddressIcon;
    @BindView(R.id.tv_address)
    TextView                                       mTvAddress;
    @BindView(R.id.iv_search_icon)
    ImageView                                      mIvSearchIcon;
    @BindView(R.id.iv_customer_service)
    ImageView                                      mIvCustomerService;
    @BindView(R.id.cl_info)
    ConstraintLayout                               mClInfo;
    @BindView(R.id.tv_my_company_num)
    TextView                                       mTvMyCompanyNum;
    @BindView(R.id.rl_my_company)
    RelativeLayout                                 mRlMyCompany;
    @BindView(R.id.tv_my_service_num)
    TextView                                       mTvMyServiceNum;
    @BindView(R.id.rl_my_service)
    RelativeLayout                                 mRlMyService;
    @BindView(R.id.tv_my_msg_num)
    TextView                                       mTvMyMsgNum;
    @BindView(R.id.rl_my_msg)
    RelativeLayout                                 mRlMyMsg;
    @BindView(R.id.cl_msg)
    ConstraintLayout                               mClMsg;
    @BindView(R.id.banner_view_msg)
    BannerViewPager<GetNoticeListResponse.ListBean> mBannerViewMsg;
    @BindView(R.id.iv_msg_right_arrow)
    ImageView                                      mIvMsgRightArrow;
    @BindView(R.id.iv_msg)
    ImageView                                      mIvMsg;
    @BindView(R.id.iv_news)
    ImageView                                      mIvNews;
    @BindView(R.id.second_floor_header)
    TwoLevelHeader                                 mSecondFloorHeader;
    @BindView(R.id.classics)
    HomeClassicsHeader                             mClassicsHeader;
    @BindView(R.id.stateView)
    StateView                                      mStateView;
    @BindView(R.id.scv_root_content)
    NestedScrollView                               mScvRootContent;
    @BindView(R.id.banner_view_top)
    BannerViewPager<GetBannersResponse.BannersBean.Position1Bean.ListBean> mBannerViewTop;
    @BindView(R.id.iv_company_introduce)
    ImageView                                      mIvIntroduce;
    @BindView(R.id.rv_hot_service)
    RecyclerView                                   mRvHotService;
    @BindView(R.id.rv_policy)
    RecyclerView                                   mRvPolicy;
    @BindView(R.id.rv_cooperation_agency)
    RecyclerView                                   mRvCooperationAgency;
    @BindView(R.id.iv_policy_more)
    TextView                                       mIvPolicyMore;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout                      mSmartRefreshLayout;
    @BindView(R.id.tv_service_company_num)
    TextView                                       mTvServiceCompanyNum;
    @BindView(R.id.lucky_turntable_attach_layout)
    LuckyTurntableAttachLayout                     mLuckyTurntableAttachLayout;
    @BindView(R.id.iv_second_floor)
    ImageView                                      mIvSecondFloor;
    /**
     * Rebuilt on each showLuckyTurntablePopup call; isShow() on it guards the banner tap, onResume
     * and dismissLuckyTurntablePopup against a duplicate or stale popup.
     */
    private LuckyTurntablePopup                    mLuckyTurntablePopup;
    /**
     * Rebuilt on each showNewPeoplePopup call; onResume checks isShow() so it does not start
     * another coupon check while this popup is up.
     */
    private NewPeopleCouponPopup                   mNewPeopleCouponPopup;
    /**
     * Set to true only by dismissLuckyTurntableAttachLayout and reset to false by
     * showLuckyTurntablePopup; it is read in the popup's onDismiss callback to decide whether the
     * floating entry comes back.
     */
    private boolean                                mKeepAttachLayoutHidden;

    /**
     * Created in initRvPolicy; setPolicy needs it to exist, and onVideoItemChangeEvent returns
     * early while it is still null.
     */
    private HomePolicyAdapter                      mHomePolicyAdapter;
    /**
     * Created in initRvHotService; setHotService calls setList on it directly, so it must exist
     * before hot-service data arrives.
     */
    private BaseQuickAdapter<ServiceItemBean, BaseViewHolder> mHotServiceAdapter;
    /**
     * Last counts passed to setTopNum, or null until the first one; onResume reads it to choose
     * light or dark status-bar icons.
     */
    private GetTopNumResponse                      mGetTopNumResponse;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomeFragmentPresenter newP() {
        return new HomeFragmentPresenter();
    }

    @Override
    public void loadDataFirst() {
        // The static company image loads every time; for a logged-out user the notice strip is
        // hidden, the header gets the light palette and the second floor is disabled before data
        // is requested.
        Glide.with(this).load(R.drawable.company).into(mIvIntroduce);
        if (!UserModel.getInstance().isLogin()) {
            mClMsg.setVisibility(View.GONE);
            resetTopViewStatus(false);
            setEnableTwoLevel(false);
        }
        // When logged in, the header is left as it is here; setTopNum later chooses the palette
        // from the counts.
        getP().getHomeData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置与状态栏一样的颜色
        BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
        // Runs before the rest of the setup; see showPopActivity1212 for when it actually shows
        // anything.
        showPopActivity1212();
        initRefresh();
        mSecondFloorHeader.setBottomPullUpToCloseRate(0.02f);
        initTopBanner();
        initMsgBanner();
        initRvHotService();
        initRvPolicy();
        initRvCooperationAgency();
        initLuckyTurntableAttachLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        //预留一个状体栏的高度
        BarUtils.addMarginTopEqualStatusBarHeight(mClContentHeader);
        //预留一个状体栏的高度
        BarUtils.addMarginTopEqualStatusBarHeight(mLlRootContent);
        // Both the memory and disk caches are skipped, so each resume fetches the title image
        // again and a changed remote image appears without a stale copy.
        Glide.with(this).load("https://cdn.app-host.example/sjb/sp/title.png").skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvNews);
            // Dark header icons are kept only for a logged-in user whose last counts have at least
            // one nonzero value, the same rule setTopNum uses for resetTopViewStatus(true); for
            // example counts 0, 0, 3 give light mode false, while a null response or no token
            // gives light mode true.
            if (!TextUtils.isEmpty(UserModel.getInstance().getToken())){
                Timber.d(String.valueOf(mGetTopNumResponse));
                if (mGetTopNumResponse!=null &&
                        (mGetTopNumResponse.getCompanyNum() !=0 || mGetTopNumResponse.getServiceNum()!=0|| mGetTopNumResponse.getLogNum() !=0)){
                    BarUtils.setStatusBarLightMode(context,false);
                }else {
                    BarUtils.setStatusBarLightMode(context,true);
                }
            }else {
                BarUtils.setStatusBarLightMode(context,true);
            }
        // Returns if the floating turntable entry is visible or either popup is showing, so a
        // resume never stacks a second popup or repeats the query.
        if (mLuckyTurntableAttachLayout.getVisibility() == View.VISIBLE
                || (mNewPeopleCouponPopup != null && mNewPeopleCouponPopup.isShow())
                || (mLuckyTurntablePopup != null && mLuckyTurntablePopup.isShow()))
            return;
        // SPUtils returns false for a missing key, so until the user gives up the coupon in
        // showGiveUpPopup the presenter is asked for coupon info; once the flag is true, only
        // logged-in users get the turntable-entry query instead.
        boolean isShowNewPeopleCoupon = SPUtils.getInstance("SP_NAME_APP_CONFIG").getBoolean(SPConstants.SP_KEY_APP_CONFIG_IS_SHOW_NEW_PEOPLE_COUPON);
        if (!isShowNewPeopleCoupon)
        {
            getP().newCouponInfo();
        }
        else
        {
            if (UserModel.getInstance().isLogin())
                getP().turntableInfoShowAttachLayout();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Of these targets, only risk prediction and company record check for a token and send the
     * user to login first; the others navigate directly.
     */
    @OnClick({R.id.cl_msg, R.id.iv_company_record, R.id.cl_news, R.id.iv_company_introduce, R.id.iv_search_icon, R.id.rl_my_company,
            R.id.iv_customer_service, R.id.rl_my_service, R.id.rl_my_msg, R.id.iv_policy_more,
            R.id.iv_risk_prediction, R.id.iv_second_floor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_icon: //搜索
                Router.newIntent(context).to(SearchActivity.class).launch();
                break;
            case R.id.iv_company_introduce: //公司介绍
                Router.newIntent(context).to(CompanyIntroduceActivity.class).launch();
                break;
            case R.id.rl_my_msg: //消息数
            case R.id.cl_msg: //公告消息点击跳转
                Router.newIntent(context).to(MessagesNotificationActivity.class).launch();
                break;
            case R.id.cl_news:
                Router.newIntent(context).to(NewsActivity.class).launch();
                break;
            case R.id.iv_customer_service: //客服
                Router.newIntent(context).to(ConsultingServiceActivity.class).launch();
                break;
            case R.id.rl_my_company://公司数
                Router.newIntent(context).to(SwitchCompanyActivity.class).launch();
                break;
            case R.id.rl_my_service://服务数
                // Opens the order list on index 0.
                Router.newIntent(context).to(OrderListActivity.class).putInt(RouterConstants.OrderListActivity_index, 0).launch();
                break;
            case R.id.iv_policy_more: //查看更多政策
                ((MainActivity) context).showFragment(MainActivity.PolicyFragmentIndex);
                break;
            case R.id.iv_risk_prediction: //风险预测
                // An empty token means not logged in, so the login screen opens instead of the web
                // page.
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                } else {
                    // The title and URL go to the web view screen as router extras.
                    Router.newIntent(context)
                            .putString(RouterConstants.BridgeWebViewActivity_title, "财务风险预测")
                            .putString(RouterConstants.BridgeWebViewActivity_url, "https://api.app-host.example/h5/tax")
                            .to(BridgeWebViewActivity.class).launch();
                }

                break;
            case R.id.iv_second_floor://负一楼
                break;
            case R.id.iv_company_record:
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                }else{
                    Router.newIntent(context).to(CompanyRecordActivity.class).launch();
                }
            default:
                break;
        }
    }

    /**
     * Refetches home data for the new account, hides the floating entry and resets the coupon
     * flag, so the next onResume asks about the new-user coupon again.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        getP().getHomeData();
        mLuckyTurntableAttachLayout.setVisibility(View.GONE);
        SPUtils.getInstance("SP_NAME_APP_CONFIG").put(SPConstants.SP_KEY_APP_CONFIG_IS_SHOW_NEW_PEOPLE_COUPON, false);
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // The header is reset to the logged-out look right away instead of waiting for new data,
        // then the same refetch and coupon-flag reset as on login follow.
        mClMsg.setVisibility(View.GONE);
        resetTopViewStatus(false);
        setEnableTwoLevel(false);
        getP().getHomeData();
        mLuckyTurntableAttachLayout.setVisibility(View.GONE);
        SPUtils.getInstance("SP_NAME_APP_CONFIG").put(SPConstants.SP_KEY_APP_CONFIG_IS_SHOW_NEW_PEOPLE_COUPON, false);
    }

    @Subscribe
    public void onReadNoticeEvent(ReadNoticeEvent event) {
        // Refetches the unread notices; the result is meant for setNoticesNoRead, which shows or
        // hides the notice strip.
        getP().getNoticesNoRead();
    }

    @Subscribe
    public void onEditCompanyEvent(EditCompanyEvent event) {
        // Only adding or deleting a company changes the counts, so other edit types cause no
        // refresh.
        if (event.getType() == EditCompanyEvent.ADD || event.getType() == EditCompanyEvent.DELETE) {
            getP().refresh();
        }
    }

    @Subscribe
    public void onVideoItemChangeEvent(VideoItemChangeEvent event) {
        // Does nothing before initRvPolicy has created the adapter.
        if (mHomePolicyAdapter == null) return;
        // A null video info also leaves the list unchanged.
        GetVideoInfoResponse videoInfo = event.getVideoInfo();
        if (videoInfo != null) {
            List<GetVideoAndArticleResponse> data = mHomePolicyAdapter.getData();
            if (data == null) return;
            for (int i = 0; i < data.size(); i++) {
                GetVideoAndArticleResponse d = data.get(i);
                // Matches on both id and type 1, because type 1 rows are the ones played as video
                // in initRvPolicy; an article with the same id is not touched.
                if (d.getId() == videoInfo.getId() && d.getType() == 1) {
                    d.setUpNum(videoInfo.getUpNum());
                    d.setPlayNum(videoInfo.getPlayNum());
                    // Only the first matching row is updated; a payload is passed so only row i is
                    // rebound, not the whole list.
                    mHomePolicyAdapter.notifyItemChanged(i, 901);
                    break;
                }
            }
        }
    }

    private void initRefresh() {
        // One listener handles both the refresh request and the header's movement, which drives
        // the fake status bar and the second-floor image.
        mSmartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getP().refresh();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Fades the fake status bar as the header opens: percent 0 keeps alpha 1, 0.5
                // gives 0.5, and any percent of 1 or more clamps to fully transparent.
                mBarStatusFakeStatusBar.setAlpha(1 - Math.min(percent, 1));
                // The image's bottom edge follows the pull offset plus the status-bar height,
                // capped so it never goes below the layout; with offset 300, image 800 and bar 60
                // the image sits at -440, and with layout 2000 the cap is 1200.
                mIvSecondFloor.setTranslationY(Math.min(offset - mIvSecondFloor.getHeight() + mBarStatusFakeStatusBar.getHeight(),
                        mSmartRefreshLayout.getLayout().getHeight() - mIvSecondFloor.getHeight()));
            }
        });

        // A pull far enough to open the second floor launches HomeSecondFloorActivity sliding up;
        // returning false stops the header from staying expanded, so the activity alone is shown.
        mSecondFloorHeader.setOnTwoLevelListener(refreshLayout -> {
            Router.newIntent(context).to(HomeSecondFloorActivity.class).anim(R.anim.slide_in_up, R.anim.slide_out_up).launch();
            return false;
        });
    }

    private void initTopBanner() {
        HomeTopBannerAdapter adapter = new HomeTopBannerAdapter();
        // Autoplay is tied to this fragment's lifecycle; the indicator uses 6 dp sliders that
        // widen to 18 dp when selected, with 10 dp gaps and a 10 dp bottom margin.
        mBannerViewTop.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    // The position indexes the banner's current data, which setBanners supplies.
                    GetBannersResponse.BannersBean.Position1Bean.ListBean bannerBean = mBannerViewTop.getData().get(position);
                    // Link strings pick the action; TextUtils.equals accepts null, so a banner
                    // with no link falls through to SchemeUtils.startLink.
                    if (TextUtils.equals(bannerBean.getLink(), "quadetec://shun/turntable")) {
                        if (!UserModel.getInstance().isLogin()) {
                            Router.newIntent(context).to(LoginActivity.class).launch();
                            return;
                        }
                        // A tap while the turntable popup is already showing is ignored, so no
                        // second request is made.
                        if (mLuckyTurntablePopup != null && mLuckyTurntablePopup.isShow()) return;
                        getP().turntableInfo();
                    }else if (TextUtils.equals(bannerBean.getLink(), "quadetec://shun/old")) {
                        // The two campaign links open their screens only when logged in; otherwise
                        // login opens with a router marker, "1111" or "1212", that names the
                        // target.
                        if (UserModel.getInstance().isLogin()) {
                            Intent intent = new Intent(getActivity(), DoubleElevenActivity.class);
                            startActivity(intent);
                        }else {
                            Router.newIntent(context).to(LoginActivity.class).putString(RouterConstants.LoginActivity_router,"1111").launch();
                        }
                    }else if (TextUtils.equals(bannerBean.getLink(), "quadetec://shun/seckill")){
                        if (UserModel.getInstance().isLogin()) {
                            Intent intent = new Intent(getActivity(), DoubleTwelveActivity.class);
                            startActivity(intent);
                        }else {
                            Router.newIntent(context).to(LoginActivity.class).putString(RouterConstants.LoginActivity_router,"1212").launch();
                        }
                    }else if (TextUtils.equals(bannerBean.getLink(), "quadetec://shun/buyorsell")) {
                        // Opens the all-services screen at position 12 with no login check, the
                        // same target the hot-service "-1" item uses.
                        Intent intent = new Intent(context, AllServiceActivity2.class);
                        intent.putExtra("position", 12);
                        startActivity(intent);
                    }else {
                        // Any other link goes to SchemeUtils.startLink with the banner title.
                        SchemeUtils.startLink(context, bannerBean.getLink(), bannerBean.getTitle());
                    }
                })
                .setAdapter(adapter)
                .setAutoPlay(true)
                .setCanLoop(true)
                .setPageMargin(Kits.Dimens.dpToPxInt(getContext(),16))
                .setRevealWidth(0)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderWidth(Kits.Dimens.dpToPxInt(context, 6), Kits.Dimens.dpToPxInt(context, 18))
                .setIndicatorHeight(Kits.Dimens.dpToPxInt(context, 6))
                .setIndicatorMargin(0, 0, 0, Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderColor(ColorUtils.getColor(R.color.banner_normal_color), ColorUtils.getColor(R.color.banner_selected_color));
    }



    /**
     * Shows the campaign popup at most once per install: its own SPUtils file keeps a "1111"
     * marker.
     */
    public void showPopActivity1111(){
        SPUtils spUtils = SPUtils.getInstance(SPConstants.SP_KEY_ACTIVITY_1111);
        // SPUtils returns an empty string for a missing key, so the first call goes past this
        // check.
        if (spUtils.getString(SPConstants.SP_KEY_ACTIVITY_1111).equals("1111")){
            return;
        }else {
            // The marker is written before anything is inflated, so the popup counts as shown even
            // if a later step throws.
            spUtils.put(SPConstants.SP_KEY_ACTIVITY_1111,"1111");
            // 用于PopupWindow的View
            View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_activity, null);
            // A full-screen, focusable window; an image tap, the close icon or an outside touch
            // dismisses it.
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ImageView iv = contentView.findViewById(R.id.iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The window is dismissed before navigating; logged-out users reach login
                    // carrying the "1111" marker, the same one the banner branch uses.
                    if (UserModel.getInstance().isLogin()) {
                        Intent intent = new Intent(getActivity(), DoubleElevenActivity.class);
                        startActivity(intent);
                    }else {
                        Router.newIntent(context).to(LoginActivity.class).putString(RouterConstants.LoginActivity_router,"1111").launch();
                    }
                }
            });
            ImageView iv_close = contentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindowDismissListener(getActivity()));
            // An ACTION_OUTSIDE touch dismisses the window and is consumed; any other touch
            // returns false and reaches the window's own views.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Needs an attached activity: it is anchored to that activity's decor view at the
            // bottom with no offset.
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            PopupWindowDismissListener.backgroundAlpha(0.5f,getActivity());
        }

    }

    /**
     * Shows the second campaign popup at most once per calendar day, and only inside a window set
     * by the year of the current date.
     */
    public void showPopActivity1212(){
        try {
            SPUtils spUtils = SPUtils.getInstance(SPConstants.SP_KEY_ACTIVITY_1212);
            // Holds the day string from the last showing, or an empty string if it has never
            // shown.
            String activity1212= spUtils.getString(SPConstants.SP_KEY_ACTIVITY_1212);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Start and end are built by joining the current year with fixed month-day-time
            // suffixes and parsing them with the pattern above; a parse failure is caught below
            // and skips the popup.
            Date startDateTime = cn.hutool.core.date.DateUtil.date(sdf.parse(DateUtil.year(new Date()) + "-12-12 00:00:00").getTime());
            Date endDateTime = cn.hutool.core.date.DateUtil.date(sdf.parse(DateUtil.year(new Date()) + "-12-31 00:00:00").getTime());
            // Returns if it already showed today, or if now is before the start or after the end;
            // a second call on the same day finds today's string stored and stops here.
            if (activity1212.equals(cn.hutool.core.date.DateUtil.today()) || (cn.hutool.core.date.DateUtil.date().before(startDateTime)) || (cn.hutool.core.date.DateUtil.date().after(endDateTime))) {
                return;
            }
            // Today's string is stored before the window is built, so a failure after this point
            // still counts as today's showing.
            spUtils.put(SPConstants.SP_KEY_ACTIVITY_1212, cn.hutool.core.date.DateUtil.today());
            // 用于PopupWindow的View
            View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_activity1212, null);
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ImageView iv = contentView.findViewById(R.id.iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Same login split as the banner's "1212" branch.
                    if (UserModel.getInstance().isLogin()) {
                        Intent intent = new Intent(getActivity(), DoubleTwelveActivity.class);
                        startActivity(intent);
                    }else {
                        Router.newIntent(context).to(LoginActivity.class).putString(RouterConstants.LoginActivity_router,"1212").launch();
                    }
                }
            });
            ImageView iv_close = contentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindowDismissListener(getActivity()));
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            PopupWindowDismissListener.backgroundAlpha(0.5f,getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void initMsgBanner() {
        // The notice strip stays hidden until setNoticesNoRead receives a non-empty list.
        mClMsg.setVisibility(View.GONE);
        HomeMsgBannerAdapter adapter = new HomeMsgBannerAdapter();
        // Swiping is disabled; the strip scrolls itself vertically every 2 seconds with a 500 ms
        // scroll, and a tap on any page opens the notification list.
        mBannerViewMsg.setUserInputEnabled(false);
        mBannerViewMsg.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> Router.newIntent(context).to(MessagesNotificationActivity.class).launch())
                .setScrollDuration(500)
                .setInterval(2 * 1000)
                .setOrientation(RecyclerView.VERTICAL)
                .setAdapter(adapter)
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true);
    }

    private void initRvPolicy() {
        // A horizontal strip of videos and articles.
        mRvPolicy.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mHomePolicyAdapter = new HomePolicyAdapter();
        mHomePolicyAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetVideoAndArticleResponse response = mHomePolicyAdapter.getData().get(position);
            // Type 1 items are videos: the whole list goes to playVideo along with the id, while
            // other types open the article screen by id.
            if (response.getType() == 1) {
                getP().playVideo(response.getId(), mHomePolicyAdapter.getData());
            } else {
                Router.newIntent(context).putInt(RouterConstants.ArticleInfoActivity_id, response.getId()).to(ArticleInfoActivity.class).launch();
            }
        });
        mRvPolicy.setAdapter(mHomePolicyAdapter);
    }

    private void initRvHotService() {
        // Four columns; each cell shows a title and a network icon loaded through ILFactory's
        // loader.
        mRvHotService.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mHotServiceAdapter = new BaseQuickAdapter<ServiceItemBean, BaseViewHolder>(R.layout.item_home_hot_service) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, ServiceItemBean serviceItemBean) {
                baseViewHolder.setText(R.id.tv_name, serviceItemBean.getTitle());
                ILFactory.getLoader().loadNet(baseViewHolder.getView(R.id.iv_icon), serviceItemBean.getIcon(), null);
            }
        };
        mHotServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            ServiceItemBean data = (ServiceItemBean) adapter.getData().get(position);
            // An id of -1 opens the all-services screen at position 12; an item whose title is the
            // office-rental text opens OfficeRentalActivity; every other item opens its detail
            // screen by id.
            if (data.getId() == -1) {
                Intent intent = new Intent(context, AllServiceActivity2.class);
                intent.putExtra("position", 12);
                startActivity(intent);
            } else if (data.getTitle().equals("办公室出租")) {
                SkipActivityUtil.skipToAnotherActivity(getActivity(), OfficeRentalActivity.class);
            } else {
                Router.newIntent(context).putInt(RouterConstants.ServiceDetailActivity_itemId, data.getId()).to(ServiceDetailActivity.class).launch();
            }
        });
        mRvHotService.setAdapter(mHotServiceAdapter);
    }


    private void initRvCooperationAgency() {
        mRvCooperationAgency.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Each row's name and icon come from its adapter position, not from the item string, so
        // the list only sets how many rows there are.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_cooperation_agency) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, String o) {
                // Positions 0 to 7 each have a fixed name and image; any later position would get
                // no text or image set.
                switch (baseViewHolder.getAdapterPosition()){
                    case 0:
                        baseViewHolder.setText(R.id.tv_name, "合作企业一").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_2);
                        break;
                    case 1:
                        baseViewHolder.setText(R.id.tv_name, "合作企业二").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_3);
                        break;
                    case 2:
                        baseViewHolder.setText(R.id.tv_name, "合作企业三").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_4);
                        break;
                    case 3:
                        baseViewHolder.setText(R.id.tv_name, "合作企业四").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_5);
                        break;
                    case 4:
                        baseViewHolder.setText(R.id.tv_name, "合作企业五").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_6);
                        break;
                    case 5:
                        baseViewHolder.setText(R.id.tv_name, "合作企业六").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_7);
                        break;
                    case 6:
                        baseViewHolder.setText(R.id.tv_name, "合作企业七").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_8);
                        break;
                    case 7:
                        baseViewHolder.setText(R.id.tv_name, "合作企业八").setImageResource(R.id.iv_icon, R.mipmap.ic_demo_home_9);
                        break;
                }
            }

        };
        mRvCooperationAgency.setAdapter(adapter);
        // Eight empty strings give exactly the eight rows the switch handles.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            list.add("");
        adapter.setList(list);
    }

    private void initLuckyTurntableAttachLayout() {
        // The floating turntable entry starts hidden; onResume or the popup flow shows it later.
        mLuckyTurntableAttachLayout.setVisibility(View.GONE);
        mLuckyTurntableAttachLayout.setOnClickListener(new LuckyTurntableAttachLayout.OnViewClickListener() {
            @Override
            public void onClickClose(View view) {
                // Closing only hides the entry; the next onResume may bring it back through the
                // turntable query.
                mLuckyTurntableAttachLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClickPhoto(View view) {
                // Tapping the entry asks for turntable info again, the same request the turntable
                // banner makes.
                getP().turntableInfo();
            }
        });
    }

    private void initEvaluateBanner() {
    }


    /**
     * A sticky subscription on the main thread, so a NewsReadEvent posted before this fragment
     * registered is still delivered when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NewsReadEvent(NewsReadEvent newsReadEvent) {
        getP().getNoticesNoRead();
    }

    /**
     * logNum goes to both the app-icon badge and the MainActivity tab badge, then the response is
     * kept for onResume.
     */
    public void setTopNum(GetTopNumResponse response) {
        AppShortCutUtil.setCount(response.getLogNum(), context);
        //主页设置信息未读数
        ((MainActivity) context).setNum(MainActivity.MeFragmentIndex, response.getLogNum());
        mGetTopNumResponse = response;
        // All three counts at zero give the logged-out palette and no second floor; any nonzero
        // count gives the dark palette, the second floor and the three numbers.
        if (response.getCompanyNum() == 0 && response.getServiceNum() == 0 && response.getLogNum() == 0) {
            resetTopViewStatus(false);
            setEnableTwoLevel(false);
        } else {
            resetTopViewStatus(true);
            setEnableTwoLevel(true);
            // Each number is drawn bold at 40 sp, followed by its unit; for example companyNum 2
            // becomes a large "2" followed by the unit "家".
            SpanUtils.with(mTvMyCompanyNum).append(response.getCompanyNum() + "").setFontSize(40, true).setBold().append("家").create();
            SpanUtils.with(mTvMyServiceNum).append(response.getServiceNum() + "").setFontSize(40, true).setBold().append("项").create();
            SpanUtils.with(mTvMyMsgNum).append(response.getLogNum() + "").setFontSize(40, true).setBold().append("个").create();
        }
    }

    public void setBanners(GetBannersResponse response) {
        // Reloads the title image with both caches skipped, the same as onResume does.
        Glide.with(this).load("https://cdn.app-host.example/sjb/sp/title.png").skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvNews);
        // Only position 1's list feeds the top banner; create replaces whatever pages it had.
        mBannerViewTop.create(response.getBanners().getPosition1().getList());
    }

    public void setNoticesNoRead(List<GetNoticeListResponse.ListBean> list) {
        // An empty list hides the strip; otherwise it is shown and the banner rebuilt with the new
        // notices.
        if (list.size() == 0) {
            mClMsg.setVisibility(View.GONE);
        } else {
            mClMsg.setVisibility(View.VISIBLE);
            mBannerViewMsg.create(list);
        }
    }

    public void setHotService(List<ServiceItemBean> list) {
        mHotServiceAdapter.setList(list);
    }

    public void setPolicy(List<GetVideoAndArticleResponse> list) {
        // Replaces the whole list, so positions used by onVideoItemChangeEvent follow this new
        // data.
        mHomePolicyAdapter.setList(list);
    }

    public void setIndexContent(GetIndexContentResponse data) {
        // Writes the served-company count from the index content into its label.
        mTvServiceCompanyNum.setText(data.getCompanyNum());
    }

    /**
     * true is passed only by setTopNum when at least one count is nonzero; loadDataFirst,
     * onLogoutEvent and the all-zero case pass false.
     */
    private void resetTopViewStatus(boolean isLogin) {
        // Dark palette: navy status bar and header, light status-bar icons, white address text,
        // the "1" icon variants, and the counts panel shown.
        if (isLogin) {
            BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_001933));
            BarUtils.setStatusBarLightMode(context, false);
            mClContentHeader.setBackgroundResource(R.color.color_001933);
            mIvAddressIcon.setImageResource(R.mipmap.ic_home_address1);
            mTvAddress.setTextColor(ColorUtils.getColor(R.color.color_FFFFFF));
            mIvSearchIcon.setImageResource(R.mipmap.ic_home_search1);
            mIvCustomerService.setImageResource(R.mipmap.ic_home_customer_service1);
            mClInfo.setVisibility(View.VISIBLE);
        } else {
            // Light palette: white bar and header, dark status-bar icons, primary text colour,
            // plain icons, and the counts panel hidden.
            BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
            BarUtils.setStatusBarLightMode(context, true);
            mClContentHeader.setBackgroundResource(R.color.color_FFFFFF);
            mIvAddressIcon.setImageResource(R.mipmap.ic_home_address);
            mTvAddress.setTextColor(ColorUtils.getColor(R.color.textColorPrimary));
            mIvSearchIcon.setImageResource(R.mipmap.ic_home_search);
            mIvCustomerService.setImageResource(R.mipmap.ic_home_customer_service);
            mClInfo.setVisibility(View.GONE);
        }
    }

    private void setEnableTwoLevel(boolean enableTwoLevel) {
        // Turns the second floor on or off and matches the header hint; the longer hints add "keep
        // pulling to enter the second floor".
        mSecondFloorHeader.setEnableTwoLevel(enableTwoLevel);
        if (enableTwoLevel) {
            mClassicsHeader.setTextPulling("下拉可以刷新/继续下拉进入负一楼");
            mClassicsHeader.setTextRelease("松开立即刷新/继续下拉进入负一楼");
        } else {
            mClassicsHeader.setTextPulling("下拉可以刷新");
            mClassicsHeader.setTextRelease("松开立即刷新");
        }
    }

    public void showNewPeoplePopup() {
        // A new popup is built on each call, and because it is destroyed on dismiss an old
        // instance is never reused.
        mNewPeopleCouponPopup = new NewPeopleCouponPopup(context);
        mNewPeopleCouponPopup.setNewPeopleCouponPopupOnClickListener(new NewPeopleCouponPopup.NewPeopleCouponPopupOnClickListener() {
            @Override
            public void onClose() {
                // Closing does not dismiss the coupon popup itself; showGiveUpPopup asks first and
                // dismisses it only if the user gives up.
                showGiveUpPopup(mNewPeopleCouponPopup);
            }

            @Override
            public void onReceive() {
                // A logged-out user is sent to login and the popup is closed; otherwise the popup
                // is passed to getNewCoupon.
                if (!UserModel.getInstance().isLogin()) {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                    mNewPeopleCouponPopup.dismiss();
                    return;
                }
                getP().getNewCoupon(mNewPeopleCouponPopup);
            }
        });

        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(mNewPeopleCouponPopup)
                .show();
    }

    public void dismissNewPeoplePopup() {
        if (mNewPeopleCouponPopup != null && mNewPeopleCouponPopup.isShow()) {
            mNewPeopleCouponPopup.dismiss();
        }
    }

    private void showGiveUpPopup(BasePopupView parentPopup) {
        // The first action runs on the confirm button ("don't give up") and is empty, so only the
        // dialog closes and the coupon popup stays; the second runs on the cancel button ("give
        // up").
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asConfirm("是否放弃新人优惠券", "", "放弃", "不放弃", () -> {
                }, () -> {
                    // Giving up stores the flag that makes onResume skip the coupon check, closes
                    // the coupon popup and, for a logged-in user, asks for the turntable entry
                    // instead.
                    SPUtils.getInstance("SP_NAME_APP_CONFIG").put(SPConstants.SP_KEY_APP_CONFIG_IS_SHOW_NEW_PEOPLE_COUPON, true);
                    parentPopup.dismiss();
                    if (UserModel.getInstance().isLogin())
                        getP().turntableInfoShowAttachLayout();
                }, false, R.layout.dialog_confim)
                .show();
    }

    public void showGetCouponPopup() {
        // The confirm button ("go use") opens the user's coupons; the cancel button only closes
        // the dialog.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asConfirm("恭喜您获取3200元新人专属企服代金券", "", "暂不使用", "去使用", () -> {
                    Router.newIntent(context).to(MyCouponActivity.class).launch();
                }, () -> {
                }, false, R.layout.dialog_confim)
                .show();
    }

    /**
     * The attach layout is hidden while the popup is up and shown again when the popup is
     * dismissed, unless it was asked to stay hidden.
     */
    public void showLuckyTurntablePopup(int ruleId) {
        // Resetting the flag lets this popup's dismiss bring the entry back even after an earlier
        // dismissLuckyTurntableAttachLayout.
        mKeepAttachLayoutHidden = false;
        mLuckyTurntableAttachLayout.setVisibility(View.GONE);
        mLuckyTurntablePopup = new LuckyTurntablePopup(context, ruleId);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Runs on every dismiss of this popup, so it reads the flag as it stands
                        // at dismissal, not as it was when the popup opened.
                        if (!mKeepAttachLayoutHidden)
                            mLuckyTurntableAttachLayout.setVisibility(View.VISIBLE);
                    }
                })
                .asCustom(mLuckyTurntablePopup)
                .show();
    }

    public void dismissLuckyTurntablePopup() {
        // Dismissing fires the popup's onDismiss callback from showLuckyTurntablePopup.
        if (mLuckyTurntablePopup != null && mLuckyTurntablePopup.isShow()) {
            mLuckyTurntablePopup.dismiss();
        }
    }

    public void showLuckyTurntableAttachLayout() {
        // The flag is left as it is, so the entry ends up visible whether the dismiss callback
        // shows it or this method does.
        dismissLuckyTurntablePopup();
        mLuckyTurntableAttachLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The layout is marked to stay hidden, so the popup's dismiss callback, which runs later, does
     * not show it again.
     */
    public void dismissLuckyTurntableAttachLayout() {
        mKeepAttachLayoutHidden = true;
        dismissLuckyTurntablePopup();
        // The flag is set before the dismiss so the callback sees it.
        mLuckyTurntableAttachLayout.setVisibility(View.GONE);
    }

    public void showRetry(String msg) {
        // The retry view's tip shows the given message, and its button runs the full home-data
        // request again; the listener is replaced on each call.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView textView = retryView.findViewById(R.id.tv_tip);
        textView.setText(msg);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> getP().getHomeData());
    }

    public void showLoading() {
        // Loading, retry and content are the three StateView states the data flow switches
        // between.
        mStateView.showLoading();
    }

    public void showContent() {
        // Switches StateView back to the real content, replacing the loading or retry view.
        mStateView.showContent();
    }
}
