/*
 * Shows the detail page for one company transfer listing and lets a user other than the poster
 * send a purchase request for it. onCreate reads the listing id and flags from the launching
 * Intent, sets up the title bar and the collapsible step section, then calls loadData, which
 * fetches the listing and fills the views from the response. The bottom card and the expand toggle
 * are routed through myClick; the card calls buy, which posts the purchase and, on success, opens
 * a full-screen popup whose button closes the page. The id field is shared by loadData, buy and
 * the retry button of the error view.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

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
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.DensityUtils;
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
import com.quadetec.shun.databinding.ActivityZhuanrangDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;

import java.util.HashMap;

/**
 * Uses no view model, so the binding is the only link to the layout; viewDataBinding and context
 * come from MvvmBaseActivity.
 */
public class ZhuanrangDetailActivity extends MvvmBaseActivity<ActivityZhuanrangDetailBinding, IMvvmBaseViewModel> {
    /**
     * Listing id from the Intent; -1 means it was not supplied and makes onCreate close the page
     * before any request is sent.
     */
    private int id = -1;
    private int dealState = -1;
    /**
     * The state and myself extras are read only in onCreate to choose whether the buy card is
     * shown; dealState is only logged.
     */
    private int state = -1;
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
        return R.layout.activity_zhuanrang_detail;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title)).setText("转让详情");
        ImageView ivBack = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The status bar is colored white and the title bar is pushed down by the status bar
        // height so that it is not drawn under the status bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout relativeLayout = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(relativeLayout);

        // If there is no Intent, all four fields keep -1 and the id check below finishes the page.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra(RouterConstants.ZhuanrangDetailActivityId, -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            LogUtil.e(dealState);
            // The buy card appears only for a listing with state 1 that the user did not post:
            // state 1 with myself 0 shows it, while state 1 with myself 1, or state 2, hides it.
            if (state == 1 && myself != 1) {
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }

        }

        // Stops here after finish() so that loadData never sends a request with id -1.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }

        // The step section starts collapsed at a fixed 263dp height; myClick switches it between
        // this height and WRAP_CONTENT.
        ViewGroup.LayoutParams params = viewDataBinding.llStep.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(context, 263f);
        viewDataBinding.llStep.setLayoutParams(params);

        // The label text doubles as the toggle state that myClick compares against, so this
        // literal must match the one used there.
        viewDataBinding.tvMore.setText("查看更多");

        loadData();
    }

    /**
     * Handles taps on the bottom buy card and on the expand label, telling them apart by view id.
     */
    public void myClick(View view) {
        int i = view.getId();
        if (i == R.id.cv_bottom) {
            // 购买
            buy(id);
        } else if (i == R.id.tv_more) {
            // Expanded or collapsed is read from the label text itself: if it shows the expand
            // label, the section grows to WRAP_CONTENT and the label flips to collapse, otherwise
            // it returns to 263dp and the expand label.
            if (viewDataBinding.tvMore.getText().toString().equals("查看更多")) {
                ViewGroup.LayoutParams params = viewDataBinding.llStep.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewDataBinding.llStep.setLayoutParams(params);
                viewDataBinding.tvMore.setText("收起");
            } else {
                ViewGroup.LayoutParams params = viewDataBinding.llStep.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DensityUtils.dp2px(context, 263f);
                viewDataBinding.llStep.setLayoutParams(params);
                viewDataBinding.tvMore.setText("查看更多");
            }
        }
    }

    //显示操作成功界面
    private void showPopOperateSuccess(int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        // The popup fills the whole window and is created focusable, so it takes key and touch
        // input while it is shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_type = contentView.findViewById(R.id.tv_type);
        if (type == 1)
            tv_type.setText("供应信息提交成功!");
        else
            tv_type.setText("购买信息提交成功!");
        CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        // Finishing the activity after dismissing the popup means a confirmed submission always
        // leaves this page.
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });

        popupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); //设置PopupWindow外部区域可触摸

        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));

        // A touch reported as ACTION_OUTSIDE dismisses the popup and is consumed; every other
        // touch returns false and goes on to the popup content.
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
        // The window behind is dimmed to 0.7 alpha only after showAtLocation, and the dismiss
        // listener set above is given the same context.
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    /**
     * Swaps the state view to its retry layout, shows msg in it and makes the retry button run
     * loadData again with the same id.
     */
    private void showErrorView(String msg) {
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        // The retry layout must exist once showRetry has run; if it does not, an AssertionError
        // stops execution before findViewById is called on null.
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tvTip = retryView.findViewById(R.id.tv_tip);
        tvTip.setText(msg);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
    }

    /**
     * Requests the listing for id together with the current user's id; the state view shows
     * loading from subscription until onNext or onFail swaps it.
     */
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        map.put("userId", UserModel.getInstance().getId());

        Api.getOpenApiService().getSellInfo(
                        map
                )
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> viewDataBinding.stateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A response with empty data is handled as no data and shows the retry
                        // view with Constants.NO_DATA instead of the content.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // The data object is serialized through RespnseFilter with no extra
                            // features and parsed back, so every field below is read by key from
                            // one JSONObject.
                            JSONObject dealObj = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter(), new SerializerFeature[0]));
                            LogUtil.e(dealObj.toJSONString());

                            ViewShowUtil.setText(viewDataBinding.tvCompanyName, dealObj.getString("name"));
                            // The numeric state picks one of three status labels, for 1, 2 and 3;
                            // any other value leaves the status text unchanged.
                            if (TextFormat.getIntByFloatStr(dealObj.getString("state")) == 1) {
                                viewDataBinding.tvDealType.setText("已发布");
                            } else if (TextFormat.getIntByFloatStr(dealObj.getString("state")) == 2) {
                                viewDataBinding.tvDealType.setText("进行中");
                            } else if (TextFormat.getIntByFloatStr(dealObj.getString("state")) == 3) {
                                viewDataBinding.tvDealType.setText("已完成");
                            }
                            // createdAt is read as epoch milliseconds and shown as yyyy-MM-dd
                            // followed by the published suffix.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(dealObj.getLong("createdAt")), "yyyy-MM-dd") + "发布");

                            viewDataBinding.tvTitle1.setText("　 　 　" + TextFormat.getTextNotEmpty(dealObj.getString("name")));
                            viewDataBinding.tvRegisterMoney.setText(CompanyParams.registerMoneyTypeValueOf(TextFormat.getIntByFloatStr(dealObj.getString("capital"))));
                            viewDataBinding.tvRegisterMoney2.setText(CompanyParams.registerMoneyTypeValueOf(TextFormat.getIntByFloatStr(dealObj.getString("capital"))));
                            viewDataBinding.tvAddress.setText(CompanyParams.addrTypeValueOf(dealObj.getString("addr")));
                            // Industry codes start at 1, so a code of 3.0 reads entry 2 of
                            // Constants.getIndustryList(); a code of 0 or below leaves both
                            // industry views unchanged.
                            if ((int) Float.parseFloat(dealObj.getString("industry")) > 0) {
                                viewDataBinding.tvIndustryType.setText((CharSequence) Constants.getIndustryList().get((int) (Float.parseFloat(dealObj.getString("industry")) - 1)));
                                viewDataBinding.tvIndustryType2.setText((CharSequence) Constants.getIndustryList().get((int) (Float.parseFloat(dealObj.getString("industry")) - 1)));
                            }
                            if (EmptyUtils.isNotEmpty(dealObj.getString("establishment"))) {
                                LogUtil.e(DateUtil.format(DateUtil.date(dealObj.getLong("establishment")), "yyyy-MM-dd"));
                                // Shows the number of years since establishment counted by
                                // DateUtil.betweenYear with isReset false, so a date just under
                                // three years ago gives 2, plus the years-or-more suffix.
                                viewDataBinding.tvRunTime.setText(DateUtil.betweenYear(DateUtil.date(dealObj.getLong("establishment")), DateUtil.date(), false) + "年以上");
                            }

                            // A missing or non-positive price is shown as the negotiable text with
                            // the unit hidden; a positive price is formatted by
                            // TextFormat.getStringWanyuanNoUnit.
                            if (EmptyUtils.isNotEmpty(dealObj.getString("price"))) {
                                if (Float.parseFloat(dealObj.getString("price")) > 0) {
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(dealObj.getString("price"))));
                                    // The unit label follows the raw price: 25000 shows the
                                    // ten-thousand-yuan unit and 8000 plain yuan.
                                    if (Float.parseFloat(dealObj.getString("price")) >= 10000) {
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


                            // The registration date uses the same establishment timestamp as the
                            // run time above, formatted as yyyy-MM-dd.
                            if (EmptyUtils.isNotEmpty(dealObj.getString("establishment"))) {
                                ViewShowUtil.setText(viewDataBinding.tvRegisterDate, DateUtil.format(DateUtil.date(dealObj.getLong("establishment")), "yyyy-MM-dd"));
                            }
                            ViewShowUtil.setText(viewDataBinding.tvRegisterAddress, dealObj.getString("addr"));
                            ViewShowUtil.setText(viewDataBinding.tvBusiness, dealObj.getString("businessScope"));

                            ViewShowUtil.setText(viewDataBinding.tvZizhiType, dealObj.getString("zizhileibie"));
                            ViewShowUtil.setText(viewDataBinding.tvZizhiMiaoshu, dealObj.getString("zizhimiaoshu"));

                            ViewShowUtil.setText(viewDataBinding.tvNetZichan, dealObj.getString("wangluozichan"));
                            ViewShowUtil.setText(viewDataBinding.tvZichanMiaoshu, dealObj.getString("zichanmiaoshu"));

                            ViewShowUtil.setText(viewDataBinding.tvTaxType, CompanyParams.taxTypeValueOf(TextFormat.getIntByFloatStr(dealObj.getString("taxType"))));
                            ViewShowUtil.setText(viewDataBinding.tvTaxContent, dealObj.getString("baoshuiqingkuang"));

                            ViewShowUtil.setText(viewDataBinding.tvFapiaoState, dealObj.getString("shenlingfapiao"));
                            ViewShowUtil.setText(viewDataBinding.tvFapiaoBase, dealObj.getString("putongfapiao"));

                            ViewShowUtil.setText(viewDataBinding.tvBankAccount, dealObj.getString("yinhangzhanghu"));
                            ViewShowUtil.setText(viewDataBinding.tvBankAccountState, dealObj.getString("zhanghuzhuangtai"));
                            ViewShowUtil.setText(viewDataBinding.tvBankAccountNet, dealObj.getString("kaitongwangyin"));
                            ViewShowUtil.setText(viewDataBinding.tvBankAccountFlow, dealObj.getString("liushuiqingkuang"));

                            ViewShowUtil.setText(viewDataBinding.tvOther, dealObj.getString("qitaxinxi"));
                        } else {
                            // Data was empty, so the content is never shown and the retry view
                            // reruns loadData.
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network and API errors reach the same retry view, showing the error
                        // message.
                        showErrorView(error.getMessage());
                    }
                });


    }

    /**
     * Posts a purchase for the given listing id; a blocking loading popup stays up from subscribe
     * until the request ends.
     */
    private void buy(int id) {
        // Touching outside and pressing back are both disabled, so the user cannot close the
        // loading popup while the request is running.
        LoadingPopupView loadingPopupView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        Api.getUserApiService().dealBuy(
                        map
                )
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingPopupView.show())
                .doFinally(loadingPopupView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 opens the success popup; any other code leaves the screen
                        // unchanged.
                        if (baseResponse.getCode() == 0) {
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure is reported as a toast and the page stays open, so the buy
                        // card can be tapped again.
                        Tips.show(error.getMessage());
                    }
                });


    }

}
