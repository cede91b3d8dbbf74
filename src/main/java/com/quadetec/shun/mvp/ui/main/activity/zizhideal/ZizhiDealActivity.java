/*
 * Shows a paged list of deal entries with summary counts, two sort toggles, a filter drawer and a
 * vertical notice banner, and lets the user start a buy or sell on an entry. loadData fetches the
 * first page and also refreshes the totals and the page count. Pull-to-refresh and load-more go
 * through refreshLoadMore instead. Both paths build their request in getFlowableList from the
 * shared page, sort and filter fields, and nextPage advances page after each success. Sort clicks,
 * filter changes, resume and retry all set page back to 1 and reload.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.quadetec.shun.mvp.ui.main.adapter.DealMsgBannerAdapter;
import com.quadetec.shun.mvp.ui.main.adapter.ZizhiDealAdapter;
import com.quadetec.shun.mvp.ui.me.activity.MessagesNotificationActivity;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZizhiDealActivity extends XActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_to_top)
    LinearLayout ll_to_top;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_filtrate)
    ImageView mIvFiltrate;
    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.ll_sticky)
    LinearLayout ll_sticky;
    @BindView(R.id.cl_msg)
    ConstraintLayout mClMsg;
    @BindView(R.id.banner_view_msg)
    BannerViewPager<DealMsgResponse> mBannerViewMsg;

    @BindView(R.id.tv_deal_total)
    TextView tv_deal_total;

    @BindView(R.id.tv_deal_month)
    TextView tv_deal_month;

    @BindView(R.id.tv_deal_yesterday)
    TextView tv_deal_yesterday;

    @BindView(R.id.iv_price)
    ImageView iv_price;

    @BindView(R.id.iv_register)
    ImageView iv_register;

    @BindView(R.id.nsv)
    NestedScrollView nsv;

    private ZizhiDealAdapter adapter;
    /**
     * Items per request. It is also the threshold for "no more data": any response shorter than
     * this ends paging.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Number of the next page that load-more will request. nextPage sets it after each successful
     * response.
     */
    private int page = 1;
    /**
     * Created on the first filter click and reused afterwards, so the drawer keeps its selection
     * state between openings.
     */
    private FiltrateDealDrawerPopup mFiltrateVideoDrawerPopup;
    /**
     * Filter groups shown in the drawer. The position of a group in this list is the key used in
     * the selection map passed to onOk.
     */
    private List<FiltrateShopEntity> mFiltrateEntities = new ArrayList<>();
    /**
     * pageTotal stays null until a first-page load succeeds and computes it.
     */
    private Integer dealType, pageTotal;
    /**
     * The chained assignment sets dealType to 0 as well. A value of 0 means "no filter" and is
     * turned into null before a request is sent.
     */
    private Integer zizhiType = dealType = 0;
    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();
    /**
     * A null value sends no sort; "2" is paired with the descending icon and "1" with the plain
     * one. deadlineSort is sent under the key createdSort.
     */
    private String priceSort = null;
    private String deadlineSort = null;


    //翻页
    private void nextPage(boolean isRefresh) {
        // A refresh has just loaded page 1, so the next load-more must ask for page 2. Otherwise
        // the page just loaded is passed, e.g. page 2 becomes 3.
        if (isRefresh) {
            page = 2;
        } else {
            page++;
        }
    }

    /**
     * Screen height in pixels, filled in initData. The scroll listener uses it as the scroll
     * offset at which the back-to-top button appears.
     */
    private int ScreenHeight;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Colours the status bar and keeps the window panning rather than resizing when the soft
        // keyboard opens.
        BarUtils.setStatusBarColor(this, Color.parseColor("#5EB3FB"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        ScreenHeight = metric.heightPixels;

        // Order matters: initView creates the adapter that loadData's callbacks write to, and
        // initMsgBanner configures the banner before initMsg feeds it items.
        initView();
        initMsgBanner();
        initRefresh();
        loadData();
        initMsg();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zizhi_deal;
    }

    @Override
    public Object newP() {
        // No presenter is created; this activity makes its requests directly.
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page, so entries changed in a detail
        // screen are shown fresh.
        page = 1;
        loadData();
    }

    @OnClick({R.id.cl_buy, R.id.iv_back, R.id.ll_filter, R.id.ll_to_top, R.id.cl_sell, R.id.ll_sort_price, R.id.ll_sort_register_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_sort_price:
                // Cycle: unset or "1" switches to "2" with the descending icon, and any other
                // value switches to "1". Every click reloads from page 1 with the new order.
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

            case R.id.ll_sort_register_money:
                // Same three-way cycle as the price sort, applied to deadlineSort.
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

            case R.id.ll_filter:
                filtratePop();
                break;

            case R.id.ll_to_top:
                // Hides the button at once instead of waiting for the scroll listener to see
                // offset 0.
                ll_to_top.setVisibility(View.GONE);
                nsv.scrollTo(0, 0);
                break;

            case R.id.cl_buy:
                SkipActivityUtil.skipToAnotherActivity(context, ZizhiQiugouActivity.class);
                break;

            case R.id.cl_sell:
                SkipActivityUtil.skipToAnotherActivity(context, ZizhiZhuanrangActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ZizhiDealAdapter();
        rv.setAdapter(adapter);

        // Only taps on the tv_operate view inside a row reach the child-click listener. Taps
        // elsewhere on the row go to the item-click listener.
        adapter.addChildClickViewIds(R.id.tv_operate);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_operate) {
                    // Each row is a fastjson object, so it is re-parsed from its string form to
                    // read fields. Numeric fields come through TextFormat.getIntByFloatStr, which
                    // lets float-formatted strings like "1.0" be read as ints.
                    JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                    // transactionType 1 calls buy with the row id; any other type calls sell.
                    if (TextFormat.getIntByFloatStr(jsono.getString("transactionType")) == 1) {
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
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                // Type 1 opens the transfer detail screen and any other type opens the
                // purchase-request detail screen. Both receive the same four int extras: dealState
                // taken from doFlag, state, myself and id.
                if (TextFormat.getIntByFloatStr(jsono.getString("transactionType")) == 1) {
//                    转让
                    Intent intent = new Intent(context, ZizhiZhuanrangDetailActivity.class);
                    intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                    intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                    intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                    intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                    startActivity(intent);
                } else {
//                    求购
                    Intent intent = new Intent(context, ZizhiQiugouDetailActivity.class);
                    intent.putExtra("dealState", TextFormat.getIntByFloatStr(jsono.getString("doFlag")));
                    intent.putExtra("state", TextFormat.getIntByFloatStr(jsono.getString("state")));
                    intent.putExtra("myself", TextFormat.getIntByFloatStr(jsono.getString("myself")));
                    intent.putExtra("id", TextFormat.getIntByFloatStr(jsono.getString("id")));
                    startActivity(intent);
                }
            }
        });

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Offset 0 means the list is at the top, so the back-to-top button is hidden.
                if (scrollY == 0) {
                    ll_to_top.setVisibility(View.GONE);
                }

                View view = v.getChildAt(0);
                int childHeight = view.getMeasuredHeight();
                int height = v.getMeasuredHeight();
                // Once scrolled at least one screen height, the button is shown with a page
                // indicator. Since page holds the next page to fetch, page - 1 is the last loaded
                // page: after the first load page is 2, so with 35 results it reads 1/4页.
                if (scrollY >= ScreenHeight) {
                    ll_to_top.setVisibility(View.VISIBLE);
                    tv_page.setText((page - 1) + "/" + String.valueOf(pageTotal) + "页");
                }

                Rect scrollBounds = new Rect();
                nsv.getHitRect(scrollBounds);
                ll_sticky.getLocalVisibleRect(scrollBounds);
                int topR = ll_sticky.getTop();
            }
        });
    }


    private void initMsgBanner() {
        // Hidden until setNoticesNoRead receives a non-empty list.
        mClMsg.setVisibility(View.GONE);
        DealMsgBannerAdapter homeMsgBannerAdapter = new DealMsgBannerAdapter();
        // Users cannot swipe the banner; it only auto-plays. A tap on any page opens the message
        // notification screen.
        mBannerViewMsg.setUserInputEnabled(false);
        mBannerViewMsg.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    Router.newIntent(context)
                            .to(MessagesNotificationActivity.class)
                            .launch();
                })
                .setScrollDuration(500)
                .setInterval(2000)
                .setOrientation(ViewPager2.ORIENTATION_VERTICAL)// 设置 轮播方向
                .setAdapter(homeMsgBannerAdapter)
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true);
    }

    /**
     * An empty list hides the notice bar. Otherwise the bar is shown and the banner is built from
     * the given items.
     */
    public void setNoticesNoRead(List<DealMsgResponse> listBeans) {
        if (listBeans.size() == 0) {
            mClMsg.setVisibility(View.GONE);
        } else {
            mClMsg.setVisibility(View.VISIBLE);
            mBannerViewMsg.create(listBeans);
        }
    }

    /**
     * Builds a fixed list of four notices locally, each with a time, phone and deal-type label,
     * and hands it to setNoticesNoRead. No network request is made for the banner.
     */
    private void initMsg() {
        List<DealMsgResponse> listBeans = new ArrayList<>();
        DealMsgResponse ff = new DealMsgResponse();
        ff.setTime("16");
        ff.setPhone("13000000001");
        ff.setDealType("转让");
        listBeans.add(ff);

        DealMsgResponse ff2 = new DealMsgResponse();
        ff2.setTime("3");
        ff2.setPhone("13000000002");
        ff2.setDealType("求购");
        listBeans.add(ff2);

        DealMsgResponse ff3 = new DealMsgResponse();
        ff3.setTime("9");
        ff3.setPhone("13000000003");
        ff3.setDealType("求购");
        listBeans.add(ff3);

        DealMsgResponse ff4 = new DealMsgResponse();
        ff4.setTime("21");
        ff4.setPhone("13000000004");
        ff4.setDealType("转让");
        listBeans.add(ff4);

        setNoticesNoRead(listBeans);
    }

    private void filtratePop() {
        // The groups are built only on the first call, so repeated clicks do not append duplicate
        // groups. Group 0 is the deal type, with ids 0 (no limit), 1 and 2.
        if (mFiltrateEntities.isEmpty()) {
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


        FiltrateShopEntity f5 = new FiltrateShopEntity();
        f5.setGroup("zizhiType");
        f5.setName("资质等级");
        List<FiltrateShopEntity.ShopLabel> list5 = new ArrayList<>();

        // Group 1 holds the grade options. Ids start at 1, so the first entry of
        // Constants.getZizhiTypeList() gets id 1 and 0 stays free to mean no filter.
        for (int i = 0; i < Constants.getZizhiTypeList().size(); i++) {
            FiltrateShopEntity.ShopLabel ee1 = new FiltrateShopEntity.ShopLabel();
            ee1.setId(i + 1);
            ee1.setValue(Constants.getZizhiTypeList().get(i));
            list5.add(ee1);
        }

        f5.setList(list5);
        mFiltrateEntities.add(f5);
        }


        if (mFiltrateVideoDrawerPopup == null) {
            mFiltrateVideoDrawerPopup = new FiltrateDealDrawerPopup(context, mFiltrateEntities, new FiltrateDealDrawerPopup.OnClickListener() {
                @Override
                public void onRest(View view) {
                    // Reset clears both filters back to 0 and reloads from page 1 without touching
                    // the stored selection map.
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                    dealType = zizhiType = 0;
                    page = 1;
                    loadData();
                }

                @Override
                public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                    // An empty map means nothing was chosen; it is handled the same way as a
                    // reset.
                    mSelectedItemIdMap = selectedItemIdMap;
                    if (selectedItemIdMap.size() == 0) {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                        page = 1;
                        dealType = zizhiType = 0;
                        loadData();
                    } else {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);
                        // Both filters are cleared first so that a group with no selection no
                        // longer filters.
                        dealType = zizhiType = 0;
                        Iterator<Map.Entry<Integer, List<Integer>>> i = selectedItemIdMap.entrySet().iterator();
                        // Keys index into mFiltrateEntities and values index into that group's
                        // label list. The label's id becomes the filter value. For example,
                        // {0:[1], 1:[0]} gives dealType 1 and zizhiType 1. If a group lists
                        // several labels, the last one iterated wins.
                        while (i.hasNext()) {
                            Map.Entry<Integer, List<Integer>> entry = i.next();
                            int key = entry.getKey();
                            List<Integer> list = entry.getValue();
                            for (Integer labelIndex : list) {

                                if (mFiltrateEntities.get(key).getGroup().equals("dealType")) {
                                    dealType = mFiltrateEntities.get(key).getList().get(labelIndex).getId();
                                } else if (mFiltrateEntities.get(key).getGroup().equals("zizhiType")) {
                                    zizhiType = mFiltrateEntities.get(key).getList().get(labelIndex).getId();
                                }
                                LogUtil.e("video_onOk: " + mFiltrateEntities.get(key).getGroup() + ":" + mFiltrateEntities.get(key).getList().get(labelIndex).getId());
                            }
                        }
                        page = 1;
                        loadData();
                    }
                }
            });
        }
        // Shows the drawer from the right edge, reusing the same popup instance each time.
        new XPopup.Builder(context).popupPosition(PopupPosition.Right).asCustom(mFiltrateVideoDrawerPopup).show();
    }

    private void initRefresh() {
        // Pull-down calls refreshLoadMore(true) and pull-up calls refreshLoadMore(false). These
        // paths do not update the summary counts or pageTotal; only loadData does.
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

    private void setRvData(List<Object> list, boolean isRefresh) {
        // A refresh replaces the whole list and installs the empty-data view for an empty result.
        // Load-more appends to the current rows.
        if (isRefresh) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    /**
     * Shows a full-screen result popup over the decor view. Type 1, used by buy, shows the supply
     * message; any other value, used by sell, shows the purchase message.
     */
    private void showPopOperateSuccess(int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        TextView tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }

        CardView cv_finish = (CardView) contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup is closed by the finish card, by a touch outside, or by the touch interceptor
        // on ACTION_OUTSIDE. The background is dimmed to 0.7 alpha while it shows.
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

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);

    }


    /**
     * -------------------------------------------通用------------------------------------------------------
     */

    /**
     * @return 空数据占位图
     */
    public View getEmptyDataView() {
        // Placeholder view built by StateViewHelp for the list's adapter when a refresh returns no
        // rows.
        return StateViewHelp.getEmptyDataView(this, rv);
    }

    /**
     * @return 错误状态占位图
     */
    public View getErrorView(String error) {
        // Retry clears the list and switches the refresh layout to pure scroll mode before
        // reloading. loadData turns that mode off again on success.
        return StateViewHelp.getErrorView(this, rv, error, it -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadData();
        });
    }

    public void showErrorView(String error) {
        // Uses the StateView's retry layout rather than the adapter's empty view. It fills in
        // tv_tip and wires btn_retry to reload the first page.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        assert null != retryView;
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        View btnRetry = retryView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(it -> {
            loadData();
        });
    }

    public void refreshLoadMore(boolean isRefresh) {
        // The refresh/load-more animation is finished in both outcomes. Failures pass false so the
        // layout shows a failed state.
        getFlowableList(isRefresh).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (isRefresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse data) {
                // The response data is serialised with the shared RespnseFilter, re-parsed, and
                // its "list" array taken as the rows.
                List<Object> list = JSON.parseArray(JSON.parseObject(JSON.toJSONString(data.getData(), RespnseFilter.getFilter())).getString("list"));
                setRvData(list, isRefresh);
                // Page is advanced only after success, so a failed load-more retries the same
                // page.
                nextPage(isRefresh);
                if (isRefresh) {
                    //如果是首页
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    //不是首页
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    private Flowable<BaseResponse> getFlowableList(boolean isRefresh) {
        // Filter value 0 means "no limit" and is turned into null, so the request carries a null
        // transactionType or grade. onRest and onOk set them back to 0 before the next call.
        if (EmptyUtils.isNotEmpty(dealType)) {
            if (dealType == 0) {
                dealType = null;
            }
        }
        if (EmptyUtils.isNotEmpty(zizhiType)) {
            if (zizhiType == 0) {
                zizhiType = null;
            }
        }

        HashMap<String, Object> body = new HashMap<>();
        // A refresh always asks for page 1 whatever the field holds. Load-more asks for the stored
        // next page.
        body.put("page", isRefresh ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        body.put("userId", UserModel.getInstance().getId());
        body.put("priceSort", priceSort);
        body.put("createdSort", deadlineSort);

        body.put("transactionType", dealType);
        body.put("grade", zizhiType);
        // Requests are scheduled and unwrapped by the shared XApi transformers and disposed when
        // the activity is destroyed.
        return Api.getOpenApiService().getZizhiDealList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 每次请求第一页时使用处理三个情况
     * 1.空数据
     * 2.数据成功
     * 3.数据失败
     */
    private void loadData() {
        getFlowableList(true)
                .doOnSubscribe(disposable -> {
                    // The loading layout is shown as the adapter's empty view while the first page
                    // is in flight.
                    adapter.setEmptyView(R.layout.base_loading);
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // On failure the empty view becomes an error view whose retry reloads the
                        // first page.
                        adapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        LogUtil.e(data.getCode() + data.getMessage() + data.getData().toString());
                        // Leaves pure scroll mode, which a retry from the error view may have
                        // turned on, so refresh and load-more work again.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData(), RespnseFilter.getFilter()));
                        LogUtil.e(jsonObject.toJSONString());
                        // total is read as a float string and truncated, so "23.0" gives 23. It
                        // yields pageTotal = ceil(total / 10): 1 for 1..9, 3 for 23, 0 for 0. The
                        // literal 10 matches PAGE_SIZE.
                        int total = (int) Float.parseFloat(jsonObject.getString("total"));
                        if (total > 0 && total < 10) {
                            pageTotal = 1;
                        } else {
                            pageTotal = ((total + 9) / 10);
                        }
                        // The cumulative, monthly and yesterday counts are float strings shown as
                        // integers by ViewShowUtil.
                        ViewShowUtil.setTextStringFloatInt(tv_deal_total, jsonObject.getString("cumulative"));
                        ViewShowUtil.setTextStringFloatInt(tv_deal_month, jsonObject.getString("month"));
                        ViewShowUtil.setTextStringFloatInt(tv_deal_yesterday, jsonObject.getString("yesterday"));

                        List<Object> list = JSON.parseArray(jsonObject.getString("list"));

                        setRvData(list, true);
                        // Sets page to 2 so the first load-more continues after this page.
                        nextPage(true);
                        //这里的作用是防止第一页数据不满本页，然后去加载更多的BUG
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }

    private void buy(int id) {

        // Blocking loading popup that neither a touch outside nor the back key can dismiss. It is
        // shown on subscribe and dismissed in doFinally, so it closes after success, failure or
        // disposal.
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);

        Api.getUserApiService()
                .zizhiDealBuy(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(() -> {
                    loadingView.dismiss();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 counts as success and shows the supply-message popup. Other
                        // codes reaching onNext show nothing.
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

    private void sell(int id) {

        // Same blocking loading pattern as buy, used for the sell request.
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);

        Api.getUserApiService()
                .zizhiDealSell(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(() -> {
                    loadingView.dismiss();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Code 0 shows the purchase-message popup (type 2). Failures only show a
                        // toast.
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
