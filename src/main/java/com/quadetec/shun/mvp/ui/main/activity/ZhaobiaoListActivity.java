/*
 * Shows a searchable, filterable, paged list of entries from the open API's getBiddingList call,
 * and opens a detail screen for a tapped row. On start it asks getRelateType for the user's
 * related industries and preselects them as a filter. Every search-box edit, filter change or
 * retry goes through loadData, which requests page one. Pull-to-refresh and load-more go through
 * refreshLoadMore. Both build their request in getFlowableList from the shared search text and the
 * selected industries and transaction types. A page and a sequence counter track paging and drop
 * responses from stale searches.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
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
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateShopDrawerPopup;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateShopEntity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.CompanyEcosystemSearchAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ZhaobiaoListActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_filtrate)
    ImageView mIvFiltrate;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;

    @BindView(R.id.rv)
    RecyclerView rv;
    private CompanyEcosystemSearchAdapter adapter;

    /**
     * Number of the next page to request on load-more. It starts at 1, and each successful
     * page-one load sets it to 2.
     */
    private int page = 1;
    /**
     * Incremented by each loadData call; a loadData response is applied only if its captured value
     * still equals this.
     */
    private int loadSeq;
    /**
     * A page with fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private FiltrateShopDrawerPopup mFiltrateVideoDrawerPopup;
    /**
     * Filter groups shown in the drawer, rebuilt on each filtratePop call: the industry group at
     * position 0, then the transaction type group at position 1.
     */
    private List<FiltrateShopEntity> mFiltrateEntities = new ArrayList<>();
    /**
     * Zero-based label positions of the selected industries; the Http list below holds their
     * one-based copies, rebuilt on every request. The transaction type lists follow the same rule.
     */
    private List<Integer> industries = new ArrayList<>();
    private List<Integer> industriesHttp = new ArrayList<>();
    private List<Integer> transactionTypeList = new ArrayList<>();
    private List<Integer> transactionTypeListHttp = new ArrayList<>();
    /**
     * Drawer selection kept between openings: the key is a group position in mFiltrateEntities,
     * the value lists label positions within that group.
     */
    private HashMap<Integer, List<Integer>> mSelectedItemIdMap = new HashMap<>();


    /**
     * Called only after a successful load. A refresh has just fetched page 1, so the next
     * load-more needs 2; a load-more moves one page ahead.
     */
    private void nextPage(boolean isRefresh) {
        if (isRefresh) {
            page = 2;
        } else {
            page++;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initRefresh();
        getRelateIndustry();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhaobiao_list;
    }

    /**
     * No presenter is used; every request is made directly by this activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.tv_cancel, R.id.iv_filtrate, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filtrate:
                filtratePop();
                break;
            case R.id.tv_cancel:
                // Clearing the text also fires afterTextChanged, which calls loadData. With empty
                // text, loadData only clears the rows, shows the empty view and sends no request.
                et_search.setText("");
                hideInput();
                // Sets the empty view again after the reload triggered by clearing the text.
                adapter.setEmptyView(getEmptyDataView());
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
        // Every edit triggers a fresh page-one load. With fast typing, several requests can be in
        // flight, and loadSeq keeps only the newest result.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadData();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyEcosystemSearchAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows come from a fastjson parseArray, so each row's string form is JSON and can
                // be parsed back to read its id.
                JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                Intent intent = new Intent(ZhaobiaoListActivity.this, ZhaobiaoDetailActivity.class);
                // Parsing through Double accepts both "12" and "12.0" for the id. Any fractional
                // part is truncated by the int cast.
                intent.putExtra(RouterConstants.ZhaobiaoDetailActivityId, (int)Double.parseDouble(jsono.getString("id")));
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the two filter groups on every call, but builds the drawer popup only once. Later
     * calls reuse that popup and only restore the saved selection before showing it.
     */
    private void filtratePop() {
        mFiltrateEntities.clear();
        FiltrateShopEntity entity = new FiltrateShopEntity();
        entity.setGroup("industry");
        entity.setName("行业类型");

        // Ids start at 1 and follow list order, so id - 1 is the label's position in sl; onOk
        // depends on that.
        int i = 1;
        List<FiltrateShopEntity.ShopLabel> sl = new ArrayList<>();
        for (String st : Constants.getIndustryList()) {
            FiltrateShopEntity.ShopLabel s1 = new FiltrateShopEntity.ShopLabel();
            s1.setId(i);
            s1.setValue(st);
            sl.add(s1);
            i++;
        }
        entity.setList(sl);
        mFiltrateEntities.add(entity);

        FiltrateShopEntity entity2 = new FiltrateShopEntity();
        entity2.setGroup("transactionType");
        entity2.setName("交易类别");

        List<FiltrateShopEntity.ShopLabel> sl2 = new ArrayList<>();
        // Transaction type ids 1 to 5 also match list position plus one.
        FiltrateShopEntity.ShopLabel s2 = new FiltrateShopEntity.ShopLabel();
        s2.setId(1);
        s2.setValue("工程建设");
        sl2.add(s2);
        FiltrateShopEntity.ShopLabel s21 = new FiltrateShopEntity.ShopLabel();
        s21.setId(2);
        s21.setValue("政府采购");
        sl2.add(s21);
        FiltrateShopEntity.ShopLabel s22 = new FiltrateShopEntity.ShopLabel();
        s22.setId(3);
        s22.setValue("产权交易");
        sl2.add(s22);
        FiltrateShopEntity.ShopLabel s23 = new FiltrateShopEntity.ShopLabel();
        s23.setId(4);
        s23.setValue("土地矿业");
        sl2.add(s23);
        FiltrateShopEntity.ShopLabel s24 = new FiltrateShopEntity.ShopLabel();
        s24.setId(5);
        s24.setValue("自主交易");
        sl2.add(s24);
        entity2.setList(sl2);
        mFiltrateEntities.add(entity2);

        if (mFiltrateVideoDrawerPopup == null) {
            mFiltrateVideoDrawerPopup = new FiltrateShopDrawerPopup(context, mFiltrateEntities, new FiltrateShopDrawerPopup.OnClickListener() {
                @Override
                public void onRest(View view) {
                    mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                    industries.clear();
                    transactionTypeList.clear();
                    page = 1;
                    loadData();
                }

                @Override
                public void onOk(View v, HashMap<Integer, List<Integer>> selectedMap) {
                    mSelectedItemIdMap = selectedMap;
                    // An empty selection is handled the same way as a reset.
                    if (selectedMap.size() == 0) {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_normal);
                        page = 1;
                        industries.clear();
                        transactionTypeList.clear();
                        loadData();
                    } else {
                        mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);
                        industries.clear();
                        transactionTypeList.clear();
                        for (Map.Entry<Integer, List<Integer>> item : selectedMap.entrySet()) {
                            int position = item.getKey();
                            List<Integer> siList = item.getValue();
                            for (Integer i : siList) {

                                // The group name at the selected position picks the target list.
                                // For example, key 0 with positions [0, 2] finds the industry
                                // labels with ids 1 and 3 and adds 0 and 2 to industries.
                                if (mFiltrateEntities.get(position).getGroup().equals("industry")) {
                                    int index = mFiltrateEntities.get(position).getList().get(i).getId() - 1;
                                    industries.add(index);
                                } else if (mFiltrateEntities.get(position).getGroup().equals("transactionType")) {
                                    int indext = mFiltrateEntities.get(position).getList().get(i).getId() - 1;
                                    transactionTypeList.add(indext);
                                }

                                LogUtil.e("video_onOk: " + mFiltrateEntities.get(position).getGroup() + ":" + mFiltrateEntities.get(position).getList().get(i).getId());
                                Timber.d("video_onOk: " + position + ":" + i);
                            }
                        }
                        page = 1;
                        loadData();
                    }

                }

            });
        }
        // Restores the last confirmed selection so the drawer opens with it checked.
        mFiltrateVideoDrawerPopup.setSelected(mSelectedItemIdMap);
        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }

    private void initRefresh() {
        // Pull-down triggers a refresh that requests page 1, and pull-up requests the stored page;
        // both use refreshLoadMore.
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
     * A refresh replaces all rows and resets the empty view; a load-more appends its rows to the
     * existing ones.
     */
    private void setRvData(List<Object> list, boolean isRefresh) {
        if (isRefresh) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, rv);
    }

    public View getErrorView(String msg) {
        // The retry action clears the rows and turns on pure scroll mode, which turns off refresh
        // and load-more until loadData succeeds and turns it off again.
        return StateViewHelp.getErrorView(this, rv, msg, v -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            loadData();
        });
    }

    /**
     * Shows the StateView's retry layout with the message and wires its button to loadData. An
     * AssertionError is thrown if no retry view is available.
     */
    public void showErrorView(String msg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(msg);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

    /**
     * 上拉加载和下拉刷新
     */
    public void refreshLoadMore(boolean isRefresh) {
        // Unlike loadData, this path neither checks the search text nor the sequence counter; it
        // reports failures with a toast and ends the refresh or load-more as failed.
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
            public void onNext(BaseResponse response) {
                // The response data is serialized and parsed again so its "list" field can be read
                // as a JSON array.
                JSONObject o = JSONObject.parseObject(JSON.toJSONString(response.getData()));
                List<Object> list = JSON.parseArray(o.getString("list"));
                setRvData(list, isRefresh);
                // The page advances only on success, so a failed load-more asks for the same page
                // again next time.
                nextPage(isRefresh);
                if (isRefresh) {
                    // For example, a refresh returning 7 rows (fewer than 10) ends with no more
                    // data, so load-more stops being offered.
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

    // 本地保存从0开始的下标，请求时转为从1开始
    private Flowable<BaseResponse> getFlowableList(boolean isRefresh) {
        // For example, industries [0, 2] become [1, 3] in the request; the transaction types are
        // converted the same way.
        industriesHttp.clear();
        for (int k = 0; k < industries.size(); k++) {
            int index = industries.get(k);
            industriesHttp.add(index + 1);
        }

        transactionTypeListHttp.clear();
        for (int k = 0; k < transactionTypeList.size(); k++) {
            int index = transactionTypeList.get(k);
            transactionTypeListHttp.add(index + 1);
        }

        HashMap<String, Object> pms = new HashMap<>(8);
        // A refresh always asks for page 1, whatever the stored page is.
        pms.put("page", isRefresh ? 1 : page);
        pms.put("pageSize", PAGE_SIZE);
        pms.put("client", "android");
        pms.put("version", "1");
        // The same trimmed search text is sent as both name and title.
        pms.put("name", et_search.getText().toString().trim());
        pms.put("aboutList", industriesHttp);
        pms.put("transactionList", transactionTypeListHttp);
        pms.put("title", et_search.getText().toString().trim());
        // The request runs on the scheduler from XApi, passes through its response transformer,
        // and stops delivering once the activity is destroyed.
        return Api.getOpenApiService().getBiddingList(pms)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void loadData() {
        // Without a search keyword no request is sent, even after a filter change. Filter
        // callbacks that end here only clear the rows and show the empty view.
        if (EmptyUtils.isEmpty(et_search.getText())) {
            loadSeq++;
            adapter.setList(null);
            adapter.setEmptyView(getEmptyDataView());
            return;
        }
        // Captures this call's number so that later callbacks can tell whether a newer search has
        // replaced it.
        final int seq = ++loadSeq;
        getFlowableList(true)
                .doOnSubscribe(disposable -> adapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        // For example, if the user types again, loadSeq becomes 5 while this call
                        // holds 4, so this result is ignored.
                        if (seq != loadSeq) {
                            return;
                        }
                        getvDelegate().toastShort(error.getMessage());
                        adapter.setEmptyView(getErrorView(error.getMessage()));

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (seq != loadSeq) {
                            return;
                        }
                        LogUtil.e(response.getCode() + response.getMessage() + response.getData().toString());
                        // Turns off pure scroll mode, which a retry from the error view may have
                        // turned on, so pull-to-refresh and load-more work again.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        JSONObject o = JSONObject.parseObject(JSON.toJSONString(response.getData()));
                        LogUtil.e(o.toJSONString());
                        List<Object> list = JSON.parseArray(o.getString("list"));
                        setRvData(list, true);
                        nextPage(true);
                        // Marks the end of data when the first page has fewer than PAGE_SIZE rows,
                        // so load-more isn't offered.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }
                });
    }


     /**
     * 关联的行业类型
     */
    private void getRelateIndustry(){
     // A blocking loading popup that can't be closed by touching outside it or by pressing back.
     // It shows on subscribe and is dismissed in doFinally after success, failure or disposal.
     LoadingPopupView  loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> pms = new HashMap<>(3);
        pms.put("client", "android");
        pms.put("version", "1");
        pms.put("id", UserModel.getInstance().getId());
        Api.getOpenApiService().getRelateType(pms)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Even when the request fails, the list is loaded without a preset
                        // industry filter.
                        getvDelegate().toastShort(error.getMessage());
                        loadData();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(EmptyUtils.isNotEmpty(response.getData())){
                            mIvFiltrate.setImageResource(R.mipmap.ic_filtrate_selected);
                            industries.clear();
                            // The server returns one-based industry ids, stored here as zero-based
                            // positions. For example, [1, 3] becomes [0, 2].
                            List<Integer> in = JSONObject.parseArray(JSON.toJSONString(response.getData()),Integer.class);
                            for (Integer ii : in) {
                                industries.add(ii-1);
                            }
                        mSelectedItemIdMap.clear();
                            // Key 0 is the industry group's position in the filter drawer. The
                            // value is the same list object as industries, not a copy.
                            mSelectedItemIdMap.put(0,industries);
                        }
                        // Runs whether or not any industry came back. Without search text it only
                        // clears the rows and shows the empty view.
                        loadData();
                    }
                });
    }

}
