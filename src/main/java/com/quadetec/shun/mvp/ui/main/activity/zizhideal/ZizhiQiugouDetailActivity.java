/*
 * Shows one purchase request, picked by the "id" intent extra, and lets another user answer it
 * with a buy. onCreate reads the extras, decides whether the bottom card is shown and then calls
 * loadData, which fetches the record from the open API and fills the labels. Empty data or a
 * failure turns the state view into a retry screen whose button calls loadData again. A tap on the
 * bottom card reaches myClick, which calls buy; a reply with code 0 opens a full-screen success
 * popup whose finish button closes the activity. Both requests are bound to the activity's DESTROY
 * event.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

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
import com.quadetec.shun.databinding.ActivityZizhiQiugouDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public class ZizhiQiugouDetailActivity extends MvvmBaseActivity<ActivityZizhiQiugouDetailBinding, IMvvmBaseViewModel> {

    /**
     * Record id sent with both requests; -1 means the extra was absent, and onCreate then finishes
     * before anything loads.
     */
    private int id = -1;
    /**
     * Read from the intent and only written to the log here.
     */
    private int dealState = -1;//买卖状态
    /**
     * State passed in by the caller; together with myself it decides whether the buy card appears.
     */
    private int state = -1;
    /**
     * A value of 1 marks the viewer's own request, which hides the buy card.
     */
    private int myself = -1;

    /**
     * No view model is supplied, so the methods below update the views through viewDataBinding
     * directly.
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
        return R.layout.activity_zizhi_qiugou_detail;
    }

    @Override
    protected void onResumed() {

    }

    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = (TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tvTitle.setText("求购详情");
        ImageView ivBack = (ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Paints the status bar white and pushes the title bar down by the status bar height so
        // the two do not overlap.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rlTitle = (RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            LogUtil.e(dealState);
            // The buy card appears only for a request in state 1 that is not the viewer's own:
            // state 1 with myself 0 shows it, while state 1 with myself 1, or state 2, hides it.
            if (state == 1 && myself != 1) {
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            }else {
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }
        }
        // Without an id neither request can be built, so the screen closes with a
        // missing-parameter tip, and the return keeps loadData from running after finish.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }
        loadData();
    }

    /**
     * Only the bottom card is handled here, and it submits a buy for the record on screen.
     */
    public void myClick(View view) {
        int id1 = view.getId();
        if (id1 == R.id.cv_bottom) {//购买提交点击
            buy(id);
        }

    }

    //提交成功弹窗
    private void showPopOperateSuccess(int type) {
        // A type of 1 selects the supply message and any other value the purchase message; buy
        // passes 1.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        // 创建弹出窗口对象
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }
        // The finish button closes the popup and then the activity, which returns the user to the
        // previous screen.
        CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                finish();
            }
        });
        // Focusable plus outside-touchable lets touches outside the window reach the interceptor
        // below as ACTION_OUTSIDE.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener gets the same context whose background backgroundAlpha dims to 0.7
        // after the popup is shown.
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // An outside touch only closes the popup and consumes the event, so the activity
                // stays open, unlike a tap on the finish button.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {//判断是否点击窗体之外
                    // 点击了指定区域之外，执行你想要的操作
                    popupWindow.dismiss();
                    return true;  // 确保事件被完全处理，不传递到其他视图
                }
                return false;
            }
        });
        // 设置弹出窗口的位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 设置弹出窗口背景半透明
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    /**
     * 显示网络错误界面
     */
    private void showErrorView(String text) {
        // The retry view is looked up only after showRetry, and a null result raises
        // AssertionError instead of falling through to a null dereference.
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(text);
        // Retry reruns loadData, whose doOnSubscribe brings the loading view back.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            // 我们需要手动触发显示加载中视图
            loadData();
        });
    }

    private void loadData() {
        // Request parameters are the client and version tags, the record id and the current user's
        // id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        map.put("userId", UserModel.getInstance().getId());
        // Schedulers come first, then the API transformer, then the DESTROY binding, so the
        // request is dropped once the activity is destroyed.
        Api.getOpenApiService().getZizhiQiugouInfo(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // Runs on subscription, so the loading view shows before the response
                        // arrives.
                        viewDataBinding.stateView.showLoading();
                    }
                }).subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Empty data is treated like a failure and shows the retry screen with the
                        // no-data text.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {//成功
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // The data is serialized with the response filter and parsed again so
                            // fields can be read by key as strings or longs.
                            JSONObject jsonObject = JSON.parseObject(
                                    JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(jsonObject.toJSONString());
                            //state:1已发布，2进行中，3已完成
                            if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 1) {
                                viewDataBinding.tvDealType.setText("已发布");
                            } else if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 2) {
                                viewDataBinding.tvDealType.setText("进行中");
                            } else if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 3) {
                                viewDataBinding.tvDealType.setText("已完成");
                            }
                            // createdAt is read as epoch milliseconds and shown as year-month-day
                            // followed by the published suffix.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(jsonObject.getLong("createdAt")), "yyyy-MM-dd") + "发布");

                            viewDataBinding.tvTitle1.setText("　 　 　"+ TextFormat.getTextNotEmpty(jsonObject.getString("name")));
                            // A price is shown only when present and above zero; an empty, zero or
                            // negative price shows the negotiable label and hides the unit.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("price"))) {
                                if (Float.parseFloat(jsonObject.getString("price")) > 0) {
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsonObject.getString("price"))));
                                    // The unit switches at 10000: a price of 25000 is formatted by
                                    // getStringWanyuanNoUnit with 万元, while 800 keeps 元.
                                    if (Float.parseFloat(jsonObject.getString("price")) >= 10000) {
                                        viewDataBinding.tvPriceUnit.setText("万元");
                                    } else {
                                        viewDataBinding.tvPriceUnit.setText("元");
                                    }
                                } else {
                                    viewDataBinding.tvPrice.setText("面议");
                                    viewDataBinding.tvPriceUnit.setVisibility(View.GONE);
                                }


                            } else {
                                viewDataBinding.tvPrice.setText("面议");
                                viewDataBinding.tvPriceUnit.setVisibility(View.GONE);
                            }
                            // grade counts from 1, so grade 1 reads element 0 of the qualification
                            // type list; 0 or below shows the empty placeholder.
                            if (TextFormat.getIntByFloatStr(jsonObject.getString("grade")) > 0) {
                                viewDataBinding.tvZizhiType.setText(Constants.getZizhiTypeList().get(TextFormat.getIntByFloatStr(jsonObject.getString("grade"))-1));
                            }else {
                                viewDataBinding.tvZizhiType.setText(Constants.empty);
                            }
                            ViewShowUtil.setText(viewDataBinding.tvContent, jsonObject.getString("content"));
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network and API errors show their message on the retry screen.
                        showErrorView(error.getMessage());
                    }
                });
    }

    private void buy(int id) {
        // The loading popup ignores outside taps and back presses, so it stays until doFinally
        // closes it.
        XPopup.Builder builder = new XPopup.Builder(context);
        LoadingPopupView loadingPopupView = builder
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // Only the client tags and the record id are sent; the user id is not added here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        // Goes to the user API service, not the open one used by loadData.
        Api.getUserApiService().zizhiDealSell(map)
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
                        // doFinally dismisses the loader on success, error or cancellation alike.
                        loadingPopupView.dismiss();
                    }
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 opens the success popup, passing type 1.
                        if (baseResponse.getCode() == 0) {//成功
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failures only show a tip and leave the screen as it was.
                        Tips.show(error.getMessage());
                    }
                });
    }
}
