/*
 * A screen listing company transfer and purchase deals from a paged server query, with a filter
 * drawer, two sort toggles, an auto-scrolling notice ticker, a stats header and buy or sell
 * actions on each row. Each full reload runs through loadData, and pull-to-refresh or load-more
 * run through refreshLoadMore. Both build their request in getFlowableList from the filter and
 * sort fields that the click handlers and drawer callbacks mutate. The page field links the
 * loaders, the scroll indicator and load-more, so any path that changes filters or sorting resets
 * it to 1 and reloads from the first page.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.SkipActivityUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.ViewShowUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.LoadingPopupView;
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
import com.quadetec.shun.app.api.model.response.DealMsgResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateDealDrawerPopup;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateShopEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.CompanyDealAdapter;
import com.quadetec.shun.mvp.ui.main.adapter.DealMsgBannerAdapter;
import com.quadetec.shun.mvp.ui.me.activity.MessagesNotificationActivity;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Uses no presenter, so the network requests run here and write their results straight into the
 * adapter and header views.
 */
public class CompanyDealActivity extends XActivity {
    /**
     * Number of rows per request. A response with fewer rows than this is treated as the last
     * page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Number of the next page that load-more should request. A successful first-page load sets it
     * to 2, and every successful load-more adds 1, so page - 1 is the last page shown.
     */
    private int page = 1;
    /**
     * Filter groups for the drawer, built once on first open. The drawer reports selections by
     * index into this list, so the order here (0 dealType, 1 companyType, 2 taxType, 3 industry, 4
     * registerMoney, 5 runTime) must match the drawer's group positions.
     */
    private List<FiltrateShopEntity> mFiltrateEntities = new ArrayList<>();

    @BindView(R.id.stateView)
    StateView mStateView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.cl_msg)
    ConstraintLayout mClMsg;

    @BindView(R.id.banner_view_msg)
    BannerViewPager<DealMsgResponse> mBannerViewMsg;

    @BindView(R.id.iv_filtrate)
    ImageView mIvFiltrate;

    /**
     * Created on first open and reused, so later openings show the same drawer instance over the
     * same entity list.
     */
    private FiltrateDealDrawerPopup mFiltrateVideoDrawerPopup;

    /**
     * Label id of the chosen option per filter group, with 0 meaning no filter. getFlowableList
     * turns a 0 into null before sending, and onRest or onOk set the fields back to 0 before
     * choosing again.
     */
    private Integer dealType = 0;
    private Integer companyType = 0;
    private Integer taxType = 0;
    private Integer industry = 0;
    private Integer registerMoney = 0;
    private Integer runTime = 0;
    /**
     * Last selection map from the drawer: group index mapped to the chosen item positions. It is
     * replaced on each confirm.
     */
    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();
    /**
     * Sort direction strings sent to the server. Null means unsorted, and each click flips the
     * value between "2" (desc icon) and "1" (normal sort icon).
     */
    private String priceSort = null;
    private String capitalSort = null;

    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.ll_to_top)
    LinearLayout ll_to_top;
    @BindView(R.id.ll_sticky)
    LinearLayout ll_sticky;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.iv_register)
    ImageView iv_register;
    @BindView(R.id.tv_deal_total)
    TextView tv_deal_total;
    @BindView(R.id.tv_deal_month)
    TextView tv_deal_month;
    @BindView(R.id.tv_deal_yesterday)
    TextView tv_deal_yesterday;

    private CompanyDealAdapter adapter;
    /**
     * Page count derived from the server's total in loadData. It feeds the "x/y页" indicator and
     * stays null until the first successful load.
     */
    private Integer pageTotal;
    /**
     * Full display height in pixels, read once in initData. Scrolling past this distance reveals
     * the back-to-top button.
     */
    private int ScreenHeight;

    public CompanyDealActivity() {
    }

    /**
     * Advances the page counter after a successful load. After a refresh, page 1 has just been
     * shown, so the next one to request is 2. After a load-more, the page just requested is done,
     * so the counter moves up by one.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //状态栏变色
        BarUtils.setStatusBarColor(CompanyDealActivity.this, Color.parseColor("#5EB3FB"));
        //解决软键盘挤压底部的问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 获取屏幕高度
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the display metrics before the scroll listener is installed, because that listener
        // compares against ScreenHeight.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 屏幕宽度
        int screen_width_pixels = metric.widthPixels;
        // 屏幕高度
        ScreenHeight = metric.heightPixels;

        //列表
        initView();
        //公告滚动条
        initMsgBanner();

        // The refresh listener is attached before the first load, so pull gestures are handled as
        // soon as content appears.
        initRefresh();

        loadData();

        //换数据
        initMsg();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_company_deal;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Reloads page 1 every time the screen returns to the foreground, so edits made on the detail
     * or publish screens show up in the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadData();
    }

    @OnClick({R.id.iv_back, R.id.ll_filter, R.id.ll_sort_price, R.id.ll_sort_register_money, R.id.ll_to_top, R.id.cl_buy, R.id.cl_sell})
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_filter:
                filtratePop();
                break;
            case R.id.cl_buy:
                SkipActivityUtil.skipToAnotherActivity(context, QiugouActivity.class);
                break;
            case R.id.cl_sell:
                SkipActivityUtil.skipToAnotherActivity(context, ZhuanrangActivity.class);
                break;
            // Toggles price order. For example, null goes to "2", then "1", then "2" again. The
            // list restarts at page 1 because rows already loaded used the previous order.
            case R.id.ll_sort_price:
                if (EmptyUtils.isEmpty(priceSort)) {
                    iv_price.setImageResource(R.mipmap.ic_sort_desc);
                    priceSort = "2";
                } else if (priceSort.equals("1")) {
                    iv_price.setImageResource(R.mipmap.ic_sort_desc);
                    priceSort = "2";
                } else {
                    iv_price.setImageResource(R.mipmap.ic_sort);
                    priceSort = "1";
                }
                page = 1;
                loadData();
                break;
            // Same three-state toggle as price, applied to registered capital. Both sort keys can
            // be active at once because each is sent independently.
            case R.id.ll_sort_register_money:
                if (EmptyUtils.isEmpty(capitalSort)) {
                    iv_register.setImageResource(R.mipmap.ic_sort_desc);
                    capitalSort = "2";
                } else if (capitalSort.equals("1")) {
                    iv_register.setImageResource(R.mipmap.ic_sort_desc);
                    capitalSort = "2";
                } else {
                    iv_register.setImageResource(R.mipmap.ic_sort);
                    capitalSort = "1";
                }
                page = 1;
                loadData();
                break;
            // Hides the button right away instead of waiting for the scroll listener's scrollY ==
            // 0 check.
            case R.id.ll_to_top:
                ll_to_top.setVisibility(View.GONE);
                nsv.scrollTo(0, 0);
                break;
            default:
                break;
        }


    }

    /**
     * Closes the screen directly on back.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets up the deal list and its two click paths, plus the scroll listener that drives the
     * back-to-top button and page indicator.
     */
    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyDealAdapter();
        rv.setAdapter(adapter);
        // Only tv_operate is registered as a clickable child, so the child-click listener sees
        // clicks on that view alone.
        adapter.addChildClickViewIds(R.id.tv_operate);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.tv_operate) {
                    /*数据源*/
                    JSONObject jsono = JSONObject.parseObject(baseQuickAdapter.getData().get(i).toString());

                    // Type 1 rows call buy and all other types call sell. Numeric fields arrive as
                    // strings and are converted through getIntByFloatStr before comparison.
                    if (TextFormat.getIntByFloatStr(jsono.getString("type")) == 1) {
                        buy(TextFormat.getIntByFloatStr(jsono.getString("id")));
                    } else {
                        sell(TextFormat.getIntByFloatStr(jsono.getString("id")));
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                /*数据源*/
                JSONObject jsono = JSONObject.parseObject(baseQuickAdapter.getData().get(i).toString());

                /*1转让，2求购*/
                Intent intent;
                // Type 1 opens the transfer detail screen and anything else opens the purchase
                // detail screen. Both receive doFlag, state, myself and the row id, each converted
                // to int, under the extra keys shown.
                if (TextFormat.getIntByFloatStr(jsono.getString("type")) == 1) {
                    intent = new Intent(context, ZhuanrangDetailActivity.class);
                    intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                    intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                    intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                    intent.putExtra(RouterConstants.ZhuanrangDetailActivityId, TextFormat.getIntByFloatStr(jsono.getString("id")));
                    startActivity(intent);
                } else {
                    intent = new Intent(context, QiugouDetailActivity.class);
                    intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                    intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                    intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                    intent.putExtra(RouterConstants.QiugouDetailActivityId, TextFormat.getIntByFloatStr(jsono.getString("id")));
                    startActivity(intent);
                }
            }
        });


        // Keeps the back-to-top button and page indicator in sync with how far the page has been
        // scrolled.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    ll_to_top.setVisibility(View.GONE);
                }

                // v.getChildAt(0).getMeasuredHeight()获取的是控件的总高度
                // v.getMeasuredHeight()获取的是显示屏内容的高度
                int childHeight = v.getChildAt(0).getMeasuredHeight();
                int screenHeight = v.getMeasuredHeight();
                // Appears once the scroll distance reaches a full display height. For example,
                // with two pages loaded, page is 3 and pageTotal is 3, so the label reads "2/3页".
                if (scrollY >= ScreenHeight) {
                    ll_to_top.setVisibility(View.VISIBLE);
                    tv_page.setText((page - 1) + "/" + String.valueOf(pageTotal) + "页");
                }

                // Tests whether the sticky sort bar still intersects the scroll view's visible
                // area.
                Rect scrollBounds = new Rect();
                nsv.getHitRect(scrollBounds);
                if (!ll_sticky.getLocalVisibleRect(scrollBounds)) {// 若果吸附的布局不可见
                    ll_sticky.getTop();
                }
            }
        });
    }

    /**
     * Configures the vertical notice ticker: no manual swiping, a 2000 ms interval with a 500 ms
     * slide, looping autoplay tied to this activity's lifecycle, and no indicator. Tapping any
     * item opens MessagesNotificationActivity. The container stays hidden until setNoticesNoRead
     * receives items.
     */
    private void initMsgBanner() {
        mClMsg.setVisibility(View.GONE);
        DealMsgBannerAdapter homeMsgBannerAdapter = new DealMsgBannerAdapter();
        mBannerViewMsg.setUserInputEnabled(false);
        mBannerViewMsg.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((view, position) -> {
                            Router.newIntent(context)
                                    .to(MessagesNotificationActivity.class)
                                    .launch();
                        }
                )
                .setScrollDuration(500)
                .setInterval(2000)
                .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                .setAdapter(homeMsgBannerAdapter)
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true);
    }


    /**
     * title消息列表
     */
    public void setNoticesNoRead(List<DealMsgResponse> listBeans) {
        // An empty list hides the whole notice bar. Otherwise the banner is (re)created with the
        // new items, and the bar is shown.
        if (listBeans.size() == 0) {
            mClMsg.setVisibility(View.GONE);
        } else {
            mClMsg.setVisibility(View.VISIBLE);

            mBannerViewMsg.create(listBeans);
        }

    }

    /**
     * Feeds the ticker a fixed list of four entries built here, each with a time, a phone and a
     * deal type, rather than data from the request.
     */
    private void initMsg() {
        List<DealMsgResponse> listBeans = new ArrayList<>();
        DealMsgResponse ff = new DealMsgResponse();
        ff.setTime("16");
        ff.setPhone("10000000001");
        ff.setDealType("转让");
        listBeans.add(ff);

        DealMsgResponse ff1 = new DealMsgResponse();
        ff1.setTime("3");
        ff1.setPhone("10000000002");
        ff1.setDealType("求购");
        listBeans.add(ff1);

        DealMsgResponse ff2 = new DealMsgResponse();
        ff2.setTime("9");
        ff2.setPhone("10000000003");
        ff2.setDealType("求购");
        listBeans.add(ff2);

        DealMsgResponse ff3 = new DealMsgResponse();
        ff3.setTime("21");
        ff3.setPhone("10000000004");
        ff3.setDealType("转让");
        listBeans.add(ff3);

        setNoticesNoRead(listBeans);
    }

    /**
     * Opens the right-side filter drawer. The group definitions and the drawer are each created
     * only on the first call, and later calls just show the existing drawer again.
     */
    private void filtratePop() {
        if (mFiltrateEntities.isEmpty()) {
        /*交易类型*/
        FiltrateShopEntity dd = new FiltrateShopEntity();
        dd.setGroup("dealType");
        dd.setName("交易类型");

        List<FiltrateShopEntity.ShopLabel> listdd = new ArrayList<>();
        // Deal type ids run 0 for unlimited, then 1 and 2. These ids are what ends up in dealType
        // and in the request's "type" field.
        int num = 0;
        FiltrateShopEntity.ShopLabel dd2 = new FiltrateShopEntity.ShopLabel();
        dd2.setId(num);
        dd2.setValue("不限");
        listdd.add(dd2);
        num++;

        FiltrateShopEntity.ShopLabel dd3 = new FiltrateShopEntity.ShopLabel();
        dd3.setId(num);
        dd3.setValue("转让");
        listdd.add(dd3);
        num++;

        FiltrateShopEntity.ShopLabel dd4 = new FiltrateShopEntity.ShopLabel();
        dd4.setId(num);
        dd4.setValue("求购");
        listdd.add(dd4);

        dd.setList(listdd);

        mFiltrateEntities.add(dd);

        /*公司类型*/
        FiltrateShopEntity ee = new FiltrateShopEntity();
        ee.setGroup("companyType");
        ee.setName("公司类型");

        List<FiltrateShopEntity.ShopLabel> listee = new ArrayList<>();
        int num0 = 0;
        FiltrateShopEntity.ShopLabel ee2 = new FiltrateShopEntity.ShopLabel();
        ee2.setId(num0);
        ee2.setValue("不限");
        listee.add(ee2);

        // Company and tax types get an unlimited option at id 0, and their real options are
        // numbered from 1 in the order the Constants list returns them.
        int num1 = 1;
        for (final String i : Constants.getCompanyTypeList()) {
            FiltrateShopEntity.ShopLabel ee1 = new FiltrateShopEntity.ShopLabel();
            ee1.setId(num1);
            ee1.setValue(i);
            listee.add(ee1);
            num1++;
        }
        ee.setList(listee);

        mFiltrateEntities.add(ee);

        /*纳税类型*/
        FiltrateShopEntity ff = new FiltrateShopEntity();
        ff.setGroup("taxType");
        ff.setName("纳税类型");

        List<FiltrateShopEntity.ShopLabel> listff = new ArrayList<>();
        int num2 = 0;
        FiltrateShopEntity.ShopLabel ff2 = new FiltrateShopEntity.ShopLabel();
        ff2.setId(num2);
        ff2.setValue("不限");
        listff.add(ff2);

        int num3 = 1;
        for (final String i : Constants.getTaxTypeList()) {
            FiltrateShopEntity.ShopLabel ff1 = new FiltrateShopEntity.ShopLabel();
            ff1.setId(num3);
            ff1.setValue(i);
            listff.add(ff1);
            num3++;
        }
        ff.setList(listff);

        mFiltrateEntities.add(ff);

        /*行业类型*/
        FiltrateShopEntity f1 = new FiltrateShopEntity();
        f1.setGroup("industry");
        f1.setName("行业类型");

        List<FiltrateShopEntity.ShopLabel> list1 = new ArrayList<>();
        // Industry, capital and run time have no unlimited entry, so their ids start at 1 at item
        // position 0. Position and id therefore differ by one, and onOk always reads the id, never
        // the position.
        int num4 = 1;
        for (final String i : Constants.getIndustryList()) {
            FiltrateShopEntity.ShopLabel ss1 = new FiltrateShopEntity.ShopLabel();
            ss1.setId(num4);
            ss1.setValue(i);
            list1.add(ss1);
            num4++;
        }
        f1.setList(list1);

        mFiltrateEntities.add(f1);

        /*注册资本*/
        FiltrateShopEntity f2 = new FiltrateShopEntity();
        f2.setGroup("registerMoney");
        f2.setName("注册资本");

        List<FiltrateShopEntity.ShopLabel> list2 = new ArrayList<>();
        int num5 = 1;
        for (final String i : Constants.getRegisterMoneyTypeList()) {
            FiltrateShopEntity.ShopLabel ss2 = new FiltrateShopEntity.ShopLabel();
            ss2.setId(num5);
            ss2.setValue(i);
            list2.add(ss2);
            num5++;
        }
        f2.setList(list2);

        mFiltrateEntities.add(f2);

        /*运营时间*/
        FiltrateShopEntity f3 = new FiltrateShopEntity();
        f3.setGroup("runTime");
        f3.setName("运营时间");

        List<FiltrateShopEntity.ShopLabel> list3 = new ArrayList<>();
        int num6 = 1;
        for (final String i : Constants.getRunTimeTypeList()) {
            FiltrateShopEntity.ShopLabel ss3 = new FiltrateShopEntity.ShopLabel();
            ss3.setId(num6);
            ss3.setValue(i);
            list3.add(ss3);
            num6++;
        }
        f3.setList(list3);

        mFiltrateEntities.add(f3);
        }

        if (mFiltrateVideoDrawerPopup == null) {
            mFiltrateVideoDrawerPopup = new FiltrateDealDrawerPopup(context, mFiltrateEntities, new FiltrateDealDrawerPopup.OnClickListener() {
                // Reset clears every filter to 0, restores the normal filter icon and reloads page
                // 1.
                @Override
                public void onRest(View v) {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);

                    dealType = 0;
                    companyType = 0;
                    taxType = 0;
                    industry = 0;
                    registerMoney = 0;
                    runTime = 0;

                    page = 1;

                    loadData();

                }

                @Override
                public void onOk(View v, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                    CompanyDealActivity.this.mSelectedItemIdMap = selectedItemIdMap;

                    // An empty selection behaves like reset. Otherwise every filter is first
                    // zeroed, so groups with no selection fall back to unlimited.
                    if (CompanyDealActivity.this.mSelectedItemIdMap.size() == 0) {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);

                        page = 1;

                        dealType = 0;
                        companyType = 0;
                        taxType = 0;
                        industry = 0;
                        registerMoney = 0;
                        runTime = 0;

                        loadData();
                    } else {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);

                        dealType = 0;
                        companyType = 0;
                        taxType = 0;
                        industry = 0;
                        registerMoney = 0;
                        runTime = 0;

                        // Each key is a group index into mFiltrateEntities, and each value holds
                        // item positions inside that group. If a group lists several positions,
                        // the last one wins. For example, key 1 with [2] sets companyType to the
                        // id at position 2, which is 2.
                        for (Map.Entry<Integer, List<Integer>> entry : selectedItemIdMap.entrySet()) {
                            int f = entry.getKey();
                            List<Integer> list = entry.getValue();

                            for (Integer ll : list) {
                                /*交易类型*/
                                if (mFiltrateEntities.get(f).getGroup().equals("dealType")) {
                                    dealType = mFiltrateEntities.get(f).getList().get(ll).getId();
                                    /*公司类型*/
                                } else if (mFiltrateEntities.get(f).getGroup().equals("companyType")) {
                                    companyType = mFiltrateEntities.get(f).getList().get(ll).getId();
                                    /*纳税类型*/
                                } else if (mFiltrateEntities.get(f).getGroup().equals("taxType")) {
                                    taxType = mFiltrateEntities.get(f).getList().get(ll).getId();
                                    /*行业类型*/
                                } else if (mFiltrateEntities.get(f).getGroup().equals("industry")) {
                                    industry = mFiltrateEntities.get(f).getList().get(ll).getId();
                                    /*注册资本*/
                                } else if (mFiltrateEntities.get(f).getGroup().equals("registerMoney")) {
                                    registerMoney = mFiltrateEntities.get(f).getList().get(ll).getId();
                                    /*运营时间*/
                                } else if (mFiltrateEntities.get(f).getGroup().equals("runTime")) {
                                    runTime = mFiltrateEntities.get(f).getList().get(ll).getId();
                                }

                                LogUtil.e("video_onOk: " + mFiltrateEntities.get(f).getGroup() + ":" + mFiltrateEntities.get(f).getList().get(ll).getId());
                                Timber.d("video_onOk: " + f + ":" + ll);
                            }
                        }

                        page = 1;

                        loadData();
                    }
                }
            });
        }
        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }

    /**
     * Pull-down sends page 1 and load-more sends the current page. Both go through
     * refreshLoadMore, which tells the cases apart with one flag.
     */
    private void initRefresh() {
        //列表
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                refreshLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                refreshLoadMore(true);
            }
        });
    }

    /**
     * A refresh replaces the rows and installs the empty-data view, so a zero-row result shows
     * that view. A load-more appends rows after the existing ones.
     */
    private void setRvData(List<Object> objs, boolean refresh) {
        if (refresh) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(objs);
        } else {
            adapter.addData(objs);
        }
    }

    /**
     * Shows a full-screen success popup. Type 1 gets the supply message and any other value the
     * purchase message. The popup dismisses on its finish card or on an outside touch.
     */
    private void showPopOperateSuccess(int type) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View view = mLayoutInflater.inflate(R.layout.popupwindow_deal_operate_success, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tv_type = view.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }
        CardView cv_finish = view.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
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
        // 居中显示
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        // Dims the window behind the popup to 0.7 alpha after it is shown. The listener attached
        // via setOnDismissListener handles the dismiss side.
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(CompanyDealActivity.this, rv);
    }

    /**
     * The error view's retry button clears the rows and switches the refresh layout to pure scroll
     * mode, so no pull or load-more can start during the reload. loadData's success handler turns
     * that mode back off.
     */
    public View getErrorView(final String errorMsg) {
        return StateViewHelp.getErrorView(CompanyDealActivity.this, rv, errorMsg, view -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);

            loadData();
        });
    }

    public void showErrorView(String errorMsg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        // A missing retry view from StateView is treated as impossible and aborts with
        // AssertionError.
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tv = retryView.findViewById(R.id.tv_tip);
        tv.setText(errorMsg);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            loadData();
        });
    }


    /**
     * Runs a pull-to-refresh (true) or load-more (false) request. Failure ends the matching
     * refresh or load state as failed and leaves page unchanged, so a retried load-more asks for
     * the same page.
     */
    public void refreshLoadMore(final boolean refreshOrLoadMore) {
        Flowable<BaseResponse> observable = getFlowableList(refreshOrLoadMore);
        observable.subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (refreshOrLoadMore) {
                    mRefreshLayout.finishRefresh(false);//传入false表示刷新失败
                } else {
                    mRefreshLayout.finishLoadMore(false);//传入false表示加载失败
                }
            }

            @Override
            public void onNext(BaseResponse data) {
                // Re-serializes the response data to read its list array. Rows are kept as generic
                // JSONObjects rather than typed beans.
                List<Object> lists = JSON.parseArray(JSON.parseObject(JSON.toJSONString(data.getData())).getString("list"));
                setRvData(lists, refreshOrLoadMore);

                nextPage(refreshOrLoadMore);
                // A short page ends the footer with no more data. For example, 4 rows on a
                // load-more call finishLoadMoreWithNoMoreData and block further load-more.
                if (refreshOrLoadMore) {
                    if (lists.size() < PAGE_SIZE) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (lists.size() < PAGE_SIZE) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Builds the list request from the current filter and sort state. A refresh always asks for
     * page 1, and a load-more asks for the page field.
     */
    private Flowable<BaseResponse> getFlowableList(final boolean refreshOrLoadMore) {
        // Each 0 is replaced with null so unlimited groups carry no value. The comparison runs
        // only after the non-empty check, since unboxing a null Integer would throw.
        if (EmptyUtils.isNotEmpty(dealType) && dealType == 0) {
            dealType = null;
        }
        if (EmptyUtils.isNotEmpty(companyType) && companyType == 0) {
            companyType = null;
        }
        if (EmptyUtils.isNotEmpty(taxType) && taxType == 0) {
            taxType = null;
        }
        if (EmptyUtils.isNotEmpty(industry) && industry == 0) {
            industry = null;
        }
        if (EmptyUtils.isNotEmpty(registerMoney) && registerMoney == 0) {
            registerMoney = null;
        }
        if (EmptyUtils.isNotEmpty(runTime) && runTime == 0) {
            runTime = null;
        }
        HashMap<String, Object> body = new HashMap<>(8);
        // The request key names differ from some field names: runTime goes as establishment,
        // registerMoney as capital, and dealType as type.
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        body.put("userId", UserModel.getInstance().getId());
        body.put("priceSort", priceSort);
        body.put("capitalSort", capitalSort);
        body.put("type", dealType);
        body.put("establishment", runTime);
        body.put("capital", registerMoney);
        body.put("industry", industry);
        body.put("taxType", taxType);
        body.put("companyType", companyType);

        // Results are delivered on the threads chosen by XApi.getScheduler, and bindUntilEvent
        // cuts the stream when the activity is destroyed, so no callback reaches destroyed views.
        Flowable<BaseResponse> flowable = Api.getOpenApiService().getDealList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
        return flowable;
    }

    /**
     * Full reload of page 1 used on start, on resume, after filter or sort changes and on retry.
     * Unlike a pull-to-refresh, it also updates the three stats and pageTotal, and shows the
     * loading layout while the request runs.
     */
    private void loadData() {
        Flowable<BaseResponse> observable = getFlowableList(true);

        observable
                .doOnSubscribe(s -> {
                    adapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());

                        // On failure the list area itself becomes a retry view carrying the server
                        // message.
                        adapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        LogUtil.e(data.getCode() + data.getMessage() + data.getData().toString());
                        mRefreshLayout.setEnablePureScrollMode(false);

                        //处理数据
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                        LogUtil.e(jsonObject.toJSONString());

                        // The total arrives as a numeric string that may be float-formatted, so it
                        // is parsed as float and truncated. A ceiling division then gives the page
                        // count: 25 rows gives (25 + 9) / 10 = 3, 5 rows gives 1, and 0 rows gives
                        // 0.
                        int total = (int) Float.parseFloat(jsonObject.getString("total"));
                        if (total > 0 && total < PAGE_SIZE) {
                            pageTotal = 1;
                        } else {
                            pageTotal = (total + PAGE_SIZE - 1) / PAGE_SIZE;
                        }
                        ViewShowUtil.setTextStringFloatInt(tv_deal_total, jsonObject.getString("cumulative"));
                        ViewShowUtil.setTextStringFloatInt(tv_deal_month, jsonObject.getString("month"));
                        ViewShowUtil.setTextStringFloatInt(tv_deal_yesterday, jsonObject.getString("yesterday"));

                        List<Object> lists = JSON.parseArray(jsonObject.getString("list"));
                        setRvData(lists, true);
                        // Sets page to 2 and marks no more data when the first page is short, so
                        // load-more is not offered for a list that fits in one page.
                        nextPage(true);
                        mRefreshLayout.setNoMoreData(lists.size() < PAGE_SIZE);
                    }
                });
    }

    /**
     * 出让 id
     *
     * @param id
     */
    private void buy(int id) {
        // The loading popup cannot be dismissed by touch or back press. doFinally closes it after
        // success, failure or cancellation.
        final LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);

        Api.getUserApiService().dealBuy(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(s -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 shows the success popup. Other codes produce no message in
                        // this handler.
                        if (baseResponse.getCode() == 0) {
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * 求购 id
     *
     * @param id
     */
    private void sell(int id) {
        // Mirrors buy, but calls dealSell and shows the popup with type 2, which selects the
        // purchase message.
        final LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);

        Api.getUserApiService().dealSell(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(s -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            showPopOperateSuccess(2);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
