/*
 * Drives the account ("me") page: a profile header, point, coupon and favourite counters,
 * order-status badges, a membership level and progress bar, the customer-manager card and a
 * four-column grid of service shortcuts. loadDataFirst decides by the stored login token whether
 * to show placeholders or to ask MeFragmentPresenter for the full account summary, and setData
 * later fills the views from a GetMyAllResponse while copying the same fields into the UserModel
 * singleton. EventBus handlers re-run that load or a presenter fetch when login, orders, notices,
 * favourites or points change elsewhere. The last scroll offset, kept in mScrollY, is shared by
 * the scroll listener and onResume to pick the status-bar colour.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.example.mvvm.utils.LogUtil;
import com.github.nukc.stateview.StateView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.router.Router;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetMyAllResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.CollectChangeEvent;
import com.quadetec.shun.mvp.events.EditCompanyEvent;
import com.quadetec.shun.mvp.events.IntegralExchangeEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.events.ReadNoticeEvent;
import com.quadetec.shun.mvp.events.UpdateUserInfoEvent;
import com.quadetec.shun.mvp.model.MeFragmentItemEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.presenter.MeFragmentPresenter;
import com.quadetec.shun.mvp.ui.huodong.DoubleTwelveActivity;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.main.activity.WebViewActivity;
import com.quadetec.shun.mvp.ui.me.activity.BusinessHallListActivity;
import com.quadetec.shun.mvp.ui.me.activity.ConsultingServiceActivity;
import com.quadetec.shun.mvp.ui.me.activity.MessagesNotificationActivity;
import com.quadetec.shun.mvp.ui.me.activity.MyCollectActivity;
import com.quadetec.shun.mvp.ui.me.activity.PersonalCenterActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.EmployeeActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.SwitchCompanyActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.record.CompanyRecordActivity;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyCouponActivity;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyIntegralActivity;
import com.quadetec.shun.mvp.ui.me.activity.invoice.MyInvoiceActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderListActivity;
import com.quadetec.shun.mvp.ui.me.activity.reminder.ExpirationReminderActivity;
import com.quadetec.shun.mvp.ui.me.activity.setting.SettingActivity;
import com.quadetec.shun.mvp.ui.me.adapter.MeFragmentItemAdapter;
import com.quadetec.shun.mvp.ui.me.event.AuthorizeEvent;
import com.quadetec.shun.mvp.ui.me.event.NewsReadEvent;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends XLazyFragment2<MeFragmentPresenter> {

    @BindView(R.id.barStatusFakeStatusBar)
    View mBarStatusFakeStatusBar;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_portrait)
    QMUIRadiusImageView2 mIvPortrait;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_service_tip)
    TextView mTvServiceTip;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.cl_top)
    ConstraintLayout mClTop;
    @BindView(R.id.tv_join_vip)
    TextView mTvJoinVip;
    @BindView(R.id.ll_integral_num)
    LinearLayout mLlIntegralNum;
    @BindView(R.id.ll_discount_coupon_num)
    LinearLayout mLlDiscountCouponNum;
    @BindView(R.id.ll_collect_num)
    LinearLayout mLlCollectNum;
    @BindView(R.id.tv_order_unpaid_num)
    TextView mTvOrderUnpaidNum;
    @BindView(R.id.cl_order_unpaid)
    ConstraintLayout mClOrderUnpaid;
    @BindView(R.id.tv_order_underway_num)
    TextView mTvOrderUnderwayNum;
    @BindView(R.id.cl_order_underway)
    ConstraintLayout mClOrderUnderway;
    @BindView(R.id.tv_order_complete_num)
    TextView mTvOrderCompleteNum;
    @BindView(R.id.cl_order_complete)
    ConstraintLayout mClOrderComplete;
    @BindView(R.id.tv_order_after_sale_num)
    TextView mTvOrderAfterSaleNum;
    @BindView(R.id.cl_order_after_sale)
    ConstraintLayout mClOrderAfterSale;
    @BindView(R.id.iv_customer_manager)
    QMUIRadiusImageView2 mIvCustomerManager;
    @BindView(R.id.tv_customer_manager)
    TextView mTvCustomerManager;
    @BindView(R.id.cl_customer_manager)
    ConstraintLayout mClCustomerManager;
    @BindView(R.id.tv_cl_my_service)
    TextView mTvClMyService;
    @BindView(R.id.cl_my_service)
    ConstraintLayout mClMyService;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.header)
    ClassicsHeader mHeader;
    /**
     * Pull-to-refresh is turned on or off by resetPageState, so only a logged-in user can trigger
     * a refresh.
     */
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_integral_num)
    TextView mTvIntegralNum;
    @BindView(R.id.tv_discount_coupon_num)
    TextView mTvDiscountCouponNum;
    @BindView(R.id.tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.tv_all_order)
    TextView mTvAllOrder;
    /**
     * Unread-notice badge on the message icon; setUnreadNum and resetPageState control its text
     * and visibility.
     */
    @BindView(R.id.tv_unread_number)
    TextView mTvUnreadNumber;
    /**
     * Membership block, shown only while logged in; mPbVip inside it takes the level progress from
     * the account summary.
     */
    @BindView(R.id.cl_vip)
    ConstraintLayout mClVip;
    @BindView(R.id.iv_vip_level_name)
    ImageView mIvVipLevelName;
    @BindView(R.id.cl_company_info)
    ConstraintLayout mClCompanyInfo;
    @BindView(R.id.pb_vip)
    ProgressBar mPbVip;

    /**
     * Vertical scroll offset of mScrollView, saved by the scroll listener so onResume can restore
     * the matching status-bar style; starts at 0, the top of the page.
     */
    private int mScrollY;

    /**
     * One-time view setup: status bar colour, press feedback, refresh listener, an initial
     * shortcut grid and the scroll listener that switches the status bar style.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // Starts with the accent colour, matching the unscrolled state that the scroll listener
        // would also pick.
        BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.colorAccent));
        // Adds a press-scale effect to the tappable views; the navigation for these views is
        // handled in onViewClicked.
        ClickUtils.applyPressedViewScale(
                mIvMsg,
                mIvSetting,
                mIvPortrait,
                mTvUserName,
                mTvLogin,
                mTvServiceTip,
                mTvJoinVip,
                mLlIntegralNum,
                mLlDiscountCouponNum,
                mLlCollectNum,
                mClOrderUnpaid,
                mClOrderUnderway,
                mClOrderComplete,
                mClOrderAfterSale,
                mClCompanyInfo,
                mClCustomerManager,
                mClMyService
        );

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {

            // The presenter handles the reload; refresh is only enabled while logged in.
            getP().refresh();

        });
        // Builds the grid with an apply status of 0 before any server data exists; setData
        // rebuilds it with the real value.
        initRvItem(0);
        // The cast picks the NestedScrollView listener type for the lambda.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // Saved so onResume can reapply the same colour choice after another screen changed
            // the status bar.
            mScrollY = scrollY;
            // Threshold is the top of the header block minus 12dp. For example, with mClTop at
            // 300px and 12dp equal to 36px, offsets up to 264px keep the accent bar with light
            // icons; 265px and beyond switch to a white bar with dark icons.
            if (scrollY <= mClTop.getTop() - Kits.Dimens.dpToPxInt(context, 12)) {

                BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.colorAccent));
                BarUtils.setStatusBarLightMode(context, false);


            } else {

                BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
                BarUtils.setStatusBarLightMode(context, true);


            }

        });
    }

    /**
     * Status-bar colour and icon mode are not tied to this fragment, so they are reapplied on
     * every resume using the last saved scroll offset and the same threshold as the scroll
     * listener.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (mScrollY <= mClTop.getTop() - Kits.Dimens.dpToPxInt(context, 12)) {

            BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.colorAccent));
            BarUtils.setStatusBarLightMode(context, false);


        } else {

            BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
            BarUtils.setStatusBarLightMode(context, true);


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public MeFragmentPresenter newP() {

        return new MeFragmentPresenter();

    }

    /**
     * Every id listed here must also be handled in the switch below, or a tap on it falls through
     * to the default branch and does nothing.
     */
    @OnClick({
            R.id.iv_msg,
            R.id.cl_order_complete,
            R.id.cl_company_info,
            R.id.cl_order_unpaid,
            R.id.cl_order_after_sale,
            R.id.iv_setting,
            R.id.iv_portrait,
            R.id.tv_join_vip,
            R.id.ll_integral_num,
            R.id.ll_discount_coupon_num,
            R.id.ll_collect_num,
            R.id.tv_login,
            R.id.tv_user_name,
            R.id.tv_all_order,
            R.id.tv_service_tip,
            R.id.cl_customer_manager,
            R.id.cl_my_service,
            R.id.cl_order_underway})
    public void onViewClicked(View view) {
        // Most branches first check for a stored token; with none, they open the login screen and
        // return before navigating. Settings, customer service and the login link skip that check.
        switch (view.getId()) {
            case R.id.cl_customer_manager://专属客服

                Router.newIntent(context)
                        .to(ConsultingServiceActivity.class)
                        .launch();
                break;
            // The "my service" card and the in-progress order card both open the order list on tab
            // index 2.
            case R.id.cl_my_service:
            case R.id.cl_order_underway:

                // An empty or null token counts as logged out; the return leaves the method
                // without reaching the break or the launch.
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }

                // Order list tab indexes used on this page: 0 all, 1 unpaid, 2 in progress, 3
                // completed, 4 after-sale.
                Router.newIntent(context)
                        .to(OrderListActivity.class)
                        .putInt(RouterConstants.OrderListActivity_index, 2)//进行中
                        .launch();
                break;
            case R.id.cl_order_after_sale: //售后

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }

                Router.newIntent(context)
                        .to(OrderListActivity.class)
                        .putInt(RouterConstants.OrderListActivity_index, 4)//售后
                        .launch();

                break;
            case R.id.cl_order_complete://已完成

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }

                Router.newIntent(context)
                        .to(OrderListActivity.class)
                        .putInt(RouterConstants.OrderListActivity_index, 3)//已完成
                        .launch();
                break;
            case R.id.cl_company_info://我的企业
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context)
                            .to(LoginActivity.class)
                            .launch();
                    return;
                }
                Router.newIntent(context)
                        .to(SwitchCompanyActivity.class)
                        .launch();

                break;
            case R.id.cl_order_unpaid: //待付款

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }

                Router.newIntent(context)
                        .to(OrderListActivity.class)
                        .putInt(RouterConstants.OrderListActivity_index, 1)//待付款
                        .launch();
                break;
            // Message center requires login; its unread count shows on mTvUnreadNumber.
            case R.id.iv_msg:


                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }

                Router.newIntent(context).to(MessagesNotificationActivity.class).launch();
                break;
            // Portrait and user name share one target, the personal center screen.
            case R.id.iv_portrait:
            case R.id.tv_user_name:

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }
                Router.newIntent(context)
                        .to(PersonalCenterActivity.class)
                        .launch();
                break;
            // Settings opens without a login check.
            case R.id.iv_setting:

                Router.newIntent(context)
                        .to(SettingActivity.class)
                        .launch();
                break;
            // The membership page is a web page whose address is built from the user id held in
            // UserModel, which setData keeps current.
            case R.id.tv_join_vip:

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }
                Router.newIntent(context)
                        .to(WebViewActivity.class)
                        .putString(RouterConstants.WebViewActivity_title, "会员中心")
                        .putString(RouterConstants.WebViewActivity_url, String.format("https://api.vipcenter.example/h5/vip/%d", UserModel.getInstance().getId()))
                        .launch();
                break;
            // Points counter opens the points screen, the same target as the points-mall grid
            // item.
            case R.id.ll_integral_num:

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }
                Router.newIntent(context)
                        .to(MyIntegralActivity.class)
                        .launch();
                break;
            case R.id.ll_discount_coupon_num:

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }
                Router.newIntent(context)
                        .to(MyCouponActivity.class)
                        .launch();
                break;
            case R.id.ll_collect_num:

                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }
                Router.newIntent(context)
                        .to(MyCollectActivity.class)
                        .launch();
                break;
            // Both the service tip and the "all orders" link open the order list on the all-orders
            // tab, index 0.
            case R.id.tv_service_tip:
            case R.id.tv_all_order:


                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }


                Router.newIntent(context)
                        .to(OrderListActivity.class)
                        .putInt(RouterConstants.OrderListActivity_index, 0)
                        .launch();
                break;

            // Goes straight to login; this link is only visible while logged out, per
            // resetPageState.
            case R.id.tv_login:

                Router.newIntent(context).to(LoginActivity.class).launch();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Without a threadMode these handlers use EventBus's default POSTING mode and run on whatever
     * thread posted the event.
     */
    @Subscribe
    public void onIntegralExchangeEvent(IntegralExchangeEvent integralExchangeEvent) {

        // A points exchange changes the balance, so the full account summary is fetched again
        // instead of patching one counter.
        getP().getMyAll();

    }

    /**
     * Re-runs the full first load, which now finds a token, shows the logged-in layout and fetches
     * account data.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {

        loadDataFirst();
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {

        // Logout switches the page to its placeholder state without any network call.
        resetPageState(false);
    }

    @Subscribe
    public void onEditCompanyEvent(EditCompanyEvent editCompanyEvent) {
    }

    /**
     * Order badges come from the summary, so any order status change reloads it.
     */
    @Subscribe
    public void onOrderStatusChangeEvent(OrderStatusChangeEvent orderStatusChangeEvent) {

        getP().getMyAll();
    }

    /**
     * Reads the avatar and name from the UserModel cache rather than from the event, so the cache
     * must already hold the new values when the event arrives. An empty name shows the "name not
     * set" label.
     */
    @Subscribe
    public void onUpUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent) {

        ILFactory.getLoader().loadNet(mIvPortrait, UserModel.getInstance().getHeadImage(), new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));
        mTvUserName.setText(TextUtils.isEmpty(UserModel.getInstance().getName()) ? "未设置姓名" : UserModel.getInstance().getName());
    }

    /**
     * Reading a notice changes the unread count, which arrives with the summary.
     */
    @Subscribe
    public void onReadNoticeEvent(ReadNoticeEvent readNoticeEvent) {

        getP().getMyAll();
    }


    /**
     * Favourites count is part of the summary, so it is fetched again.
     */
    @Subscribe
    public void onCollectChangeEvent(CollectChangeEvent collectChangeEvent) {

        getP().getMyAll();
    }

    /**
     * Rebuilds the shortcut grid from scratch with a new list and a new adapter each time it is
     * called. Each entry holds a prepared Router intent that is launched only on tap, plus a flag
     * saying whether login is required. myCompanyApply is passed only to the employee-adding
     * entry.
     */
    private void initRvItem(int myCompanyApply) {

        // Four columns, so the eight entries form two rows.
        mRvItem.setLayoutManager(new GridLayoutManager(context, 4));
        ArrayList<MeFragmentItemEntity> meFragmentItemEntities = new ArrayList<>();
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_record, "企业档案", Router.newIntent(context).to(CompanyRecordActivity.class), true));
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_invite_award, "推荐有礼", Router.newIntent(context).to(DoubleTwelveActivity.class), true));
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_integral_mall, "积分商城", Router.newIntent(context).to(MyIntegralActivity.class), true));
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_expiration_reminder, "证件到期提醒", Router.newIntent(context).putInt(RouterConstants.ExpirationReminderActivity_type, 1).to(ExpirationReminderActivity.class), true));
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_invoice, "开票信息", Router.newIntent(context).to(MyInvoiceActivity.class), true));
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_company_employee, "企业成员添加", Router.newIntent(context).to(EmployeeActivity.class), true, myCompanyApply));
        // The nearby-branch and FAQ entries pass false, so they open even when logged out.
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_business_hall, "附近营业厅", Router.newIntent(context).to(BusinessHallListActivity.class), false));
        meFragmentItemEntities.add(new MeFragmentItemEntity(R.mipmap.ic_me_fragment_problem, "常见问题", Router.newIntent(context).putString(RouterConstants.ContentInfoActivity_key, "ghdfhg").putString(RouterConstants.ContentInfoActivity_title, "常见问题").to(ContentInfoActivity.class), false));


        MeFragmentItemAdapter meFragmentItemAdapter = new MeFragmentItemAdapter(meFragmentItemEntities);
        meFragmentItemAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The position indexes the same list handed to the adapter, which the lambda keeps, so
            // both stay in step.
            MeFragmentItemEntity meFragmentItemEntity = meFragmentItemEntities.get(position);
            // An entry without a router only shows its name as a toast; every entry built here has
            // a router.
            if (meFragmentItemEntity.getRouter() != null) {

                // Login-gated entries send a logged-out user to login instead of their target.
                if (meFragmentItemEntity.isNeedLogin() && TextUtils.isEmpty(UserModel.getInstance().getToken())) {

                    Router.newIntent(context)
                            .to(LoginActivity.class)
                            .launch();
                    return;
                }
                meFragmentItemEntity.getRouter().launch();
            } else {
                getvDelegate().toastShort(meFragmentItemEntity.getName());
            }

        });
        mRvItem.setAdapter(meFragmentItemAdapter);
    }

    /**
     * Fills the page from a full account summary and mirrors each value into UserModel so other
     * screens and onUpUserInfoEvent can read it without a fetch.
     */
    public void setData(GetMyAllResponse getMyAllResponse) {

        //将我的企业申请状态传到基础服务页面
        initRvItem(getMyAllResponse.getMyCompanyApply());

        UserModel userModel = UserModel.getInstance();
        userModel.setId(getMyAllResponse.getId());
        ILFactory.getLoader().loadNet(mIvPortrait, getMyAllResponse.getHeadImage(), new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));
        userModel.setHeadImage(getMyAllResponse.getHeadImage());
        mTvUserName.setText(getMyAllResponse.getName());
        userModel.setName(getMyAllResponse.getName());

        // Text reads "currently subscribed N services", with N from the service count.
        mTvServiceTip.setText("当前订购服务" + getMyAllResponse.getServiceNum() + "项");
        // The progress bar and the cached levelProcess receive the same value.
        mPbVip.setProgress(getMyAllResponse.getLevelProcess());
        userModel.setLevelProcess(getMyAllResponse.getLevelProcess());

        // Levels 1 to 6 map to level images tip0 to tip5, so level 3 shows tip2. Any other level
        // leaves whatever image was there before, though the level is still cached below.
        switch (getMyAllResponse.getLevel()) {

            case 1:
                mIvVipLevelName.setImageResource(R.mipmap.ic_me_fragment_vip_tip0);
                break;
            case 2:
                mIvVipLevelName.setImageResource(R.mipmap.ic_me_fragment_vip_tip1);
                break;
            case 3:
                mIvVipLevelName.setImageResource(R.mipmap.ic_me_fragment_vip_tip2);
                break;
            case 4:
                mIvVipLevelName.setImageResource(R.mipmap.ic_me_fragment_vip_tip3);
                break;
            case 5:
                mIvVipLevelName.setImageResource(R.mipmap.ic_me_fragment_vip_tip4);
                break;
            case 6:
                mIvVipLevelName.setImageResource(R.mipmap.ic_me_fragment_vip_tip5);
                break;
            default:
                break;

        }

        userModel.setLevel(getMyAllResponse.getLevel());
        // The badge rules for the unread count live in setUnreadNum.
        setUnreadNum(getMyAllResponse.getNoticeNoReadNum());
        // Concatenation with an empty string turns the number into text for setText.
        mTvIntegralNum.setText("" + getMyAllResponse.getPoints());
        userModel.setPoints(getMyAllResponse.getPoints());
        mTvDiscountCouponNum.setText("" + getMyAllResponse.getUserCouponNum());
        mTvCollectNum.setText("" + getMyAllResponse.getCollectionNum());

        ILFactory.getLoader().loadNet(mIvCustomerManager, getMyAllResponse.getServiceHeadImage(), new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));
        userModel.setServiceHeadImage(getMyAllResponse.getServiceHeadImage());
        userModel.setServiceWechatImage(getMyAllResponse.getServiceWechatImage());
        mTvCustomerManager.setText(getMyAllResponse.getServiceName());
        userModel.setServiceName(getMyAllResponse.getServiceName());
        // The in-progress count appears both here as "N services" and on the in-progress order
        // badge below.
        mTvClMyService.setText(getMyAllResponse.getHaveInHand() + "项服务");
        Integer toBePaid = getMyAllResponse.getToBePaid();
        // A zero count hides the badge and a non-zero count shows it: 0 unpaid hides it, 5 shows
        // "5".
        if (toBePaid == 0) {

            mTvOrderUnpaidNum.setVisibility(View.GONE);
        } else {

            mTvOrderUnpaidNum.setVisibility(View.VISIBLE);
            mTvOrderUnpaidNum.setText(toBePaid + "");
        }

        // Same show-or-hide rule for in-progress orders.
        Integer haveInHand = getMyAllResponse.getHaveInHand();
        if (haveInHand == 0) {

            mTvOrderUnderwayNum.setVisibility(View.GONE);
        } else {

            mTvOrderUnderwayNum.setVisibility(View.VISIBLE);
            mTvOrderUnderwayNum.setText(haveInHand + "");
        }

        // Same rule for after-sale orders; the text is set before the visibility check as well as
        // after it.
        Integer refund = getMyAllResponse.getRefund();

        mTvOrderAfterSaleNum.setText(refund + "");

        if (refund == 0) {

            mTvOrderAfterSaleNum.setVisibility(View.GONE);
        } else {

            mTvOrderAfterSaleNum.setVisibility(View.VISIBLE);
            mTvOrderAfterSaleNum.setText(refund + "");
        }
    }

    /**
     * Shows the unread badge with at most two digits. A count of 0 or less hides it, 1 to 99 is
     * shown as is, and anything higher is capped, so 150 shows "99+".
     */
    public void setUnreadNum(int unreadNum) {

        // Set visible first so the two text branches do not need their own visibility call.
        mTvUnreadNumber.setVisibility(View.VISIBLE);
        if (unreadNum <= 0) {

            mTvUnreadNumber.setVisibility(View.GONE);
        } else if (unreadNum <= 99) {

            mTvUnreadNumber.setText(String.valueOf(unreadNum));
        } else {

            mTvUnreadNumber.setText(String.format(Locale.CHINA, "%d+", 99));

        }
    }

    /**
     * isLo is true when a token is present. Only the logged-out case overwrites values, with
     * placeholders and hidden badges; the logged-in case leaves existing values until setData
     * replaces them. Both cases then toggle the login link, service tip, membership block and
     * pull-to-refresh.
     */
    private void resetPageState(boolean isLo) {

        if (!isLo) {

            mIvPortrait.setImageResource(R.mipmap.ic_user_avatar);
            // Placeholder inviting the user to log in for offers, shown in place of the name.
            mTvUserName.setText("登录享特惠企业服务");
            mTvIntegralNum.setText("--");
            mTvDiscountCouponNum.setText("--");
            mTvCollectNum.setText("--");
            mTvClMyService.setText("--项服务");
            mIvCustomerManager.setImageResource(R.mipmap.ic_user_avatar);
            mTvCustomerManager.setText("专属客服");

            mTvOrderUnpaidNum.setVisibility(View.GONE);
            mTvOrderUnderwayNum.setVisibility(View.GONE);
            mTvOrderCompleteNum.setVisibility(View.GONE);
            mTvOrderAfterSaleNum.setVisibility(View.GONE);
            // The completed-order badge is hidden here as well as the three badges setData
            // manages.
            mTvUnreadNumber.setVisibility(View.GONE);
        }
        // The login link and the logged-in widgets are mutually exclusive: one is visible while
        // the other is gone.
        mTvLogin.setVisibility(isLo ? View.GONE : View.VISIBLE);
        mTvServiceTip.setVisibility(isLo ? View.VISIBLE : View.GONE);
        mClVip.setVisibility(isLo ? View.VISIBLE : View.GONE);
        mSmartRefreshLayout.setEnableRefresh(isLo);
    }

    /**
     * MAIN mode delivers this on the main thread, where the views touched by loadDataFirst must be
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authorizeEvent(AuthorizeEvent event) {
        LogUtil.e("666");
        loadDataFirst();
    }

    /**
     * Being sticky, a NewsReadEvent posted before this fragment registered is still delivered when
     * it registers, which triggers a load at that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void NewsReadEvent(NewsReadEvent event) {
        loadDataFirst();
    }

    /**
     * Used as the lazy first-load hook and by several event handlers. It reads the token, sets the
     * matching layout through resetPageState, and only when logged in asks the presenter for the
     * account summary; a logged-out page sends no request.
     */
    @Override
    public void loadDataFirst() {
        UserModel userModel = UserModel.getInstance();
        boolean isLo = !TextUtils.isEmpty(userModel.getToken());
        resetPageState(isLo);
        if (isLo) {

            getP().getMyAll();
        }
    }

}
