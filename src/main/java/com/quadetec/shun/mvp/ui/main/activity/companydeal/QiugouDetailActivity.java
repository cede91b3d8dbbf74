/*
 * Shows the detail of one purchase request, chosen by an id passed in the intent. onCreate reads
 * the id and display flags from the intent, sets up the title bar, then calls loadData. loadData
 * fetches the record from the open API and fills the binding's views. It switches the state view
 * between loading, content and a retry view that calls loadData again. The bottom card calls sell,
 * which posts the id and shows a success popup when the response code is 0.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quadetec.shun.app.constants.CompanyParams;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.databinding.ActivityQiugouDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

public class QiugouDetailActivity extends MvvmBaseActivity<ActivityQiugouDetailBinding, IMvvmBaseViewModel> {

    /**
     * -1 means no extra was supplied. An id of -1 closes the screen in onCreate.
     */
    private int id = -1;
    private int dealState = -1;
    /**
     * Comes from the intent, not from the loaded record; only the value 1 can show the bottom
     * card.
     */
    private int state = -1;
    //是否自己
    private int myself = -1;


    @Override
    protected void onResumed() {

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
        return R.layout.activity_qiugou_detail;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setText("求购详情");
        ImageView iv_back = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rl_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(rl_title);

        Intent intent = getIntent();
        if (intent != null) {
            // Each extra falls back to -1 when absent. A null intent leaves id at -1, so the check
            // below closes the screen.
            id = intent.getIntExtra(RouterConstants.QiugouDetailActivityId, -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);

            // For example, state 1 with myself 0 shows the card, while state 1 with myself 1, or
            // state 2, hides it.
            if (state == 1 && myself != 1) {
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }

        }

        // The return keeps loadData from running after finish.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }
        loadData();
    }

    public void myClick(View view) {
        // Only the bottom card is handled; any other view id is ignored.
        if (view.getId() == R.id.cv_bottom) {
            sell(id);
        }
    }


    /**
     * success: 1 for supply, otherwise purchase
     */
    private void showPopOperateSuccess(int success) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);

        // Sized to fill the window and created focusable, so it takes input until it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        final TextView tv_type = contentView.findViewById(R.id.tv_type);
        if (success == 1)
            tv_type.setText("供应信息提交成功!");
        else {
            tv_type.setText("购买信息提交成功!");
        }

        final CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));

        // An ACTION_OUTSIDE touch closes the popup and is consumed; every other touch is passed on
        // to the popup.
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

        popupWindow.showAtLocation(QiugouDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Dims the window after the popup is shown; closing goes through the
        // PopupWindowDismissListener set above.
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    private void showErrorView(String error) {
        // The retry view is read only after showRetry; a null view raises AssertionError instead
        // of failing later.
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }

        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        // Retry reruns loadData, which shows the loading state again when it subscribes.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

    private void loadData() {
        // Unlike sell, this request also sends the current user's id along with the record id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        map.put("userId", UserModel.getInstance().getId());

        // The scheduler and API transformers are applied first. The lifecycle binding then ends
        // the request when the activity is destroyed, and doOnSubscribe shows loading before the
        // call starts.
        Api.getOpenApiService().getBuyInfo(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe((disposable -> {
                    viewDataBinding.stateView.showLoading();
                }))
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse jsonObjectBaseResponse) {

                        // Empty data shows the no-data message in the retry view instead of
                        // content.
                        if (EmptyUtils.isNotEmpty(jsonObjectBaseResponse.getData())) {
                            LogUtil.e(jsonObjectBaseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();

                            // Serializing data with the filter and parsing it back yields a
                            // JSONObject, so fields can be read by key whatever type getData
                            // returns.
                            JSONObject responseJsonObject = JSON.parseObject(
                                    JSON.toJSONString(jsonObjectBaseResponse.getData(), RespnseFilter.getFilter()));


                            LogUtil.e(responseJsonObject.toJSONString());
                            //  state（发布状态（1.已发布 2.进行中 3.已完成））;
                            if (TextFormat.getIntByFloatStr(responseJsonObject.getString("state")) == 1) {
                                viewDataBinding.tvDealType.setText("已发布");
                            } else if (TextFormat.getIntByFloatStr(responseJsonObject.getString("state")) == 2) {
                                viewDataBinding.tvDealType.setText("进行中");
                            } else if (TextFormat.getIntByFloatStr(responseJsonObject.getString("state")) == 3) {
                                viewDataBinding.tvDealType.setText("已完成");
                            }

                            // createdAt is read as a millisecond timestamp and shown as yyyy-MM-dd
                            // followed by the suffix.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(responseJsonObject.getLong
                                    ("createdAt")), "yyyy-MM-dd") + "发布");

                            // The leading full-width spaces indent the first line of the content
                            // text.
                            viewDataBinding.tvTitle1.setText("　 　 　" +
                                    TextFormat.getTextNotEmpty(responseJsonObject.getString("content")));


                            viewDataBinding.tvRegisterMoney.setText(CompanyParams.registerMoneyTypeValueOf(TextFormat
                                    .getIntByFloatStr(responseJsonObject.getString("capital"))));

                            viewDataBinding.tvAddress.setText(CompanyParams.addrTypeValueOf(
                                    responseJsonObject.getString("addr")));

                            //所属行业
                            if (((int) Float.parseFloat(responseJsonObject.getString("industry"))) > 0) {
                                viewDataBinding.tvIndustryType.setText(Constants.getIndustryList().get(((int)
                                        Float.parseFloat(responseJsonObject.getString("industry")) - 1)));
                            }

                            if (EmptyUtils.isNotEmpty(responseJsonObject.getString("establishment"))) {
                                LogUtil.e(DateUtil.format(DateUtil.date(responseJsonObject.getLong
                                        ("establishment")), "yyyy-MM-dd"));
                                // Counts the years from the establishment timestamp to now and
                                // appends the "or more" suffix.
                                viewDataBinding.tvRunTime.setText(
                                        DateUtil.betweenYear(
                                                DateUtil.date(responseJsonObject.getLong("establishment")),
                                                DateUtil.date(), false) + "年以上");

                            }

                            // A missing or zero price shows the negotiable text and hides the
                            // unit. A positive price is formatted; for example, 25000 gets the 万元
                            // unit and 800 gets 元.
                            if (EmptyUtils.isNotEmpty(responseJsonObject.getString("price"))) {

                                if (Float.parseFloat(responseJsonObject.getString("price")) > 0) {
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(
                                            Float.parseFloat(responseJsonObject.getString("price"))));
                                    if (Float.parseFloat(responseJsonObject.getString("price")) >= 10000) {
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


                            //纳税人类型
                            ViewShowUtil.setText(viewDataBinding.tvTaxType,
                                    CompanyParams.taxTypeValueOf(TextFormat.getIntByFloatStr(responseJsonObject.getString("taxType"))));
                            ViewShowUtil.setText(viewDataBinding.tvCompanyType,
                                    CompanyParams.companyTypeValueOf(TextFormat.getIntByFloatStr(responseJsonObject.getString("type"))));
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network or API failures put the error message in the retry view.
                        showErrorView(error.getMessage());
                    }

                });
    }

    private void sell(int id) {

        // The loading popup ignores outside touches and the back key, so it can close only through
        // doFinally below.
        LoadingPopupView loadingView = (LoadingPopupView) new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

                HashMap<String, Object> map = new HashMap<>();
                map.put("client", "android");
                map.put("version", "1");
                map.put("id", id);

                // Sends only the record id, with no user id, through the user API service.
                Api.getUserApiService().dealSell(map)
                        .compose(XApi.getScheduler())
                        .compose(XApi.getApiTransformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe((disposable) -> {
                    loadingView.show();
                })
                        .doFinally(() -> {
                            // Runs on success, on error and on disposal, so the loading popup
                            // never stays open.
                            loadingView.dismiss();
                        })
                        .subscribe(new ApiSubscriber<BaseResponse>() {

                            @Override
                            public void onNext(BaseResponse jsonObjectBaseResponse) {
                                // Any code other than 0 shows nothing here.
                                if (jsonObjectBaseResponse.getCode() == 0) {

                                    // Passing 2 selects the purchase message in the popup, since
                                    // only 1 selects the supply message.
                                    showPopOperateSuccess(2);
                                }
                            }

                            @Override
                            protected void onFail(NetError error) {
                                // Failures are reported as a toast rather than through the state
                                // view, so the loaded content stays visible.
                                Tips.show(error.getMessage());
                            }

                        });
    }

}
