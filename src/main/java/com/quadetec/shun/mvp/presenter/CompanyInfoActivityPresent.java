/*
 * Loads and edits company information for CompanyInfoActivity and fills three region lists held on
 * the activity. getProvinceData parses a bundled province.json into index-aligned province, city
 * and district lists. loadData and getCityOptionData both run that parse on the io scheduler
 * before touching the UI. loadData then requests the company, getCityOptionData opens the city
 * picker, and submit sends edited fields and broadcasts the result on the event bus.
 */
package com.quadetec.shun.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CollectionUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XPresent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CompanyInfoResponse;
import com.quadetec.shun.app.utils.GetJsonDataUtil;
import com.quadetec.shun.mvp.events.EditCompanyEvent;
import com.quadetec.shun.mvp.model.ProvinceJsonBean;
import com.quadetec.shun.mvp.ui.me.activity.company.CompanyInfoActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyInfoActivityPresent extends XPresent<CompanyInfoActivity> {

    //加载企业信息
    public void loadData(int companyId) {
        // A one-item Flowable whose only job is to run getProvinceData and then emit a throwaway
        // BaseResponse that triggers the flatMap below.
        Flowable<BaseResponse> flowable1 = Flowable.create(emitter -> {
            getProvinceData();
            emitter.onNext(new BaseResponse());
            emitter.onComplete();
        }, BackpressureStrategy.ERROR);

        // subscribeOn puts the parse on an io thread, and the company request is made only after
        // it emits, so the region lists are filled before the request is sent; observeOn returns
        // the result to the main thread.
        flowable1
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .flatMap((Function<BaseResponse, Flowable<BaseResponse<CompanyInfoResponse>>>) baseResponse -> {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", companyId);
                    params.put("client", "android");
                    params.put("version", "1");
                    return Api.getUserApiService().getCompanyInfo(params);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> getV().showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<CompanyInfoResponse>>() {

                    @Override
                    public void onNext(BaseResponse<CompanyInfoResponse> response) {
                        getV().setContent(response.getData());
                        getV().showContent();
                    }

                    // A failure in either the region parse or the company request ends here and
                    // shows the retry view with the message.
                    @Override
                    protected void onFail(NetError error) {
                        getV().showRetry(error.getMessage());
                    }
                });
    }

    /**
     * 解析省市区三级数据
     */
    private void getProvinceData() {
        // The lists are cleared first because both loadData and getCityOptionData call this
        // method, and each call appends a full set; without the clear, a second call would double
        // every entry.
        getV().mCityJsonBeans.clear();
        getV().mDistrictJsonBeans.clear();
        getV().mProvinceJsonBeans.clear();
        String JsonData = new GetJsonDataUtil().getJson(getV(), "province.json");

        // These parsed beans are changed in place below, where placeholders are inserted into
        // their children, and the same objects are then added to mProvinceJsonBeans.
        List<ProvinceJsonBean> temps = JSON.parseArray(JsonData, ProvinceJsonBean.class);
        for (ProvinceJsonBean province : temps) {
            ArrayList<ProvinceJsonBean.ChildrenBeanX> city_bean = new ArrayList<>();
            ArrayList<ArrayList<ProvinceJsonBean.ChildrenBeanX.ChildrenBean>> district_AreaList = new ArrayList<>();
            //数据为空的判断，必须的
            if (CollectionUtils.isEmpty(province.getChildren())) {
                ProvinceJsonBean.ChildrenBeanX childrenBeanX = new ProvinceJsonBean.ChildrenBeanX();
                childrenBeanX.setId(-1);
                childrenBeanX.setValue("");
                childrenBeanX.setLabel("");
                ProvinceJsonBean.ChildrenBeanX.ChildrenBean childrenBean = new ProvinceJsonBean.ChildrenBeanX.ChildrenBean();
                childrenBean.setId(-1);
                childrenBean.setValue("");
                childrenBean.setLabel("");
                List<ProvinceJsonBean.ChildrenBeanX.ChildrenBean> childrenBeans = new ArrayList<>();
                childrenBeans.add(childrenBean);
                childrenBeanX.setChildren(childrenBeans);
                List<ProvinceJsonBean.ChildrenBeanX> childrenBeanXES = new ArrayList<>();
                childrenBeanXES.add(childrenBeanX);
                province.setChildren(childrenBeanXES);
            }
            for (ProvinceJsonBean.ChildrenBeanX city : province.getChildren()) {
                //数据为空的判断，必须的
                if (CollectionUtils.isEmpty(city.getChildren())) {
                    ProvinceJsonBean.ChildrenBeanX.ChildrenBean childrenBean = new ProvinceJsonBean.ChildrenBeanX.ChildrenBean();
                    childrenBean.setId(-1);
                    childrenBean.setValue("");
                    childrenBean.setLabel("");
                    List<ProvinceJsonBean.ChildrenBeanX.ChildrenBean> childrenBeans = new ArrayList<>();
                    childrenBeans.add(childrenBean);
                    city.setChildren(childrenBeans);
                }
                //添加城市
                city_bean.add(city);
                // Each city's districts are copied into their own list, so
                // mDistrictJsonBeans.get(i).get(j) holds the districts of
                // mCityJsonBeans.get(i).get(j).
                ArrayList<ProvinceJsonBean.ChildrenBeanX.ChildrenBean> city_AreaList = new ArrayList<>();
                city_AreaList.addAll(city.getChildren());

                district_AreaList.add(city_AreaList);
            }

            //添加城市数据
            getV().mCityJsonBeans.add(city_bean);
            //添加地区数据
            getV().mDistrictJsonBeans.add(district_AreaList);
        }
        // Provinces are appended after the loop in parse order, the same order used for the city
        // and district lists, keeping index i aligned across all three.
        getV().mProvinceJsonBeans.addAll(temps);
    }

    //获取城市数据
    public void getCityOptionData() {
        // The popup cannot be closed by touch or back press; doFinally dismisses it when the parse
        // finishes, fails or is disposed on destroy.
        LoadingPopupView loadingPopupView = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        Observable
                .create((ObservableOnSubscribe<String>) emitter -> {
                    getProvinceData();
                    // The emitted string only signals completion; the subscriber ignores its value
                    // and opens the city picker on the main thread.
                    emitter.onNext("成功");
                    emitter.onComplete();
                }).compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(data -> getV().showPickerCity());
    }

    //提交企业信息
    public void submit(HashMap<String, Object> params) {
        LoadingPopupView loadingPopupView = new XPopup.Builder(getV())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // The caller supplies the whole parameter map and nothing is added here, unlike the other
        // requests, which add client and version themselves.
        Api.getUserApiService()
                .editCompany(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CompanyInfoResponse>>() {
                    @Override
                    public void onNext(BaseResponse<CompanyInfoResponse> baseResponse) {
                        getV().getvDelegate().toastShort("编辑成功");
                        getV().setContent(baseResponse.getData());
                        // After a successful edit, an EditCompanyEvent of type Edit carrying the
                        // returned company id is posted so bus listeners can react to that
                        // company's change.
                        BusProvider.getBus().post(new EditCompanyEvent(
                                EditCompanyEvent.Edit,baseResponse.getData().getId()
                        ));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
