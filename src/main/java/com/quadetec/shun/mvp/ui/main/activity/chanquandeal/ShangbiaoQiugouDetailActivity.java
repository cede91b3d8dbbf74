/*
 * Shows one trademark purchase request, chosen by an id from the launching intent, and lets the
 * user answer it. onCreate sets up the title bar, reads the intent extras, decides whether the
 * bottom card shows, and then calls loadData. loadData fetches the item and fills the bound views,
 * or switches the state view to a retry screen when the data is empty or the request fails. A tap
 * on the bottom card goes through myClick to buy, which posts the same id behind a blocking
 * loading popup; on code 0 a full-screen success popup appears, and its button closes the
 * activity.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.quadetec.shun.databinding.ActivityShangbiaoQiugouDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

public class ShangbiaoQiugouDetailActivity extends MvvmBaseActivity<ActivityShangbiaoQiugouDetailBinding, IMvvmBaseViewModel> {
    /**
     * Stays -1 unless the intent supplies "id"; onCreate finishes the activity in that case, so
     * loadData, retry and buy only see a real id.
     */
    private int id = -1;
    private int dealState =-1;
    /**
     * state and myself together decide the bottom card: it shows only when state is 1 and myself
     * is not 1, e.g. state 1 with myself 0 shows it, while state 1 with myself 1 hides it.
     */
    private int state =-1;
    private int myself =-1;
    @Override
    protected void onResumed() {

    }

    /**
     * Returns null, so this screen writes to viewDataBinding directly from the network callbacks
     * instead of going through a view model.
     */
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
        return R.layout.activity_shangbiao_qiugou_detail;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar views are looked up in the window's decor view rather than read from the
        // binding.
        TextView tv_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tv_title.setText("求购详情");
        ImageView iv_back = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Makes the status bar white and moves the title bar down by the status bar height so the
        // bar does not cover it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rl_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(rl_title);

        Intent intent = getIntent();
        // With no intent, every field keeps -1, the card keeps its layout visibility, and the id
        // check below closes the screen.
        if(intent != null){
            id = intent.getIntExtra("id", -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            if(state == 1 && myself != 1){
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            }else{//其他都不显示底部
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }
        }
        // The return is needed because finish() does not end onCreate; without it loadData would
        // still send a request with id -1.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }

        loadData();
    }

    /**
     * Routes clicks by view id; only cv_bottom is handled and any other id is ignored.
     */
    public void myClick(View v){
        switch (v.getId()){
            case R.id.cv_bottom:
                buy(id);
                break;
        }
    }

    /**
     * Type 1 selects the supply wording and any other value selects the purchase wording; buy
     * always passes 1.
     */
    private void showPopOperateSuccess(int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success,null);
        // Match-parent size and focusable true make the popup cover the whole screen and take
        // input.
        final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

        TextView tv_type = contentView.findViewById(R.id.tv_type);
        if(type == 1){
            tv_type.setText("供应信息提交成功!");
        }else{
            tv_type.setText("购买信息提交成功!");
        }

        CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Closing the popup also finishes the activity, so the user returns to the
                // previous screen after a successful submit.
                finish();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        // Consumes ACTION_OUTSIDE touches by dismissing the popup; every other event returns false
        // and is handled normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
        // Dims the window behind the popup to 0.7 alpha once it is showing.
        PopupWindowDismissListener.backgroundAlpha(0.7f,context);
    }

    /**
     * Switches the state view to its retry layout and shows msgInfo; the retry button calls
     * loadData again, which brings back the loading view through doOnSubscribe. Throws
     * AssertionError if the state view has no retry view.
     */
    private void showErrorView(String msgInfo) {
        viewDataBinding.stateView.showRetry();
        View errorView = viewDataBinding.stateView.getRetryView();
        if (errorView == null) {
            throw new AssertionError();
        }
        TextView tv_tip = errorView.findViewById(R.id.tv_tip);
        tv_tip.setText(msgInfo);
        View errorButton = errorView.findViewById(R.id.btn_retry);
        errorButton.setOnClickListener(view -> loadData());
    }

    private void loadData(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        params.put("id", id);
        // The current user's id comes from the UserModel singleton.
        params.put("userId", UserModel.getInstance().getId());
        // Requests the item; the chain is bound to DESTROY so it is disposed with the activity,
        // and the loading view shows as soon as it subscribes.
        Api.getOpenApiService().getChanquanQiugouInfo(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> viewDataBinding.stateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if(EmptyUtils.isNotEmpty(baseResponse.getData())){
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // Serializes the data with RespnseFilter and parses it back, so fields
                            // can be read by key whatever the data's runtime type is.
                            JSONObject itemJson = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(itemJson.toJSONString());
                            // getIntByFloatStr turns the state string into an int; values other
                            // than 1, 2 or 3 leave tvDealType as it is.
                            if(TextFormat.getIntByFloatStr(itemJson.getString("state")) == 1){
                                viewDataBinding.tvDealType.setText("商标·已发布");
                            }else if(TextFormat.getIntByFloatStr(itemJson.getString("state")) == 2){
                                viewDataBinding.tvDealType.setText("商标·进行中");
                            }else if(TextFormat.getIntByFloatStr(itemJson.getString("state")) == 3){
                                viewDataBinding.tvDealType.setText("商标·已完成");
                            }

                            // createdAt goes through Hutool's DateUtil.date and is shown as a
                            // yyyy-MM-dd date followed by "发布".
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(itemJson.getLong("createdAt")), "yyyy-MM-dd")+"发布");

                            // The name is shown after a prefix of full-width spaces;
                            // getTextNotEmpty handles a missing name.
                            viewDataBinding.tvTitle1.setText("\u3000 \u3000 \u3000 \u3000 \u3000 \u3000 \u3000"+TextFormat.getTextNotEmpty(itemJson.getString("name")));

                            // An empty or non-positive price shows "面议" and hides the unit. A
                            // positive price is formatted by getStringWanyuanNoUnit, and its unit
                            // is chosen by the raw value: 25000 gives "万元", 800 gives "元".
                            if(EmptyUtils.isNotEmpty(itemJson.getString("price"))){
                                if(Float.parseFloat(itemJson.getString("price"))>0){
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(itemJson.getString("price"))));
                                    if(Float.parseFloat(itemJson.getString("price")) >= 10000){
                                        viewDataBinding.tvPriceUnit.setText("万元");
                                    }else{
                                        viewDataBinding.tvPriceUnit.setText("元");
                                    }

                                }else{
                                    viewDataBinding.tvPrice.setText("面议");
                                    viewDataBinding.tvPriceUnit.setVisibility(View.GONE);
                                }

                            }else{
                                viewDataBinding.tvPrice.setText("面议");
                                viewDataBinding.tvPriceUnit.setVisibility(View.GONE);
                            }

                            // type is 1-based, so type 3 reads index 2 of getShangbiaoTypeList; 0
                            // or below shows Constants.empty.
                            if(TextFormat.getIntByFloatStr(itemJson.getString("type"))>0) {
                                viewDataBinding.tvType.setText(Constants.getShangbiaoTypeList().get(TextFormat.getIntByFloatStr(itemJson.getString("type")) - 1));
                            }else{
                                viewDataBinding.tvType.setText(Constants.empty);
                            }

                        }else{
                            // A response without data shows the retry screen with
                            // Constants.NO_DATA.
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                    }
                });
    }

    private void buy(int id){
        // The loading popup ignores outside taps and the back key, so the user waits until the
        // request ends.
        LoadingPopupView loadingPopupView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        // Only the id is sent; no user id is added here, unlike in loadData.
        map.put("id", id);
        Api.getUserApiService().chanquanDealSell(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(() -> loadingPopupView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 counts as success and opens the popup with type 1.
                        if(baseResponse.getCode() == 0){
                            showPopOperateSuccess(1);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the error message is shown with Tips and the screen stays
                        // open.
                        Tips.show(error.getMessage());
                    }
                });
    }
}
