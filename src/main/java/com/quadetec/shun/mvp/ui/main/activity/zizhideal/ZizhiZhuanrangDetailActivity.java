/*
 * Shows one qualification-transfer listing fetched by id and lets a user other than its publisher
 * buy it. onCreate reads id, dealState, state and myself from the Intent, shows or hides the
 * bottom buy bar, configures the banner, then calls loadData. loadData requests the detail and
 * fills the binding's views, or shows a retry view whose button calls loadData again. A click on
 * the bottom bar reaches buy through myClick; buy posts the id and, on response code 0, opens a
 * success popup whose button closes the screen. Both requests are bound to the activity's DESTROY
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
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.ZizhiZhuanrangImageBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.databinding.ActivityZizhiZhuanrangDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.ZizhiZhuanrangBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资质转让详情
 */
public class ZizhiZhuanrangDetailActivity extends MvvmBaseActivity<ActivityZizhiZhuanrangDetailBinding, IMvvmBaseViewModel> {


    @Override
    protected void onResumed() {

    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        // No view model is used; every view is reached directly through viewDataBinding.
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zizhi_zhuanrang_detail;
    }

    @Override
    protected void onRetryBtnClick() {

    }


    /**
     * Intent extras; -1 marks a missing value. A missing id closes the screen in onCreate.
     */
    private int id = -1;
    private int dealState = -1;
    private int state = -1;
    private int myself = -1;

    //宣传图
    private BannerViewPager<ZizhiZhuanrangImageBean> mBannerViewTop;//轮播图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar views are looked up from the window's decor view rather than through the
        // binding.
        TextView tvTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tvTitle.setText("转让详情");

        ImageView ivBack = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rlTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            LogUtil.e(dealState);
            //自己发布的信息不能购买
            if (state == 1
                    && !(myself == 1)) {
                // Example: state 1 with myself -1 (extra absent) shows the bar; state 1 with
                // myself 1, or any other state, hides it.
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }
        }

        // A null Intent also leaves id at -1, so the screen closes here. The return skips banner
        // setup and the request entirely.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }

        // The banner must be configured before loadData runs, because setBanners calls create on
        // it.
        mBannerViewTop = viewDataBinding.bannerViewTop;
        initTopBanner();

        loadData();
    }


    /**
     * Only the bottom bar's id starts a purchase, using the id read from the Intent.
     */
    public void myClick(View view) {
        switch (view.getId()) {
            //购买
            case R.id.cv_bottom:
                buy(id);
                break;
        }
    }


    /**
     * Sets up an auto-playing, looping banner with no page margin or reveal width. Indicator sizes
     * are converted from dp: a 10 dp gap, 6 dp and 18 dp slider widths, 6 dp height and a 10 dp
     * bottom margin. Passing the activity lifecycle ties the banner to the activity's lifecycle.
     */
    private void initTopBanner() {
        ZizhiZhuanrangBannerAdapter homeTopBannerAdapter = new ZizhiZhuanrangBannerAdapter();
        mBannerViewTop.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    ZizhiZhuanrangImageBean homeBannerBean = mBannerViewTop.getData().get(position);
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
     * Called from loadData once the image list is known, whether it is real or the single
     * placeholder.
     */
    public void setBanners(List<ZizhiZhuanrangImageBean> list) {
        mBannerViewTop.create(list);
    }


    /**
     * @param type 1 供应信息, 其他为购买信息
     */
    private void showPopOperateSuccess(int type) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        // The popup fills the screen and is focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }

        CardView cv_finish = (CardView) contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismisses the popup first, then closes the detail screen after a successful
                // submission.
                ZizhiZhuanrangDetailActivity.this.finish();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup dismiss it; returning true consumes them so they do
                // not reach the activity.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the activity window to 0.7 alpha while the popup is shown.
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }


    /**
     * Switches the state view to its retry layout and shows errMsg in it. The retry view must
     * exist. Its button calls loadData again, which shows the loading state anew on subscribe.
     */
    private void showErrorView(String errMsg) {
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView == null)
            throw new AssertionError();
        TextView tv_tip = retryView.findViewById(R.id.tv_tip);
        tv_tip.setText(errMsg);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Request parameters: a fixed client and version, the listing id from the Intent, and the
        // current user's id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        map.put("userId", UserModel.getInstance().getId());
        // Runs on the XApi schedulers and passes through its response transformer. Binding to
        // DESTROY stops delivery once the activity is destroyed, and the loading view appears as
        // soon as the call is subscribed.
        Api.getOpenApiService().getZizhiZhuanrangInfo(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> viewDataBinding.stateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // An empty data payload leads to the retry view with Constants.NO_DATA
                        // instead of content.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // Serializes the payload with the response filter and parses it back
                            // into a JSONObject, so each field can be read by key.
                            JSONObject data = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(data.toJSONString());
                            // A non-empty images array becomes the banner list. Otherwise a single
                            // default image is shown, so the banner is never created empty.
                            if (EmptyUtils.isNotEmpty(data.getJSONArray("images"))) {
                                List<ZizhiZhuanrangImageBean> list = JSONObject.parseArray(JSON.toJSONString(data.getJSONArray("images")), ZizhiZhuanrangImageBean.class);
                                setBanners(list);
                            } else {
                                List<ZizhiZhuanrangImageBean> list = new ArrayList<>();
                                ZizhiZhuanrangImageBean appImageBean = new ZizhiZhuanrangImageBean();
                                appImageBean.setUrl("https://images.example/banner/default.png");
                                list.add(appImageBean);
                                setBanners(list);
                            }
                            // Each branch re-parses the state field. Any value other than 1, 2 or
                            // 3 leaves the label's text unchanged.
                            if (TextFormat.getIntByFloatStr(data.getString("state")) == 1) {
                                viewDataBinding.tvDealType.setText("已发布");
                            } else if (TextFormat.getIntByFloatStr(data.getString("state")) == 2) {
                                viewDataBinding.tvDealType.setText("进行中");
                            } else if (TextFormat.getIntByFloatStr(data.getString("state")) == 3) {
                                viewDataBinding.tvDealType.setText("已完成");
                            }
                            // createdAt is read as a long timestamp and formatted as yyyy-MM-dd,
                            // followed by a fixed suffix.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(data.getLong("createdAt")), "yyyy-MM-dd") + "发布");
                            viewDataBinding.tvTitle1.setText("\u3000 \u3000 \u3000" + TextFormat.getTextNotEmpty(data.getString("name")));

                            // A positive price is formatted by getStringWanyuanNoUnit, with the
                            // unit chosen by threshold: 25000 gets the ten-thousand-yuan unit, 800
                            // gets the plain yuan unit. An empty, zero or negative price shows the
                            // negotiable text and hides the unit. A non-numeric string makes
                            // Float.parseFloat throw NumberFormatException.
                            if (EmptyUtils.isNotEmpty(data.getString("price"))) {
                                if (Float.parseFloat(data.getString("price")) > 0) {
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(data.getString("price"))));
                                    if (Float.parseFloat(data.getString("price")) >= 10000) {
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

                            // grade is 1-based against Constants.getZizhiTypeList(), so grade 1
                            // maps to index 0. An empty or non-positive grade leaves the text
                            // unchanged, and grade must not exceed the list size.
                            if (EmptyUtils.isNotEmpty(data.getString("grade"))
                                    && TextFormat.getIntByFloatStr(data.getString("grade")) > 0) {
                                viewDataBinding.tvZizhiType.setText(Constants.getZizhiTypeList().get(TextFormat.getIntByFloatStr(data.getString("grade")) - 1));
                            }
                            // The validity value is formatted by getStringFloat and followed by a
                            // years suffix.
                            viewDataBinding.tvDeadline.setText(TextFormat.getStringFloat(data.getString("valid")) + "年");
                            // The remaining text fields are filled by key through
                            // ViewShowUtil.setText.
                            ViewShowUtil.setText(viewDataBinding.tvAddress, data.getString("addr"));
                            ViewShowUtil.setText(viewDataBinding.tvCaiwujiufen, data.getString("caiwujiufen"));
                            ViewShowUtil.setText(viewDataBinding.tvLawJiufen, data.getString("falvjiufen"));
                            ViewShowUtil.setText(viewDataBinding.tvZaijianxiangmu, data.getString("zaijiangongcheng"));
                            ViewShowUtil.setText(viewDataBinding.tvGuakaorenyuan, data.getString("guakaorenyuan"));
                            ViewShowUtil.setText(viewDataBinding.tvXingzhengchufa, data.getString("xingzhengchufa"));
                            ViewShowUtil.setText(viewDataBinding.tvXukezheng, data.getString("xukezheng"));
                            ViewShowUtil.setText(viewDataBinding.tvMiaoshu, data.getString("content"));

                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Request failures use the same retry view, carrying the error's message.
                        showErrorView(error.getMessage());
                    }
                });
    }


    /**
     * 购买
     */
    private void buy(int id) {
        // The loading popup cannot be closed by an outside touch or by back, so it stays until
        // doFinally dismisses it on success, failure or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        // Unlike loadData, only the client, version and listing id are sent; no userId is put in
        // the map.
        map.put("id", id);

        Api.getUserApiService().zizhiDealBuy(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 opens the success popup with type 1. Any other code that
                        // reaches onNext shows nothing in this method.
                        if (baseResponse.getCode() == 0) {
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the message is shown as a tip and the screen stays open.
                        Tips.show(error.getMessage());
                    }
                });
    }

}
