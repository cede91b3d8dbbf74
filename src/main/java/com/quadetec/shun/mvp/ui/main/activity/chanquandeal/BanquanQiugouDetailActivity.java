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
import com.quadetec.shun.databinding.ActivityBanquanQiugouDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

public class BanquanQiugouDetailActivity extends MvvmBaseActivity<ActivityBanquanQiugouDetailBinding, IMvvmBaseViewModel> {
    /**
     * -1 marks a missing value; onCreate finishes the activity if id is still -1 after reading the
     * Intent.
     */
    private int id = -1;
    private int dealState = -1;
    /**
     * Only state and myself feed the bottom-card check: state 1 with myself 0 shows the card,
     * while state 1 with myself 1, or state 2, hides it.
     */
    private int state = -1;
    private int myself = -1;

    @Override
    protected void onResumed() {
    }

    /**
     * No view model is supplied; this activity makes its network calls directly through Api.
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
        return R.layout.activity_banquan_qiugou_detail;
    }

    @Override
    protected void onRetryBtnClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView)ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setText("求购详情");
        ((ImageView)ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The status bar is set to white, then the title bar gets a top margin equal to the status
        // bar height so it is not drawn under the bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(((RelativeLayout)ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title)));
        Intent intent = getIntent();
        // With a null Intent every field keeps -1, the bottom card keeps its layout default, and
        // the id check below closes the page.
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            // The supply button is only shown for published requests of other users
            if (state == 1 && myself != 1) {
                ((ActivityBanquanQiugouDetailBinding)viewDataBinding).cvBottom.setVisibility(View.VISIBLE);
            } else {
                ((ActivityBanquanQiugouDetailBinding)viewDataBinding).cvBottom.setVisibility(View.GONE);
            }
        }
        // This check runs after the visibility step; the return stops loadData from sending a
        // request without an id.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }
        loadData();
    }

    /**
     * Any view other than the bottom card is ignored; buy always receives the id field read in
     * onCreate.
     */
    public void myClick(View v) {
        if (v.getId() == R.id.cv_bottom) {
            buy(id);
        }
    }

    /**
     * type 1 selects the supply-success text and any other value the purchase text; buy only
     * passes 1.
     */
    private void showPopOperateSuccess(int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_type = (TextView)contentView.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }
        CardView cv_finish = (CardView)contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before finish so its window is not left attached to an
                // activity that is closing.
                popupWindow.dismiss();
                finish();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // This listener gets the context and pairs with the backgroundAlpha call below, which dims
        // the activity window to 0.7 once the popup is showing.
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed and close the popup; returning false for every
                // other event lets the popup content handle it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    /**
     * Switches the state view to retry and shows the given message there; the retry button calls
     * loadData again, which shows the loading view once more on subscribe.
     */
    private void showErrorView(String error) {
        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).stateView.showRetry();
        View retryView = ((ActivityBanquanQiugouDetailBinding)viewDataBinding).stateView.getRetryView();
        if (retryView == null) {
            // The retry view is needed for the message and the button, so a missing one stops here
            // with an AssertionError.
            throw new AssertionError();
        }
        TextView tip = (TextView)retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener((view) -> loadData());
    }

    private void loadData() {
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        // The current user's id is sent along with the request id.
        body.put("userId", UserModel.getInstance().getId());
        // Results are delivered through XApi's scheduler and API transformer and dropped after
        // DESTROY, so the binding is never touched on a destroyed activity; the loading view
        // appears as soon as the request is subscribed.
        Api.getOpenApiService().getChanquanQiugouInfo(body).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe((disposable) -> ((ActivityBanquanQiugouDetailBinding)viewDataBinding).stateView.showLoading()).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Empty data counts as a failure and shows the retry view with the no-data
                // message.
                if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                    LogUtil.e(baseResponse.getData().toString());
                    ((ActivityBanquanQiugouDetailBinding)viewDataBinding).stateView.showContent();
                    // The data is serialized with the response filter and parsed again, so each
                    // field is then read by key as a string.
                    JSONObject json = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                    LogUtil.e(json.toJSONString());
                    // States 1, 2 and 3 map to the published, in progress and completed labels;
                    // any other value leaves the label as it was.
                    if (TextFormat.getIntByFloatStr(json.getString("state")) == 1) {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvDealType.setText("版权·已发布");
                    } else if (TextFormat.getIntByFloatStr(json.getString("state")) == 2) {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvDealType.setText("版权·进行中");
                    } else if (TextFormat.getIntByFloatStr(json.getString("state")) == 3) {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvDealType.setText("版权·已完成");
                    }
                    ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvDate.setText(DateUtil.format(DateUtil.date(json.getLong("createdAt")), "yyyy-MM-dd")+"发布");
                    ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvTitle1.setText("\u3000 \u3000 \u3000 \u3000 \u3000 \u3000 \u3000"+TextFormat.getTextNotEmpty(json.getString("name")));
                    // An empty price, or a price of zero or less, shows the negotiable text and
                    // hides the unit. Any other price is formatted by getStringWanyuanNoUnit, and
                    // the unit is chosen by size: 25000 gets 万元 and 800 gets 元.
                    if (EmptyUtils.isNotEmpty(json.getString("price"))) {
                        if (Float.parseFloat(json.getString("price")) > 0f) {
                            ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(json.getString("price"))));
                            if (Float.parseFloat(json.getString("price")) >= 10000f) {
                                ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvPriceUnit.setText("万元");
                            } else {
                                ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvPriceUnit.setText("元");
                            }
                        } else {
                            ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvPrice.setText("面议");
                            ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvPriceUnit.setVisibility(View.GONE);
                        }
                    } else {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvPrice.setText("面议");
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvPriceUnit.setVisibility(View.GONE);
                    }
                    if (TextFormat.getIntByFloatStr(json.getString("type")) > 0) {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvType.setText(Constants.getBanquanTypeList().get(TextFormat.getIntByFloatStr(json.getString("type")) - 1));
                    } else {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvType.setText(Constants.empty);
                    }
                    if (TextFormat.getIntByFloatStr(json.getString("accreditType")) > 0) {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvBanquanWay.setText(Constants.getBanquanWayList().get(TextFormat.getIntByFloatStr(json.getString("accreditType")) - 1));
                    } else {
                        ((ActivityBanquanQiugouDetailBinding)viewDataBinding).tvBanquanWay.setText(Constants.empty);
                    }
                } else {
                    showErrorView(Constants.NO_DATA);
                }
            }

            @Override
            protected void onFail(NetError error) {
                // Network or API errors show their message on the retry view in place of the
                // content.
                showErrorView(error.getMessage());
            }
        });
    }

    private void buy(int id) {
        // Touch and back cannot close the loading popup, so it stays up until doFinally dismisses
        // it on success, error or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService().chanquanDealSell(body).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe((disposable) -> loadingView.show()).doFinally((loadingView::dismiss)).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only code 0 opens the success popup; any other code leaves the page as it is.
                if (baseResponse.getCode() == 0) {
                    showPopOperateSuccess(1);
                }
            }

            @Override
            protected void onFail(NetError error) {
                // Failures show only a toast, and the page stays open so the user can try again.
                Tips.show(error.getMessage());
            }
        });
    }
}
