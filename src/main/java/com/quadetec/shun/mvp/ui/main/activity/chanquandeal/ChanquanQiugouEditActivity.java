package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.ZizhiZhuanrangImageBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.databinding.ActivityChanquanQiugouEditBinding;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.me.adapter.GridImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChanquanQiugouEditActivity extends MvvmBaseActivity<ActivityChanquanQiugouEditBinding, IMvvmBaseViewModel> {

    private GridImageAdapter mGridImageAdapter;

    /**
     * Selected type id within the current category. It is 1-based to match the dialog ids; -1
     * means nothing is chosen and blocks submission.
     */
    private int type = -1;
    private List<ZizhiZhuanrangImageBean> images = new ArrayList<>();

    private List<LocalMedia> productUpMediaList = new ArrayList<>();
    private BroadcastReceiver broadcastReceiver;
    private Integer imageIndex = 1;

    private int rootType = 1;
    @Override
    protected void onResumed() {
        images.clear();
        productUpMediaList.clear();
        imageIndex = 1;
    }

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
        return R.layout.activity_chanquan_qiugou_edit;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    /**
     * Record id from the intent; -1 means none was passed, and the activity then closes at once.
     */
    private int id = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) ViewFindUtils.find(getWindow().getDecorView(),R.id.tv_title)).setText("发布求购");
        ImageView ivBack = ((ImageView) ViewFindUtils.find(getWindow().getDecorView(),R.id.iv_back));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rlTitle = ((RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(),R.id.rl_title));
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);

        Intent intent = getIntent();
        // A missing extra also yields -1 through the default value, so both cases reach the check
        // below.
        if(intent != null){
            id = intent.getIntExtra("id",-1);
        }
        // Returning here skips EventBus registration and loadData; the isRegistered check in
        // onDestroy covers this path.
        if(id == -1){
            Tips.show("参数缺失");
            finish();
            return;
        }

        // Registration happens before loadData, so a sticky SingleXmlEvent that was already posted
        // reaches refreshXml now. The later server reply can then overwrite tvType and type.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Accepts digits with a decimal point but no sign, so a price like 1500.5 can be typed;
        // the text is still sent as a string.
        viewDataBinding.etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        loadData();
    }

    /**
     * Click handler for the submit button, the type row and the three category tabs, dispatching
     * by view id; any other id does nothing.
     */
    public void myClick(View view){
        switch (view.getId()){
            case R.id.cv_add:
                addOrUpdate();
                break;
            case R.id.rl_type:
                // Each branch lists the current category's types with ids i + 1, so the first
                // entry has id 1. The dialog is tagged with an xml name that refreshXml matches in
                // order to apply the choice.
                if(rootType == 1){
                    SingleXmlEvent sxe1 = new SingleXmlEvent();
                    sxe1.setXmlName("chanquan_shangbiao_zhuanrang_data");
                    List<XmlItem> xmls1 = new ArrayList<>();
                    for (int i = 0; i < Constants.getShangbiaoTypeList().size(); i++) {
                        XmlItem item1 = new XmlItem();
                        item1.setId(i + 1);
                        item1.setName((String) Constants.getShangbiaoTypeList().get(i));
                        xmls1.add(item1);
                    }
                    new SelectSingleXmlDialogHasId(context, xmls1,null,null,"", 0, sxe1).showDialog();
                }else if(rootType == 2){
                    SingleXmlEvent sxe1 = new SingleXmlEvent();
                    sxe1.setXmlName("chanquan_zhuanli_zhuanrang_data");
                    List<XmlItem> xmls1 = new ArrayList<>();
                    for (int i = 0; i < Constants.getZhuanliTypeList().size(); i++) {
                        XmlItem item1 = new XmlItem();
                        item1.setId(i + 1);
                        item1.setName((String) Constants.getZhuanliTypeList().get(i));
                        xmls1.add(item1);
                    }
                    new SelectSingleXmlDialogHasId(context, xmls1,null,null,"", 0, sxe1).showDialog();
                }else if(rootType == 3){
                    SingleXmlEvent sxe1 = new SingleXmlEvent();
                    sxe1.setXmlName("chanquan_banquan_zhuanrang_data");
                    List<XmlItem> xmls1 = new ArrayList<>();
                    for (int i = 0; i < Constants.getBanquanTypeList().size(); i++) {
                        XmlItem item1 = new XmlItem();
                        item1.setId(i + 1);
                        item1.setName((String) Constants.getBanquanTypeList().get(i));
                        xmls1.add(item1);
                    }
                    new SelectSingleXmlDialogHasId(context, xmls1,null,null,"", 0, sxe1).showDialog();
                }
                break;
            case R.id.tv_shangbiao:
                // Moving to another category clears type and tvType. Tapping the current tab keeps them.
                clearTypeIfRootChanges(1);
                // Set only after clearTypeIfRootChanges has compared the new value with the old
                // one. Assigning first would make the comparison always equal, so a stale type
                // would never be cleared.
                rootType = 1;
                swithUi();
                break;
            case R.id.tv_zhuanli:
                clearTypeIfRootChanges(2);
                rootType = 2;
                swithUi();
                break;
            case R.id.tv_banquan:
                clearTypeIfRootChanges(3);
                rootType = 3;
                swithUi();
                break;
        }
    }

    /**
     * Compares against the current rootType, so it must be called before rootType is updated.
     * Example: on the patent tab with type 2, tapping trademark resets type to -1 and empties
     * tvType, while tapping patent again keeps 2.
     */
    private void clearTypeIfRootChanges(int newRootType){
        if(rootType != newRootType){
            type = -1;
            viewDataBinding.tvType.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // The check is needed because onCreate can finish before registering when the id is
        // missing.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Highlights the selected category tab in blue with white text and greys out the other two. It
     * also sets the description hint and the type label, which addOrUpdate reuses in its prompts.
     * A rootType outside 1 to 3 leaves the UI unchanged.
     */
    private void swithUi(){
        if(rootType == 1){
            viewDataBinding.tvShangbiao.setBackgroundColor(Color.parseColor("#2AB2FE"));
            viewDataBinding.tvZhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvBanquan.setBackgroundColor(Color.parseColor("#F7F7F7"));

            viewDataBinding.tvShangbiao.setTextColor(Color.WHITE);
            viewDataBinding.tvZhuanli.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvBanquan.setTextColor(Color.parseColor("#999999"));

            viewDataBinding.etContent.setHint("请描述求购的商标要求");

            viewDataBinding.tvTypeKey.setText("商标类别：");
        }else if(rootType == 2){
            viewDataBinding.tvShangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvZhuanli.setBackgroundColor(Color.parseColor("#2AB2FE"));
            viewDataBinding.tvBanquan.setBackgroundColor(Color.parseColor("#F7F7F7"));

            viewDataBinding.tvZhuanli.setTextColor(Color.WHITE);
            viewDataBinding.tvShangbiao.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvBanquan.setTextColor(Color.parseColor("#999999"));

            viewDataBinding.etContent.setHint("请描述求购的专利要求");

            viewDataBinding.tvTypeKey.setText("专利类型：");
        }else if(rootType == 3){
            viewDataBinding.tvShangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvZhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvBanquan.setBackgroundColor(Color.parseColor("#2AB2FE"));

            viewDataBinding.tvBanquan.setTextColor(Color.WHITE);
            viewDataBinding.tvZhuanli.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvShangbiao.setTextColor(Color.parseColor("#999999"));

            viewDataBinding.etContent.setHint("请描述求购的版权要求");

            viewDataBinding.tvTypeKey.setText("版权类型：");
        }
    }

    /**
     * Sticky, so an event posted before registration is still received, on the main thread. All
     * three category names set the same fields, and any other xml name is ignored. The stored id
     * is the 1-based id given to the dialog items in myClick.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent singleXmlEvent) {
        if(singleXmlEvent.getXmlName().equals("chanquan_shangbiao_zhuanrang_data")){
            viewDataBinding.tvType.setText(singleXmlEvent.getXmlItem().getName());
            type = singleXmlEvent.getXmlItem().getId();
        }else if(singleXmlEvent.getXmlName().equals("chanquan_zhuanli_zhuanrang_data")){
            viewDataBinding.tvType.setText(singleXmlEvent.getXmlItem().getName());
            type = singleXmlEvent.getXmlItem().getId();
        }else if(singleXmlEvent.getXmlName().equals("chanquan_banquan_zhuanrang_data")){
            viewDataBinding.tvType.setText(singleXmlEvent.getXmlItem().getName());
            type = singleXmlEvent.getXmlItem().getId();
        }
    }


    /**
     * Validates before any network call. An empty description shows the current hint, and a
     * missing type shows a prompt built from the current label, e.g. "请选择专利类型：" on the patent tab.
     */
    private void addOrUpdate(){
        if(EmptyUtils.isEmpty(viewDataBinding.etContent.getText())){
            Tips.show(viewDataBinding.etContent.getHint().toString());
            return;
        }
        if(type == -1){
            Tips.show("请选择"+viewDataBinding.tvTypeKey.getText().toString());
            return;
        }


        // The popup cannot be dismissed by tapping outside or pressing back, so the user waits for
        // the request to end.
        LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        // Reuses the intent id that loadData fetched the record with.
        body.put("id", id);

        body.put("name", viewDataBinding.etContent.getText().toString().trim());
        // items carries the category and type carries the 1-based type id within it; these are the
        // same fields loadData reads back.
        body.put("items", rootType);
        body.put("type", type);
        body.put("price", viewDataBinding.etPrice.getText().toString().trim());

        // The loading popup shows on subscribe and is dismissed in doFinally, which runs on
        // success, error or disposal. bindUntilEvent disposes the call if the activity is
        // destroyed first.
        Api.getUserApiService().chanquanQiugouAdd(body).compose(XApi.getScheduler()).compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only code 0 shows success and closes the screen; any other code leaves the form
                // open with no message from this method.
                if(baseResponse.getCode() == 0){
                    Tips.show(Constants.SUCCESS);
                    finish();
                }
            }

            @Override
            protected void onFail(NetError error) {
                // Errors show their message and keep the form open for another try.
                Tips.show(error.getMessage());
            }
        });
    }


    /**
     * Switches the state view to its retry layout with the given message, and the retry button
     * runs loadData again. Throws AssertionError if the state view has no retry view.
     */
    private void showErrorView(String error){
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView != null) {
            TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
            tip.setText(error);
            retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Fetches the record by id together with the current user's id, and shows the loading state
     * while the request runs.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        body.put("userId", UserModel.getInstance().getId());
        Api.getOpenApiService().getChanquanQiugouInfo(body).compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    viewDataBinding.stateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if(EmptyUtils.isNotEmpty(baseResponse.getData())){
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();

                            // Serialises the response data through RespnseFilter and parses it
                            // back, so fields can be read by name as strings.
                            JSONObject json = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(json.toJSONString());

                            // The category must be set before swithUi and before the type lookup
                            // below, because both branch on rootType.
                            rootType = TextFormat.getIntByFloatStr(json.getString("items"));

                            swithUi();
                            if(EmptyUtils.isNotEmpty(json.getString("type")) && TextFormat.getIntByFloatStr(json.getString("type")) > 0){
                                type = TextFormat.getIntByFloatStr(json.getString("type"));
                                if(rootType == 1){
                                    viewDataBinding.tvType.setText((CharSequence) Constants.getShangbiaoTypeList().get(TextFormat.getIntByFloatStr(json.getString("type")) - 1));
                                }else if(rootType == 2){
                                    viewDataBinding.tvType.setText((CharSequence) Constants.getZhuanliTypeList().get(TextFormat.getIntByFloatStr(json.getString("type")) - 1));
                                }else if(rootType == 3){
                                    viewDataBinding.tvType.setText((CharSequence) Constants.getBanquanTypeList().get(TextFormat.getIntByFloatStr(json.getString("type")) - 1));
                                }
                            }
                            // Description and price are filled last from the name and price
                            // fields, which addOrUpdate later sends under the same keys.
                            viewDataBinding.etContent.setText(json.getString("name"));
                            viewDataBinding.etPrice.setText(json.getString("price"));
                        }else{
                            // Empty data shows the no-data message with a retry button instead of
                            // the form.
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                    }
                });
    }
}
