/*
 * Shows the details of one patent transfer listing and lets the user submit a purchase for it.
 * onCreate reads the listing id and flags from the launching intent, sets up the title bar, and
 * configures the banner. It then calls loadData, which fetches the record and fills the banner and
 * text fields, moving the state view between loading, content and retry. The id field is shared by
 * loadData and buy. Tapping the bottom card calls buy, which posts the id and, when the response
 * code is 0, shows a success popup whose button closes the screen.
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
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.ZizhiZhuanrangImageBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.databinding.ActivityZhuanliZhuanrangDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.ZizhiZhuanrangBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhuanliZhuanrangDetailActivity extends MvvmBaseActivity<ActivityZhuanliZhuanrangDetailBinding, IMvvmBaseViewModel> {

    /**
     * Each of these four fields stays at -1 when the intent lacks that extra. An id of -1 makes
     * onCreate close the screen before any request is sent.
     */
    private int id = -1;
    private int dealState = -1;
    private int state = -1;
    private int myself = -1;
    private BannerViewPager<ZizhiZhuanrangImageBean> mBannerViewTop;

    /**
     * Layout inflated by the base class into viewDataBinding, which every view access below goes
     * through.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuanli_zhuanrang_detail;
    }

    /**
     * Returns 0 and a null view model because the screen binds no view model; all data is pushed
     * into the binding by hand in loadData.
     */
    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar views are found on the decor view rather than through the binding.
        TextView tv_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tv_title.setText("转让详情");
        ImageView iv_back = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(ZhuanliZhuanrangDetailActivity.this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rl_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        // Pushes the title bar down by the status bar height so it sits below the white status bar
        // set just above.
        BarUtils.addMarginTopEqualStatusBarHeight(rl_title);
        Intent params = getIntent();
        if (params != null) {
            id = params.getIntExtra("id", -1);
            dealState = params.getIntExtra("dealState", -1);
            state = params.getIntExtra("state", -1);
            myself = params.getIntExtra("myself", -1);
            // The buy card is visible only when the listing state is 1 and myself is not 1. For
            // example, state 1 with myself 0 shows it, while state 1 with myself 1 hides it. This
            // runs before the id check, so it is set even when the screen is about to close.
            if(state==1&&myself!=1){
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            }else {
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }
        }
        // With no id there is nothing to query, so a tip is shown and onCreate returns early,
        // skipping the banner setup and the request.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }
        // The banner must be configured here before loadData can call setBanners, which feeds data
        // into the adapter and settings applied in initTopBanner.
        mBannerViewTop = viewDataBinding.bannerViewTop;
        initTopBanner();
        loadData();
    }

    /**
     * Only the bottom card id starts a purchase, using the listing id taken from the intent. Any
     * other view id does nothing.
     */
    public void myClick(final View v) {
        switch (v.getId()) {
            case R.id.cv_bottom:
                buy(id);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up an auto-playing, looping banner with no page margin or reveal width. Its slider
     * indicator is 6dp tall, uses widths of 6dp and 18dp with a 10dp gap, and sits 10dp above the
     * bottom edge. The listener registered here reads the clicked item but takes no further
     * action.
     */
    private void initTopBanner() {
        final ZizhiZhuanrangBannerAdapter homeTopBannerAdapter = new ZizhiZhuanrangBannerAdapter();
        mBannerViewTop.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    ZizhiZhuanrangImageBean item = mBannerViewTop.getData().get(position);
                })
                .setAdapter(homeTopBannerAdapter)
                .setAutoPlay(true)
                .setCanLoop(true)
                .setPageMargin(Kits.Dimens.dpToPxInt(context, 0))
                .setRevealWidth(0)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderWidth(Kits.Dimens.dpToPxInt(context, 6), Kits.Dimens.dpToPxInt(context, 18))
                .setIndicatorHeight(Kits.Dimens.dpToPxInt(context, 6))
                .setIndicatorMargin(0, 0, 0, Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderColor(ColorUtils.getColor(R.color.banner_normal_color), ColorUtils.getColor(R.color.banner_selected_color));
    }

    /**
     * Hands the image list to the banner, replacing what it shows. Called once per successful
     * load.
     */
    public void setBanners(final List<ZizhiZhuanrangImageBean> list) {
        mBannerViewTop.create(list);
    }

    /**
     * Builds a full-screen, focusable popup confirming a submission. Type 1 selects the first
     * message and any other value selects the second; buy always passes 1.
     */
    private void showPopOperateSuccess(int type) {
        View mView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        final PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_type = mView.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }
        CardView cv_finish = mView.findViewById(R.id.cv_finish);
        // The finish button dismisses the popup and also closes the activity, ending the flow.
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
        popupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); //设置PopupWindow可触摸补充
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        // A touch outside the popup window dismisses it and consumes the event. Every other touch
        // passes through to the popup.
        popupWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the activity background to 0.7 alpha once the popup is shown.
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    /**
     * Switches the state view to its retry layout and shows the given tip in it. The retry button
     * there reruns loadData, which is why onRetryBtnClick can stay empty.
     */
    private void showErrorView(final String tip) {
        viewDataBinding.stateView.showRetry();
        View mErrorView = viewDataBinding.stateView.getRetryView();
        if (mErrorView == null) {
            // Stops with an AssertionError if the state view supplies no retry view, since the tip
            // and button lookups below would have no view to search.
            throw new AssertionError();
        }
        TextView tipView = mErrorView.findViewById(R.id.tv_tip);
        tipView.setText(tip);
        View reTryBtn = mErrorView.findViewById(R.id.btn_retry);
        reTryBtn.setOnClickListener(view -> loadData());
    }

    private void loadData() {
        // The request carries the client tag, API version 1, the listing id and the current user
        // id.
        HashMap<String, Object> param = new HashMap<>();
        param.put("client", "android");
        param.put("version", "1");
        param.put("id", id);
        param.put("userId", UserModel.getInstance().getId());
        Api.getOpenApiService().getChanquanZhuanrangInfo(param)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> viewDataBinding.stateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(final BaseResponse baseResponse) {
                        // Empty data is treated like a failure and shows the retry view with the
                        // no-data tip.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // Serializes the data with the response filter and parses it back, so
                            // every field below is read from a plain JSON object.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(jsonObject.toJSONString());
                            // Without images, the banner still gets a one-item list holding a
                            // fixed default picture, so it is never created empty.
                            if (EmptyUtils.isNotEmpty(jsonObject.getJSONArray("images"))) {
                                List<ZizhiZhuanrangImageBean> rvImages = JSONObject.parseArray(JSON.toJSONString(jsonObject.getJSONArray("images")),
                                        ZizhiZhuanrangImageBean.class);
                                setBanners(rvImages);
                            } else {
                                List<ZizhiZhuanrangImageBean> rvImages = new ArrayList<>();
                                ZizhiZhuanrangImageBean bean = new ZizhiZhuanrangImageBean();
                                bean.setUrl("https://static.example/cyq/zlzr.png");
                                rvImages.add(bean);
                                setBanners(rvImages);
                            }
                            // States 1, 2 and 3 each map to their own label. Any other state
                            // leaves the label unchanged.
                            if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 1) {
                                viewDataBinding.tvDealType.setText("专利·已发布");
                            } else if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 2) {
                                viewDataBinding.tvDealType.setText("专利·进行中");
                            } else if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 3) {
                                viewDataBinding.tvDealType.setText("专利·已完成");
                            }
                            // The creation time is a millisecond timestamp shown as yyyy-MM-dd
                            // followed by a suffix.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(jsonObject.getLong("createdAt")), "yyyy-MM-dd") + "发布");
                            // The name is prefixed with a run of full-width and plain spaces.
                            viewDataBinding.tvTitle1.setText("　 　 　 　 　 　" + TextFormat.getTextNotEmpty(jsonObject.getString("name")));
                            // A missing, zero or negative price shows the negotiable text and
                            // hides the unit. For a positive price, the amount is formatted by
                            // getStringWanyuanNoUnit. The unit is chosen by size: 25000 gets the
                            // ten-thousand-yuan unit, while 800 gets the plain yuan unit.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("price"))) {
                                if (Float.parseFloat(jsonObject.getString("price")) > 0) {
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsonObject.getString("price"))));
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
                            // The type and industry codes are 1-based, so code 2 picks list index
                            // 1. A code of 0 or below shows the empty placeholder instead.
                            if (TextFormat.getIntByFloatStr(jsonObject.getString("type")) > 0) {
                                viewDataBinding.tvType.setText(Constants.getZhuanliTypeList().get(TextFormat.getIntByFloatStr(jsonObject.getString("type")) - 1));
                            } else {
                                viewDataBinding.tvType.setText(Constants.empty);
                            }
                            if (TextFormat.getIntByFloatStr(jsonObject.getString("industry")) > 0) {
                                viewDataBinding.tvIndustry.setText(Constants.getIndustryList().get(TextFormat.getIntByFloatStr(jsonObject.getString("industry")) - 1));
                            } else {
                                viewDataBinding.tvIndustry.setText(Constants.empty);
                            }
                            ViewShowUtil.setText(viewDataBinding.tvNo, jsonObject.getString("numbers"));
                            ViewShowUtil.setText(viewDataBinding.tvPerson, jsonObject.getString("people"));
                            ViewShowUtil.setText(viewDataBinding.tvContent, jsonObject.getString("abstracts"));
                            ViewShowUtil.setYearMonthDay(viewDataBinding.tvAuditDate, jsonObject.getLong("openAt"));
                            // The validity range is shown only when both the start and end
                            // timestamps are present. It is written as start and end dates joined
                            // by a separator, and otherwise the placeholder is shown.
                            if (EmptyUtils.isNotEmpty(jsonObject.getLong("validStart")) && EmptyUtils.isNotEmpty(jsonObject.getLong("validEnd"))) {
                                ViewShowUtil.setText(viewDataBinding.tvDateRange, DateUtil.format(DateUtil.date(jsonObject.getLong("validStart")), "yyyy-MM-dd") + "至" + DateUtil.format(DateUtil.date(jsonObject.getLong("validEnd")), "yyyy-MM-dd"));
                            } else {
                                viewDataBinding.tvDateRange.setText(Constants.empty);
                            }
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                    }
                });
    }

    private void buy(int id) {
        XPopup.Builder builder = new XPopup.Builder(context);
        // The loading popup cannot be dismissed by an outside touch or the back key, so the user
        // waits for the request to finish.
        LoadingPopupView loadingView = builder
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // Unlike loadData, the purchase request sends no user id, only the client tag, the version
        // and the listing id.
        HashMap<String, Object> param = new HashMap<>();
        param.put("client", "android");
        param.put("version", "1");
        param.put("id", id);

        Api.getUserApiService().chanquanDealBuy(param)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(final BaseResponse baseResponse) {
                        // Only code 0 opens the success popup. Other codes leave the screen as it
                        // is.
                        if (baseResponse.getCode() == 0) {
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failed purchase shows only a tip, so the user stays on the details
                        // screen and can try again.
                        Tips.show(error.getMessage());
                    }
                });
    }

    /**
     * Nothing is refreshed on resume; data is loaded once in onCreate and again only through the
     * retry button.
     */
    @Override
    protected void onResumed() {

    }

    /**
     * Left empty because retry is wired in showErrorView directly to loadData.
     */
    @Override
    protected void onRetryBtnClick() {

    }
}
