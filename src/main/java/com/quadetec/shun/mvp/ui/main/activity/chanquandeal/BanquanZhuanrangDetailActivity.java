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
import com.quadetec.shun.databinding.ActivityBanquanZhuanrangDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.ZizhiZhuanrangBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BanquanZhuanrangDetailActivity extends MvvmBaseActivity<ActivityBanquanZhuanrangDetailBinding, IMvvmBaseViewModel> {

    /**
     * Built by initTopBanner before any data arrives; setBanners only supplies pages to it later.
     */
    private BannerViewPager<ZizhiZhuanrangImageBean> mBannerViewTop;

    /**
     * Intent extras default to -1 when absent. An id of -1 makes onCreate stop before any request
     * is made.
     */
    private int id = -1;
    private int dealState = -1;
    /**
     * Together with myself, decides in onCreate whether the bottom purchase card is shown.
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
        return R.layout.activity_banquan_zhuanrang_detail;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar views are looked up from the decor view instead of the data binding.
        TextView tvTitle = (TextView) ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tvTitle.setText("转让详情");

        ImageView ivBack = (ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));

        RelativeLayout rl_title = (RelativeLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        // Pushes the title bar down by the status bar height so it does not sit under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(rl_title);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            // The purchase card is visible only when state is 1 and myself is not 1. For example,
            // state 1 with myself 0 shows it, while state 1 with myself 1, or state 2, hides it.
            if (state == 1 && myself != 1) {
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }
        }
        // Also covers a null Intent, since id then keeps its -1 default. The return keeps the
        // banner setup and the request from running on an activity that is finishing.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }

        // The banner has to be configured before loadData can hand pages to it through setBanners.
        mBannerViewTop = viewDataBinding.bannerViewTop;
        initTopBanner();

        loadData();
    }

    /**
     * Dispatches on the clicked view's id. Only the bottom card is handled, and it buys the
     * listing whose id came from the Intent.
     */
    public void myClick(View view) {
        if (view.getId() == R.id.cv_bottom) {
            //购买
            buy(id);
        }
    }

    /**
     * 初始化顶部轮播图
     */
    private void initTopBanner() {
        ZizhiZhuanrangBannerAdapter homeTopBannerAdapter = new ZizhiZhuanrangBannerAdapter();

        // Tying the banner to this activity's lifecycle lets the library pause and resume
        // auto-play with it. A page margin and reveal width of 0 give full-width pages. The slider
        // widths are 6 dp for a normal indicator and 18 dp for the selected one.
        mBannerViewTop
                .setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    //轮播点击事件
                    ZizhiZhuanrangImageBean zizhiZhuanrangImageBean = (ZizhiZhuanrangImageBean) mBannerViewTop.getData().get(position);

                })
                .setAdapter(homeTopBannerAdapter)
                .setAutoPlay(true)
                .setCanLoop(true)
                .setPageMargin(Kits.Dimens.dpToPxInt(context, 0))
                .setRevealWidth(0)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderWidth(Kits.Dimens.dpToPxInt(context, 6),
                        Kits.Dimens.dpToPxInt(context, 18))
                .setIndicatorHeight(Kits.Dimens.dpToPxInt(context, 6))
                .setIndicatorMargin(0, 0, 0, Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderColor(ColorUtils.getColor(R.color.banner_normal_color), ColorUtils.getColor(R.color.banner_selected_color));
    }

    /**
     * Replaces the banner's pages with the given list. It needs the adapter set by initTopBanner
     * first.
     */
    public void setBanners(List<ZizhiZhuanrangImageBean> banners) {
        mBannerViewTop.create(banners);
    }

    private void showPopOperateSuccess(int type) {
        //1转让成功 2购买成功
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_deal_operate_success, null);
        // The popup fills the window and is focusable, so it takes input ahead of the page beneath
        // it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_type = contentView.findViewById(R.id.tv_type);
        // Only 1 selects the first message; any other value selects the second.
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }

        CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup before finishing, so the popup is not left attached to a
                // window that is going away.
                popupWindow.dismiss();
                finish();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup content dismisses it and is consumed. All other
                // touches pass through to the popup's normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the window behind the popup once it is showing.
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    /**
     * 当加载失败时候显示重试UI
     */
    private void showErrorView(String errStr) {

        // Switches the state view to its retry layout, then fills that layout with the message and
        // hooks its button to reload.
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView != null) {
            TextView tv_tip = retryView.findViewById(R.id.tv_tip);
            tv_tip.setText(errStr);
            View btn_retry = retryView.findViewById(R.id.btn_retry);
            btn_retry.setOnClickListener(view -> loadData());
        } else {
            // With no retry view there is nowhere to show the error, so this fails loudly.
            throw new AssertionError();
        }
    }

    /**
     * Sends the listing id with the current user's id. The subscription is bound to DESTROY so its
     * callbacks stop once the activity is destroyed and never touch its views afterwards. The
     * loading state is shown as the request is subscribed.
     */
    private void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("client", "android");
        paramsMap.put("version", "1");
        paramsMap.put("id", id);
        paramsMap.put("userId", UserModel.getInstance().getId());
        Api.getOpenApiService().getChanquanZhuanrangInfo(paramsMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> viewDataBinding.stateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // An empty data payload is treated like a failure and gets the retry view.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());

                            viewDataBinding.stateView.showContent();

                            // Reserializes the payload through the response filter and parses it
                            // back, so each field can be read by key as a string, long or array.
                            JSONObject jo = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(jo.toJSONString());

                            // Without images, a single banner entry with a fixed image URL is
                            // used, so the banner is never created empty.
                            if (EmptyUtils.isNotEmpty(jo.getJSONArray("images"))) {
                                List<ZizhiZhuanrangImageBean> zzImageList = JSONObject.parseArray(JSON.toJSONString(jo.getJSONArray("images")), ZizhiZhuanrangImageBean.class);
                                setBanners(zzImageList);
                            } else {
                                List<ZizhiZhuanrangImageBean> zzImageList = new ArrayList<>();
                                ZizhiZhuanrangImageBean zizhiZhuanrangImageBean = new ZizhiZhuanrangImageBean();
                                zizhiZhuanrangImageBean.setUrl("https://cdn.example/images/bqzr.png");
                                zzImageList.add(zizhiZhuanrangImageBean);
                                setBanners(zzImageList);
                            }

                            // Only states 1, 2 and 3 set the label; any other value leaves it
                            // unchanged.
                            if (TextFormat.getIntByFloatStr(jo.getString("state")) == 1) {
                                viewDataBinding.tvDealType.setText("版权·已发布");
                            } else if (TextFormat.getIntByFloatStr(jo.getString("state")) == 2) {
                                viewDataBinding.tvDealType.setText("版权·进行中");
                            } else if (TextFormat.getIntByFloatStr(jo.getString("state")) == 3) {
                                viewDataBinding.tvDealType.setText("版权·已完成");
                            }
                            // createdAt is read as a timestamp in milliseconds and shown as a
                            // year-month-day date.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(jo.getLong("createdAt")), "yyyy-MM-dd") + "发布");
                            viewDataBinding.tvTitle1.setText("　 　 　 　 　 　" + TextFormat.getTextNotEmpty(jo.getString("name")));
                            // A positive price is shown through the unit formatter, with the unit
                            // label picked by size. For example, 25000 gets the larger unit and
                            // 5000 gets the plain one. A price of zero or less, or an empty price,
                            // shows the negotiable text and hides the unit view.
                            if (EmptyUtils.isNotEmpty(jo.getString("price"))) {
                                if (Float.parseFloat(jo.getString("price")) > 0) {
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jo.getString("price"))));
                                    if (Float.parseFloat(jo.getString("price")) >= 10000) {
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
                            // type is 1-based: type 1 maps to the first entry of the type list. A
                            // value of 0 or less leaves the text unchanged, and an empty value
                            // shows the placeholder.
                            if (EmptyUtils.isNotEmpty(jo.getString("type"))) {
                                if (TextFormat.getIntByFloatStr(jo.getString("type")) > 0) {
                                    viewDataBinding.tvType.setText(Constants.getBanquanTypeList().get(TextFormat.getIntByFloatStr(jo.getString("type")) - 1));
                                }
                            } else {
                                viewDataBinding.tvType.setText(Constants.empty);
                            }
                            // accreditType follows the same 1-based mapping as type, using the
                            // authorization way list.
                            if (EmptyUtils.isNotEmpty(jo.getString("accreditType"))) {
                                if (TextFormat.getIntByFloatStr(jo.getString("accreditType")) > 0) {
                                    viewDataBinding.tvBanquanWay.setText(Constants.getBanquanWayList().get(TextFormat.getIntByFloatStr(jo.getString("accreditType")) - 1));
                                }
                            } else {
                                viewDataBinding.tvBanquanWay.setText(Constants.empty);
                            }

                            // These four fields are copied as raw strings from the payload.
                            ViewShowUtil.setText(viewDataBinding.tvDealType2, jo.getString("payType"));
                            ViewShowUtil.setText(viewDataBinding.tvShouquanQixian, jo.getString("accreditTime"));
                            ViewShowUtil.setText(viewDataBinding.tvShouquanDiqu, jo.getString("accreditAddr"));
                            ViewShowUtil.setText(viewDataBinding.tvShouquanFangwei, jo.getString("accreditRange"));
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network and API errors show the error message in the retry view.
                        showErrorView(error.getMessage());
                    }
                });
    }

    /**
     * The loading popup cannot be dismissed by an outside touch or the back key. doFinally closes
     * it whether the request completes, fails or is disposed.
     */
    private void buy(int id) {

        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("client", "android");
        paramsMap.put("version", "1");
        paramsMap.put("id", id);
        Api.getUserApiService().chanquanDealBuy(paramsMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 opens the success popup. Any other code still delivered here
                        // closes the loader without showing anything.
                        if (baseResponse.getCode() == 0) {
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failures are shown as a toast, and the user stays on the page.
                        Tips.show(error.getMessage());
                    }
                });
    }
}
