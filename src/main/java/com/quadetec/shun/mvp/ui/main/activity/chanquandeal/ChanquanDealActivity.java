package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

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
import com.example.mvvm.utils.RespnseFilter;
import com.example.mvvm.utils.SkipActivityUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.ViewShowUtil;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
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
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateDealDrawerPopup;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateShopEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.ChanquanDealAdapter;
import com.quadetec.shun.mvp.ui.main.adapter.DealMsgBannerAdapter;
import com.quadetec.shun.mvp.ui.me.activity.MessagesNotificationActivity;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 产权交易
 */
public class ChanquanDealActivity extends XActivity {
    /**
     * List of deal rows. Its adapter is created in initView, which has to run before any loadData
     * call because loadData touches the adapter as soon as the request is subscribed.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Used only by showErrorView, which shows this view's retry layout with a message and a retry
     * button.
     */
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Filter icon that the drawers' reset and confirm callbacks switch between the normal and
     * selected images.
     */
    @BindView(R.id.iv_filtrate)
    ImageView mIvFiltrate;
    /**
     * Vertical, auto-playing notice banner. initMsgBanner configures it and setNoticesNoRead fills
     * it with pages.
     */
    @BindView(R.id.banner_view_msg)
    BannerViewPager<DealMsgResponse> mBannerViewMsg;
   /**
    * Container for the banner. It stays hidden until setNoticesNoRead receives a non-empty list.
    */
   @BindView(R.id.cl_msg)
    ConstraintLayout mClMsg;
    /**
     * Category tabs. The tab listener maps positions 0, 1 and 2 to type 1, 2 and 3.
     */
    @BindView(R.id.tab)
    TabLayout mTab;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    /**
     * Deal counters that loadData fills from the cumulative, month and yesterday fields of the
     * response.
     */
    @BindView(R.id.tv_deal_total)
    TextView tv_deal_total;
    @BindView(R.id.tv_deal_month)
    TextView tv_deal_month;
    @BindView(R.id.tv_deal_yesterday)
    TextView tv_deal_yesterday;
    /**
     * Outer scroll view. Its scroll offset drives the back-to-top bar and the page label in the
     * listener set up in initView.
     */
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.ll_sticky)
    LinearLayout ll_sticky;
    /**
     * Back-to-top bar. It appears once the scroll offset reaches one screen height and is hidden
     * when the offset returns to 0 or when the bar is tapped.
     */
    @BindView(R.id.ll_to_top)
    LinearLayout ll_to_top;
    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.iv_register)
    ImageView iv_register;
    /**
     * Shows the number of pages loaded over pageTotal, for example 2/5页.
     */
    @BindView(R.id.tv_page)
    TextView tv_page;
    /**
     * Display height in pixels, read in initData. Scrolling this far shows the back-to-top bar.
     */
    private int ScreenHeight;

    /**
     * Rows requested per page. A response with fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private ChanquanDealAdapter adapter;
    /**
     * Next page to request on load-more. It always points past the pages already shown, so it is 2
     * right after a successful first-page load.
     */
    private int page = 1;

    //条件筛选
    private FiltrateDealDrawerPopup mFiltrateVideoDrawerPopup;
    /**
     * Groups of the drawer that is open now; each filtrate…Pop method rebuilds the list. The group
     * and label indexes that onOk receives are positions in this list, so the list has to match
     * what the open drawer shows.
     */
    private List<FiltrateShopEntity> mFiltrateEntities = new ArrayList<>();
    /**
     * Transaction filter id picked in a drawer: 0 for no limit, 1 or 2 for a specific transaction
     * type. getFlowableList replaces 0 with null before building the request.
     */
    private Integer dealType = 0;//交易类型 1-转让  2-求购
    /**
     * Reset from 0 to null in getFlowableList in the same way as dealType.
     */
    private Integer zizhiType = 0;
    /**
     * Current category, 1 to 3, taken from the tab position. It is sent as items and also selects
     * which filter drawer and which detail screen open.
     */
    private int type = 1;//类别 1-商标 2-专利 3-版权
    /**
     * The drawer's sub-type choice as a string holding the label's 1-based list position, or null
     * when nothing is chosen.
     */
    private String typeChild = null;//类别子类型

    private String typeIndustry = null;//行业类型
    private String accreditType = null;//授权方式
    /**
     * Last map confirmed in a drawer, keyed by group index, with the chosen label indexes as
     * values.
     */
    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();
    /**
     * Price sort sent as priceSort: null means no sort, "1" ascending, "2" descending, following
     * the field's own note. Taps cycle null to "2", then "1", "2", "1".
     */
    private String priceSort = null;//1升序  2 降序
    /**
     * Sent under the key createdSort and cycled by its button the same way as priceSort.
     */
    private String deadlineSort = null;//1升序  2 降序

    /**
     * Page count that loadData derives from the total field; shown in tv_page.
     */
    private Integer pageTotal;//总页数
    /**
     * Advances the page counter after a successful load. A refresh has just loaded page 1, so the
     * next load-more must ask for page 2; a load-more has just loaded the current page, so the
     * counter moves on by one. Example: a refresh leaves 2, and two load-mores then request pages
     * 2 and 3 and leave 4.
     */
    private void nextPage(boolean refresh) {
        if (refresh) {
            page = 2;
        } else {
            page++;
        }
    }
    /**
     * Sets the status bar colour and pan input mode and reads the display size, then builds the UI
     * and loads data. initView creates the adapter that loadData uses. initMsgBanner sets the
     * banner's adapter and options before initMsg calls create on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, Color.parseColor("#5EB3FB"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        ScreenHeight = metric.heightPixels;  // 屏幕高度（像素）
        initView();
        initMsgBanner();
        initRefresh();
        loadData();
        initMsg();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_chanquan_deal;
    }
    /**
     * No presenter; every request in this screen is built and subscribed here directly.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Each time the screen resumes, both sort toggles and their icons are cleared and the first
     * page is fetched again with the current filters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iv_price.setImageResource(R.mipmap.ic_sort);
        priceSort = null;
        iv_register.setImageResource(R.mipmap.ic_sort);
        deadlineSort = null;
        // loadData always requests page 1 and sets this to 2 on success, so this value only stays
        // in effect if that request fails.
        page = 1;
        loadData();
    }

    //初始化购买提示消息
    private void initMsg() {
        // Builds four fixed notice entries, each with a time, a phone and a deal-type text, and
        // passes them to setNoticesNoRead. Because the list is non-empty, the banner container
        // becomes visible.
        List<DealMsgResponse> listBeans = new ArrayList<>();
        DealMsgResponse ff = new DealMsgResponse();
        ff.setTime("16");
        ff.setPhone("13000000001");
        ff.setDealType("转让");
        listBeans.add(ff);
        DealMsgResponse ff1 = new DealMsgResponse();
        ff1.setTime("3");
        ff1.setPhone("13000000002");
        ff1.setDealType("求购");
        listBeans.add(ff1);
        DealMsgResponse ff2 = new DealMsgResponse();
        ff2.setTime("9");
        ff2.setPhone("13000000003");
        ff2.setDealType("求购");
        listBeans.add(ff2);
        DealMsgResponse ff3 = new DealMsgResponse();
        ff3.setTime("21");
        ff3.setPhone("13000000004");
        ff3.setDealType("转让");
        listBeans.add(ff3);
        setNoticesNoRead(listBeans);
    }


    /**
     * One handler for all the bound buttons. Filter opens the drawer for the current type; the two
     * sort buttons step their direction, swap the icon and reload page one; back-to-top hides
     * itself and scrolls the outer view to its start.
     */
    @OnClick({R.id.iv_back, R.id.ll_filter, R.id.cl_sell, R.id.cl_buy,R.id.ll_sort_price,R.id.ll_sort_register_money,R.id.ll_to_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_filter:
                LogUtil.e(type);
                if (type == 1) {
                    filtrateShangbiaoPop();
                } else if (type == 2) {
                    filtrateZhuanliPop();
                } else {
                    filtrateBanquanPop();
                }
                break;
            case R.id.cl_sell:
                SkipActivityUtil.skipToAnotherActivity(context,ChanquanZhuanrangActivity.class);
                break;
            case R.id.cl_buy:
                SkipActivityUtil.skipToAnotherActivity(context,ChanquanQiugouActivity.class);
                break;
            case R.id.ll_sort_price:
                // Sort step: no sort or ascending becomes descending "2" with the desc icon, and
                // descending becomes ascending "1" with the plain icon. Example: three taps from
                // the start give "2", "1", "2".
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
                // A new sort order makes the loaded pages stale, so the list is fetched again from
                // page one.
                page = 1;
                loadData();
                break;
            case R.id.ll_sort_register_money:
                if (EmptyUtils.isEmpty(deadlineSort)) {
                    iv_register.setImageResource(R.mipmap.ic_sort_desc);
                    deadlineSort = "2";
                } else if (deadlineSort.equals("1")) {
                    iv_register.setImageResource(R.mipmap.ic_sort_desc);
                    deadlineSort = "2";
                } else {
                    iv_register.setImageResource(R.mipmap.ic_sort);
                    deadlineSort = "1";
                }
                page = 1;
                loadData();
                break;
            case R.id.ll_to_top:
                ll_to_top.setVisibility(View.GONE);
                nsv.scrollTo(0, 0);
                break;
        }
    }

    /**
     * Finishes without calling super, so the back key always closes this screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {
        // The tabs are added before the listener is attached, so selecting the first tab here does
        // not trigger a load. type starts at 1 to match that tab.
        mTab.addTab(mTab.newTab().setText("商标"));
        mTab.addTab(mTab.newTab().setText("专利"));
        mTab.addTab(mTab.newTab().setText("版权"));
        // On a tab change, the position is mapped to type, both sort toggles are cleared and
        // loadData runs. Filter fields set earlier in a drawer are kept.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    type = 1;
                } else if (position == 1) {
                    type = 2;
                } else {
                    type = 3;
                }
                iv_price.setImageResource(R.mipmap.ic_sort);
                priceSort = null;
                iv_register.setImageResource(R.mipmap.ic_sort);
                deadlineSort = null;
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context));
        // setRvData passes the current tab to the adapter through setType on every refresh.
        adapter = new ChanquanDealAdapter(1);
        rv.setAdapter(adapter);


        // Registers tv_operate so that taps on it reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.tv_operate);//添加子控件点击


        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_operate) {
                    // Rows are the JSONObjects produced by JSON.parseArray, so toString gives JSON
                    // that is parsed again to read fields. transactionType 1 calls buy; any other
                    // value calls sell; both receive the row id.
                    JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                    int transactionType = TextFormat.getIntByFloatStr(jsono.getString("transactionType"));
                    if (transactionType == 1) {
                        buy(TextFormat.getIntByFloatStr(jsono.getString("id")));
                    } else {
                        sell(TextFormat.getIntByFloatStr(jsono.getString("id")));
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Opens a detail screen chosen by transaction type (1 goes to the transfer
                // screens, any other value to the purchase screens) and by the current tab. The
                // row's doFlag is passed as dealState, along with state, myself and id as int
                // extras. A type outside 1 to 3 opens nothing.
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                int transactionType = TextFormat.getIntByFloatStr(jsono.getString("transactionType"));
                if (transactionType == 1) {//转让类型进入转让详情
                    if (type == 1) {
                        Intent intent = new Intent(context, ShangbiaoZhuanrangDetailActivity.class);
                        intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                        intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                        intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                        intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                        startActivity(intent);
                    } else if (type == 2) {
                        Intent intent = new Intent(context, ZhuanliZhuanrangDetailActivity.class);
                        intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                        intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                        intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                        intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                        startActivity(intent);
                    }else if (type == 3) {
                        Intent intent = new Intent(context, BanquanZhuanrangDetailActivity.class);
                        intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                        intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                        intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                        intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                        startActivity(intent);
                    }
                } else {//求购类型进入求购详情
                    if (type == 1) {
                        Intent intent = new Intent(context, ShangbiaoQiugouDetailActivity.class);
                        intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                        intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                        intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                        intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                        startActivity(intent);
                    } else if (type == 2) {
                        Intent intent = new Intent(context, ZhuanliQiugouDetailActivity.class);
                        intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                        intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                        intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                        intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                        startActivity(intent);
                    }else if (type == 3) {
                        Intent intent = new Intent(context, BanquanQiugouDetailActivity.class);
                        intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                        intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                        intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                        intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                        startActivity(intent);
                    }
                }
            }
        });


        //监听滑动距离
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button is hidden only at offset 0 and shown only from ScreenHeight upward.
                // Between those offsets it keeps whatever visibility it had last.
                if (scrollY == 0) {
                    //回到顶部，隐藏按钮
                    ll_to_top.setVisibility(View.GONE);
                }
                int childHeight = v.getChildAt(0).getMeasuredHeight();  //scrollview包含的内容的高度
                int scrollHeight = v.getMeasuredHeight(); //scrollview本身的高度

                if (scrollY >= ScreenHeight) {
                    //滑过一屏后显示回到顶部按钮和页码
                    ll_to_top.setVisibility(View.VISIBLE);
                    // page already points to the next page to load, so page-1 is the count of
                    // pages loaded. Example: page 3 with pageTotal 5 shows 2/5页.
                    tv_page.setText((page-1) + "/" + pageTotal + "页");
                }

                //吸顶栏的可见区域
                Rect scrollBounds = new Rect();
                nsv.getHitRect(scrollBounds);
                ll_sticky.getLocalVisibleRect(scrollBounds);
                int topDistance = ll_sticky.getTop();
            }
        });


    }


    /**
     * Configures the banner before it has data: container hidden, vertical auto-play every 2000 ms
     * with a 500 ms scroll, looping, no indicator. Tapping a page opens the message notification
     * screen. The activity lifecycle is passed to the banner.
     */
    private void initMsgBanner() {
        mClMsg.setVisibility(View.GONE);
        DealMsgBannerAdapter homeMsgBannerAdapter = new DealMsgBannerAdapter();
        // Swiping is turned off, so the pages only change through auto-play.
        mBannerViewMsg.setUserInputEnabled(false);
        mBannerViewMsg.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    Router.newIntent(context).to(MessagesNotificationActivity.class).launch();
                })
                .setScrollDuration(500)
                .setInterval(2000)
                .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                .setAdapter(homeMsgBannerAdapter)
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true);
    }

    /**
     * Shows the container and builds the banner pages only when the list is non-empty; an empty
     * list just hides the container. The list must not be null, since size() is called on it.
     */
    public void setNoticesNoRead(List<DealMsgResponse> listBeans) {
        if (listBeans.size() == 0) {
            mClMsg.setVisibility(View.GONE);
        } else {
            mClMsg.setVisibility(View.VISIBLE);
            mBannerViewMsg.create(listBeans);
        }
    }

    //条件筛选 商标类型弹框
    private void filtrateShangbiaoPop() {
        // Rebuilds the trademark drawer with two groups. The deal-type group has label ids 0 to 2;
        // the trademark-type group uses 1-based list positions as ids. The group keys dealType and
        // shangbiaoType are the strings that onOk compares against.
        mFiltrateEntities.clear();
        FiltrateShopEntity f4 = new FiltrateShopEntity();
        f4.setGroup("dealType");
        f4.setName("交易类型");
        List<FiltrateShopEntity.ShopLabel> list4 = new ArrayList<>();
        FiltrateShopEntity.ShopLabel dd1 = new FiltrateShopEntity.ShopLabel();
        // Id 0 is the no-limit choice. It sets dealType to 0, which getFlowableList turns into
        // null.
        dd1.setId(0);
        dd1.setValue("不限");
        list4.add(dd1);
        FiltrateShopEntity.ShopLabel dd2 = new FiltrateShopEntity.ShopLabel();
        dd2.setId(1);
        dd2.setValue("转让");
        list4.add(dd2);
        FiltrateShopEntity.ShopLabel dd3 = new FiltrateShopEntity.ShopLabel();
        dd3.setId(2);
        dd3.setValue("求购");
        list4.add(dd3);
        f4.setList(list4);
        mFiltrateEntities.add(f4);
        FiltrateShopEntity fse2 = new FiltrateShopEntity();
        fse2.setGroup("shangbiaoType");
        fse2.setName("商标类型");
        List<FiltrateShopEntity.ShopLabel> list2 = new ArrayList<>();
        for (int i = 0; i < Constants.getShangbiaoTypeList().size(); i++) {
            FiltrateShopEntity.ShopLabel ee1 = new FiltrateShopEntity.ShopLabel();
            // Position i in the constants list becomes id i+1. For example, picking the third
            // entry sets typeChild to "3".
            ee1.setId(i + 1);
            ee1.setValue(Constants.getShangbiaoTypeList().get(i));
            list2.add(ee1);
        }
        fse2.setList(list2);
        mFiltrateEntities.add(fse2);

        // The drawer reports its selection as indexes into mFiltrateEntities. The callbacks map
        // those indexes back to label ids and then reload page one.
        mFiltrateVideoDrawerPopup = new FiltrateDealDrawerPopup(context, mFiltrateEntities, new FiltrateDealDrawerPopup.OnClickListener() {
            @Override
            public void onRest(View v) {
                // Reset restores the plain icon, clears this drawer's filter fields and reloads
                // page one.
                mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                dealType = 0;//交易类型 1-转让  2-求购
                typeChild = null;//类别子类型
                page = 1;
                loadData();
            }

            @Override
            public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                // Stores the confirmed map. The filter fields below are rebuilt from it on every
                // confirm.
                mSelectedItemIdMap = selectedItemIdMap;
                if (selectedItemIdMap.size() == 0) {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                    page = 1;
                    dealType = 0;//交易类型 1-转让  2-求购
                    typeChild = null;//类别子类型
                    loadData();
                } else {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);
                    // The fields are cleared first, so any group left without a selection falls
                    // back to no filter.
                    dealType = 0;//交易类型 1-转让  2-求购
                    typeChild = null;//类别子类型
                    Iterator<Map.Entry<Integer, List<Integer>>> iterator = selectedItemIdMap.entrySet().iterator();

                    // Each entry maps a group index to its chosen label indexes. If a group holds
                    // several labels, the last one wins, because each assignment overwrites the
                    // previous one. Example: choosing 转让 (index 1 in group 0) gives dealType 1,
                    // and choosing the second trademark type gives typeChild "2".
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, List<Integer>> next = iterator.next();
                        int groupIndex = next.getKey();
                        List<Integer> selected = next.getValue();
                        for (Integer labelIndex : selected) {
                            if (mFiltrateEntities.get(groupIndex).getGroup().equals("dealType")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                dealType = selectedItem.getId();
                            } else if (mFiltrateEntities.get(groupIndex).getGroup().equals("shangbiaoType")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                typeChild = String.valueOf(selectedItem.getId());
                            }
                        }
                    }
                    page = 1;
                    loadData();
                }

            }
        });

        // Opens the drawer from the right edge.
        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }

    //条件筛选 专利类型弹框
    private void filtrateZhuanliPop() {
        // Follows the trademark drawer's layout and adds an industry group. onOk maps the keys
        // dealType, zhuanli and industry to dealType, typeChild and typeIndustry.
        mFiltrateEntities.clear();
        FiltrateShopEntity f4 = new FiltrateShopEntity();
        f4.setGroup("dealType");
        f4.setName("交易类型");
        List<FiltrateShopEntity.ShopLabel> list4 = new ArrayList<>();
        FiltrateShopEntity.ShopLabel dd1 = new FiltrateShopEntity.ShopLabel();
        dd1.setId(0);
        dd1.setValue("不限");
        list4.add(dd1);
        FiltrateShopEntity.ShopLabel dd2 = new FiltrateShopEntity.ShopLabel();
        dd2.setId(1);
        dd2.setValue("转让");
        list4.add(dd2);
        FiltrateShopEntity.ShopLabel dd3 = new FiltrateShopEntity.ShopLabel();
        dd3.setId(2);
        dd3.setValue("求购");
        list4.add(dd3);
        f4.setList(list4);
        mFiltrateEntities.add(f4);
        FiltrateShopEntity fse2 = new FiltrateShopEntity();
        fse2.setGroup("zhuanli");
        fse2.setName("专利类型");
        List<FiltrateShopEntity.ShopLabel> list2 = new ArrayList<>();
        for (int i = 0; i < Constants.getZhuanliTypeList().size(); i++) {
            FiltrateShopEntity.ShopLabel ee1 = new FiltrateShopEntity.ShopLabel();
            ee1.setId(i + 1);
            ee1.setValue(Constants.getZhuanliTypeList().get(i));
            list2.add(ee1);
        }
        fse2.setList(list2);
        mFiltrateEntities.add(fse2);

        FiltrateShopEntity fse3 = new FiltrateShopEntity();
        fse3.setGroup("industry");
        fse3.setName("行业类型");
        List<FiltrateShopEntity.ShopLabel> list3 = new ArrayList<>();
        for (int i = 0; i < Constants.getIndustryList().size(); i++) {
            FiltrateShopEntity.ShopLabel ee1 = new FiltrateShopEntity.ShopLabel();
            ee1.setId(i + 1);
            ee1.setValue(Constants.getIndustryList().get(i));
            list3.add(ee1);
        }
        fse3.setList(list3);
        mFiltrateEntities.add(fse3);

        mFiltrateVideoDrawerPopup = new FiltrateDealDrawerPopup(context, mFiltrateEntities, new FiltrateDealDrawerPopup.OnClickListener() {
            @Override
            public void onRest(View v) {
                mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                dealType = 0;//交易类型 1-转让  2-求购
                typeChild = null;//类别子类型
                typeIndustry = null;//行业类型
                page = 1;
                loadData();
            }

            @Override
            public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                mSelectedItemIdMap = selectedItemIdMap;
                if (selectedItemIdMap.size() == 0) {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                    page = 1;
                    dealType = 0;//交易类型 1-转让  2-求购
                    typeChild = null;//类别子类型
                    typeIndustry = null;//行业类型
                    loadData();
                } else {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);
                    dealType = 0;//交易类型 1-转让  2-求购
                    typeChild = null;//类别子类型
                    typeIndustry = null;//行业类型
                    Iterator<Map.Entry<Integer, List<Integer>>> iterator = selectedItemIdMap.entrySet().iterator();

                    // Uses the same index-to-id mapping as the trademark drawer. For example, the
                    // first industry label (index 0) sets typeIndustry to "1".
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, List<Integer>> next = iterator.next();
                        int groupIndex = next.getKey();
                        List<Integer> selected = next.getValue();
                        for (Integer labelIndex : selected) {
                            if (mFiltrateEntities.get(groupIndex).getGroup().equals("dealType")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                dealType = selectedItem.getId();
                            } else if (mFiltrateEntities.get(groupIndex).getGroup().equals("zhuanli")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                typeChild = String.valueOf(selectedItem.getId());
                            } else if (mFiltrateEntities.get(groupIndex).getGroup().equals("industry")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                typeIndustry = String.valueOf(selectedItem.getId());
                            }
                        }
                    }
                    page = 1;
                    loadData();
                }

            }
        });

        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }

    //条件筛选 版权类型弹框
    private void filtrateBanquanPop() {
        mFiltrateEntities.clear();
        FiltrateShopEntity f4 = new FiltrateShopEntity();
        f4.setGroup("dealType");
        f4.setName("交易类型");
        List<FiltrateShopEntity.ShopLabel> list4 = new ArrayList<>();
        FiltrateShopEntity.ShopLabel dd1 = new FiltrateShopEntity.ShopLabel();
        dd1.setId(0);
        dd1.setValue("不限");
        list4.add(dd1);
        FiltrateShopEntity.ShopLabel dd2 = new FiltrateShopEntity.ShopLabel();
        dd2.setId(1);
        dd2.setValue("转让");
        list4.add(dd2);
        FiltrateShopEntity.ShopLabel dd3 = new FiltrateShopEntity.ShopLabel();
        dd3.setId(2);
        dd3.setValue("求购");
        list4.add(dd3);
        f4.setList(list4);
        mFiltrateEntities.add(f4);
        FiltrateShopEntity fse2 = new FiltrateShopEntity();
        fse2.setGroup("banquanType");
        fse2.setName("版权类型");
        List<FiltrateShopEntity.ShopLabel> list2 = new ArrayList<>();
        for (int i = 0; i < Constants.getBanquanTypeList().size(); i++) {
            FiltrateShopEntity.ShopLabel ee1 = new FiltrateShopEntity.ShopLabel();
            ee1.setId(i + 1);
            ee1.setValue(Constants.getBanquanTypeList().get(i));
            list2.add(ee1);
        }
        fse2.setList(list2);
        mFiltrateEntities.add(fse2);

        FiltrateShopEntity fse3 = new FiltrateShopEntity();
        fse3.setGroup("banquanWay");
        fse3.setName("版权授权方式");
        List<FiltrateShopEntity.ShopLabel> list3 = new ArrayList<>();
        for (int i = 0; i < Constants.getBanquanWayList().size(); i++) {
            FiltrateShopEntity.ShopLabel ee1 = new FiltrateShopEntity.ShopLabel();
            ee1.setId(i + 1);
            ee1.setValue(Constants.getBanquanWayList().get(i));
            list3.add(ee1);
        }
        fse3.setList(list3);
        mFiltrateEntities.add(fse3);

        mFiltrateVideoDrawerPopup = new FiltrateDealDrawerPopup(context, mFiltrateEntities, new FiltrateDealDrawerPopup.OnClickListener() {
            @Override
            public void onRest(View v) {
                mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                dealType = 0;//交易类型 1-转让  2-求购
                typeChild = null;//类别子类型
                accreditType = null;//授权方式
                page = 1;
                loadData();
            }

            @Override
            public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                mSelectedItemIdMap = selectedItemIdMap;
                if (selectedItemIdMap.size() == 0) {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                    page = 1;
                    dealType = 0;//交易类型 1-转让  2-求购
                    typeChild = null;//类别子类型
                    accreditType = null;//授权方式
                    loadData();
                } else {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);
                    dealType = 0;//交易类型 1-转让  2-求购
                    typeChild = null;//类别子类型
                    accreditType = null;//授权方式
                    Iterator<Map.Entry<Integer, List<Integer>>> iterator = selectedItemIdMap.entrySet().iterator();

                    // Example: the first licensing label (index 0) sets accreditType to "1". A
                    // group with no selection keeps the null assigned just above.
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, List<Integer>> next = iterator.next();
                        int groupIndex = next.getKey();
                        List<Integer> selected = next.getValue();
                        for (Integer labelIndex : selected) {
                            if (mFiltrateEntities.get(groupIndex).getGroup().equals("dealType")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                dealType = selectedItem.getId();
                            } else if (mFiltrateEntities.get(groupIndex).getGroup().equals("banquanType")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                typeChild = String.valueOf(selectedItem.getId());
                            } else if (mFiltrateEntities.get(groupIndex).getGroup().equals("banquanWay")) {
                                FiltrateShopEntity.ShopLabel selectedItem = mFiltrateEntities.get(groupIndex).getList().get(labelIndex);
                                accreditType = String.valueOf(selectedItem.getId());
                            }
                        }
                    }
                    page = 1;
                    loadData();
                }

            }
        });

        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }


    /**
     * Pull-down calls refreshLoadMore with true to reload from page one; pull-up calls it with
     * false to load the next page.
     */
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
     * A refresh sets the empty view, passes the current tab type to the adapter and replaces all
     * rows; a load-more appends the new rows to the existing list.
     */
    private void setRvData(List<Object> list, boolean refresh) {
        if (refresh) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setType(type);
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    //操作提示弹框
    private void showPopOperateSuccess(int type) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.popupwindow_deal_operate_success, null);

        // Full-screen, focusable success popup. The parameter hides the type field inside this
        // method: 1 shows the supply text and any other value shows the purchase text. buy passes
        // 1 and sell passes 2.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        TextView tv_type = contentView.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }

        CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // 设置好参数之后再show
        popupWindow.setFocusable(true); //获取焦点
        // With outside touches enabled, a touch outside the popup reaches the interceptor below as
        // ACTION_OUTSIDE, and the interceptor dismisses the popup.
        popupWindow.setOutsideTouchable(true);

        // The dismiss listener is built from the context and runs on every dismiss, whether it
        // comes from the close card or from an outside touch.
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        //监听popupWindow的touch事件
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

        // Centred on the window's decor view. Dimming to 0.7 alpha is applied only after the popup
        // is shown.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    /**
     * Empty-state view built against rv; setRvData sets it on every refresh.
     */
    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, rv);
    }

    /**
     * Error view with a retry action. The retry clears the rows and turns on pure scroll mode,
     * which stops refresh and load-more gestures, then runs loadData again; a successful loadData
     * turns pure scroll mode off.
     */
    public View getErrorView(String msg) {
        return StateViewHelp.getErrorView(this, rv, msg, ((view) -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadData();
        }));
    }

    /**
     * Shows the state view's retry layout with msg in tv_tip, plus a retry button that runs
     * loadData. If the state view returns no retry view, this method throws AssertionError.
     */
    public void showErrorView(String msg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView != null) {
            TextView tip = retryView.findViewById(R.id.tv_tip);
            tip.setText(msg);
            retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
        } else {
            throw new AssertionError();
        }
    }


    /**
     * Runs a pull-to-refresh (page 1) or load-more (current page) request. On failure it shows a
     * toast and ends the gesture as failed. On success it fills the rows, advances page and ends
     * the gesture, marking no more data when fewer than PAGE_SIZE rows came back. Example: a
     * load-more that returns 7 rows calls finishLoadMoreWithNoMoreData.
     */
    public void refreshLoadMore(boolean refresh) {
        getFlowableList(refresh).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                // The gesture is finished on failure too; otherwise the header or footer would
                // keep its loading state.
                if (refresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }

            }

            @Override
            public void onNext(BaseResponse data) {
                // The data payload is serialized with the response filter and parsed back into a
                // JSONObject so its list field can be read. The rows come out as JSONObjects,
                // which the click listeners later parse from toString.
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(data.getData(), RespnseFilter.getFilter()));
                String listStr = jsonObject.getString("list");
                List<Object> list = JSON.parseArray(listStr);
                setRvData(list, refresh);
                // Runs only inside onNext, so page moves forward only after rows have actually
                // arrived.
                nextPage(refresh);
                if (refresh) {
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
     * Builds the list request from the shared filter fields and binds it to the activity lifecycle
     * until destroy. refresh selects page 1; otherwise the current page is sent.
     */
    private Flowable<BaseResponse> getFlowableList(boolean refresh) {
        // A dealType of 0 becomes null here and stays null until a drawer sets the field again.
        if (EmptyUtils.isNotEmpty(dealType) && dealType == 0) {
            dealType = null;
        }
        if (EmptyUtils.isNotEmpty(zizhiType) && zizhiType == 0) {
            zizhiType = null;
        }

        HashMap<String, Object> params = new HashMap<>();
        // A refresh always asks for page 1. A load-more uses page, which nextPage has left at the
        // next page not yet loaded.
        params.put("page", refresh ? 1 : page);
        params.put("pageSize", PAGE_SIZE);
        params.put("client", "android");
        params.put("version", "1");
        params.put("userId", UserModel.getInstance().getId());
        params.put("priceSort", priceSort);
        params.put("createdSort", deadlineSort);
        params.put("transactionType", dealType);
        // Map keys differ from the field names: typeChild is sent as type, the tab category as
        // items, and deadlineSort as createdSort.
        params.put("type", typeChild);
        params.put("items", type);
        params.put("industry", typeIndustry);//行业类型
        params.put("accreditType", accreditType);//授权类型


        // Applies the scheduler and API transformers, then bindUntilEvent, which ends the stream
        // when the activity is destroyed.
        return Api.getOpenApiService()
                .getChanquanDealList(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Reloads page one for the current filters, showing the loading layout as the empty view while
     * the request runs. Unlike refreshLoadMore, it also updates the counters and pageTotal and
     * sets the no-more-data flag instead of finishing a gesture.
     */
    private void loadData() {
        getFlowableList(true).doOnSubscribe(disposable -> adapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {

            @Override
            protected void onFail(NetError error) {
                ChanquanDealActivity.this.getvDelegate().toastShort(error.getMessage());
                // On failure, the empty view becomes the error view, and its retry runs loadData
                // again.
                adapter.setEmptyView(ChanquanDealActivity.this.getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse data) {
                LogUtil.e(data.getCode() + data.getMessage() + data.getData().toString());
                // Leaves the pure scroll mode that the error view's retry turns on.
                mRefreshLayout.setEnablePureScrollMode(false);
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(data.getData(), RespnseFilter.getFilter()));
                LogUtil.e(jsonObject.toJSONString());
                //总页数
                float total = Float.parseFloat(jsonObject.getString("total"));
                // total is parsed as a float and truncated, and the page count is ceil(total / 10)
                // in integer arithmetic. Example: total 25 gives (25+9)/10 = 3, total 10 gives 1,
                // total 0 gives 0. The first branch returns 1 for 1 to 9, which the formula would
                // also give.
                int totalint = (int) total;
                if (totalint > 0 && totalint < 10) {
                    pageTotal = 1;
                } else {
                    pageTotal = (totalint + 9) / 10;//得到totalPage value
                }


                // Each counter is written from its string field in the payload.
                ViewShowUtil.setTextStringFloatInt(tv_deal_total,jsonObject.getString("cumulative"));
                ViewShowUtil.setTextStringFloatInt(tv_deal_month,jsonObject.getString("month"));
                ViewShowUtil.setTextStringFloatInt(tv_deal_yesterday,jsonObject.getString("yesterday"));


                String listStr = jsonObject.getString("list");
                List<Object> list = JSON.parseArray(listStr);
                setRvData(list, true);
                nextPage(true);
                // When the first page comes back short, load-more is blocked. Example: 4 rows with
                // PAGE_SIZE 10 set the no-more-data flag.
                mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);

            }
        });
    }

    //提交购买
    private void buy(int id) {
        // Posts a buy request for the row id. A loading popup that cannot be dismissed by touch or
        // back appears on subscribe and closes in doFinally, after success, failure or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        params.put("id", id);
        Api.getUserApiService().chanquanDealBuy(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only response code 0 opens the success popup, with type 1; failures show
                        // a toast instead.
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
    //提交出售
    private void sell(int id) {
        // Follows the buy flow but calls the sell endpoint.
        LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        params.put("id", id);
        Api.getUserApiService().chanquanDealSell(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only response code 0 opens the success popup, with type 2.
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
