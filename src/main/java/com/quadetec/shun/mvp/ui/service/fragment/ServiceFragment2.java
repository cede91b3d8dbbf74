/*
 * Shows a service catalog in two panes: a list of classifications from the server, with one
 * locally built transfer-platform entry added at the end, and a two-column grid of the selected
 * classification's services under an optional banner header. initData wires both adapters, then
 * loadServiceClassifyData chains the classification request into a request for the selected row's
 * services. Later taps go through clickServiceClassifyItem, which reuses children cached on each
 * ServiceRootEntity or fetches them with loadClassifyServiceData.
 * lastSelectedServiceClassifyPosition ties the selected flag, banner and grid together, and
 * selectedServiceClassifyId lets a caller pick a row before the list arrives.
 */
package com.quadetec.shun.mvp.ui.service.fragment;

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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.SkipActivityUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XLazyFragment2;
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
import com.quadetec.shun.mvp.ui.service.activity.OfficeRentalActivity;
import com.quadetec.shun.mvp.ui.service.activity.ServiceDetailActivity;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceChildAdapter;
import com.quadetec.shun.mvp.ui.service.adapter.ServiceRootAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceFragment2 extends XLazyFragment2 {


  /**
   * Banner header of the grid, added once in initView and shown or hidden for each selected
   * classification depending on whether that classification has a banner.
   */
  private View mTopView;
  /**
   * 业务类型
   */
  @BindView(R.id.rv_service_classify)
  RecyclerView mRvServiceClassify;
  /**
   * Adapter for the classification column; the click, external-selection and load code all index
   * into its item list by position.
   */
  private ServiceRootAdapter mServiceClassifyAdapter;
  /**
   * 分类下服务项目
   */
  @BindView(R.id.rv_service)
  RecyclerView mRvService;
  /**
   * Adapter for the service grid, which shows the child list of the selected classification with
   * mTopView as its header.
   */
  private ServiceChildAdapter mClassifyServiceAdapter;
  @BindView(R.id.stateView)
  StateView mStateView;
  /**
   * 上一次选择的业务的位置
   */
  private int lastSelectedServiceClassifyPosition = 0;
  /**
   * 传递过来的选择项
   */
  private int selectedServiceClassifyId = -1;
  @BindView(R.id.barStatusFakeStatusBar)
  View mBarStatusFakeStatusBar;
  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.rl_title)
  RelativeLayout mRlTitle;


  @Override
  public void initData(Bundle savedInstanceState) {
    mTvTitle.setText("企业服务");
    mIvBack.setVisibility(View.INVISIBLE);
    // Paints the fake status bar view white and switches the system bar to light mode, so its
    // icons stay dark on the white background.
    BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
    BarUtils.setStatusBarLightMode(context, true);
    // Order matters: initView must create both adapters and mTopView before
    // loadServiceClassifyData runs, because its callbacks write into them.
    initView();
    loadServiceClassifyData();

  }

  @Override
  public void onResume() {
    super.onResume();
    // Repeated on each resume, so the white bar and dark icons are restored whenever the fragment
    // comes back to the foreground.
    BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
    BarUtils.setStatusBarLightMode(context, true);
  }


  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_service2;
  }

  @Override
  public Object newP() {
    // No presenter; every request in this fragment is made directly from its own methods.
    return null;
  }


  private void initView() {
    mRvServiceClassify.setLayoutManager(new LinearLayoutManager(getActivity()));
    mServiceClassifyAdapter = new ServiceRootAdapter();
    mServiceClassifyAdapter.setOnItemClickListener((adapter, view, position) -> {
      clickServiceClassifyItem(position);
    });
    mRvServiceClassify.setAdapter(mServiceClassifyAdapter);

    // The service grid has two columns, while the classification column above uses a vertical
    // linear layout.
    mRvService.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    mClassifyServiceAdapter = new ServiceChildAdapter();
    mClassifyServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
      skipToService(position);
    });
    // The header is inflated with the grid as parent but not attached, so it gets the grid's
    // layout params, and the adapter then holds it as a header.
    mTopView = getLayoutInflater().inflate(R.layout.top_view_service, mRvService, false);
    mClassifyServiceAdapter.addHeaderView(mTopView);
    // The header stays hidden until a selected classification supplies a banner.
    mTopView.setVisibility(View.GONE);
    mRvService.setAdapter(mClassifyServiceAdapter);

  }

  /**
   * 点击上部分业务分类ITEM
   */
  private void clickServiceClassifyItem(int position) {
    // A tap on the row that is already selected is ignored only when the grid has items. With an
    // empty grid, for example after a failed fetch cleared it, the same tap fetches again.
    if (position == lastSelectedServiceClassifyPosition && mClassifyServiceAdapter.getData().size() != 0) {
      return;
    }
    //移除上次选择
    mServiceClassifyAdapter.getData().get(lastSelectedServiceClassifyPosition).setSelected(false);
    //设置这次选择
    mServiceClassifyAdapter.getData().get(position).setSelected(true);
    // Both the new row and the old row are notified with payload 901, so the adapter receives a
    // partial-update payload. When both positions are the same, that row is simply notified twice.
    mServiceClassifyAdapter.notifyItemChanged(position, 901);
    mServiceClassifyAdapter.notifyItemChanged(lastSelectedServiceClassifyPosition, 901);
    lastSelectedServiceClassifyPosition = position;
    // The banner follows the newly selected classification: an empty banner hides the header, and
    // any other value is loaded into its image view.
    if (TextUtils.isEmpty(mServiceClassifyAdapter.getData().get(position).getServiceRootResponse().getBanner())) {
      mTopView.setVisibility(View.GONE);
    } else {
      mTopView.setVisibility(View.VISIBLE);
      ILFactory.getLoader().loadNet((ImageView) mTopView.findViewById(R.id.banner_view), mServiceClassifyAdapter.getData().get(position).getServiceRootResponse().getBanner(), null);

    }
    //根据分类获取分类下项目
    if (mServiceClassifyAdapter.getData().get(position).getServiceChildResponseList() == null) {
      // A null child list means this classification was never fetched. An empty list from an
      // earlier response counts as cached and is shown as it is.
      loadClassifyServiceData(mServiceClassifyAdapter.getData().get(position));
    } else {
      mClassifyServiceAdapter.setList(mServiceClassifyAdapter.getData().get(position).getServiceChildResponseList());
    }
  }


  /**
   * 加载分类下项目项目
   */
  private void loadClassifyServiceData(ServiceRootEntity serviceClassifyEntity) {
    // Modal loading popup that neither a touch outside nor the back key can close. It is shown
    // when the request subscribes and dismissed in doFinally, which runs on success, failure or
    // disposal.
    LoadingPopupView loadingView = new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
    HashMap<String, Object> body = new HashMap<>(3);
    body.put("client", "android");
    body.put("version", "1");
    // cid is the server id of the classification whose services are requested.
    body.put("cid", serviceClassifyEntity.getServiceRootResponse().getId());
    // bindUntilEvent with DETACH ends the chain once the fragment detaches, so no callback runs
    // against its views after that.
    Api.getOpenApiService().getClassifyService(body)
        .compose(XApi.getScheduler())
        .compose(XApi.getApiTransformer())
        .compose(bindUntilEvent(FragmentEvent.DETACH))
        .doOnSubscribe(disposable -> loadingView.show())
        .doFinally(() -> loadingView.dismiss())
        .subscribe(new ApiSubscriber<BaseResponse<List<ServiceChildResponse>>>() {
          @Override
          protected void onFail(NetError error) {
            getvDelegate().toastShort(error.getMessage());
            // Clears the grid on failure. The entity's child list stays null, so the next tap on
            // that row requests it again.
            mClassifyServiceAdapter.setList(null);
          }

          @Override
          public void onNext(BaseResponse<List<ServiceChildResponse>> data) {
            // The result is cached on the entity, so later taps on this row skip the request.
            serviceClassifyEntity.setServiceChildResponseList(data.getData());
            mClassifyServiceAdapter.setList(data.getData());
          }
        });
  }

  /**
   * 加载业务分类数据
   */
  private void loadServiceClassifyData() {
    HashMap<String, Object> body = new HashMap<>(2);
    // A single-element array lets the lambdas below share the index. It records which row the
    // second request was made for, because lastSelectedServiceClassifyPosition can change before
    // that response arrives.
    final int[] requestedPosition = {0};
    body.put("client", "android");
    body.put("version", "1");
    Api.getOpenApiService().getServiceClassify(body)
        .compose(XApi.getScheduler())
        .compose(XApi.getApiTransformer())
        .compose(bindUntilEvent(FragmentEvent.DETACH))
        .doOnNext(listBaseResponse -> {
          List<ServiceRootEntity> serviceClassifyEntities = new ArrayList<>();
          List<ServiceRootResponse> serviceClassifies = listBaseResponse.getData();
          for (int i = 0; i < serviceClassifies.size(); i++) {
            ServiceRootEntity serviceClassifyEntity = new ServiceRootEntity(serviceClassifies.get(i));
            // A pending id from selectedServiceClassify becomes the selected index. If no server
            // entry matches it, the index keeps its current value.
            if (selectedServiceClassifyId != -1) {
              if (serviceClassifies.get(i).getId() == selectedServiceClassifyId) {
                lastSelectedServiceClassifyPosition = i;
              }
            }
            serviceClassifyEntities.add(serviceClassifyEntity);
          }


          // A locally built entry with a fixed banner and three transfer-platform children is
          // always appended after the server entries, so its index equals the size of the server
          // list.
          ServiceRootResponse sellres = new ServiceRootResponse();
          sellres.setBanner("https://assets.example/cyq/ban.png");
          sellres.setName("转让平台");
          ServiceChildResponse csr = new ServiceChildResponse();
          csr.setTitle("公司转让平台");
          csr.setIcon("https://assets.example/cyq/GS.png");
          ServiceChildResponse csr1 = new ServiceChildResponse();
          csr1.setTitle("资质转让平台");
          csr1.setIcon("https://assets.example/cyq/ZZ.png");
          ServiceChildResponse csr2 = new ServiceChildResponse();
          csr2.setTitle("知产转让平台");
          csr2.setIcon("https://assets.example/cyq/ZC.png");
          ServiceRootEntity sell = new ServiceRootEntity(sellres);
          List<ServiceChildResponse> mClassifyServiceResponses =new ArrayList<>();
          mClassifyServiceResponses.add(csr);
          mClassifyServiceResponses.add(csr1);
          mClassifyServiceResponses.add(csr2);
          // Its children are set here, so clickServiceClassifyItem never requests them from the
          // server for this entry.
          sell.setServiceChildResponseList(mClassifyServiceResponses);
          serviceClassifyEntities.add(sell);


          // Example: with 3 server entries and a pending id that matches the second one, index 1
          // is flagged. With no pending id, index 0 is flagged, and that is the local entry when
          // the server list is empty.
          serviceClassifyEntities.get(lastSelectedServiceClassifyPosition).setSelected(true);

          // The banner is read from the combined list, which always holds at least the local entry.
          if (TextUtils.isEmpty(serviceClassifyEntities.get(lastSelectedServiceClassifyPosition).getServiceRootResponse().getBanner())) {
            mTopView.setVisibility(View.GONE);
          } else {
            mTopView.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNet((ImageView) mTopView.findViewById(R.id.banner_view), serviceClassifyEntities.get(lastSelectedServiceClassifyPosition).getServiceRootResponse().getBanner(), null);

          }
          // Captured here, before the switch to the io scheduler, so the second request and its
          // response refer to the same row.
          requestedPosition[0] = lastSelectedServiceClassifyPosition;
          mServiceClassifyAdapter.setList(serviceClassifyEntities);
          // When the local entry is selected, its children are shown directly. The filter below
          // then drops the item, so no second request is made and the chain just completes, which
          // shows the content.
          if (lastSelectedServiceClassifyPosition == serviceClassifies.size()) {
            mClassifyServiceAdapter.setList(mClassifyServiceResponses);
          }
        })
        .filter(listBaseResponse -> lastSelectedServiceClassifyPosition < listBaseResponse.getData().size())
        .observeOn(Schedulers.io())
        .flatMap(listBaseResponse -> {
          // Requests the services of the selected server entry; the filter guarantees that
          // requestedPosition[0] is an index into the server list.
          int cid = listBaseResponse.getData().get(requestedPosition[0]).getId();
          HashMap<String, Object> body1 = new HashMap<>(3);
          body1.put("client", "android");
          body1.put("version", "1");
          body1.put("cid", cid);
          return Api.getOpenApiService().getClassifyService(body1);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .compose(XApi.getApiTransformer())
        .compose(bindUntilEvent(FragmentEvent.DETACH))
        .doOnSubscribe(disposable -> mStateView.showLoading())
        .doOnComplete(() -> mStateView.showContent())
        .subscribe(new ApiSubscriber<BaseResponse<List<ServiceChildResponse>>>() {
          @Override
          protected void onFail(NetError error) {
            // A failure in either request replaces the content with the retry view, whose button
            // reruns the whole two-step load.
            showErrorView(error.getMessage());
          }

          @Override
          public void onNext(BaseResponse<List<ServiceChildResponse>> data) {
            // Caches the children on the requested entity, the same way the single-classification
            // load does, and shows them only if that row is still selected.
            mServiceClassifyAdapter.getData().get(requestedPosition[0]).setServiceChildResponseList(data.getData());
            if (requestedPosition[0] == lastSelectedServiceClassifyPosition) {
              mClassifyServiceAdapter.setList(data.getData());
            }
          }
        });
  }


  /**
   * 外部选择业务
   */
  public void selectedServiceClassify(int serviceClassifyId) {
    // Once the list has loaded, the selection goes through the same path as a tap, and an id that
    // matches no row is ignored. Before that, the id is stored and loadServiceClassifyData applies
    // it when the list arrives.
    if (!CollectionUtils.isEmpty(mServiceClassifyAdapter.getData())) {
      for (int i = 0; i < mServiceClassifyAdapter.getData().size(); i++) {
        if (mServiceClassifyAdapter.getData().get(i).getServiceRootResponse().getId() == serviceClassifyId) {
          clickServiceClassifyItem(i);
          return;
        }
      }
    } else {
      selectedServiceClassifyId = serviceClassifyId;
    }
  }


  public void showErrorView(String error) {
    // Switches the state view to its retry layout and puts the error into its tip text. The retry
    // button calls loadServiceClassifyData again, which restarts both requests.
    mStateView.showRetry();
    View retryView = mStateView.getRetryView();
    // A retry view is expected once showRetry has run; if it is null, the method stops with an
    // AssertionError.
    if (retryView == null) {
      throw new AssertionError();
    }
    TextView tip = retryView.findViewById(R.id.tv_tip);
    tip.setText(error);
    retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadServiceClassifyData());
  }

  /**
   * 跳转
   */
  private void skipToService(int position) {

    // Logs the tapped item's id followed by its title.
    LogUtil.e(mClassifyServiceAdapter.getData().get(position).getId() + mClassifyServiceAdapter.getData().get(position).getTitle());

    // Routing goes by exact title. Office rental and the three titles built into the local entry
    // open their own screens, and those local children have no id set. Any other title opens the
    // detail screen keyed by the item's id.
    if (mClassifyServiceAdapter.getData().get(position).getTitle().equals("办公室出租")) {
      SkipActivityUtil.skipToAnotherActivity(context, OfficeRentalActivity.class);
    } else if (mClassifyServiceAdapter.getData().get(position).getTitle().equals("公司转让平台")) {
      SkipActivityUtil.skipToAnotherActivity(context, CompanyDealActivity.class);
    } else if (mClassifyServiceAdapter.getData().get(position).getTitle().equals("资质转让平台")) {
      SkipActivityUtil.skipToAnotherActivity(context, ZizhiDealActivity.class);
    } else if (mClassifyServiceAdapter.getData().get(position).getTitle().equals("知产转让平台")) {
      SkipActivityUtil.skipToAnotherActivity(context, ChanquanDealActivity.class);
    } else {
      Router.newIntent(context)
          .to(ServiceDetailActivity.class)
          .putInt(RouterConstants.ServiceDetailActivity_itemId, mClassifyServiceAdapter.getData().get(position).getId())
          .launch();
    }
  }

  /**
   * Left empty; loading starts from initData instead.
   */
  @Override
  public void loadDataFirst() {

  }
}
