/*
 * Shows a company-ecosystem home screen. It has a two-item preview of bidding notices, a paged and
 * filterable shop list, and a title bar that changes style on scroll. initData wires the scroll
 * listener, the lists and pull-to-refresh, then getRelateIndustry fetches the user's related
 * industries; whether that succeeds or fails, loadData then fetches the bids and the first shop
 * page. The industries list, registerMoney, runTime and page are shared state: the filter drawer
 * callbacks and paging helpers write them, and getFlowableList reads them to build every shop
 * request. Industries are kept as zero-based positions and turned into one-based ids only when a
 * request body is built.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.SkipActivityUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.LoadingPopupView;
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
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateShopDrawerPopup;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateShopEntity;
import com.quadetec.shun.im.ChatListActivity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.CompanyEcosystemSearchActivity;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;
import com.quadetec.shun.mvp.ui.main.activity.ShopDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.ZhaobiaoDetailActivity;
import com.quadetec.shun.mvp.ui.main.activity.ZhaobiaoListActivity;
import com.quadetec.shun.mvp.ui.main.adapter.OpenShopAdapter;
import com.quadetec.shun.mvp.ui.main.adapter.ZhaobiaoAdapter;
import com.quadetec.shun.mvp.ui.me.activity.company.SwitchCompanyActivity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CompanyEcosystemFragment extends XLazyFragment2{

    @BindView(R.id.nsv)
    NestedScrollView nsv;

    @BindView(R.id.rv_zhaobiao)
    RecyclerView rv_zhaobiao;

    @BindView(R.id.rv_shop)
    RecyclerView rv_shop;

    @BindView(R.id.iv_filtrate)
    ImageView mIvFiltrate;

    @BindView(R.id.stateView)
    StateView mStateView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.barStatusFakeStatusBar)
    View mBarStatusFakeStatusBar;

    @BindView(R.id.test)
    View test;

    @BindView(R.id.iv_msg)
    ImageView iv_msg;

    @BindView(R.id.iv1)
    ImageView iv1;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.rl)
    RelativeLayout rl_search;

    /**
     * No presenter is supplied; every request is made directly from this fragment through
     * Api.getOpenApiService().
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_ecosystem;
    }

    /**
     * Sets up both lists: bids on rv_zhaobiao and shops on rv_shop, the shop list with a footer
     * view. Tapping an item in either list opens its detail screen with the item's id.
     */
    private void initView() {
        rv_zhaobiao.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterZhaobiao = new ZhaobiaoAdapter();
        rv_zhaobiao.setAdapter(adapterZhaobiao);
        adapterZhaobiao.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are untyped fastjson values, so the clicked item is parsed back into a
                // JSONObject from its string form to read the id.
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                Intent intent = new Intent(getActivity(), ZhaobiaoDetailActivity.class);
                // The id is read as a string and parsed as a float before truncation, so a value
                // such as "12.0" becomes 12, as does a plain "12".
                intent.putExtra(RouterConstants.ZhaobiaoDetailActivityId, (int) Float.parseFloat(jsono.getString("id")));
                startActivity(intent);
            }
        });
        rv_shop.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterOpenShop = new OpenShopAdapter();
        View foot = View.inflate(getActivity(),R.layout.footer,null);
        adapterOpenShop.addFooterView(foot);
        rv_shop.setAdapter(adapterOpenShop);
        adapterOpenShop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same id extraction as the bid list, here passed to the shop detail screen.
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra(RouterConstants.ShopDetailActivityId, (int) Float.parseFloat(jsono.getString("id")));
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches the header and section clicks; only the message icon checks for a login token
     * first.
     */
    @OnClick({R.id.rl,R.id.ll_more, R.id.iv_filtrate,R.id.cv_create_shop, R.id.iv_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_create_shop:
                Router.newIntent(context).to(SwitchCompanyActivity.class).launch();
                break;
            case R.id.iv_filtrate:
                filtratePop();
                break;
            case R.id.iv_msg:
                // Without a token the user is sent to login and the chat list is not opened.
                if(TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                    return;
                }
                SkipActivityUtil.skipToAnotherActivity( getActivity(), ChatListActivity.class);
                break;
            case R.id.ll_more:
                SkipActivityUtil.skipToAnotherActivity( getActivity(), ZhaobiaoListActivity.class);
                break;
            case R.id.rl:
                SkipActivityUtil.skipToAnotherActivity( getActivity(), CompanyEcosystemSearchActivity.class);
                break;
        }
    }

    /**
     * Pull-down reloads page 1 of shops and pull-up appends the next page, both through
     * refreshLoadMore.
     */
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
     * On refresh the shop adapter's contents are replaced and its empty view is reset, so an empty
     * result shows the empty-data view. On load more the items are appended to what is already
     * shown.
     */
    private void setRvData(List<Object> list, boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            adapterOpenShop.setEmptyView(getEmptyDataView());
            adapterOpenShop.setList(list);
        } else {
            adapterOpenShop.addData(list);
        }
    }

    /**
     * 获取默认数据为空的View
     */
    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, rv_shop);
    }

    /**
     * 获取默认加载数据异常的View
     */
    public View getErrorView(String error) {
        // Retry from the error view clears the shop list and puts the refresh layout into pure
        // scroll mode, so no pull gesture fires in the meantime, then refetches page 1. getShops
        // switches pure scroll mode off again when data arrives.
        return StateViewHelp.getErrorView(this, rv_shop, error, view -> {
            adapterOpenShop.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            getShops();

        });
    }

    /**
     * Keeps page pointing at the next page a load more should request. After a refresh, page 1 has
     * just been shown, so page becomes 2; after a load more of page 2 it becomes 3.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    /**
     * Created on the first filter tap and reused afterwards, so the same callbacks stay attached.
     */
    private FiltrateShopDrawerPopup mFiltrateVideoDrawerPopup;
    /**
     * Filter groups in fixed order: index 0 industry, 1 registered capital, 2 operating time. onOk
     * looks groups up by these indices.
     */
    private List<FiltrateShopEntity> mFiltrateEntities = new ArrayList<>();

    /**
     * Refills the three filter groups in the same list object on every open, then shows the drawer
     * from the right. Each label gets a one-based id counting from 1 in list order; for example,
     * the third industry string gets id 3.
     */
    private void filtratePop() {
        mFiltrateEntities.clear();
        FiltrateShopEntity shopGradeEntity = new FiltrateShopEntity();
        shopGradeEntity.setGroup("industry");
        shopGradeEntity.setName("行业类型");
        List<FiltrateShopEntity.ShopLabel> content = new ArrayList<>();
        int i = 1;
        for (String ss : Constants.getIndustryList()) {
            FiltrateShopEntity.ShopLabel st = new FiltrateShopEntity.ShopLabel();
            st.setId(i);
            st.setValue(ss);
            content.add(st);
            i++;
        }
        shopGradeEntity.setList(content);
        mFiltrateEntities.add(shopGradeEntity);

        FiltrateShopEntity constellationEntity = new FiltrateShopEntity();
        constellationEntity.setGroup("registerMoney");
        constellationEntity.setName("注册资本");
        List<FiltrateShopEntity.ShopLabel> content2 = new ArrayList<>();
        int j = 1;
        for (String s : Constants.getRegisterMoneyTypeList()) {
            FiltrateShopEntity.ShopLabel st = new FiltrateShopEntity.ShopLabel();
            st.setId(j);
            st.setValue(s);
            content2.add(st);
            j++;
        }
        constellationEntity.setList(content2);
        mFiltrateEntities.add(constellationEntity);

        FiltrateShopEntity bloodTypeEntity = new FiltrateShopEntity();
        bloodTypeEntity.setGroup("runTime");
        bloodTypeEntity.setName("运营时间");
        List<FiltrateShopEntity.ShopLabel> content3 = new ArrayList<>();
        int q = 1;
        for (String ss : Constants.getRunTimeTypeList()) {
            FiltrateShopEntity.ShopLabel st = new FiltrateShopEntity.ShopLabel();
            st.setId(q);
            st.setValue(ss);
            content3.add(st);
            q++;
        }
        bloodTypeEntity.setList(content3);
        mFiltrateEntities.add(bloodTypeEntity);

        if (mFiltrateVideoDrawerPopup == null) {
            mFiltrateVideoDrawerPopup = new FiltrateShopDrawerPopup(context, mFiltrateEntities, new FiltrateShopDrawerPopup.OnClickListener() {
                // Reset clears every filter, restores the normal icon and reloads page 1 of shops.
                @Override
                public void onRest(View view) {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                    industries.clear();
                    registerMoney = null;
                    runTime = null;
                    page = 1;
                    getShops();
                }

                // Receives the selection as a map from group index to the chosen item indices
                // within that group; an empty map behaves like reset.
                @Override
                public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                    mSelectedItemIdMap = selectedItemIdMap;
                    if (selectedItemIdMap.size() == 0) {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                        page = 1;
                        industries.clear();
                        registerMoney = null;
                        runTime = null;
                        getShops();
                    } else {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);
                        // All filters are cleared before the loop, so a group missing from the map
                        // ends up unfiltered instead of keeping an older choice.
                        industries.clear();
                        registerMoney = null;
                        runTime = null;
                        Iterator<Map.Entry<Integer, List<Integer>>> iterator = selectedItemIdMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, List<Integer>> next = iterator.next();
                            int key = next.getKey();
                            List<Integer> value = next.getValue();
                            for (Integer itemId : value) {
                                // Industry ids are stored minus one as zero-based positions, while
                                // capital and time keep the one-based id. For example, item index
                                // 2 in the industry group has id 3, so industries gets 2 and the
                                // request later sends 3. Capital and time hold one value each, so
                                // if several items come in, the last one wins.
                                if (mFiltrateEntities.get(key).getGroup().equals("industry")) {
                                    industries.add(mFiltrateEntities.get(key).getList().get(itemId).getId() - 1);
                                } else if (mFiltrateEntities.get(key).getGroup().equals("registerMoney")) {
                                    registerMoney = mFiltrateEntities.get(key).getList().get(itemId).getId();
                                } else if (mFiltrateEntities.get(key).getGroup().equals("runTime")) {
                                    runTime = mFiltrateEntities.get(key).getList().get(itemId).getId();
                                }
                                LogUtil.e("video_onOk: " + mFiltrateEntities.get(key).getGroup() + ":" + mFiltrateEntities.get(key).getList().get(itemId).getId());
                                Timber.d("video_onOk: " + key + ":" + itemId);
                            }
                        }
                        // Any confirmed filter change restarts from page 1.
                        page = 1;
                        getShops();
                    }
                }
            });
        }
        // A new builder is made on each open, while the popup instance itself is reused.
        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right).asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }

    /**
     * 网络错误、空数据展示
     *
     * @param error
     */
    public void showErrorView(String error) {
        // Switches the state view to its retry layout, writes the message into tv_tip and makes
        // the retry button reload both bids and shops. A missing retry view ends in an
        // AssertionError.
        mStateView.showRetry();
        View reTryView = mStateView.getRetryView();
        if (reTryView != null) {
            TextView textView = (TextView) reTryView.findViewById(R.id.tv_tip);
            textView.setText(error);
            reTryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Bids and shops are fetched independently; neither request waits for the other.
     */
    private void loadData() {
        getBids();
        getShops();
    }

    /**
     * Selected registered-capital and operating-time label ids, one-based; null means no choice in
     * that group.
     */
    private Integer registerMoney, runTime;
    /**
     * Current user's id, read once in initData and sent with the related-industry and shop
     * requests.
     */
    private long userId;
    /**
     * The user's related industries as zero-based positions, filled by getRelateIndustry and
     * converted back to one-based ids for the bid request.
     */
    private List<Integer> relateType = new ArrayList<>();

    /**
     * Startup order matters: views and refresh listeners are wired before getRelateIndustry, whose
     * callbacks then load both lists with the industries it seeded.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarLightMode(context,false);
        userId = UserModel.getInstance().getId();
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                v.getChildAt(0).getMeasuredHeight();
                v.getMeasuredHeight();
                Rect scrollBounds = new Rect();
                nsv.getHitRect(scrollBounds);
                test.getLocalVisibleRect(scrollBounds);
                // Once the scroll passes the top edge of the test marker view, the header switches
                // to the white style; scrolling back above it restores the blue style.
                if (scrollY >= test.getTop()) {
                    statusWhite();
                } else {
                    statusBlack();
                }
            }
        });
        initView();
        initRefresh();
        getRelateIndustry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restores the blue header and light status-bar icons, whatever the current
        // scroll position.
        statusBlack();
    }

    /**
     * White header: dark status-bar icons, grey and dark icon tints, a grey hint and a grey search
     * box.
     */
    private void statusWhite() {
        BarUtils.setStatusBarLightMode(context,true);
        ll_title.setBackgroundColor(Color.WHITE);
        iv1.setColorFilter(Color.parseColor("#999999"));
        iv_msg.setColorFilter(Color.parseColor("#333333"));
        tv_search.setHintTextColor(Color.parseColor("#999999"));
        rl_search.setBackground(getResources().getDrawable(R.drawable.bg_transparent_grey));
    }

    /**
     * Blue header: light status-bar icons, a gradient background and white tints on the icons and
     * the search hint.
     */
    private void statusBlack() {
        BarUtils.setStatusBarLightMode(context,false);
        ll_title.setBackground(getResources().getDrawable(R.drawable.gradient_blue_half_top));
        rl_search.setBackground(getResources().getDrawable(R.drawable.bg_transparent_round));
        iv_msg.setColorFilter(Color.WHITE);
        iv1.setColorFilter(Color.WHITE);
        tv_search.setHintTextColor(Color.WHITE);

    }

    /**
     * Left empty; loading starts from initData.
     */
    @Override
    public void loadDataFirst() {

    }

    /**
     * Fetches only the first two bids as a preview; the full list is reached through ll_more. A
     * blocking loading popup is shown on subscribe and dismissed in doFinally, which runs on
     * success, failure or disposal at detach.
     */
    private void getBids() {
        LoadingPopupView loadingView = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("page", 1);
        body.put("pageSize", 2);
        if(EmptyUtils.isNotEmpty(relateType)) {
            // relateType holds zero-based positions; the server takes the one-based industry ids.
            List<Integer> aboutList = new ArrayList<>();
            for (Integer t : relateType) {
                aboutList.add(t + 1);
            }
            body.put("aboutList", aboutList);
        }

        Api.getOpenApiService().getBiddingList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        LogUtil.e(data.getData().toString());
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                        LogUtil.e(jsonObject.toJSONString());
                        // The payload is round-tripped through JSON so its list field can be read
                        // as untyped objects for the adapter.
                        List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                        adapterZhaobiao.setList(list);
                        adapterZhaobiao.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Reloads page 1 of shops with the current filters. A loading layout serves as the empty view
     * while the request runs, and an error view with retry replaces it on failure.
     */
    private void getShops() {
        getFlowableList(true)
                .doOnSubscribe(disposable -> adapterOpenShop.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        adapterOpenShop.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        LogUtil.e(data.getCode() + data.getMessage() + data.getData().toString());
                        mRefreshLayout.setEnablePureScrollMode(false);
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                        LogUtil.e(jsonObject.toJSONString());
                        List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                        setRvData(list, true);
                        nextPage(true);
                        // Fewer than 10 items (the page size) means this was the last page, so
                        // load more is disabled; exactly 10 leaves it on.
                        mRefreshLayout.setNoMoreData(list.size() < 10);

                    }
                });
    }

    /**
     * Fetches the user's related industry ids and preselects them in the industry filter before
     * the first load. The server's one-based ids are stored minus one, so [1, 4] becomes [0, 3] in
     * relateType and industries, and is sent back as [1, 4].
     */
    private void getRelateIndustry() {
        LoadingPopupView loadingView = new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", userId);
        Api.getOpenApiService().getRelateType(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // A failure still loads both lists, just without the industry
                        // preselection.
                        loadData();
                    }

                    @Override
                    public void onNext(BaseResponse data) {
                        // An empty response leaves the current selections unchanged.
                        if(EmptyUtils.isNotEmpty(data.getData())) {
                            relateType.clear();
                            List<Integer> list = JSONObject.parseArray(JSON.toJSONString(data.getData()), Integer.class);
                            for (Integer ii : list) {
                                relateType.add(ii - 1);
                            }
                            industries.clear();
                            industries.addAll(relateType);
                            mSelectedItemIdMap.clear();
                            // Group index 0 is the industry group, matching the order filtratePop
                            // builds.
                            mSelectedItemIdMap.put(0, industries);
                        }
                        loadData();
                    }
                });
    }
    private ZhaobiaoAdapter adapterZhaobiao;
    private OpenShopAdapter adapterOpenShop;

    /**
     * Used by pull-to-refresh (true, page 1) and by load more (false, the stored page). A failure
     * ends the matching animation as failed and leaves the list and page unchanged.
     */
    public void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowableList(refreshOrLoadMore)
                .subscribe(new ApiSubscriber<BaseResponse>() {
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
                    public void onNext(BaseResponse data) {
                        // Only a non-empty payload touches the list and the page counter.
                        if(EmptyUtils.isNotEmpty(data.getData())) {
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            List<Object> list = JSON.parseArray(jsonObject.getString("list"));
                            setRvData(list, refreshOrLoadMore);
                            nextPage(refreshOrLoadMore);
                            if (refreshOrLoadMore) {
                                if (list.size() < 10) {
                                    mRefreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishRefresh();
                                }
                            } else {
                                if (list.size() < 10) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        } else if (refreshOrLoadMore) {
                            // On refresh, an empty payload just ends the animation and keeps the
                            // old list; on load more it is taken as the end of the data.
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Requested page size, and also the threshold below which a page counts as the last one.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page for load more; set to 2 after each page-1 load and incremented after each appended
     * page.
     */
    private int page = 1;

    /**
     * Last selection reported by the filter drawer, keyed by group index; each confirm replaces
     * it.
     */
    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();
    /**
     * Selected industries as zero-based positions, shared by the filter callbacks and
     * getRelateIndustry.
     */
    private List<Integer> industries = new ArrayList<>();
    /**
     * One-based copy of industries, rebuilt for each shop request.
     */
    private List<Integer> industriesHttp = new ArrayList<>();

    /**
     * Builds the shop request from the shared filter state; a refresh always asks for page 1,
     * while load more uses page. Industry positions are shifted up by one, so [0, 2] is sent as
     * aboutList [1, 3]. The returned Flowable carries the scheduler and API transformers and is
     * disposed at detach.
     */
    private Flowable<BaseResponse> getFlowableList(boolean refreshOrLoadMore) {
        industriesHttp.clear();
        for(int p =0; p< industries.size();p++) {
            int item = industries.get(p);
            industriesHttp.add(item+1);
        }
        HashMap<String, Object> body = new HashMap<>(8);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        body.put("aboutList", industriesHttp);
        body.put("userId", userId);
        body.put("capital", registerMoney);
        body.put("time", runTime);
        return Api.getOpenApiService().getShopList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(FragmentEvent.DETACH));
    }
}
