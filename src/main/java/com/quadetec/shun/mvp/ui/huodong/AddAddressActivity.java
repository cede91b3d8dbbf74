/*
 * Shows a form for a recipient name, address and phone, prefills it from intent extras, and sends
 * it to the user API's addAddress call. onCreate sets up a white title bar and reads the "id"
 * extra. If that extra is missing, the screen shows an error tip and closes. myClick sends taps on
 * the cv_add view to add(). add() checks the fields, builds a parameter map and posts it while a
 * loading popup blocks the screen.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.databinding.ActivityAddAddressBinding;

import java.util.HashMap;

/**
 * 添加地址
 */
public class AddAddressActivity extends MvvmBaseActivity<ActivityAddAddressBinding, IMvvmBaseViewModel> {

    /**
     * Stays -1 unless the intent carries an "id" extra. onCreate treats -1 as "no target" and
     * closes the screen; any other value is sent as the "id" parameter.
     */
    private int id = -1;

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        // No view model is used; every field is read and written through viewDataBinding.
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onRetryBtnClick() {
    }

    @Override
    protected void onResumed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setText("填写收货地址");
        ImageView ivBack = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        RelativeLayout rlTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        rlTitle.setBackgroundColor(ColorUtils.getColor(R.color.white));
        // The status bar is also painted white, so this margin keeps the title bar below it
        // instead of under it.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);

        // Each extra is read separately. A missing "addr", "name" or "phone" key gives null from
        // getStringExtra, and that null is passed to setText.
        if (EmptyUtils.isNotEmpty(getIntent())) {
            id = getIntent().getIntExtra("id", -1);
            ViewShowUtil.setText(viewDataBinding.etAcceptAddress, getIntent().getStringExtra("addr"));
            ViewShowUtil.setText(viewDataBinding.etAcceptHuman, getIntent().getStringExtra("name"));
            ViewShowUtil.setText(viewDataBinding.etAcceptPhone, getIntent().getStringExtra("phone"));
        }
        // This check runs after the prefill, so an intent without "id" still fills the fields
        // before the screen closes.
        if (id == -1) {
            Tips.show("参数错误");
            finish();
        }
    }

    public void myClick(View view) {
        // Only the cv_add view is handled; clicks from any other view do nothing.
        if (view.getId() == R.id.cv_add) {
            add();
        }
    }

    private void add() {
        // The fields are checked in the order name, address, phone. The first empty one has its
        // hint shown as the message, and no request is sent.
        if (EmptyUtils.isEmpty(viewDataBinding.etAcceptHuman.getText())) {
            Tips.show(viewDataBinding.etAcceptHuman.getHint().toString());
            return;
        }
        if (EmptyUtils.isEmpty(viewDataBinding.etAcceptAddress.getText())) {
            Tips.show(viewDataBinding.etAcceptAddress.getHint().toString());
            return;
        }
        if (EmptyUtils.isEmpty(viewDataBinding.etAcceptPhone.getText())) {
            Tips.show(viewDataBinding.etAcceptPhone.getHint().toString());
            return;
        }
        // Touching outside or pressing back cannot close this popup, so the user waits until the
        // request ends.
        LoadingPopupView loadingPopupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // The map holds fixed "client" and "version" entries and the id. The three form fields are
        // then added under "name", "addr" and "phone".
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        params.put("id", id);
        TextFormat.putHttp(viewDataBinding.etAcceptHuman, params, "name");
        TextFormat.putHttp(viewDataBinding.etAcceptAddress, params, "addr");
        TextFormat.putHttp(viewDataBinding.etAcceptPhone, params, "phone");
        Api.getUserApiService()
                .addAddress(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (EmptyUtils.isNotEmpty(response.getData())) {
                            LogUtil.e(response.getData().toString());

                            // The data is serialized and parsed back into a JSONObject, so "type"
                            // can be read by key whatever object type the data is.
                            JSONObject baseJson = JSON.parseObject(JSON.toJSONString(response.getData()));
                            LogUtil.e(baseJson.toJSONString());
                            // The success tip appears only when "type" converts to 1. Any other
                            // value gives the user no message.
                            if (TextFormat.getIntByFloatStr(baseJson.getString("type")) == 1) {
                                Tips.show(Constants.SUCCESS);
                            }
                        } else {
                            LogUtil.e("error");
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
