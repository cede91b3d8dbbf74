/*
 * Shows the details of one purchase-request record chosen by an integer id passed in the launching
 * Intent, and lets the user answer it from a bottom card. onCreate sets up the title bar, reads
 * the extras, decides whether the bottom card is visible, and then calls loadData. loadData
 * requests the record and fills the bound views, switching the state view between loading, content
 * and retry. A click on the bottom card reaches buy through myClick; buy posts the id under a
 * blocking loading popup and, on code 0, opens a full-screen success popup whose button closes the
 * screen.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.RespnseFilter;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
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
import com.quadetec.shun.databinding.ActivityZhuanliQiugouDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

public class ZhuanliQiugouDetailActivity extends MvvmBaseActivity<ActivityZhuanliQiugouDetailBinding, IMvvmBaseViewModel> {
    /**
     * -1 marks "not supplied": onCreate finishes the activity while id is still -1, so loadData
     * and buy only ever run with an id taken from the Intent.
     */
    private int id = -1;
    private int dealState = -1;
    /**
     * state and myself together decide whether the bottom card shows. It is visible only when
     * state is 1 and myself is not 1: state 1 with myself 0 shows it, state 1 with myself 1 hides
     * it, and missing extras (both -1) hide it.
     */
    private int state = -1;
    private int myself = -1;



    @Override
    protected void onResumed() {

    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        // No view model is supplied; the data on this screen comes from the direct API calls in
        // loadData and buy.
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuanli_qiugou_detail;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tv_title.setText("求购详情");

        ImageView iv_back = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Colours the status bar white and pushes the title bar down by the status-bar height so
        // its content sits below the bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rl_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(rl_title);

        Intent intent=getIntent();
        // If there is no Intent, every field keeps -1, so the id check below closes the screen.
        if (intent!=null){
            id=intent.getIntExtra("id",-1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            if(state == 1 && myself != 1){
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            }else{
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }
        }
        // The return is required because finish() does not stop onCreate; without it loadData
        // would still send a request with id -1.
        if (id==-1){
            Tips.show("参数缺失");
            finish();
            return;
        }
        loadData();
    }


    /***********************
     * 页面点击事件聚合的方法
     ****************************************************************/
    @SuppressLint("NonConstantResourceId")
    public void myClick(View view) {
        // Only cv_bottom is handled here, so clicks on any other view id do nothing.
        switch (view.getId()) {
            case R.id.cv_bottom:
                buy(id);
                break;
        }
    }

    /**
     * dealType--1供应信息提交成功,dealType--2购买信息提交成功
     * @param dealType
     */
    @SuppressLint("SetTextI18n")
    private void showPopOperateSuccess(int dealType){
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        // The popup fills the whole window and is focusable, so it takes input until it is
        // dismissed.
        final PopupWindow popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        TextView tv_type = contentView.findViewById(R.id.tv_type);
        if(dealType==1){
            tv_type.setText("供应信息提交成功!");
        }else{
            tv_type.setText("购买信息提交成功!");
        }
        CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        // Dismisses the popup first and then finishes, which closes the detail screen once the
        // submission has succeeded.
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        // Touches outside the popup dismiss it and are consumed; every other event returns false
        // and goes on to the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowDismissListener.backgroundAlpha(0.7f,context);
    }

    private void showErrorView(String msg) {
        // Switches to the retry view before looking it up, so tv_tip and btn_retry are searched in
        // the view that is actually showing. The retry button runs loadData again, which shows the
        // loading view again.
        viewDataBinding.stateView.showRetry();
        View view = viewDataBinding.stateView.getRetryView();
        assert view != null;
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_tip.setText(msg);
        view.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }


    @SuppressLint("SetTextI18n")
    private void loadData() {
        // Sends the record id together with the current user's id from UserModel.
        HashMap<String, Object> param = new HashMap<>();
        param.put("client", "android");
        param.put("version", "1");
        param.put("id", id);
        param.put("userId", UserModel.getInstance().getId());

        // Every response callback is bound to ActivityEvent.DESTROY, so none of them touch the
        // binding after the activity is destroyed. The loading view appears as soon as the request
        // is subscribed.
        Api.getOpenApiService().getChanquanQiugouInfo(param).compose(XApi.getScheduler()).compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    viewDataBinding.stateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Content is shown only when data is present; otherwise the retry view
                        // appears with Constants.NO_DATA as its message.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // The data is serialized with RespnseFilter and parsed back into a
                            // JSONObject, so that each field below can be read by its key.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(jsonObject.toJSONString());

                            // Only the values 1, 2 and 3 set a label; any other value leaves
                            // tvDealType with its layout text.
                            if(TextFormat.getIntByFloatStr(jsonObject.getString("state"))==1){
                                viewDataBinding.tvDealType.setText("专利·已发布");
                            }else if(TextFormat.getIntByFloatStr(jsonObject.getString("state"))==2){
                                viewDataBinding.tvDealType.setText("专利·进行中");
                            }else if(TextFormat.getIntByFloatStr(jsonObject.getString("state"))==3){
                                viewDataBinding.tvDealType.setText("专利·已完成");
                            }
                            // createdAt is read as a long, formatted as yyyy-MM-dd, and followed
                            // by a fixed suffix.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(jsonObject.getLong("createdAt")), "yyyy-MM-dd")+"发布");
                            // The name is prefixed with a fixed run of full-width and ASCII spaces
                            // before it is shown.
                            viewDataBinding.tvTitle1.setText("　 　 　 　 　 　"+TextFormat.getTextNotEmpty(jsonObject.getString("name")));
                            // A positive price is shown through getStringWanyuanNoUnit, and the
                            // unit label depends on the raw float. For example, 25000 is at least
                            // 10000 and gets the first unit text, while 800 gets the second. A
                            // price of zero or less shows fixed text and hides the unit view.
                            if(TextFormat.getIntByFloatStr(jsonObject.getString("price"))>0){
                                viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsonObject.getString("price"))));
                                if( Float.parseFloat( jsonObject.getString("price")) >=10000){
                                    viewDataBinding.tvPriceUnit.setText("万元");
                                }else{
                                    viewDataBinding.tvPriceUnit.setText("元");
                                }
                            }else{
                                viewDataBinding.tvPrice.setText("面议");
                                viewDataBinding.tvPriceUnit.setVisibility(View.GONE);
                            }

                            // type is 1-based: a value of 1 selects index 0 of
                            // getZhuanliTypeList(), and 0 or less shows Constants.empty.
                            if(TextFormat.getIntByFloatStr(jsonObject.getString("type"))>0){
                                viewDataBinding.tvType.setText(Constants.getZhuanliTypeList().get(TextFormat.getIntByFloatStr(jsonObject.getString("type"))-1));
                            }else{
                                viewDataBinding.tvType.setText(Constants.empty);
                            }
                            // industry follows the same 1-based lookup into getIndustryList(),
                            // with Constants.empty for values of 0 or less.
                            if(TextFormat.getIntByFloatStr(jsonObject.getString("industry"))>0){
                                viewDataBinding.tvIndustry.setText(Constants.getIndustryList().get(TextFormat.getIntByFloatStr(jsonObject.getString("industry"))-1));
                            }else{
                                viewDataBinding.tvIndustry.setText(Constants.empty);
                            }

                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The error message is shown in the retry view, and its retry button
                        // reloads the record.
                        showErrorView(error.getMessage());
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void buy(int id){
        // The loading popup ignores outside touches and the back key, so the user cannot leave it
        // while the request runs. It is shown on subscribe and dismissed in doFinally, which runs
        // on success, on error and on disposal.
        LoadingPopupView loadingPopupView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();

        HashMap<String,Object> param = new HashMap<>();
        param.put("client", "android");
        param.put("version","1");
        // Only the record id is sent to the user API service, without the user id that loadData
        // adds.
        param.put("id", id);
        Api.getUserApiService().chanquanDealSell(param).compose(XApi.getScheduler()).compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> { loadingPopupView.show(); })
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 opens the success popup, using dealType 1; any other code
                        // closes the loading popup and shows nothing.
                        if (baseResponse.getCode()==0){
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failed request shows its message through Tips and leaves the screen
                        // open.
                        Tips.show(error.getMessage());
                    }
                });
    }

}
