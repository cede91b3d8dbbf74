/*
 * Shows service categories in a left-hand list and the selected category's services in a
 * two-column grid below a banner header. loadServiceClassifyData fetches the categories and
 * selects the one whose id came in the intent, or the first one. In the same chain it fetches that
 * category's services, and it finally appends a locally built transfer category. Each
 * ServiceRootEntity caches its loaded service list, so clickServiceClassifyItem calls
 * loadClassifyServiceData only for a category whose list is still null.
 * lastSelectedServiceClassifyPosition holds the selected row and is shared by the tap handler, the
 * load chain and its callbacks, and tapping a service opens a screen chosen by its title or the
 * detail screen with its id.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.SkipActivityUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.ServiceChildResponse;
import com.quadetec.shun.app.api.model.response.ServiceRootResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.ServiceRootEntity;
import com.quadetec.shun.mvp.ui.main.activity.chanquandeal.ChanquanDealActivity;
import com.quadetec.shun.mvp.ui.main.activity.companydeal.CompanyDealActivity;
import com.quadetec.shun.mvp.ui.main.activity.zizhideal.ZizhiDealActivity;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceChildAdapter;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceRootAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllServiceActivity2 extends XActivity {
    @BindView(R.id.rv_service_root)
    RecyclerView rvRoot;
    @BindView(R.id.rv_service_child)
    RecyclerView rvChild;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    private ServiceRootAdapter adapterRoot;
    private ServiceChildAdapter adapterChild;
    /**
     * Index of the selected row in adapterRoot, which is also the row whose services the grid may
     * show.
     */
    private int lastSelectedServiceClassifyPosition = 0;
    /**
     * Category id requested by the caller. A value of -1 means none was requested, and the first
     * category is selected.
     */
    private int selectedServiceClassifyId = -1;
    /**
     * Grid header that holds the banner image; it is hidden when the selected category has no
     * banner.
     */
    private View mTopView;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("企业服务");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            // An id of -1, or one not found in the loaded list, leaves the first category
            // selected.
            selectedServiceClassifyId = intent.getIntExtra(RouterConstants.AllServiceActivity2_ServiceClassifyId, -1);
        }
        initView();
        loadServiceClassifyData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_service2;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    //初始化控件
    private void initView() {
        rvRoot.setLayoutManager(new LinearLayoutManager(this));
        adapterRoot = new ServiceRootAdapter();
        adapterRoot.setOnItemClickListener((adapter, view1, position) -> {
            clickServiceClassifyItem(position);
        });
        rvRoot.setAdapter(adapterRoot);
        rvChild.setLayoutManager(new GridLayoutManager(this, 2));
        adapterChild = new ServiceChildAdapter();
        adapterChild.setOnItemClickListener((adapter, view1, position) ->
        {
            skipToService(position);
        });
        mTopView = getLayoutInflater().inflate(R.layout.top_view_service, rvChild, false);
        adapterChild.addHeaderView(mTopView);
        // The header starts hidden until a category that has a banner is selected.
        mTopView.setVisibility(View.GONE);
        rvChild.setAdapter(adapterChild);

    }

    private void clickServiceClassifyItem(int position) {
        // Acts only on a different row, or on the same row when the grid is empty. So re-tapping a
        // row whose load failed or came back empty fetches it again.
        if (position != lastSelectedServiceClassifyPosition || adapterChild.getData().size() == 0) {
            adapterRoot.getData().get(lastSelectedServiceClassifyPosition).setSelected(false);
            adapterRoot.getData().get(position).setSelected(true);
            // Payload 901 lets the adapter rebind just the selection state, and both the old and
            // the new rows are refreshed.
            adapterRoot.notifyItemChanged(position, 901);
            adapterRoot.notifyItemChanged(lastSelectedServiceClassifyPosition, 901);
            lastSelectedServiceClassifyPosition = position;
            if (TextUtils.isEmpty(adapterRoot.getData().get(position).getServiceRootResponse().getBanner())) {
                mTopView.setVisibility(View.GONE);
            } else {
                mTopView.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(mTopView.findViewById(R.id.banner_view), adapterRoot.getData().get(position).getServiceRootResponse().getBanner(), null);
            }
            // A null list means this category has never loaded successfully. A loaded list, even
            // an empty one, is shown from the cache without a request.
            if (adapterRoot.getData().get(position).getServiceChildResponseList() == null) {
                loadClassifyServiceData(adapterRoot.getData().get(position));
            } else {
                adapterChild.setList(adapterRoot.getData().get(position).getServiceChildResponseList());
            }
        }
    }

    private void loadClassifyServiceData(ServiceRootEntity serviceRoot) {
        // The popup cannot be dismissed by touch or by the back button, so the user waits for the
        // request. doFinally closes it on success, error or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("cid", serviceRoot.getServiceRootResponse().getId());
        Api.getOpenApiService().getClassifyService(body).compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse<List<ServiceChildResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        // Nothing is cached on failure, so the category's list stays null and the
                        // next tap retries the request.
                        adapterChild.setList(null);
                    }

                    @Override
                    public void onNext(BaseResponse<List<ServiceChildResponse>> data) {
                        // Caches the result on the entity, so later taps on this category skip the
                        // request.
                        serviceRoot.setServiceChildResponseList(data.getData());
                        adapterChild.setList(data.getData());
                    }
                });
    }

    private void loadServiceClassifyData() {
        HashMap<String, Object> body = new HashMap<>(2);
        // Array holder so the lambdas below can share and update the index chosen in doOnNext.
        final int[] requestedPosition = {0};
        body.put("client", "android");
        body.put("version", "1");
        Api.getOpenApiService().getServiceClassify(body).compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(listBaseResponse -> {
                    List<ServiceRootEntity> roots = new ArrayList<>();
                    List<ServiceRootResponse> rootResList = listBaseResponse.getData();
                    for (int i = 0; i < rootResList.size(); i++) {
                        ServiceRootEntity serviceRoot = new ServiceRootEntity(rootResList.get(i));
                        // For example, category ids [3, 7, 9] with a requested id of 7 set the
                        // selected position to 1. With no match the position keeps its current
                        // value, which is 0 on the first load.
                        if (selectedServiceClassifyId != -1 && rootResList.get(i).getId() == selectedServiceClassifyId) {
                            lastSelectedServiceClassifyPosition = i;
                        }
                        roots.add(serviceRoot);
                    }
                    if (roots.isEmpty()) {
                        // Only the local classification will be listed; onComplete selects it.
                        adapterRoot.setList(roots);
                        return;
                    }
                    // Marks and decorates the selected category before the list is shown, so the
                    // first selection needs no tap.
                    roots.get(lastSelectedServiceClassifyPosition).setSelected(true);
                    if (TextUtils.isEmpty(rootResList.get(lastSelectedServiceClassifyPosition).getBanner())) {
                        mTopView.setVisibility(View.GONE);
                    } else {
                        mTopView.setVisibility(View.VISIBLE);
                        ILFactory.getLoader().loadNet(mTopView.findViewById(R.id.banner_view), rootResList.get(lastSelectedServiceClassifyPosition).getBanner(), null);
                    }
                    // Records which category the service request below is for, since the user may
                    // tap another one before the request returns.
                    requestedPosition[0] = lastSelectedServiceClassifyPosition;
                    adapterRoot.setList(roots);
                })
                .filter(listBaseResponse -> !listBaseResponse.getData().isEmpty())
                .observeOn(Schedulers.io())
                .flatMap(listBaseResponse -> {
                    int cid = listBaseResponse.getData().get(requestedPosition[0]).getId();
                    HashMap<String, Object> body1 = new HashMap<>(3);
                    body1.put("client", "android");
                    body1.put("version", "1");
                    body1.put("cid", cid);
                    return Api.getOpenApiService().getClassifyService(body1);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<List<ServiceChildResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showErrorView(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<List<ServiceChildResponse>> data) {
                        // The result is cached on the category it was requested for, and it
                        // reaches the grid only if that category is still selected.
                        adapterRoot.getData().get(requestedPosition[0]).setServiceChildResponseList(data.getData());
                        if (requestedPosition[0] == lastSelectedServiceClassifyPosition) {
                            adapterChild.setList(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Builds a local category with id 12 and three services that carry only a
                        // title and an icon. It is appended after the server categories.
                        ServiceRootResponse sellres = new ServiceRootResponse();
                        sellres.setBanner("https://static.example/service/ban.png");
                        sellres.setName("转让平台");
                        sellres.setId(12);
                        ServiceChildResponse
                                csr = new ServiceChildResponse();
                        csr.setTitle("公司转让平台");
                        csr.setIcon("https://static.example/service/GS.png");
                        ServiceChildResponse
                                csr1 = new ServiceChildResponse();
                        csr1.setTitle("资质转让平台");
                        csr1.setIcon("https://static.example/service/ZZ.png");
                        ServiceChildResponse
                                csr2 = new ServiceChildResponse();
                        csr2.setTitle("知产转让平台");
                        csr2.setIcon("https://static.example/service/ZC.png");
                        ServiceRootEntity sell = new ServiceRootEntity(sellres);
                        List<ServiceChildResponse> mClassifyServiceResponses = new ArrayList<>();
                        mClassifyServiceResponses.add(csr);
                        mClassifyServiceResponses.add(csr1);
                        mClassifyServiceResponses.add(csr2);
                        sell.setServiceChildResponseList(mClassifyServiceResponses);
                        adapterRoot.addData(sell);
                        adapterRoot.notifyDataSetChanged();
                        // A size of 1 means the server returned no categories, so the local
                        // category is selected and its cached services are shown.
                        if (adapterRoot.getData().size() == 1) {
                            lastSelectedServiceClassifyPosition = 0;
                            clickServiceClassifyItem(0);
                        }
                        // An optional "position" extra is treated as a category id and is selected
                        // once all rows, including the local one, exist.
                        if (getIntent().getIntExtra("position", -1) != -1) {
                            LogUtil.e(getIntent().getIntExtra("position", -1));
                            selectedServiceClassify(getIntent().getIntExtra("position", -1));
                        }
                    }

                });
    }

    public void selectedServiceClassify(int serviceClassifyId) {
        // With rows loaded, selects the first row whose id matches and does nothing if none
        // matches. Before loading, it stores the id for loadServiceClassifyData to pick up.
        if (!CollectionUtils.isEmpty(adapterRoot.getData())) {
            for (int i = 0; i < adapterRoot.getData().size(); i++) {
                if (adapterRoot.getData().get(i).getServiceRootResponse().getId() == serviceClassifyId) {
                    clickServiceClassifyItem(i);
                    break;
                }
            }
        } else {
            selectedServiceClassifyId = serviceClassifyId;
        }
    }

    public void showErrorView(String error) {
        // Shows the retry view with the error text; the retry button reruns the whole category
        // load.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(
                view -> loadServiceClassifyData()
        );
    }
    private void skipToService(int position) {
        LogUtil.e(adapterChild.getData().get(position).getId() + adapterChild.getData().get(position).getTitle());
        // Titles equal to those of the local category's services, and one fixed title, open
        // dedicated screens, since the local entries have no id set. Any other service opens the
        // detail screen with its id.
        if (adapterChild.getData().get(position).getTitle().equals("办公室出租")) {
            SkipActivityUtil.skipToAnotherActivity(context, OfficeRentalActivity.class);
        } else if (adapterChild.getData().get(position).getTitle().equals("公司转让平台")) {
            SkipActivityUtil.skipToAnotherActivity(context, CompanyDealActivity.class);
        } else if (adapterChild.getData().get(position).getTitle().equals("资质转让平台")) {
            SkipActivityUtil.skipToAnotherActivity(context, ZizhiDealActivity.class);
        } else if (adapterChild.getData().get(position).getTitle().equals("知产转让平台")) {
            SkipActivityUtil.skipToAnotherActivity(context, ChanquanDealActivity.class);
        } else {
            Router.newIntent(context).to(ServiceDetailActivity.class)
                    .putInt(RouterConstants.ServiceDetailActivity_itemId, adapterChild.getData().get(position).getId())
                    .launch();
        }
    }
}
