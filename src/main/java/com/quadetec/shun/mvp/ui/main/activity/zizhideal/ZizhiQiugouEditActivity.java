/*
 * Edits a qualification purchase request: it loads the record named by the "id" extra, fills the
 * form, lets the user pick a grade from a dialog and sends the form back. onCreate checks the id,
 * registers with EventBus and calls loadData. The grade dialog reports its choice as a
 * SingleXmlEvent that arrives in refreshXml on the main thread, which stores the grade in
 * zizhiType. addOrUpdate checks the name and grade, sends every field with the same id and closes
 * the activity on code 0. Requests are bound to the DESTROY event, and onDestroy unregisters from
 * EventBus.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.event.XmlItem;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.RespnseFilter;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.example.mvvm.views.SelectSingleXmlDialogHasId;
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
import com.quadetec.shun.databinding.ActivityZizhiQiugouEditBinding;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class ZizhiQiugouEditActivity extends MvvmBaseActivity<ActivityZizhiQiugouEditBinding, IMvvmBaseViewModel> {
    /**
     * Chosen grade, counted from 1 to match the XmlItem ids and the server's grade field; -1 means
     * none is chosen and blocks submission.
     */
    private int zizhiType = -1;//资质等级
    /**
     * Record id used both to load and to save.
     */
    private int id = -1;

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zizhi_qiugou_edit;
    }

    @Override
    protected void onResumed() {

    }

    @Override
    protected void onRetryBtnClick() {

    }

    /**
     * Unregistering here stops refreshXml from receiving events once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = (TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tvTitle.setText("发布求购");
        ImageView ivBack = (ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Paints the status bar white and moves the title bar below it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rlTitle = (RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
        }
        // Returns before EventBus registration and loading when the id is missing.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }
        // Registered before any dialog can post, so a grade selection reaches refreshXml.
        EventBus.getDefault().register(this);
        // Resize mode shrinks the layout above the keyboard while the fields are edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The price field takes digits and a decimal point.
        viewDataBinding.etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        loadData();
    }

    public void myClick(View view) {
        // This local id shadows the record field and holds the clicked view's id.
        int id = view.getId();
        if (id == R.id.rl_zizhi_type) {//选择类型点击
            SingleXmlEvent sxe1 = new SingleXmlEvent();
            // The xml name tags the event so refreshXml can ignore selections posted for other
            // dialogs.
            sxe1.setXmlName("zizhi_qiugou_edit_data");
            List<XmlItem> xmls;
            xmls = new ArrayList<>();
            // Items get ids 1 to n in list order, so the first type has id 1, the same numbering
            // loadData reads from grade.
            for (int i = 0; i < Constants.getZizhiTypeList().size(); i++) {
                XmlItem item = new XmlItem();
                item.setId(i + 1);
                item.setName(Constants.getZizhiTypeList().get(i));
                xmls.add(item);
            }
            // sxe1 carries the tag that refreshXml matches when the choice comes back.
            new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe1).showDialog();

        } else if (id == R.id.cv_add) {
            addOrUpdate();
        }
    }

    /**
     * Sticky delivery means the last matching event posted before registration is also handed
     * over, and MAIN lets the label be set directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent singleXmlEvent) {
        // Only events tagged for this screen change the label and zizhiType.
        if (singleXmlEvent.getXmlName().equals("zizhi_qiugou_edit_data")) {
            viewDataBinding.tvZizhiType.setText(singleXmlEvent.getXmlItem().getName());
            zizhiType = singleXmlEvent.getXmlItem().getId();
        }
    }

    /**
     * 显示网络错误界面
     */
    private void showErrorView(String text) {
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(text);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            // 我们需要手动触发显示加载中视图
            loadData();
        });
    }

    private void loadData() {
        LogUtil.e(id);
        // Parameters are the client and version tags, the record id and the current user's id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        map.put("userId", UserModel.getInstance().getId());
        Api.getOpenApiService().getZizhiQiugouInfo(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // Runs on subscription, so the loading view shows before the response.
                        viewDataBinding.stateView.showLoading();
                    }
                }).subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Empty data shows the retry screen with the no-data text.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {//成功
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // The data is serialized with the response filter and parsed again so
                            // fields can be read by key.
                            JSONObject jsonObject = JSON.parseObject(
                                    JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(jsonObject.toJSONString());

                            viewDataBinding.etName.setText(jsonObject.getString("name"));//名称
                            // The grade is applied only when present and above zero: grade 2 shows
                            // list element 1 and stores 2 in zizhiType, while a record without a
                            // grade leaves zizhiType at -1, so saving asks for one.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("grade")) && TextFormat.getIntByFloatStr(jsonObject.getString("grade")) > 0) {
                                viewDataBinding.tvZizhiType.setText(Constants.getZizhiTypeList().get(TextFormat.getIntByFloatStr(jsonObject.getString("grade")) - 1));//资质等级
                                zizhiType = TextFormat.getIntByFloatStr(jsonObject.getString("grade"));
                            }
                            viewDataBinding.etContent.setText(jsonObject.getString("content"));//描述
                            // The price string from the server is put back unchanged, including a
                            // zero.
                            viewDataBinding.etPrice.setText(jsonObject.getString("price"));//价格
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Errors show their message on the retry screen.
                        showErrorView(error.getMessage());
                    }
                });
    }

    private void addOrUpdate() {
        // A name is required after trimming, so a name of only spaces counts as empty.
        if (EmptyUtils.isEmpty(viewDataBinding.etName.getText().toString().trim())) {
            Tips.show("请输入资质名称");
            return;
        }
        // A grade must be chosen, either loaded from the record or picked in the dialog.
        if (zizhiType == -1) {
            Tips.show("请选择资质等级");
            return;
        }
        // The loader ignores outside taps and back presses until doFinally closes it.
        XPopup.Builder builder = new XPopup.Builder(context);
        LoadingPopupView loadingPopupView = builder
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        // Name and price are trimmed, content is sent as typed, grade is the 1-based zizhiType and
        // id is the record being edited.
        map.put("name", viewDataBinding.etName.getText().toString().trim());
        map.put("content", viewDataBinding.etContent.getText().toString());
        map.put("grade", zizhiType);
        map.put("price", viewDataBinding.etPrice.getText().toString().trim());
        map.put("id", id);
        // Saves through the user API service.
        Api.getUserApiService().zizhiQiugouAdd(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        loadingPopupView.show();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success, error or cancellation, so the loader never stays up.
                        loadingPopupView.dismiss();
                    }
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On code 0 a success tip is shown and the screen closes; any other code
                        // leaves the form open.
                        if (baseResponse.getCode() == 0) {//成功
                            Tips.show(Constants.SUCCESS);
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failures show a tip and keep the form so the user can try again.
                        Tips.show(error.getMessage());
                    }
                });
    }
}
