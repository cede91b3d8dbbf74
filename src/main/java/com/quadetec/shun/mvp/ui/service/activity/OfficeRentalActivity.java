/*
 * Shows a paged, pull-to-refresh list of office rentals loaded from the server, with a filter
 * drawer that opens from the right. initData sets up the list and refresh listeners, then
 * firstLoadData sends two independent requests: the first page of the list (via getRvData) and the
 * filter options, which are stored in mFiltrateEntities. The filter fields (areas, types,
 * renovations, natures, payTypes, measureSearch) are shared state sent with every list request,
 * and the drawer's callbacks rewrite them and reload page 1. page holds the page number the next
 * load-more will request. Tapping an item opens VideoImageActivity, and a LoginEvent reruns
 * firstLoadData.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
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
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateOfficeDrawerPopup;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateOfiiceEntity;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.ui.service.adapter.OfficeRentalAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * 功能：办公楼租赁页面
 */
public class OfficeRentalActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_filtrate_video)
    ImageView mIvFiltrateVideo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    private OfficeRentalAdapter adapter;
    /**
     * Serves as both the requested page size and the end-of-list threshold: any response with
     * fewer items than this marks no more data.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The page number the next load-more requests. First-page loads always send 1, whatever this
     * holds.
     */
    private int page = 1;

    /**
     * Called only after a successful response, so a failed load-more retries the same page. A
     * first-page load sets the next page to 2; a load-more of page n sets it to n+1. For example,
     * refresh gives 2, load-more fetches page 2 and sets 3, and the next load-more fetches 3.
     */
    private void nextPage(boolean isReflech) {
        if (isReflech) {
            page = 2;
        } else {
            page++;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("办公楼租赁");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        // initRv must run before firstLoadData because getRvData's doOnSubscribe calls
        // adapter.setEmptyView, and adapter is only assigned in initRv.
        initRv();
        initRefresh();
        firstLoadData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_rental;
    }

    @Override
    public Object newP() {
        // No presenter is used; every request below is built and subscribed directly in this
        // activity.
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.iv_filtrate_video})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_filtrate_video) {
            filtratePop();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * After a login, both the first page and the filter options are fetched again.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfficeRentalAdapter();
        mRvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id and video URL are read from views inside the tapped item, not from the
                // adapter's data list.
                TextView tv_id = view.findViewById(R.id.tv_id);
                TextView tv_video_url = view.findViewById(R.id.tv_video_url);
                Intent intent = new Intent(OfficeRentalActivity.this, VideoImageActivity.class);
                // The id is read from a view inside the item and parsed as a double before
                // truncating, so "12.0" becomes 12. Empty or non-numeric text throws
                // NumberFormatException.
                intent.putExtra(RouterConstants.OfficeRentalActivityId, (int) Double.parseDouble(tv_id.getText().toString()));
                intent.putExtra(RouterConstants.OfficeRentalActivityVideoUrl, TextFormat.getViewText(tv_video_url));
                startActivity(intent);
            }
        });
    }

    /**
     * A pull-down refresh calls refreshLoadMore(true) and a pull-up load-more calls it with false.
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
     * A refresh always asks for page 1; otherwise it asks for the current page. The filter fields
     * are sent as they stand, so empty lists and a null measureSearch are included when nothing is
     * selected. bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no
     * callback touches views after that.
     */
    private Flowable<BaseResponse> getFlowableList(boolean isReflech) {
        HashMap<String, Object> params = new HashMap(PAGE_SIZE);
        params.put("page", isReflech ? 1 : page);
        params.put("pageSize", PAGE_SIZE);
        params.put("client", "android");
        params.put("version", "1");
        params.put("areas", areas);
        params.put("types", types);
        params.put("renovations", renovations);
        params.put("natures", natures);
        params.put("payTypes", payTypes);
        params.put("measureSearch", measureSearch);
        return Api.getOpenApiService()
                .getOfficeRentalList(params)
                .compose(XApi.<BaseResponse>getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The filter-options request carries only the client and version fields, so its result does
     * not depend on any current selection.
     */
    private Flowable<BaseResponse> getFlowableFiltrate() {
        HashMap<String, Object> params = new HashMap(2);
        params.put("client", "android");
        params.put("version", "1");
        return Api.getOpenApiService()
                .getOfficeRentalListFiltrate(params)
                .compose(XApi.<BaseResponse>getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Handles refreshes and load-mores started by the user's pull gestures. On failure it shows a
     * toast and ends the animation with a failure flag, leaving page unchanged. On success it
     * replaces or appends items, advances page, then finishes. For example, a load-more that
     * returns 7 items ends with no-more-data, while one that returns 10 leaves loading enabled.
     */
    public void refreshLoadMore(boolean isReflech) {
        getFlowableList(isReflech).subscribe(new ApiSubscriber<BaseResponse>() {

            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (isReflech) mRefreshLayout.finishRefresh(false);
                else mRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The data is turned into JSON text and parsed back so its "list" field can be
                // read whatever object type getData returns.
                com.alibaba.fastjson.JSONObject jsonObejct = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(baseResponse.getData()));
                List dataList = com.alibaba.fastjson.JSON.parseArray(jsonObejct.getString("list"));
                setRvData(dataList, isReflech);
                nextPage(isReflech);
                if (isReflech) {
                    if (dataList.size() < PAGE_SIZE) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (dataList.size() < PAGE_SIZE) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 筛选数据
     */
    private ArrayList<FiltrateOfiiceEntity> mFiltrateEntities = new ArrayList();
    /**
     * These lists and measureSearch hold the ids of the options currently selected. measureSearch
     * is null when nothing is selected in that group.
     */
    private List<Integer> areas = new ArrayList();
    private List<Integer> types = new ArrayList();
    private List<Integer> renovations = new ArrayList();
    private List<Integer> natures = new ArrayList();
    private List<Integer> payTypes = new ArrayList();
    private Integer measureSearch;

    /**
     * The two requests run independently, so their results may arrive in either order. If the
     * filter request fails it only shows a toast, and mFiltrateEntities keeps its earlier
     * contents.
     */
    public void firstLoadData() {
        getRvData();
        getFlowableFiltrate().subscribe(new ApiSubscriber<BaseResponse>() {

            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.e(baseResponse.getCode() + baseResponse.getMessage() + baseResponse.getData().toString());
                // Turns off pure scroll mode, which the error view's retry turns on, so refresh
                // and load-more work again.
                mRefreshLayout.setEnablePureScrollMode(false);
                com.alibaba.fastjson.JSONObject jsonObejct = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(baseResponse.getData()));
                LogUtil.e(jsonObejct.toJSONString());
                // The "search" array holds one FiltrateOfiiceEntity per filter group, each with a
                // key and a list of options.
                List<FiltrateOfiiceEntity> filtrate = JSONObject.parseArray(JSON.toJSONString(jsonObejct.getJSONArray("search")), FiltrateOfiiceEntity.class);
                mFiltrateEntities.clear();
                mFiltrateEntities.addAll(filtrate);
            }
        });
    }

    /**
     * Loads the first page for the initial load, filter changes, reset and retry; a pull-down goes
     * through refreshLoadMore instead. A loading view shows while the request runs. On failure an
     * error view with a retry action takes its place. It finishes no refresh animation because no
     * pull gesture started it.
     */
    private void getRvData() {
        getFlowableList(true).doOnSubscribe((subscription) -> {
            adapter.setEmptyView(R.layout.base_loading);
        }).subscribe(new ApiSubscriber<BaseResponse>() {

            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                adapter.setEmptyView(getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.e(baseResponse.getCode() + baseResponse.getMessage() + baseResponse.getData().toString());
                mRefreshLayout.setEnablePureScrollMode(false);
                com.alibaba.fastjson.JSONObject jsonObejct = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(baseResponse.getData()));
                LogUtil.e(jsonObejct.toJSONString());
                List dataList = com.alibaba.fastjson.JSON.parseArray(jsonObejct.getString("list"));
                setRvData(dataList, true);

                nextPage(true);
                // For example, 10 items leave load-more available, while 4 items mark the list as
                // complete.
                mRefreshLayout.setNoMoreData(dataList.size() < PAGE_SIZE);
            }
        });
    }

    /**
     * Before replacing the items, a refresh swaps the loading or error view for the empty-data
     * view, so an empty result shows "no data". A load-more appends and leaves the empty view
     * alone.
     */
    private void setRvData(List dataList, boolean isReflech) {
        if (isReflech) {
            adapter.setEmptyView(getEmptyDataView());
            adapter.setList(dataList);
        } else {
            adapter.addData(dataList);
        }
    }

    /**
     * 加载数据为空
     */
    public View getEmptyDataView() {
        return StateViewHelp.getEmptyDataView(this, mRvContent);
    }

    /**
     * 加载异常
     */
    public View getErrorView(String msg) {
        // Retry clears the items, enables pure scroll mode so the user can't pull during the
        // reload, and reruns both requests.
        return StateViewHelp.getErrorView(this, mRvContent, msg, view -> {
            adapter.setList(null);
            mRefreshLayout.setEnablePureScrollMode(true);
            firstLoadData();
        });
    }

    /**
     * 筛选
     */
    private FiltrateOfficeDrawerPopup mFiltrateVideoDrawerPopup;

    /**
     * The drawer is built on the first open and the same instance is reused on every later open.
     */
    private void filtratePop() {
        if (mFiltrateVideoDrawerPopup == null) {
            mFiltrateVideoDrawerPopup = new FiltrateOfficeDrawerPopup(context, mFiltrateEntities, new FiltrateOfficeDrawerPopup.OnClickListener() {
                @Override
                public void onRest(View view) {
                    mIvFiltrateVideo.setImageResource(R.mipmap.ic_filtrate_normal);
                    areas.clear();
                    types.clear();
                    renovations.clear();
                    natures.clear();
                    payTypes.clear();
                    measureSearch = null;
                    page = 1;
                    getRvData();
                }

                @Override
                public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                    // Confirming with nothing selected does the same as a reset.
                    if (selectedItemIdMap.size() == 0) {
                        mIvFiltrateVideo.setImageResource(R.mipmap.ic_filtrate_normal);
                        page = 1;
                        areas.clear();
                        types.clear();
                        renovations.clear();
                        natures.clear();
                        payTypes.clear();
                        measureSearch = null;
                        getRvData();
                    } else {
                        mIvFiltrateVideo.setImageResource(R.mipmap.ic_filtrate_selected);
                        areas.clear();
                        types.clear();
                        renovations.clear();
                        natures.clear();
                        payTypes.clear();
                        measureSearch = null;
                        // Keys are group positions in mFiltrateEntities and values are option
                        // positions within that group. Each option is turned into its id and sent
                        // to the field chosen by the group's key. For example, {0:[1,3]} where
                        // group 0 has key "area" adds the ids of options 1 and 3 to areas. Keys
                        // that match no field are skipped. For measureSearch, the last selected
                        // value wins.
                        for (Map.Entry<Integer, List<Integer>> entry : selectedItemIdMap.entrySet()) {
                            int key = entry.getKey();
                            List<Integer> value = entry.getValue();
                            for (Integer selectValue : value) {
                                if (mFiltrateEntities.get(key).getKey().equals("area")) {
                                    areas.add(mFiltrateEntities.get(key).getList().get(selectValue).getId());
                                } else if (mFiltrateEntities.get(key).getKey().equals("type")) {
                                    types.add(mFiltrateEntities.get(key).getList().get(selectValue).getId());
                                } else if (mFiltrateEntities.get(key).getKey().equals("renovation")) {
                                    renovations.add(mFiltrateEntities.get(key).getList().get(selectValue).getId());
                                } else if (mFiltrateEntities.get(key).getKey().equals("nature")) {
                                    natures.add(mFiltrateEntities.get(key).getList().get(selectValue).getId());
                                } else if (mFiltrateEntities.get(key).getKey().equals("payType")) {
                                    payTypes.add(mFiltrateEntities.get(key).getList().get(selectValue).getId());
                                } else if (mFiltrateEntities.get(key).getKey().equals("measureSearch")) {
                                    measureSearch = mFiltrateEntities.get(key).getList().get(selectValue).getId();
                                }
                                LogUtil.e("video_onOk: " + mFiltrateEntities.get(key).getKey() + ":" + mFiltrateEntities.get(key).getList().get(selectValue).getId());
                                Timber.d("video_onOk: " + key + ":" + selectValue);
                            }
                        }
                        // page is reset here, and getRvData sets it to 2 once the first page
                        // loads.
                        page = 1;
                        getRvData();
                    }
                }
            });
        }

        // Shows the drawer from the right edge of the screen.
        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)//右边
                .asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }
}
