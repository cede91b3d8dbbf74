/*
 * Loads a paged list of material-handover records into MaterialHandoverListFragment and runs three
 * order actions from that list. getFlowable builds every list request from the type and companyId
 * set by the fragment plus a page counter. firstLoadData and refreshLoadMore both subscribe to it,
 * and on success they pass the raw response object to setRvData and advance the counter through
 * nextPage. Whether more pages exist is judged by comparing the number of returned entries with
 * PAGE_SIZE. cancelAfterSale, cancelOrder and deleteOrder each post one form behind a loading
 * popup, toast the server's tip, and post an OrderStatusChangeEvent when the reply's type is 1.
 */
package com.quadetec.shun.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.MaterialHandoverItemBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.ui.me.fragment.MaterialHandoverListFragment;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class MaterialHandoverListFragmentPresenter extends XPresent<MaterialHandoverListFragment> {

    /**
     * The page that the next load-more will request. A refresh always asks for page 1 whatever
     * this holds, so the counter only matters for appending.
     */
    private int page = 1;
    /**
     * Sent as "type" in every list request; until setType is called it is 0.
     */
    private int mType;
    private int companyId;
    private static final int PAGE_SIZE = 10;

    /**
     * Advances the counter after a page has arrived. A refresh has just loaded page 1, so the next
     * load-more must ask for page 2, while a load-more simply adds one. Example: the first load
     * gets page 1 and sets page to 2, and a load-more then sends 2 and leaves 3. The failure paths
     * never call this, so a retried load-more asks for the same page again.
     */
    private void nextPage(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            page = 2;
        } else {
            page++;
        }
    }

    public void setType(int type) {
        mType = type;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Reloads from page 1 when refreshOrLoadMore is true and otherwise fetches the next page.
     * Every outcome closes the matching refresh or load-more animation.
     */
    public void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore).subscribe(new ApiSubscriber<BaseResponse<JSONObject>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
                if (refreshOrLoadMore) {
                    getV().mRefreshLayout.finishRefresh(false);
                } else {
                    getV().mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse<JSONObject> data) {
                // The list is read only when EmptyUtils reports the data as present. Otherwise the
                // adapter shows a no-data view and the layout is marked as having nothing more to
                // load.
                if (EmptyUtils.isNotEmpty(data.getData())) {
                    LogUtil.e("------------------"+data.getData().getString("list"));
                    JSONObject jSONObject = data.getData();
                    LogUtil.e(jSONObject.getJSONArray("list").toString());
                    // The "list" array is turned back into a string and parsed into beans only to
                    // count its entries; the fragment receives the whole JSONObject.
                    List<MaterialHandoverItemBean> list = JSONObject.parseArray(JSON.toJSONString(jSONObject.getJSONArray("list")), MaterialHandoverItemBean.class);
                    getV().setRvData(data.getData(), refreshOrLoadMore);
                    nextPage(refreshOrLoadMore);

                    //返回不足一页就是没有更多数据了
                    if (refreshOrLoadMore) {
                        // Example: a page of 10 entries keeps load-more available, while 7 entries
                        // ends the paging.
                        if (list.size() < PAGE_SIZE) {
                            getV().mRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            getV().mRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (list.size() < PAGE_SIZE) {
                            getV().mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            getV().mRefreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    getV().adapter.setEmptyView(getV().getErrorView("暂无数据"));
                    if (refreshOrLoadMore) {
                        getV().mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        getV().mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * Performs the initial load. The loading layout becomes the adapter's empty view when the
     * request is subscribed, and it is then replaced by rows, a no-data view, or an error view
     * that carries the failure message. Unlike refreshLoadMore, this method does not finish any
     * refresh or load-more animation.
     */
    public void firstLoadData() {
        getFlowable(true).doOnSubscribe(disposable -> getV().adapter.setEmptyView(R.layout.base_loading)
        ).subscribe(new ApiSubscriber<BaseResponse<JSONObject>>() {
            @Override
            protected void onFail(NetError error) {
                getV().getvDelegate().toastShort(error.getMessage());
                getV().adapter.setEmptyView(getV().getErrorView(error.getMessage()));
            }

            @Override
            public void onNext(BaseResponse<JSONObject> data) {
                if (EmptyUtils.isNotEmpty(data.getData())) {
                    LogUtil.e(data.getData().toJSONString());
                    // Turning off pure scroll mode lets refresh and load-more gestures act once
                    // data exists. On the empty path the mode is left as it was.
                    getV().mRefreshLayout.setEnablePureScrollMode(false);

                    LogUtil.e("------------------"+data.getData().getString("list"));
                    JSONObject jSONObject = data.getData();
                    LogUtil.e(jSONObject.getJSONArray("list").toString());
                    List<MaterialHandoverItemBean> list = JSONObject.parseArray(JSON.toJSONString(jSONObject.getJSONArray("list")), MaterialHandoverItemBean.class);
                    getV().setRvData(jSONObject, true);
                    nextPage(true);
                    //返回不足一页就是没有更多数据了
                    getV().mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                } else {
                    getV().adapter.setEmptyView(getV().getErrorView("暂无数据"));
                }
            }
        });
    }

    /**
     * Builds the request form: page is 1 for a refresh and the stored counter otherwise, with
     * fixed pageSize, client and version fields. The call runs on the shared schedulers, passes
     * through the shared API transformer, and is bound to the fragment lifecycle so it stops when
     * the fragment detaches.
     */
    private Flowable<BaseResponse<JSONObject>> getFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(5);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("client", "android");
        body.put("version", "1");
        body.put("type", mType);
        body.put("companyId", companyId);
        return Api.getUserApiService().getMaterialHandoverList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH));
    }

    /**
     * Asks the server to cancel the after-sale request for order id. The popup ignores outside
     * touches and Back, and doFinally dismisses it after success, failure or cancellation on
     * detach. The tip is always toasted, and event code 6 is posted on the bus only when the reply
     * type is 1.
     */
    public void cancelAfterSale(int id) {
        XPopup.Builder builder = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        LoadingPopupView loadingPopup = builder.asLoading();

        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", id);

        Api.getUserApiService().cancelAfterSale(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingPopup.show())
                .doFinally(loadingPopup::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getV().getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(6));
                        }
                    }
                });
    }

    /**
     * Follows the same flow as cancelAfterSale and also sends cancelType; a type-1 reply posts
     * event code 2.
     */
    public void cancelOrder(int id, int cancelType) {
        XPopup.Builder builder = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        LoadingPopupView loadingPopup = builder.asLoading();

        HashMap<String, Object> body = new HashMap<>(4);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", id);
        body.put("cancelType", cancelType);

        Api.getUserApiService().cancelOrder(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingPopup.show())
                .doFinally(loadingPopup::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getV().getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(2));
                        }
                    }
                });
    }

    /**
     * Follows the same flow to delete order id; a type-1 reply posts event code 5.
     */
    public void deleteOrder(int id) {
        XPopup.Builder builder = new XPopup.Builder(getV().getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false);
        LoadingPopupView loadingPopup = builder.asLoading();

        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("orderId", id);

        Api.getUserApiService().deleteOrder(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingPopup.show())
                .doFinally(loadingPopup::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getV().getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(5));
                        }
                    }
                });
    }
}
